/*
 * Checks that the points history screen lists the signed-in user's entries as the server returns
 * them. The test signs one user in, fetches that user's referral code and logs a second device in
 * with it, so the referrer has two entries on the server. It then opens the main screen and the
 * history screen, waits for both rows, and compares each row's date, points, status text and
 * status colour in that order.
 */
package com.ixmerex.browsearn

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PointsHitoryTest {
    private val context = AppHost.start()

    @Test
    fun listsTheUsersEntriesFromTheServer() {
        val referrer = AppHost.signIn(context)
        val code = AppHost.post("type" to "get_ref_id", "id" to referrer.getString("id"), "api_key" to referrer.getString("api_key")).getString("result")
        AppHost.post("type" to "login", "mobile" to "9811111111", "uuid" to "another-device", "referd_id" to code)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val list = Robolectric.buildActivity(PointsHitory::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        AppHost.waitUntil("the entries") { list.adapter!!.itemCount == 2 }
        // The list is measured and laid out so that its view holders exist. Without this,
        // findViewHolderForAdapterPosition on the next line returns null and the map fails.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        val today = SimpleDateFormat("dd/MM/yyyy").format(Date())
        assertEquals(listOf(today, "50 Points", "Welcome Bonus", Color.parseColor("#43A047")), rows[0].texts())
        assertEquals(listOf(today, "100 Points", "Referred 9811111111", Color.parseColor("#43A047")), rows[1].texts())
    }

    private fun android.view.View.texts() = listOf(
        findViewById<TextView>(R.id.date).text.toString(), findViewById<TextView>(R.id.points).text.toString(),
        findViewById<TextView>(R.id.status).text.toString(), findViewById<TextView>(R.id.status).currentTextColor)
}
