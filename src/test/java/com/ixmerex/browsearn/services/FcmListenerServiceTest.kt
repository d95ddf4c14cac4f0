/*
 * Checks the push message handler. A data message must post notification 0 with the message's
 * title, text and downloaded picture, and store its fields in the URL preferences.
 * NotificationActivity then reads those stored fields to show the offer and open its link in the
 * registered browser. A picture that cannot be fetched still gives a notification, and a message
 * without data changes nothing.
 */
package com.ixmerex.browsearn.services

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.ixmerex.browsearn.AppHost
import com.ixmerex.browsearn.NotificationActivity
import com.ixmerex.browsearn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FcmListenerServiceTest {
    private val context = AppHost.start()
    /**
     * This shadows the system notification manager, whose posted notifications are read back by
     * id.
     */
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun aDataMessageBecomesANotificationThatOpensTheOffer() {
        val data = mapOf("title" to "New offer", "name" to "Cricket Live", "text" to "Earn 50 points", "img_url" to "http://www.company.example/images/push.png",
            "instr" to "<p>Install and open</p>", "url" to "https://play.example/cricket", "pogo" to "http://www.company.example/images/logo.png")
        val service = Robolectric.buildService(FcmListenerService::class.java).create().get()
        // A RemoteMessage built from a Bundle carries the Bundle's string entries as the message's
        // data.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.key, it.value) } }))
        AppHost.waitUntil("the notification") { notifications.getNotification(0) != null }
        val notification = notifications.getNotification(0)
        assertEquals("New offer", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Earn 50 points", notification.extras.getString(Notification.EXTRA_TEXT))
        // A picture is present only if the image at img_url was fetched and decoded.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE))
        val stored = context.getSharedPreferences("URL", Context.MODE_PRIVATE)
        // The whole map is compared: every data field is stored, plus URL copied from the url
        // field, and nothing else.
        assertEquals(data + ("URL" to "https://play.example/cricket"), stored.all)

        // The activity is built without extras, so the name and instructions it shows come from
        // what the service stored.
        val offer = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        assertEquals("Cricket Live", offer.findViewById<TextView>(R.id.txtOfferName).text)
        assertEquals("<p>Install and open</p>", shadowOf(offer.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data)
        // With activity checking on, starting an intent that no activity resolves throws. The
        // browser is therefore registered for https views before the download is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val browser = ComponentName("com.android.chrome", "com.android.chrome.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(context.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        offer.findViewById<Button>(R.id.buttonDownload).performClick()
        val download = shadowOf(offer).nextStartedActivity
        // The link must go to the registered browser package, not just to any viewer.
        assertEquals("https://play.example/cricket" to "com.android.chrome", download.dataString to download.`package`)

        // a picture that cannot be reached leaves the notification without it
        service.onMessageReceived(RemoteMessage(Bundle().apply { (data + ("title" to "Next offer") + ("img_url" to "https://unreachable.invalid/next.png")).forEach { putString(it.key, it.value) } }))
        // Notification id 0 is reused, so the title changing shows the second message was posted
        // despite its unreachable picture.
        AppHost.waitUntil("the next notification") { notifications.getNotification(0).extras.getString(Notification.EXTRA_TITLE) == "Next offer" }
    }

    @Test
    fun aMessageWithoutDataDoesNothing() {
        Robolectric.buildService(FcmListenerService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle()))
        // An empty Bundle gives a message with no data.
        assertEquals(0, notifications.size())
        assertTrue(context.getSharedPreferences("URL", Context.MODE_PRIVATE).all.isEmpty())
    }
}
