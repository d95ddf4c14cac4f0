/*
 * Tests the in-app browser screen. It covers how typed text becomes a loaded address and which tab
 * it is stored under, how store and maps links leave the page, the suggestions list, the menu,
 * back handling, points earned per finished page, and downloads. open builds the screen from
 * string extras and keeps the controller so a test can drive its lifecycle, while browse returns
 * just the activity. link fakes a user-tapped main-frame GET request, and loadedUrl reads the web
 * view's last loaded URL.
 */
package com.ixmerex.browsearn

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.SearchView
import android.widget.TextView
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.model.Category
import com.ixmerex.browsearn.model.SearchHistory
import com.android.volley.NetworkDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewLoadTest {
    private val context = AppHost.start()
    private val database = BrowseEarnDatabase(context)

    private fun open(vararg extras: Pair<String, String>): ActivityController<WebViewLoad> {
        val intent = Intent(context, WebViewLoad::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(WebViewLoad::class.java, intent).setup()
    }

    private fun browse(vararg extras: Pair<String, String>) = open(*extras).get()

    private fun link(address: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(address)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun WebViewLoad.loadedUrl() = shadowOf(findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun turnsTheTextIntoAPageAndStoresItUnderTheTab() {
        // Every search below is stored under the single tab inserted here.
        database.insertTab("https://www.google.com/")
        val tabId = database.getTabs()[0].id
        for ((data, url) in listOf("www.x.com" to "http://www.x.com", "x.in" to "http://www.x.in",
                "cricket score" to "https://www.google.com/search?q=cricket%20score", "https://www.x.in/deals" to "https://www.x.in/deals", "x.in" to "http://www.x.in")) {
            assertEquals(url, browse("DATA" to data).loadedUrl())
        }
        // The tab keeps the last loaded address. x.in was browsed twice and still has only one
        // history row.
        assertEquals("http://www.x.in", database.getTabUrl(tabId))
        // one row per content
        assertEquals(listOf("cricket score", "https://www.x.in/deals", "www.x.com", "x.in"), database.getHistory().map { it.searchContent }.sorted())
        assertEquals(listOf(tabId), database.getHistory().map { it.tabId }.distinct())
    }

    @Test
    fun aFullScreenTabsSearchGoesToItsOwnTab() {
        database.insertTab("https://www.first.com/")
        database.insertTab("https://www.second.com/")
        // When coming from the tab switcher, the search replaces tab 1's address only. Tab 2 keeps
        // its own address and gets no history.
        val browser = browse("TAB_URL" to "https://www.first.com/", "FROM_ADAPTER" to "Tab_Adapter", "TAB_ID" to "1")
        browser.findViewById<SearchView>(R.id.search_view).setQuery("https://www.flipkart.com/mobiles", true)
        assertEquals("https://www.flipkart.com/mobiles", browser.loadedUrl())
        assertEquals(listOf("https://www.flipkart.com/mobiles", "https://www.second.com/"), listOf("1", "2").map { database.getTabUrl(it) })
        assertEquals(listOf("1"), database.getHistory().map { it.tabId }.distinct())
    }

    @Test
    fun storeAndMapsLinksLeaveThePage() {
        database.insertTab("https://www.google.com/")
        val browser = browse("DATA" to "www.x.com")
        val webView = browser.findViewById<WebView>(R.id.webView)
        // Each call hands the web view client a request as if the user had tapped the link.
        val follow = { address: String -> shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link(address)) }
        follow("market://details?id=com.example.app")
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", shadowOf(browser).nextStartedActivity.dataString)
        // a maps link without coordinates, or without a last fix, opens nothing
        follow("intent://maps.google.com/maps/place/Cafe/data=!4m2#Intent;end")
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        follow("intent://maps.google.com/maps/place/Cafe+@12.97,77.59/data=!4m2#Intent;end")
        assertNull(shadowOf(browser).nextStartedActivity)
        // Neither maps link may load in the page: the web view still shows the first address, and
        // history holds only that one row.
        assertEquals("http://www.x.com", browser.loadedUrl())
        assertEquals(listOf("www.x.com"), database.getHistory().map { it.searchContent })
    }

    @Test
    fun suggestsFromTheWebHistoryAndShops() {
        database.insertTab("https://www.google.com/")
        // Both the shop and the history row match "fl". The expected order is the history match,
        // then the shop name in lower case, then the server's suggestion.
        database.insertShop(DataModel().apply { id = "2"; name = "Flipkart"; url = "https://www.flipkart.com"; image = ""; expire = "9999999999"; listOrder = "1" })
        database.insertHistory(SearchHistory().apply { datetime = "01 Jan 2026 10:00:00 AM"; searchContent = "flowers"; searchUrl = "https://www.google.com/search?q=flowers"; tabId = "1" })
        val browser = browse("DATA" to "news")
        val list = browser.findViewById<ListView>(R.id.listViewSugestion)
        browser.findViewById<SearchView>(R.id.search_view).setQuery("fl", false)
        // Suggestions arrive asynchronously, so the test waits for all three before reading the
        // rows.
        AppHost.waitUntil("the suggestions") { list.adapter?.count == 3 }
        val items = (0 until 3).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.txtItem).text.toString() }
        assertEquals(listOf("flowers", "flipkart", "flights"), items)
        assertEquals(View.VISIBLE, list.visibility)
    }

    @Test
    fun menuPointsTabsAndBack() {
        // Signing in gives the id and api key used to read the server's point total directly.
        val keys = AppHost.signIn(context)
        database.insertTab("https://www.google.com/")
        database.insertTab("https://www.google.com/")
        val dispatchers = { Thread.getAllStackTraces().keys.count { it is NetworkDispatcher } }
        // These are the dispatcher and scheduler threads alive before the screen opens, so later
        // checks measure only what this screen adds.
        val (before, schedulers) = dispatchers() to AppHost.scheduledThreads()
        val screen = open("DATA" to "https://www.amazon.in", "SHOP" to "shop")
        val browser = screen.get()
        val points = browser.findViewById<TextView>(R.id.txtPoints)
        // 50 is the starting total, matching the welcome bonus seen in the points history test.
        AppHost.waitUntil("the points") { points.text == "50" }

        // a finished page earns a point
        val webView = browser.findViewById<WebView>(R.id.webView)
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://www.amazon.in")
        val serverPoints = { AppHost.post("type" to "get_user_points", "id" to keys.getString("id"), "api_key" to keys.getString("api_key")).getString("result") }
        // One finished page raises the server's total from 50 to 51.
        AppHost.waitUntil("the earned point") { serverPoints() == "51" }

        // A popup menu inflated from the same menu resource supplies real items to pass to
        // onMenuItemClick.
        val menu = PopupMenu(browser, webView).apply { inflate(R.menu.pop_up_menu) }.menu
        browser.onMenuItemClick(menu.findItem(R.id.menu_insta))
        assertEquals("https://www.instagram.com/sample.page/", browser.loadedUrl())
        browser.onMenuItemClick(menu.findItem(R.id.menu_facebook))
        assertEquals("https://www.facebook.com/sample.page/", browser.loadedUrl())
        browser.onMenuItemClick(menu.findItem(R.id.menu_support))
        assertEquals(SupportActivity::class.java.name, shadowOf(browser).nextStartedActivity.component!!.className)
        browser.onMenuItemClick(menu.findItem(R.id.menu_history))
        assertEquals(HistoryActivity::class.java.name, shadowOf(browser).nextStartedActivity.component!!.className)

        // back goes back in the page first
        shadowOf(webView).setCanGoBack(true)
        browser.onBackPressed()
        // With canGoBack set to true, back calls goBack on the web view instead of leaving the
        // screen.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        // only the page that back reaches earns nothing
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://www.amazon.in")
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://www.amazon.in/deals")
        // Of the two finishes after back, only one is counted, so the total goes from 51 to 52,
        // not 53.
        AppHost.waitUntil("the point after back") { serverPoints() == "52" }
        // the points requests share one request queue
        assertTrue(dispatchers() - before <= 4)

        val tabButton = browser.findViewById<TextView>(R.id.add_new_tab)
        // The tab button shows the tab count, two inserted tabs here, and passes that count on as
        // TABCOUNT.
        assertEquals("2", tabButton.text)
        tabButton.performClick()
        val tabs = shadowOf(browser).nextStartedActivity
        assertEquals(Tabs::class.java.name, tabs.component!!.className)
        assertEquals("2", tabs.getStringExtra("TABCOUNT"))
        // the ad scheduler ends with the screen
        screen.pause().stop().destroy()
        // After destroy, every scheduler thread started since the screen opened must have ended.
        // Threads that existed before are excluded by the subtraction.
        AppHost.waitUntil("the ad scheduler's end") { (AppHost.scheduledThreads() - schedulers).isEmpty() }
    }

    @Test
    fun downloadsAreQueuedAndTheirEndIsShown() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        database.insertTab("https://www.google.com/")
        val browser = browse("DATA" to "www.x.com")
        shadowOf(browser.findViewById<WebView>(R.id.webView)).downloadListener
            .onDownloadStart("http://www.company.example/files/guide.pdf", "agent", "attachment; filename=guide.pdf", "application/pdf", 10)
        val downloads = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals("http://www.company.example/files/guide.pdf", shadowOf(downloads.getRequest(0)).uri.toString())
        // The completion broadcast is sent by hand, because it is what triggers the toast.
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        AppHost.waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "File Downloaded" }
    }
}
