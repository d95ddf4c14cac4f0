/*
 * Starts the main screen for a signed-in user and checks several things: the four pages in order,
 * the shop grid and offers loaded from the backend, the points label, the intro through to Done,
 * and a search that opens the browser with one tab stored. A second test checks that a FROM extra
 * reaches the browser intent.
 */
package com.ixmerex.browsearn

import android.content.Context
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.fragments.HomeFragment
import com.ixmerex.browsearn.fragments.OffersFragment
import com.ixmerex.browsearn.fragments.ProfileFragment
import com.ixmerex.browsearn.fragments.ReferEarnFragment
import com.ixmerex.browsearn.intro.FragmentListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context = AppHost.start()

    @Test
    fun showsFourPagesTheIntroAndTheServersShopsAndSearches() {
        // Registers a fresh mobile number so the screen's requests carry valid keys.
        AppHost.signIn(context)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pages = activity.findViewById<ViewPager>(R.id.viewPager).adapter as FragmentListAdapter
        assertEquals(listOf(HomeFragment::class.java, OffersFragment::class.java, ReferEarnFragment::class.java, ProfileFragment::class.java),
            (0 until pages.count).map { pages.getItem(it).javaClass })

        // shops from the server: seven by list order, then More
        AppHost.waitUntil("the shop grid") { HomeFragment.recyclerView.adapter?.itemCount == 8 }
        // The table holds all nine shops even though the grid shows only eight cells.
        assertEquals(9, BrowseEarnDatabase(context).getShopsOrdered("", "").size)
        assertEquals(2, BrowseEarnDatabase(context).getOffers().size)
        AppHost.waitUntil("the points") { activity.findViewById<TextView>(R.id.txtPoints).text == "50" }

        // the intro until Done
        val intro = activity.findViewById<ViewPager>(R.id.viewPage)
        assertEquals(View.VISIBLE, intro.visibility)
        // Jumping to the last of the four intro pages should reveal its Done view. The pager can
        // hold several page views at once, so the visible Done view is searched for.
        intro.currentItem = 3
        AppHost.waitUntil("the last intro page") { (0 until intro.childCount).any { intro.getChildAt(it).findViewById<View>(R.id.text_done).visibility == View.VISIBLE } }
        (0 until intro.childCount).map { intro.getChildAt(it).findViewById<View>(R.id.text_done) }.first { it.visibility == View.VISIBLE }.performClick()
        // Done hides the intro and records INTRO_DONE, so the next start skips it.
        assertEquals(View.GONE, intro.visibility)
        assertTrue(context.getSharedPreferences("INTRO", Context.MODE_PRIVATE).getBoolean("INTRO_DONE", false))

        // a search opens the browser on the query, with a tab stored for it
        activity.findViewById<SearchView>(R.id.search_view).setQuery("cricket", true)
        val browse = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewLoad::class.java.name, browse.component!!.className)
        assertEquals("cricket", browse.getStringExtra("DATA"))
        // One tab exists because the table started empty and the search created it.
        assertEquals(1, BrowseEarnDatabase(context).getTabs().size)
    }

    @Test
    fun aSearchFromANewTabTellsTheBrowser() {
        val intent = android.content.Intent(context, MainActivity::class.java).putExtra("FROM", "NEW_TAB")
        // Launched with FROM set to NEW_TAB and without signing in, since only the search path is
        // checked.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        activity.findViewById<SearchView>(R.id.search_view).setQuery("news", true)
        assertEquals("NEW_TAB", shadowOf(activity).nextStartedActivity.getStringExtra("FROM"))
    }
}
