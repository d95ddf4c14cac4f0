/*
 * Shows one offer passed in through intent extras and, when its button is tapped, records an
 * "earn_start" event on a server and opens the offer's page in a Custom Tab. The user id and api
 * key come from the "api_key" preferences, and the tracking endpoint comes from the "MyIp"
 * preferences. A single-thread scheduler fires every minute and, on the UI thread, shows the
 * current interstitial only if it has loaded and the screen is resumed, then loads a fresh one.
 * onPause and onResume keep the isResumed flag that the tick reads, and onDestroy stops the
 * scheduler. A native ad is also loaded and bound the same way as in NotificationActivity.
 */
package com.ixmerex.browsearn

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener

import com.squareup.picasso.Picasso

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

class OfferDownload : AppCompatActivity() {
    /**
     * Page opened by the download button, taken from the "LINK" extra in onCreate.
     */
    lateinit var downloadPage: String
    private var description: String? = null
    private var instructions: String? = null
    private var imageUrl: String? = null
    lateinit var userId: String
    lateinit var apiKey: String
    private var offerName: String? = null
    /**
     * Sent as offer_id in the tracking request; taken from the "ID" extra.
     */
    lateinit var offerId: String

    /**
     * Endpoint that sendEarnStartRequest posts to; it is read from the "MyIp" preferences.
     */
    lateinit var ipValue: String
    lateinit var nameTextView: TextView
    lateinit var descriptionTextView: TextView
    lateinit var image: ImageView
    lateinit var downloadButton: Button

    lateinit var webView: WebView
    /**
     * Replaced by a new instance on every loadInterstitialAd call, so the minute tick always
     * checks the most recent load.
     */
    lateinit var mInterstitialAd: InterstitialAd
    // Runs the minute's ad tick until the screen is destroyed.
    private val adScheduler = Executors.newSingleThreadScheduledExecutor()
    // One queue serves every request of this screen.
    private val requestQueue by lazy { Volley.newRequestQueue(this) }
    /**
     * Written by onPause and onResume on the main thread and read by the scheduled tick, which
     * also runs there through runOnUiThread, so the reads and writes never overlap.
     */
    @get:JvmName("isScreenResumed")
    var isResumed = false
        private set
    /**
     * Same flow as NotificationActivity.bindNativeAd: it drops the old registration, inflates
     * native_ad_layout into the container, adds AdChoices at index 0, fills the text fields and
     * makes the title and button clickable.
     */
    private fun bindNativeAd(nativeAd: NativeAd) {
        nativeAd.unregisterView()
        val nativeAdContainer = findViewById<ViewGroup>(R.id.native_ad_container)
        val inflater = LayoutInflater.from(baseContext)
        val adView = inflater.inflate(
            R.layout.native_ad_layout,
            nativeAdContainer, false
        ) as LinearLayout
        nativeAdContainer.addView(adView)
        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)

