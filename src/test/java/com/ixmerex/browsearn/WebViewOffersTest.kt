/*
 * Checks the offers browser with a signed-in user. The screen must load the LINK extra and show
 * the user's points. It must turn a picked suggestion or a submitted query into an address or a
 * search, queue a download and report its completion. After a page is loaded, the test also checks
 * which queries reach the suggestion server.
 */
package com.ixmerex.browsearn

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewOffersTest {
    private val context = AppHost.start()

    @Test
    fun opensTheLinkFollowsQueriesAndShowsPoints() {
        AppHost.signIn(context)
        val intent = Intent(context, WebViewOffers::class.java).putExtra("LINK", "https://www.company.example/privacy.html")
        val offers = Robolectric.buildActivity(WebViewOffers::class.java, intent).setup().get()
        val webView = shadowOf(offers.findViewById<WebView>(R.id.webView))
        assertEquals("https://www.company.example/privacy.html", webView.lastLoadedUrl)
        AppHost.waitUntil("the points") { offers.findViewById<TextView>(R.id.txtPoints).text == "50" }

        val search = offers.findViewById<SearchView>(R.id.search_view)
        // This records the number of suggestion queries seen so far, so the final check looks only
        // at queries sent from here on.
        val asked = AppHost.server.suggestionQueries().size
        // a chosen suggestion follows the same rules; asked first, since a later query's reply could replace its list
        search.setQuery("wea", false)
        val list = offers.findViewById<ListView>(R.id.listViewSugestion)
        AppHost.waitUntil("the suggestions") { list.adapter?.count == 2 }
        // Item 1 is the second suggestion, and picking it runs it as a search through the same
        // search address used for submitted queries.
        list.performItemClick(list, 1, 1)
        assertEquals("http://www.bing.com/search?q=weather%20today", webView.lastLoadedUrl)
        for ((query, url) in listOf("www.flipkart.com" to "http://www.flipkart.com", "flipkart.com" to "http://www.flipkart.com",
                "cheap flights" to "http://www.bing.com/search?q=cheap%20flights")) {
            search.setQuery(query, true)
            assertEquals(url, webView.lastLoadedUrl)
        }

        // An empty content disposition still queues exactly one download.
        webView.downloadListener.onDownloadStart("http://www.company.example/files/offer.apk", "agent", "", "application/vnd.android.package-archive", 10)
        assertEquals(1, shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).requestCount)
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        AppHost.waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "File Downloaded" }

        // the loaded page's address in the box asks for no suggestions
        search.setQuery("fli", false)
        AppHost.waitUntil("the last query") { AppHost.server.suggestionQueries().contains("fli") }
        // drop(asked) limits this check to queries sent since the suggestion step began.
        assertEquals(listOf<String>(), AppHost.server.suggestionQueries().drop(asked).filter { it.startsWith("http://www.bing.com/") })
    }
}
