/*
 * Checks where the splash screen leads and what it stores before leaving. nextScreenAfterSplash
 * builds the screen and waits until the endpoint config appears in the MyIp preferences. It then
 * advances the main looper by three seconds and returns the class of the started activity, or null
 * if none was started. The tests vary the network state and whether an id and api key are stored,
 * and these choose between SignUp, MainActivity and a no-internet dialog.
 */
package com.ixmerex.browsearn

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val context = AppHost.start()
    /**
     * The screen is kept in a field so that a test can inspect it after the helper returns, as the
     * permission check does.
     */
    private lateinit var splash: Splash

    private fun nextScreenAfterSplash(): String? {
        splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        AppHost.waitUntil("the config") { context.getSharedPreferences("MyIp", Context.MODE_PRIVATE).contains("NewValue") }
        // Advancing the main looper by three seconds lets delayed work run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun storesTheConfigAndOpensSignUpWithoutKeys() {
        // a device with no mobile radio, on wifi
        val manager = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        assertEquals(SignUp::class.java.name, nextScreenAfterSplash())
        val myIp = context.getSharedPreferences("MyIp", Context.MODE_PRIVATE)
        for (key in listOf("NewValue", "ContactNewValue", "LoginNewValue", "OfferNewValue",
                "NewValueVer", "ContactNewValueVar", "LoginNewValueVar", "OfferNewValueVer")) {
            // Every stored endpoint, under both the plain and the versioned keys, must begin with
            // AppHost.API. The key name is used as the assertion message.
            assert(myIp.getString(key, "")!!.startsWith(AppHost.API)) { key }
        }
    }

    @Test
    fun opensMainActivityWithStoredKeys() {
        // A stored id and api key send the splash to MainActivity instead of sign-up. commit
        // writes them synchronously, before the screen is built.
        context.getSharedPreferences("api_key", Context.MODE_PRIVATE).edit()
            .putString("id", "1").putString("api_key", "key").commit()
        assertEquals(MainActivity::class.java.name, nextScreenAfterSplash())
        assertTrue(shadowOf(splash).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_CONTACTS))
    }

    @Test
    fun offlineWithoutKeysShowsTheNoInternetDialog() {
        val manager = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        for (type in listOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)) {
            manager.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED))
        }
        // When offline with no stored keys, no activity is started at all, so the dialog's message
        // is checked instead.
        assertNull(nextScreenAfterSplash())
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Please Check Internet Connection...!!!", dialog.findViewById<TextView>(android.R.id.message)!!.text)
    }
}
