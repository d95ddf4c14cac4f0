/*
 * Runs the support screen: a native ad plus a form that sends a subject and description to the
 * server. onCreate starts loading the ad, whose load callback binds it into the layout through
 * displayNativeAd, and wires the submit button. A click reloads the user id, API key and endpoint
 * URL from preferences into fields, checks both texts are filled, greys and disables the button,
 * and calls sendSupport, which posts on the shared requestQueue. A reply with error 0 shows the
 * server's text in a dialog whose OK closes the screen, while a network failure goes to
 * SupportErrorListener, which restores the button using submitBackground.
 */
package com.ixmerex.browsearn

import android.content.ContentValues
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.Ad
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import org.json.JSONObject

class SupportActivity : AppCompatActivity() {
    private lateinit var subjectEditText: EditText
    private lateinit var descEditText: EditText
    private lateinit var submitButton: Button
    /**
     * Captured from the button in onCreate before any click greys it, so the error listener can
     * put the original back.
     */
    private lateinit var submitBackground: Drawable
    // One queue serves every request of this screen.
    private val requestQueue by lazy { Volley.newRequestQueue(this) }
    /**
     * These three are refreshed on each submit click and read when sendSupport builds its request,
     * so they reflect the preferences at click time; each is empty if its preference is missing.
     */
    private var userId = ""
    private var apiKey = ""
    private var ipAddress = ""
    /**
     * Binds a loaded ad into the screen. unregisterView drops any earlier view binding before the
     * new one is made. The ad layout is inflated into native_ad_container, the AdChoices view is
     * placed first in ad_choices_container, and the text fields are filled from the ad's metadata.
     * Only the title and call-to-action button respond to clicks; the media and icon views are
     * passed separately for the SDK to fill.
     */
    private fun displayNativeAd(nativeAd: NativeAd) {
        nativeAd.unregisterView()
        val adView = findViewById<ViewGroup>(R.id.native_ad_container)
        val inflater = LayoutInflater.from(this.baseContext)
        // Add the Ad view into the ad container.
        val nativeAdLayout = inflater.inflate(R.layout.native_ad_layout, adView, false) as LinearLayout
        adView.addView(nativeAdLayout)

        // Add the AdChoices icon
        val linearLayout = findViewById<LinearLayout>(R.id.ad_choices_container)
        val adChoicesView = AdChoicesView(this.baseContext, nativeAd, true)

        linearLayout.addView(adChoicesView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = nativeAdLayout.findViewById<AdIconView>(ViewIds.native_ad_icon)
        val nativeAdTitle = nativeAdLayout.findViewById<TextView>(ViewIds.native_ad_title)
        val nativeAdMedia = nativeAdLayout.findViewById<MediaView>(ViewIds.native_ad_media)
        val nativeAdSocialContext = nativeAdLayout.findViewById<TextView>(ViewIds.native_ad_social_context)
        val nativeAdBody = nativeAdLayout.findViewById<TextView>(ViewIds.native_ad_body)
        val sponsoredLabel = nativeAdLayout.findViewById<TextView>(ViewIds.native_ad_sponsored_label)
        val nativeAdCallToAction = nativeAdLayout.findViewById<Button>(ViewIds.native_ad_call_to_action)

        // Set the Text
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // GONE rather than blank when the ad has no call to action, so the layout closes the gap.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE
        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(nativeAdLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews)
    }

    /**
     * OK finishes the activity, ending the support flow after a reply; the dialog stays
     * cancelable, so Back only closes it and leaves the screen open.
     */
    private fun showMessageDialog(msg : String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.app_name))
        builder.setMessage(msg)
        builder.setPositiveButton("OK")
        { _, _ ->
            finish()
        }
        builder.show()
    }

    /**
     * Posts the support form to ipAddress, so the click handler must set userId, apiKey and
     * ipAddress first. The description goes under the key disc. A reply with error 0 shows its
     * result text; a nonzero error or an unparsable reply shows nothing, and HTTP or network
     * failures go to SupportErrorListener.
     */
    private fun sendSupport(subject: String, desc : String) {
        val request: StringRequest = object : StringRequest(Request.Method.POST, ipAddress,
                Response.Listener { response ->
                    try {
                        val resObj = JSONObject(response)

                        if (resObj.getInt("error") == 0) {
                            val resultText = resObj.getString("result")
                           showMessageDialog(resultText)
                        }
                    } catch (ignored: Exception) {
                    }
                }, SupportErrorListener(submitButton, submitBackground)) {
            override fun getParams(): Map<String, String> {
                val hashMap: MutableMap<String, String> = HashMap()
                hashMap["id"] = userId
                hashMap["api_key"] = apiKey
                hashMap["type"] = "send_support"
                hashMap["subject"] = subject
                hashMap["disc"] = desc
                return hashMap
            }
        }
        // Each attempt may wait 90000 ms (90 s) before retrying with Volley's default count and
        // backoff.
        request.retryPolicy = DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        val rQueue = requestQueue
        rQueue.add(request)
    }

    // Pre cache the ad.
    fun loadNativeAd() {
        // The ad is created with the base context; only onAdLoaded acts, by binding the ad, while
        // the other callbacks just log.
        val nativeAd = NativeAd(this.baseContext, "YOUR_NATIVE_AD_PLACEMENT_ID")
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(ContentValues.TAG, "Native ad is loaded and ready to be displayed!")
                displayNativeAd(nativeAd)
            }

            override fun onError(ad: Ad, adError: AdError?) {
                // Native ad failed to load
                Log.e(ContentValues.TAG, "Native ad failed to load: " + adError?.errorMessage)
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
                Log.d(ContentValues.TAG, "Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Native ad impression
                Log.d(ContentValues.TAG, "Native ad impression logged!")
            }

            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
                Log.e(ContentValues.TAG, "Native ad finished downloading all assets.")
            }
        })
        // Returns at once; the outcome arrives through the listener set above.
        nativeAd.loadAd()
    }
    /**
     * Starts the ad load first, then finds the form views and saves the button's background before
     * anything can change it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)
        loadNativeAd()
        subjectEditText = findViewById(R.id.subject)
        descEditText = findViewById(R.id.desc)
        submitButton = findViewById(R.id.btnid)
        submitBackground = submitButton.background
        submitButton.setOnClickListener {
            val subject = subjectEditText.text.toString()
            val desc = descEditText.text.toString()
            // Preferences are read at click time, so a login or config saved after this screen
            // opened is still used.
            val sharedPref = getSharedPreferences("api_key", MODE_PRIVATE)
            userId =  sharedPref.getString("id", "").toString()
            apiKey =  sharedPref.getString("api_key", "").toString()
            val ipSharedPref = getSharedPreferences("MyIp", MODE_PRIVATE)
            // API 28 (P) and below read the URL stored under NewValue, newer versions the one
            // under NewValueVer; a device on API 29, for example, posts to the NewValueVer value.
            val newIP = if(Build.VERSION.SDK_INT<= Build.VERSION_CODES.P) "NewValue" else "NewValueVer"
            ipAddress = ipSharedPref.getString(newIP,"").toString()
            // Subject is checked first, so with both fields empty only the subject error is shown.
            when {
                subject == "" -> {
                    subjectEditText.error = "Please enter subject"
                }
                desc == "" -> {
                    descEditText.error = "Please enter description"
                }
                else -> {
                    // Disabling before sending stops repeat taps from sending duplicates; only
                    // SupportErrorListener enables the button again.
                    submitButton.isEnabled = false
                    // A color resource loaded as a drawable gives the greyed-out look while the
                    // request is pending.
                    submitButton.background = resources.getDrawable(R.color.unselect)
                    sendSupport(subject, desc)
                }
            }

        }
    }
}
