/*
 * Checks the home page against the local server. A signed-in user sees the server's shops in an
 * eight-cell grid, and tapping a shop cell opens it in WebViewLoad. The last cell, More, expands
 * the grid, and tapping the banner opens its offer page and reports the click. A second test sends
 * the banner request to the suggestion path, whose JSON array reply must leave the banner without
 * a click listener.
 */
package com.ixmerex.browsearn.fragments

import android.content.Context
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.browsearn.AppHost
import com.ixmerex.browsearn.DataModel
import com.ixmerex.browsearn.MainActivity
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.WebViewLoad
import com.ixmerex.browsearn.WebViewOffers
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val context = AppHost.start()

    @Test
    fun bannerAndShopGridFromTheServer() {
        AppHost.signIn(context)
        // Expire is counted in epoch seconds, as in the other tests here, so "1" lies long past
        // and this stored shop must not be among the nine shops that More shows.
        val expired = DataModel().apply { id = "99"; name = "Gone"; url = "https://gone.example"; image = ""; expire = "1"; listOrder = "0" }
        BrowseEarnDatabase(context).insertShop(expired)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = HomeFragment.recyclerView
        AppHost.waitUntil("the shop grid") { grid.adapter?.itemCount == 8 }
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, and row's !!
        // would then fail. The list is measured and given a 1600-pixel height so that cells up to
        // position 7 are bound.
        grid.measure(0, 0); grid.layout(0, 0, 480, 1600)
        fun row(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Amazon", row(0).findViewById<TextView>(R.id.shop_name).text)
        assertEquals("More", row(7).findViewById<TextView>(R.id.shop_name).text)

        row(0).findViewById<android.view.View>(R.id.layout).performClick()
        // Robolectric records a started intent instead of launching it, and nextStartedActivity
        // takes the latest one.
        val shop = shadowOf(main).nextStartedActivity
        assertEquals(WebViewLoad::class.java.name, shop.component!!.className)
        assertEquals("https://www.amazon.in", shop.getStringExtra("DATA"))
        assertEquals("shop", shop.getStringExtra("SHOP"))

        // More shows every unexpired shop
        row(7).findViewById<android.view.View>(R.id.layout).performClick()
        assertEquals(9, grid.adapter!!.itemCount)

        // the banner reports its click and opens its page
        val banner = main.findViewById<ImageView>(R.id.image1)
        AppHost.waitUntil("the banner") { banner.hasOnClickListeners() }
        banner.performClick()
        val offer = shadowOf(main).nextStartedActivity
        assertEquals(WebViewOffers::class.java.name, offer.component!!.className)
        assertEquals("https://www.company.example/offers/summer.html", offer.getStringExtra("LINK"))
        // The server counts banner_click requests by their offer_id, so a count of exactly one
        // means the click was reported once.
        AppHost.waitUntil("the click report") { AppHost.server.bannerClicks("b1") == 1 }
    }

    @Test
    fun aBannerReplyThatIsNotAJsonObjectShowsNoBanner() {
        AppHost.signIn(context)
        // The banner request now goes to the suggestion path, which answers an array of the query
        // and its matches, not a JSON object.
        context.getSharedPreferences("MyIp", Context.MODE_PRIVATE).edit()
            .putString("NewValue", "http://api.bing.net/osjson.aspx?Query=banner").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.waitUntil("the banner request") { AppHost.server.suggestionQueries().contains("banner") }
        // Fifty rounds of idling the main looper with 20 ms sleeps give about a second for a late
        // reply to be handled before the test checks that no listener was set.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertFalse(main.findViewById<ImageView>(R.id.image1).hasOnClickListeners())
    }
}
