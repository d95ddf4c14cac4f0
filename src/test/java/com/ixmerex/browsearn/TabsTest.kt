/*
 * Exercises the tab switcher against the app's database and the test server. Tabs are inserted
 * straight into BrowseEarnDatabase, and the screen is opened with POINTS and TABCOUNT extras.
 * tabRows lays the list out so that every row's view holder exists. The tests then act on single
 * rows and check the results: each row's web view, the stored tab addresses and history, the
 * activities started, and the intro pager shown at two tabs.
 */
package com.ixmerex.browsearn

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.volley.NetworkDispatcher
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.intro.TabAdapter
import com.ixmerex.browsearn.intro.TabIntroAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    private val context = AppHost.start()
    /**
     * This is the database the screen reads, so tabs inserted here before the screen opens are the
     * ones it lists.
     */
    private val database = BrowseEarnDatabase(context)

    private fun openTabs(tabCount: String = "1"): Tabs {
        val intent = Intent(context, Tabs::class.java).putExtra("POINTS", "50").putExtra("TABCOUNT", tabCount)
        return Robolectric.buildActivity(Tabs::class.java, intent).setup().get()
    }

    private fun Tabs.tabRows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.reCyklerView)
        // The large layout box lets every row be bound; an unbound row would make
        // findViewHolderForAdapterPosition return null.
        list.measure(0, 0); list.layout(0, 0, 4000, 1600)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun eachTabBrowsesOnItsOwnAndCanBeClosedOrMaximised() {
        database.insertTab("https://www.first.com/")
        database.insertTab("https://www.second.com/")
        val tabs = openTabs()
        val adapter = tabs.findViewById<RecyclerView>(R.id.reCyklerView).adapter as TabAdapter
        // The list shows the newest tab first, so after two inserts the ids are 2 then 1.
        assertEquals(listOf("2", "1"), adapter.userList.map { it.id })
        val rows = tabs.tabRows()
        assertEquals("https://www.second.com/", shadowOf(rows[0].findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("50", rows[0].findViewById<TextView>(R.id.txtPoints).text)

        rows[1].findViewById<SearchView>(R.id.search_view).setQuery("https://www.flipkart.com", true)
        assertEquals("https://www.flipkart.com", shadowOf(rows[1].findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // This records the number of suggestion queries seen so far, so later checks look only at
        // the queries this test caused.
        val asked = AppHost.server.suggestionQueries().size
        // This counts live Volley NetworkDispatcher threads. Growth of at most 4, one queue's
        // default pool, shows that searching and typing did not start extra queues.
        val dispatchers = { Thread.getAllStackTraces().keys.count { it is NetworkDispatcher } }
        val before = dispatchers()
        rows[1].findViewById<SearchView>(R.id.search_view).setQuery("cricket", true)
        assertEquals("https://www.google.com/search?q=cricket", shadowOf(rows[1].findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // typing shares one request queue, and the loaded address in the box asks for no suggestions
        for (typed in listOf("w", "we", "wea")) rows[1].findViewById<SearchView>(R.id.search_view).setQuery(typed, false)
        assertTrue(dispatchers() - before <= 4)
        AppHost.waitUntil("the typed queries") { AppHost.server.suggestionQueries().drop(asked).containsAll(listOf("cricket", "w", "we", "wea")) }
        assertFalse(AppHost.server.suggestionQueries().drop(asked).contains("https://www.google.com/search?q=cricket"))
        // Only row 1's tab, id 1, takes the search address. History keeps what was typed, not the
        // loaded URL.
        assertEquals("https://www.google.com/search?q=cricket", database.getTabUrl("1"))
        assertEquals(setOf("https://www.flipkart.com" to "1", "cricket" to "1"), database.getHistory().map { it.searchContent to it.tabId }.toSet())
        // a link followed in that page becomes the tab's address and a history row
        val page = rows[1].findViewById<WebView>(R.id.webView)
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://www.cricbuzz.com/live")
        assertEquals("https://www.cricbuzz.com/live", database.getTabUrl("1"))
        // A followed link is stored in history by its host only, while the tab keeps the full
        // address.
        assertTrue(database.getHistory().any { it.searchContent == "www.cricbuzz.com" && it.tabId == "1" })

        rows[0].findViewById<View>(R.id.fullTab).performClick()
        val full = shadowOf(tabs).nextStartedActivity
        assertEquals(WebViewLoad::class.java.name, full.component!!.className)
        // Maximising passes the tab's address, the marker Tab_Adapter and the tab id, and it also
        // finishes the switcher.
        assertEquals(listOf("https://www.second.com/", "Tab_Adapter", "2"), listOf("TAB_URL", "FROM_ADAPTER", "TAB_ID").map { full.getStringExtra(it) })
        assertTrue(tabs.isFinishing)

        rows[0].findViewById<View>(R.id.cancleImage).performClick()
        // Closing row 0 removes tab 2 from both the database and the adapter.
        assertEquals(listOf("1"), database.getTabs().map { it.id })
        assertEquals(1, adapter.itemCount)
    }

    @Test
    fun rowsShowTheBrowsersPoints() {
        database.insertTab("https://www.first.com/")
        // The points shown in the tab rows come from the browser that opened the switcher, carried
        // through the intent it starts.
        val browse = Intent(context, WebViewLoad::class.java).putExtra("DATA", "news").putExtra("POINTS", "50")
        val browser = Robolectric.buildActivity(WebViewLoad::class.java, browse).setup().get()
        browser.findViewById<View>(R.id.add_new_tab).performClick()
        val tabs = Robolectric.buildActivity(Tabs::class.java, shadowOf(browser).nextStartedActivity).setup().get()
        assertEquals("50", tabs.tabRows()[0].findViewById<TextView>(R.id.txtPoints).text)
    }

    @Test
    fun newTabGoesBackToTheMainScreen() {
        database.insertTab("https://www.first.com/")
        val tabs = openTabs()
        tabs.findViewById<View>(R.id.image).performClick()
        assertEquals(2, database.getTabs().size)
        val main = shadowOf(tabs).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("NEW_TAB", main.getStringExtra("FROM"))
    }

    @Test
    fun theIntroShowsAtTwoTabsUntilDone() {
        database.insertTab("https://www.first.com/")
        // With one tab, no intro adapter is set. At two tabs the intro appears, and pressing done
        // on its first page saves TAB_INTRO_DONE, so a later two-tab opening skips it.
        assertNull(openTabs("1").findViewById<ViewPager>(R.id.viewPage).adapter)
        val intro = openTabs("2").findViewById<ViewPager>(R.id.viewPage)
        assertTrue(intro.adapter is TabIntroAdapter)
        intro.measure(0, 0); intro.layout(0, 0, 480, 800)
        intro.getChildAt(0).findViewById<View>(R.id.text_done).performClick()
        assertTrue(context.getSharedPreferences("INTRO", Context.MODE_PRIVATE).getBoolean("TAB_INTRO_DONE", false))
        assertNull(openTabs("2").findViewById<ViewPager>(R.id.viewPage).adapter)
    }
}
