/*
 * Checks the support form end to end against the test server. Each empty field is flagged in turn,
 * from subject to description. A send to an unreachable endpoint reports the failure and leaves
 * the button usable. A send to the restored endpoints stores one ticket and shows a numbered
 * reply, whose button finishes the screen.
 */
package com.ixmerex.browsearn

import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SupportActivityTest {
    private val context = AppHost.start()

    @Test
    fun checksTheFormSendsItAndShowsTheAnswer() {
        AppHost.signIn(context)
        val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val subject = support.findViewById<EditText>(R.id.subject)
        val desc = support.findViewById<EditText>(R.id.desc)
        val submit = support.findViewById<Button>(R.id.btnid)
        submit.performClick()
        assertEquals("Please enter subject", subject.error)
        subject.setText("Points missing")
        // checkedPerformClick asserts that the button is shown and enabled before clicking it, so
        // it also proves the first error did not lock the form.
        assertTrue(shadowOf(submit).checkedPerformClick())
        assertEquals("Please enter description", desc.error)
        desc.setText("My points for yesterday are not shown")
        // a send that fails says so and can be sent again
        val endpoints = context.getSharedPreferences("MyIp", Context.MODE_PRIVATE)
        // The versioned endpoint key is pointed at an unresolvable host so that this send fails.
        // After AppHost.storeEndpoints, the third send is expected to reach the server.
        endpoints.edit().putString("NewValueVer", "https://support.invalid/api").commit()
        assertTrue(shadowOf(submit).checkedPerformClick())
        AppHost.waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == "Something went wrong..." }
        assertTrue(submit.isEnabled)
        AppHost.storeEndpoints(context)
        assertTrue(shadowOf(submit).checkedPerformClick())

        AppHost.waitUntil("the answer") { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        // Subject and description reach the server joined as "subject: description". Only one
        // ticket exists, so the failed send stored nothing.
        assertEquals(listOf("Points missing: My points for yesterday are not shown"), AppHost.server.supportTickets())
        val answer = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Your request #1 has been received. We will get back to you soon.", answer.findViewById<TextView>(android.R.id.message)!!.text)
        answer.getButton(Dialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(support.isFinishing)
    }
}
