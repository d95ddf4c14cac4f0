/*
 * Checks the offers page and the offer detail screen. The first test stores three offers locally:
 * one live, one expired and one whose app is installed. Only the live offer may be listed, and the
 * expired one must be deleted. A tap on the listed offer must open OfferDownload with exactly
 * seven string extras. The other tests cover offers from a slow server, the detail screen's
 * content, the start of an offer and the end of its ad threads, and a tab tap that arrives before
 * the screen is visible.
 */
package com.ixmerex.browsearn.fragments

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixmerex.browsearn.AppHost
import com.ixmerex.browsearn.DataModel
import com.ixmerex.browsearn.MainActivity
import com.ixmerex.browsearn.OfferDownload
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.intro.FragmentListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OffersFragmentTest {
    private val context = AppHost.start()

    /**
     * Every field is derived from the id, so each text and extra can be predicted. Expire is in
     * epoch seconds, and listOrder follows the id.
     */
    private fun offer(offerId: String, offerExpire: Long, app: String) = DataModel().apply {
        id = offerId; name = "Offer $offerId"; url = "https://play.example/$offerId"; instructions = "<p>Do $offerId</p>"
        image = "http://www.company.example/images/$offerId.png"; disc = "Earn $offerId points"; expire = offerExpire.toString()
        listOrder = offerId; playStore = "https://play.example/$offerId"; baseName = app
    }

    @Test
    fun showsStoredOffersDropsExpiredAndInstalledOnesAndOpensTheDetail() {
        AppHost.storeEndpoints(context)
        val database = BrowseEarnDatabase(context)
        // This is one hour ahead in epoch seconds, the unit expire uses. Offer 2's value of 1 lies
        // long past.
        val future = System.currentTimeMillis() / 1000 + 3600
        database.insertOffer(offer("1", future, "com.example.one"))
        database.insertOffer(offer("2", 1, "com.example.two"))
        database.insertOffer(offer("3", future, "com.example.installed"))
        // The shadow package manager now reports this package, so offer 3's app counts as
        // installed.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.installed" })

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pages = main.findViewById<ViewPager>(R.id.viewPager).adapter as FragmentListAdapter
        val grid = (pages.getItem(1) as OffersFragment).recyclerView
        // View holders exist only after the list has been measured and laid out.
        grid.measure(0, 0); grid.layout(0, 0, 480, 1600)
        assertEquals(1, grid.adapter!!.itemCount)
        val row = grid.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Offer 1", row.findViewById<TextView>(R.id.txtName).text)
        assertEquals("Earn 1 points", row.findViewById<TextView>(R.id.txtDisc).text)
        // The table is read directly. Offer 2 is gone because it expired, while offer 3 stays
        // stored and is only hidden from the list. use closes the cursor, and generateSequence
        // ends when moveToNext returns false.
        assertEquals(listOf("1", "3"), database.readableDatabase.rawQuery("SELECT id FROM offers", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() })

        row.findViewById<View>(R.id.bankcardId).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(OfferDownload::class.java.name, detail.component!!.className)
        // Comparing the whole extras map also proves that no other extra is sent.
        assertEquals(mapOf("LINK" to "https://play.example/1", "ID" to "1", "NAME" to "Offer 1", "INSTR" to "<p>Do 1</p>",
            "DSC" to "Earn 1 points", "IMAGE" to "http://www.company.example/images/1.png", "PLAY_STORE" to "https://play.example/1"),
            detail.extras!!.keySet().associateWith { detail.getStringExtra(it) })
    }

    @Test
    fun theOffersPageShowsTheServersOffersOnAFreshInstall() {
        AppHost.signIn(context)
        // the server answers once the pages are built, as on a slow network
        val main = synchronized(AppHost.server) { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        val offers = (pager.adapter as FragmentListAdapter).getItem(1) as OffersFragment
        AppHost.waitUntil("the server's offers") { offers.recyclerView.adapter!!.itemCount == 2 }
        // The offers fragment's view must be a direct child of the pager, which proves the page
        // was placed in it.
        assertEquals(pager, offers.view!!.parent)
    }

    @Test
    fun offerDetailShowsTheOfferAndStartsItOnDownload() {
        val keys = AppHost.signIn(context)
        val intent = Intent(context, OfferDownload::class.java).putExtra("LINK", "https://play.example/7").putExtra("ID", "7")
            .putExtra("NAME", "Offer 7").putExtra("INSTR", "<p>Install it</p>").putExtra("DSC", "Earn 7 points")
            .putExtra("IMAGE", "http://www.company.example/images/7.png").putExtra("PLAY_STORE", "https://play.example/7")
        // The snapshot is taken before the screens open, so the final check sees only threads
        // started by these two screens.
        val schedulers = AppHost.scheduledThreads()
        val screen = Robolectric.buildActivity(OfferDownload::class.java, intent).setup()
        val detail = screen.get()
        assertEquals("Offer 7", detail.findViewById<TextView>(R.id.txtOfferName).text)
        assertEquals("Earn 7 points", detail.findViewById<TextView>(R.id.txtDetails).text)
        // The instructions are loaded into the WebView unchanged, as HTML data with a base URL.
        assertEquals("<p>Install it</p>", shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data)

        detail.findViewById<Button>(R.id.buttonDownload).performClick()
        // The download opens the PLAY_STORE link as the started intent's data.
        assertEquals("https://play.example/7", shadowOf(detail).nextStartedActivity.dataString)
        // The server records each started offer as "user id:offer id", so this entry pairs the
        // signed-in user with offer 7.
        AppHost.waitUntil("the offer start") { AppHost.server.startedOffers().contains(keys.getString("id") + ":7") }

        // an offer without instructions still opens
        val bare = Robolectric.buildActivity(OfferDownload::class.java, Intent(intent).apply { removeExtra("INSTR") }).setup()
        assertEquals("Offer 7", bare.get().findViewById<TextView>(R.id.txtOfferName).text)

        // the ad schedulers end with their screens
        for (offerScreen in listOf(screen, bare)) offerScreen.pause().stop().destroy()
        // This takes the set difference from the earlier snapshot. Empty means that every
        // scheduler thread started by either screen has ended after destroy.
        AppHost.waitUntil("the ad schedulers' end") { (AppHost.scheduledThreads() - schedulers).isEmpty() }
    }

    @Test
    fun theOffersTabTappedAsTheScreenOpensShowsTheOffers() {
        AppHost.storeEndpoints(context)
        BrowseEarnDatabase(context).insertOffer(offer("1", System.currentTimeMillis() / 1000 + 3600, "com.example.one"))
        // setup() would also call visible(). Stopping after resume lets the tab tap land while the
        // window is not yet visible.
        val screen = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume()
        screen.get().findViewById<View>(R.id.intro_offer).performClick()
        screen.visible()
        val pages = screen.get().findViewById<ViewPager>(R.id.viewPager).adapter as FragmentListAdapter
        // The page's view can come into being after the tap, so the test waits for it before
        // reading its list.
        AppHost.waitUntil("the offers page") { (pages.getItem(1) as OffersFragment).view != null }
        assertEquals(1, (pages.getItem(1) as OffersFragment).recyclerView.adapter!!.itemCount)
    }
}
