/*
 * Drives the sign-up screen under Robolectric: the checks it makes before moving on, the data it
 * hands to the login screen, its links to the terms and privacy pages, and its runtime permission
 * request. The first test walks the checks in the order the screen applies them: state, then
 * connection, then terms. Each click fails on the next unmet condition and shows that condition's
 * toast, until the last click starts LoginActivity with the form's values as extras.
 */
package com.ixmerex.browsearn

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val context = AppHost.start()
    /**
     * These are the seven permissions the screen is expected to request, in this order. The
     * permission test compares the requested list against this array exactly, and the first test
     * grants all of them.
     */
    private val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS,
        Manifest.permission.GET_ACCOUNTS, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS)

    /**
     * Installs a network info with the same connected or disconnected state for both TYPE_MOBILE
     * and TYPE_WIFI on the shadow ConnectivityManager, so a query for either type gives the same
     * answer.
     */
    private fun setOnline(online: Boolean) {
        val state = if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detailed = if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        val manager = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        for (type in listOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)) {
            manager.setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state))
        }
    }

    @Test
    fun checksStateNetworkAndTermsThenHandsTheFormToLogin() {
        // the device's part: a Google account, an Android id and the permissions granted
        shadowOf(AccountManager.get(context)).addAccount(Account("user@gmail.com", "com.google"))
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        shadowOf(context as android.app.Application).grantPermissions(*permissions)
        val signUp = Robolectric.buildActivity(SignUp::class.java).setup().get()
        val login = signUp.findViewById<TextView>(R.id.btnLogin)

        login.performClick()
        assertEquals("Please Select State...!!!", ShadowToast.getTextOfLatestToast())
        // Selecting position 2 passes the state check, and the same position is later expected to
        // be handed over as the state Delhi.
        signUp.findViewById<Spinner>(R.id.spinnerStates).setSelection(2)
        setOnline(false)
        login.performClick()
        assertEquals("No Internet Connection...!!!", ShadowToast.getTextOfLatestToast())
        setOnline(true)
        login.performClick()
        assertEquals("Accept Term And Conditions & Privacy Policy...!!!", ShadowToast.getTextOfLatestToast())
        // None of the three refused clicks may have started another screen.
        assertNull(shadowOf(signUp).nextStartedActivity)

        signUp.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        // The referral code typed here is expected to be passed through unchanged as the refer_id
        // extra.
        signUp.findViewById<TextView>(R.id.refer_id).text = "BEFRIEND"
        login.performClick()
        val next = shadowOf(signUp).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals("user@gmail.com", next.getStringExtra("email"))
        assertEquals("Delhi", next.getStringExtra("state"))
        assertEquals("BEFRIEND", next.getStringExtra("refer_id"))
        // The Android id set above travels as imi. The uuid is expected to be 36 characters long,
        // which is the length of a standard hyphenated UUID string.
        assertEquals("a1b2c3", next.getStringExtra("imi"))
        assertEquals(36, next.getStringExtra("uuid")!!.length)
        // state_fetch and city are sent as empty strings rather than being left out of the intent.
        for (key in listOf("state_fetch", "city")) assertEquals("", next.getStringExtra(key))
    }

    @Test
    fun withoutPermissionsOrAccountsTheFormStillGoesToLogin() {
        // Here no permission is granted and no account is added. Email, uuid and imi are therefore
        // expected as empty strings, and the form still reaches LoginActivity.
        val signUp = Robolectric.buildActivity(SignUp::class.java).setup().get()
        signUp.findViewById<Spinner>(R.id.spinnerStates).setSelection(2)
        setOnline(true)
        signUp.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        signUp.findViewById<TextView>(R.id.btnLogin).performClick()
        val next = shadowOf(signUp).nextStartedActivity
        assertEquals(listOf("Delhi", "", "", ""), listOf("state", "email", "uuid", "imi").map { next.getStringExtra(it) })
    }

    @Test
    fun termsAndPrivacyOpenTheirPages() {
        val signUp = Robolectric.buildActivity(SignUp::class.java).setup().get()
        // Each link view opens WebViewOffers with the page address in the LINK extra. The address
        // is compared exactly, escaped characters included.
        for ((view, link) in listOf(R.id.tc to "https://www.company.example/term%20&%20condition.html", R.id.pp to "https://www.company.example/privacy.html")) {
            signUp.findViewById<TextView>(view).performClick()
            val next = shadowOf(signUp).nextStartedActivity
            assertEquals(WebViewOffers::class.java.name, next.component!!.className)
            assertEquals(link, next.getStringExtra("LINK"))
        }
    }

    @Test
    fun asksForAllPermissionsAndInsistsOnARefusedOne() {
        val signUp = Robolectric.buildActivity(SignUp::class.java).setup().get()
        // setup() alone is enough to trigger the request, so the last requested permission here is
        // the screen's first ask.
        val asked = shadowOf(signUp).lastRequestedPermission
        assertEquals(permissions.toList(), asked.requestedPermissions.toList())

        // Once a rationale is flagged for READ_CONTACTS and every permission is denied, the screen
        // is expected to show the explanation dialog.
        shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true)
        signUp.onRequestPermissionsResult(asked.requestCode, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("All the permissions are required for this app", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the dialog's click run to completion before the new request
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val askedAgain = shadowOf(signUp).lastRequestedPermission
        // assertNotSame proves that a second request was made, rather than the first one being
        // read again. The second request must also ask for the same full list.
        assertNotSame(asked, askedAgain)
        assertEquals(permissions.toList(), askedAgain.requestedPermissions.toList())
    }
}
