/*
 * Exercises the history screen with three stored visits. It checks that rows are grouped under
 * date headers newest first, that one visit can be deleted, that another opens in WebViewLoad, and
 * that the whole history clears after confirmation. A second test saves a recent query through the
 * app's suggestion provider and reads it back by prefix.
 */
package com.ixmerex.browsearn

import android.app.Dialog
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import android.content.SearchRecentSuggestionsProvider
import com.ixmerex.browsearn.model.SearchHistory
import android.app.SearchManager
import android.provider.SearchRecentSuggestions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    /**
     * Registers the manifest's providers, which the suggestion test queries.
     */
    private val context = AppHost.start()
    private val database = BrowseEarnDatabase(context)

    /**
     * Each visit is stored under tab 1 with a search URL built from its text.
     */
    private fun visit(time: String, content: String) = database.insertHistory(SearchHistory().apply {
        datetime = time; searchContent = content; searchUrl = "https://www.google.com/search?q=$content"; tabId = "1"
    })

    /**
     * Laying the list out 4000 pixels tall gives every adapter position a bound view holder;
     * without this layout the !! on findViewHolderForAdapterPosition would fail.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Returns null when the row lacks that view, so a header row falls through to its date and a
     * visit row to its text.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun groupsByDateOpensDeletesAndClears() {
        visit("01 Jan 2026 10:00:00 AM", "news")
        visit("02 Jan 2026 09:00:00 AM", "cricket")
        visit("02 Jan 2026 11:30:00 AM", "weather")
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.historyRecyclerView)
        // Two dates give five rows: the 2 Jan header, its two visits latest first, then the 1 Jan
        // header and its single visit.
        assertEquals(listOf("02 Jan 2026", "weather", "cricket", "01 Jan 2026", "news"),
            rows(list).map { it.text(R.id.textView_date) ?: it.text(R.id.history_data) })

        // Row 4 is the lone 1 Jan visit. Only that row leaves the adapter, so the 1 Jan header
        // stays and the count falls from five to four.
        rows(list)[4].findViewById<View>(R.id.imageView_delete).performClick()
        assertEquals(listOf("weather", "cricket"), database.getHistory().map { it.searchContent })
        assertEquals(4, list.adapter!!.itemCount)

        // Row 1 is weather. Clicking it passes its URL and a History marker to the browser and
        // finishes this screen.
        rows(list)[1].findViewById<View>(R.id.history_layout).performClick()
        val open = shadowOf(history).nextStartedActivity
        assertEquals(WebViewLoad::class.java.name, open.component!!.className)
        assertEquals("https://www.google.com/search?q=weather", open.getStringExtra("HistoryUrl"))
        assertEquals("History", open.getStringExtra("FROM_HISTORY"))
        assertTrue(history.isFinishing)

        // The clear-all icon asks for confirmation first; only the positive button empties the
        // table and the list.
        history.findViewById<View>(R.id.imgView_delete).performClick()
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Do you want to clear all History?", ask.findViewById<TextView>(android.R.id.message)!!.text)
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick()
        // Idling lets the dialog's click handling finish before the counts are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, database.getHistory().size)
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun recentQueriesAreKeptUnderTheAppsAuthority() {
        // Query-only mode stores just the query text, which the check below reads back as the
        // first suggestion column.
        SearchRecentSuggestions(context, "com.ixmerex.browsearn", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).saveRecentQuery("cricket", null)
        val uri = Uri.parse("content://com.ixmerex.browsearn/" + SearchManager.SUGGEST_URI_PATH_QUERY)
        // saveRecentQuery writes on a background thread, so the lookup for the prefix "cri" is
        // retried until exactly one matching row appears.
        AppHost.waitUntil("the saved query") {
            context.contentResolver.query(uri, null, null, arrayOf("cri"), null)!!.use { it.count == 1 && it.moveToFirst() &&
                it.getString(it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) == "cricket" }
        }
    }
}
