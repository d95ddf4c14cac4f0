package com.ixmerex.browsearn

import android.content.Context
import android.content.pm.Signature
import android.os.Looper
import backend.BackendServer
import com.ixmerex.browsearn.helper.MySuggestionProvider
import com.squareup.picasso.PicassoProvider
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Does the host's part for the tests: the backend stand-in on a free port as the JVM's http
 * proxy, the app's signing certificate, and the manifest's providers, which Robolectric does not
 * start.
 */
object AppHost {
    const val API = "http://www.company.example/api/"

    val server: BackendServer by lazy {
        val backend = BackendServer()
        val port = backend.start(0)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
        backend
    }

    fun start(): Context {
        server
        val context = RuntimeEnvironment.getApplication()
        installSigned(context)
        // These authorities must match the ones the manifest declares for the app.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.ixmerex.browsearn.com.squareup.picasso")
        Robolectric.setupContentProvider(MySuggestionProvider::class.java, "com.ixmerex.browsearn")
        return context
    }

    /** An installed app carries its signing certificate, which Robolectric leaves out. */
    fun installSigned(context: Context) {
        // Gives the installed package a signature, so a screen that reads the package's signatures
        // finds one.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(Signature("308201a2"))
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        // 1000 rounds of 20 ms sleep give about 20 s, plus idle time, before the test fails.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Stores the server's endpoints as Splash does. */
    fun storeEndpoints(context: Context) {
        val editor = context.getSharedPreferences("MyIp", Context.MODE_PRIVATE).edit()
        // Both key variants are stored so either Android version branch finds its URLs.
        for ((key, name) in listOf("NewValue" to "res", "NewValueVer" to "res", "OfferNewValue" to "offer",
                "OfferNewValueVer" to "offer", "LoginNewValue" to "login", "LoginNewValueVar" to "login")) {
            editor.putString(key, API + name)
        }
        // commit writes at once, so an activity built right after reads these values.
        editor.commit()
    }

    /** The live threads of scheduled executors, such as the screens' ad schedulers. */
    fun scheduledThreads() = Thread.getAllStackTraces().filterValues { stack ->
        stack.any { it.className.endsWith("ScheduledThreadPoolExecutor\$DelayedWorkQueue") } }.keys

    /**
     * Posts form fields straight to the "res" endpoint through the proxy. Values are URL-encoded;
     * names are not.
     */
    fun post(vararg fields: Pair<String, String>): JSONObject {
        val connection = URL(API + "res").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(fields.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray())
        }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    /** Registers a new mobile with the server and stores its keys as a login does. */
    fun signIn(context: Context, mobile: String = (9000000000L + (Math.random() * 99999999).toLong()).toString()): JSONObject {
        start()
        storeEndpoints(context)
        post("type" to "login", "mobile" to mobile, "uuid" to "device-$mobile")
        val keys = post("type" to "otp_verify", "mobile" to mobile, "otp" to server.otpFor(mobile)).getJSONObject("result")
        context.getSharedPreferences("api_key", Context.MODE_PRIVATE).edit()
            .putString("id", keys.getString("id")).putString("api_key", keys.getString("api_key")).commit()
        return keys
    }
}
