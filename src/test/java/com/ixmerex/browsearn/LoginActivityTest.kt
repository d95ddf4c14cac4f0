/*
 * Drives the login screen against the test backend server. It covers the mobile number check,
 * sending and resending the OTP, a wrong and then a correct OTP that leads to MainActivity and
 * stored keys, a verify reply that is not JSON, and the server refusing a device already tied to
 * another number. The last test covers the test-keys branch of the root check.
 */
package com.ixmerex.browsearn

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.chaos.view.PinView
import com.ixmerex.browsearn.analytics.AnalyticsApplication
import com.ixmerex.browsearn.helper.ViewBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Each test instance starts the backend and registers the providers.
     */
    private val context = AppHost.start()

    /**
     * Stores every endpoint, then points NewValue at verifyUrl so one test can aim verification at
     * a URL that answers with something other than JSON.
     */
    private fun openLogin(uuid: String, verifyUrl: String = AppHost.API + "res"): LoginActivity {
        AppHost.storeEndpoints(context)
        context.getSharedPreferences("MyIp", Context.MODE_PRIVATE).edit().putString("NewValue", verifyUrl).commit()
        // The extras passed to the login screen; refer_id, state_fetch and city are left empty.
        val intent = Intent(context, LoginActivity::class.java).putExtra("email", "user@gmail.com").putExtra("uuid", uuid)
            .putExtra("imi", "a1b2c3").putExtra("refer_id", "").putExtra("state", "Delhi")
            .putExtra("state_fetch", "").putExtra("city", "")
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun LoginActivity.sendOtp(mobile: String) {
        findViewById<EditText>(R.id.etxt_number).setText(mobile)
        findViewById<Button>(R.id.btnVerify).performClick()
    }

    @Test
    fun sendsTheOtpThenVerifiesItAndOpensTheMainScreen() {
        val login = openLogin("device-login-1")
        val button = login.findViewById<Button>(R.id.btnVerify)
        val pin = login.findViewById<PinView>(R.id.pinView)
        login.sendOtp("98765")
        // A five-digit number is rejected with an error on the number field.
        assertEquals("Please enter valid mobile number", login.findViewById<EditText>(R.id.etxt_number).error)

        login.sendOtp("9876500001")
        // The button text turns to Verify once the server answers the send, and the PIN view
        // becomes visible.
        AppHost.waitUntil("the OTP step") { button.text == "Verify" }
        assertEquals(View.VISIBLE, pin.visibility)
        val hit = (login.application as AnalyticsApplication).tracker.sentHits.last()
        // The send records an analytics hit labelled with the mobile number.
        assertEquals(mapOf("category" to "Registration", "action" to "Registration", "label" to "9876500001"), hit)

        // The OTP from before the resend is kept; once the server holds a new one, the old one has
        // to be refused.
        val firstOtp = AppHost.server.otpFor("9876500001")
        login.findViewById<TextView>(R.id.resend).performClick()
        AppHost.waitUntil("a fresh OTP") { AppHost.server.otpFor("9876500001") != firstOtp }

        pin.setText(firstOtp)
        button.performClick()
        // A refused OTP sets Invalid OTP on the PIN view and starts no screen.
        AppHost.waitUntil("the refusal") { pin.error != null }
        assertEquals("Invalid OTP", pin.error)
        assertNull(shadowOf(login).nextStartedActivity)

        pin.setText(AppHost.server.otpFor("9876500001"))
        button.performClick()
        AppHost.waitUntil("the main screen") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val keys = context.getSharedPreferences("api_key", Context.MODE_PRIVATE)
        // Success leaves id, api_key and account_id non-empty, stores a 16-character CARD_NUMBER
        // and sets isLogin to true.
        for (key in listOf("id", "api_key", "account_id")) assertNotEquals("", keys.getString(key, ""))
        val isLogin = context.getSharedPreferences("IS LOGIN", Context.MODE_PRIVATE)
        assertEquals(16, isLogin.getString("CARD_NUMBER", "")!!.length)
        assertTrue(isLogin.getBoolean("isLogin", false))
    }

    @Test
    fun aVerifyReplyThatIsNotJsonClosesTheProgressDialog() {
        // The verify URL here answers with something other than JSON, and the progress dialog must
        // still close.
        val login = openLogin("device-login-4", "http://www.company.example/images/verify")
        login.sendOtp("9876500004")
        AppHost.waitUntil("the OTP step") { login.findViewById<Button>(R.id.btnVerify).text == "Verify" }
        login.findViewById<PinView>(R.id.pinView).setText("1234")
        login.findViewById<Button>(R.id.btnVerify).performClick()
        AppHost.waitUntil("the dialog to close") { !login.progressDialog.isShowing }
    }

    @Test
    fun showsTheServersRefusalOfADeviceRegisteredToAnotherNumber() {
        // Registers this device uuid to 9876500002 first, so a send for 9876500003 from the same
        // device is refused.
        AppHost.post("type" to "login", "mobile" to "9876500002", "uuid" to "device-login-2")
        val login = openLogin("device-login-2")
        login.sendOtp("9876500003")
        AppHost.waitUntil("the refusal") { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("This device is already registered with another mobile number",
            dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // After the refusal the button stays on Send OTP.
        assertEquals("Send OTP", login.findViewById<Button>(R.id.btnVerify).text)
    }

    @Test
    fun rootedDevicesAreTheOnesWithTestKeys() {
        // Build.TAGS is a static field, so it is set by reflection. The false case also needs none
        // of the su paths to exist on the test machine.
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "test-keys")
        assertTrue(ViewBinder().isRooted())
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "release-keys")
        assertFalse(ViewBinder().isRooted())
    }
}