        // Create the AdChoicesView
        val adOptionsView = AdChoicesView(baseContext, nativeAd, true)
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(ViewIds.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(ViewIds.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(ViewIds.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(ViewIds.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(ViewIds.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(ViewIds.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(ViewIds.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE

        // You can use the following to specify the clickable areas.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    /**
     * Each call drops the previous ad object and starts a new asynchronous load; isAdLoaded stays
     * false until that load completes.
     */
    private fun loadInterstitialAd() {
        mInterstitialAd = InterstitialAd(this, "YOUR_INTERSTITIAL_AD_PLACEMENT_ID")
        mInterstitialAd.loadAd()
    }

    /**
     * Shared, stateless listener that ignores the server's reply, so the tracking request is sent
     * and forgotten.
     */
    private class NoOpStringListener private constructor() : Response.Listener<String> {
        override fun onResponse(s: String) {}

        companion object {
            val instance = NoOpStringListener()
        }
    }

    /**
     * Errors are swallowed too; a failed earn_start post leaves no trace on screen or in the log.
     */
    private class NoOpErrorListener private constructor() : Response.ErrorListener {
        override fun onErrorResponse(s: VolleyError) {}

        companion object {
            val instance = NoOpErrorListener()
        }
    }

    /**
     * Volley calls getParams when it builds the body, so the user id, api key and offer id are
     * read at send time and sent as form fields. For example, id=7 and offer_id=12 are posted with
     * cat=offers and type=earn_start.
     */
    private fun sendEarnStartRequest() {
        val url = ipValue
        val listener: Response.Listener<String> = NoOpStringListener.instance
        val errorListener: Response.ErrorListener = NoOpErrorListener.instance
        val stringRequest: Request<String> =
            object : StringRequest(Request.Method.POST, url, listener, errorListener) {
                override fun getParams(): Map<String, String>? {
                    val parameters: MutableMap<String, String> = HashMap()
                    parameters["id"] = userId
                    parameters["api_key"] = apiKey
                    parameters["offer_id"] = offerId
                    parameters["cat"] = "offers"
                    parameters["type"] = "earn_start"
                    return parameters
                }
            }
        // Each attempt may take up to 90000 ms (90 s), with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        )
        // The first click creates the lazy queue; later clicks reuse it.
        requestQueue.add(stringRequest)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdownNow cancels future ticks, but a UI task that a tick has already posted can still
        // run after this.
        adScheduler.shutdownNow()
    }

    /**
     * Same asynchronous load as in NotificationActivity: binding happens in onAdLoaded and
     * failures are only logged.
     */
    fun loadNativeAd() {
        val nativeAd = NativeAd(baseContext, "YOUR_NATIVE_AD_PLACEMENT_ID")
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onAdLoaded(ad: Ad?) {
                Log.d(
                    ContentValues.TAG,
                    "Native ad is loaded and ready to be displayed!"
                )
                bindNativeAd(nativeAd)
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                Log.e(ContentValues.TAG, "Native ad failed to load: " + adError?.errorMessage)
            }

            override fun onAdClicked(ad: Ad?) {
                Log.d(ContentValues.TAG, "Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad?) {
                Log.d(
                    ContentValues.TAG,
                    "Native ad impression logged!"
                )
            }

            override fun onMediaDownloaded(ad: Ad?) {
                Log.e(
                    ContentValues.TAG,
                    "Native ad finished downloading all assets."
                )
            }
        })

        // Initiate a request to load an ad.
        nativeAd.loadAd()
    }

    /**
     * The order matters: loadInterstitialAd runs right after the schedule is set, so
     * mInterstitialAd exists well before the first tick at 60 s; the preferences and extras are
     * read before the views that show them.
     */
    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_download)
        loadNativeAd()

        // Every minute: show the interstitial if it is loaded and the activity is resumed, then load a new one
        adScheduler.scheduleAtFixedRate({

            runOnUiThread {
                // Example: if the screen is paused at the 120 s tick, nothing is shown, but a new
                // ad is still loaded for the 180 s tick.
                if (mInterstitialAd.isAdLoaded && isResumed) {
                    mInterstitialAd.show()
                }
                loadInterstitialAd()
            }


        }, 60, 60, TimeUnit.SECONDS)
        loadInterstitialAd()
        descriptionTextView = findViewById(R.id.txtDetails)
        val preferences = getSharedPreferences("api_key", Context.MODE_PRIVATE)
        userId = preferences.getString("id", "").toString()
        apiKey = preferences.getString("api_key", "").toString()
        val sharedPref2 = getSharedPreferences("MyIp", Context.MODE_PRIVATE)
        // On SDK 28 (P) and below the endpoint is read from "NewValue", on newer versions from
        // "NewValueVer"; a missing key yields "".
        ipValue = sharedPref2.getString(
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) "NewValue" else "NewValueVer",
            ""
        ).toString()
        // If any extra throws, the remaining assignments are skipped and those fields keep their
        // initial values.
        try {
            downloadPage = intent.getStringExtra("LINK")
            offerId = intent.getStringExtra("ID")
            offerName = intent.getStringExtra("NAME")
            description = intent.getStringExtra("DSC")
            instructions = intent.getStringExtra("INSTR")
            imageUrl = intent.getStringExtra("IMAGE")
            val playStoreUrl: String = intent.getStringExtra("PLAY_STORE")
        } catch (e: Exception) {
            //do nothing
        }

        // A null description leaves the text view empty.
        descriptionTextView.text = description
        webView = findViewById(R.id.webView)
        image = findViewById(R.id.image)
        nameTextView = findViewById(R.id.txtOfferName)
        downloadButton = findViewById(R.id.buttonDownload)


        // Null instructions load a blank page; the text is treated as UTF-8 HTML with an empty
        // base URL.
        webView.loadDataWithBaseURL("", instructions, "text/html", "UTF-8", "")
        // Captures text between &quot;<strong> and </strong>&quot; in the HTML instructions; the
        // result is never read.
        val p: Pattern = ".*&quot;<strong>*(.*) *</strong>&quot;.*".toPattern()

        // Without instructions the pattern is matched against empty text.
        val m: Matcher = p.matcher(instructions ?: "")
        // Any exception from the match is swallowed, so it never stops the screen from loading.
        try {
            m.find()
        } catch (e: Exception) {
            //do nothing
        }

        // Picasso fetches the "IMAGE" address in the background and fills the image view when
        // done.
        val creator = Picasso.get().load(imageUrl)
        creator.into(image)
        nameTextView.text = offerName

        downloadButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //tracking
                sendEarnStartRequest()
                val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                builder.build().intent.setPackage("com.android.chrome")
                // The toolbar takes the dark primary colour here, unlike the plain primary colour
                // used in NotificationActivity.
                builder.setToolbarColor(ContextCompat.getColor(this@OfferDownload, R.color.colorPrimaryDark))
                builder.setShowTitle(true)
                builder.addDefaultShareMenuItem()
                val customTabsIntent: CustomTabsIntent = builder.build()
                // The tab opens the "LINK" page saved in downloadPage during onCreate.
                customTabsIntent.launchUrl(this@OfferDownload, Uri.parse(downloadPage))
            }
        })

    }
}
