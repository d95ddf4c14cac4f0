/*
 * Checks the refer-and-earn page, the third pager page. The page fetches the user's referral code,
 * shows it and caches it in MyIp under R_CODE, beside the terms' title and HTML. It then copies
 * the code to the clipboard and shares it through a chooser. A code that is already stored is
 * shown and kept.
 */
package com.ixmerex.browsearn.fragments

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixmerex.browsearn.AppHost
import com.ixmerex.browsearn.MainActivity
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.intro.FragmentListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReferEarnFragmentTest {
    private val context = AppHost.start()
    private val myIp = context.getSharedPreferences("MyIp", Context.MODE_PRIVATE)

    /**
     * The helper returns the activity with the page's view. It first waits for the terms heading,
     * so the terms reply has been applied.
     */
    private fun openReferPage(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        main.findViewById<View>(R.id.intro_refer_earn).performClick()
        AppHost.waitUntil("the refer page") { (pager.adapter as FragmentListAdapter).getItem(2).view != null }
        val page = (pager.adapter as FragmentListAdapter).getItem(2).view!!
        AppHost.waitUntil("the terms") { page.findViewById<TextView>(R.id.txtHeading).text.isNotEmpty() }
        return main to page
    }

    @Test
    fun fetchesTheCodeOnceAndSharesOrCopiesIt() {
        val keys = AppHost.signIn(context)
        // The server fixes the referral code when it creates the user, so asking for it here gives
        // the value the page must show.
        val code = AppHost.post("type" to "get_ref_id", "id" to keys.getString("id"), "api_key" to keys.getString("api_key")).getString("result")
        val (main, page) = openReferPage()
        AppHost.waitUntil("the code") { myIp.getString("R_CODE", "") == code }
        assertEquals(code, page.findViewById<TextView>(R.id.txtCode).text)
        assertEquals("Invite friends, earn points", page.findViewById<TextView>(R.id.txtHeading).text)
        assertEquals("Invite friends, earn points", myIp.getString("title", ""))
        assertTrue(myIp.getString("tnc", "")!!.contains("<strong>100</strong>"))
        // The terms HTML, cached under tnc, is loaded into the WebView as data.
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("<strong>100</strong>"))

        page.findViewById<View>(R.id.sub).performClick()
        assertEquals(code, (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        page.findViewById<View>(R.id.btnShare).performClick()
        // The share goes through a chooser, whose EXTRA_INTENT holds the intent carrying the text.
        val shared = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Use my referral code:$code to register"))
    }

    @Test
    fun aStoredCodeIsShownWithoutAsking() {
        AppHost.signIn(context)
        myIp.edit().putString("R_CODE", "BESTORED").commit()
        val (_, page) = openReferPage()
        assertEquals("BESTORED", page.findViewById<TextView>(R.id.txtCode).text)
        // The stored code stays in R_CODE rather than being replaced by the server's code.
        assertEquals("BESTORED", myIp.getString("R_CODE", ""))
    }
}
