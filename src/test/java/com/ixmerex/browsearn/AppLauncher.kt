/*
 * Runs the app's first screen under Robolectric and prints what a user would read on it and on the
 * screen Splash starts next. show walks the window's view tree. printTexts prints each visible
 * text view's text, or its hint in brackets when the text is empty.
 */
package com.ixmerex.browsearn

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: launches Splash under Robolectric as host, against the backend
 * stand-in, and prints the screen it reaches with its texts. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun launch() {
        val context = AppHost.start()
        println("Backend stand-in answering as the http proxy on 127.0.0.1:" + System.getProperty("http.proxyPort"))
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        show(splash)
        // Splash counts as configured once NewValue is stored in the MyIp preferences.
        AppHost.waitUntil("the config") { context.getSharedPreferences("MyIp", Context.MODE_PRIVATE).contains("NewValue") }
        // Runs main-looper tasks scheduled within the next three seconds, so a delayed start of
        // the next screen can happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        if (next == null) {
            println("Splash stays: no connection")
            return
        }
        // The next screen is built from the recorded intent, so it receives the same extras Splash
        // put in it.
        show(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get())
    }

    private fun show(activity: Activity) {
        println("== Screen: " + activity.javaClass.simpleName)
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // A hidden view is skipped along with all of its children.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && (view.text.isNotEmpty() || !view.hint.isNullOrEmpty())) {
            println("  " + view.javaClass.simpleName + ": " + (if (view.text.isNotEmpty()) view.text else "[" + view.hint + "]"))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
