/*
 * Shows one offer whose details are read from the "URL" shared preferences: its name, an image
 * fetched by Picasso and HTML instructions rendered in a WebView. A native ad is requested when
 * the screen is created, and when it arrives bindNativeAd inflates it into native_ad_container.
 * The download button opens the stored url in a Custom Tab. All offer values are read once in
 * onCreate, so later changes to the preferences are not picked up until the activity is created
 * again.
 */
package com.ixmerex.browsearn

import android.content.ContentValues
import android.content.Context
import android.net.Uri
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

import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener

import com.squareup.picasso.Picasso

import java.util.ArrayList

class NotificationActivity : AppCompatActivity() {
    lateinit var imageView: ImageView
    lateinit var webView: WebView
    lateinit var downloadButton: Button
    lateinit var titleTextView: TextView
    /**
     * Filled from the "name" preference in onCreate and shown in titleTextView.
     */
    private var offerName: String? = ""
    /**
     * Can be read from outside but is only assigned here, from the "url" preference; the button's
     * click handler reads it when tapped.
     */
    var url: String? = ""
        private set
    private var instructions: String? = ""

    /**
     * Builds the ad UI from a loaded ad; it is called only from onAdLoaded. Any earlier view
     * registration is dropped first, then the ad's fields are copied into views looked up by
     * ViewIds inside the inflated layout.
     */
    private fun bindNativeAd(nativeAd: NativeAd) {
        nativeAd.unregisterView()
        val nativeAdContainer = findViewById<ViewGroup>(R.id.native_ad_container)
        val inflater = LayoutInflater.from(baseContext)
        // With attachToRoot false, inflate returns the new LinearLayout itself rather than the
        // container, which the cast needs; addView then attaches it.
        val adView = inflater.inflate(
            R.layout.native_ad_layout,
            nativeAdContainer, false
        ) as LinearLayout
        nativeAdContainer.addView(adView)
        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)

        // Create the AdChoicesView
        val adOptionsView = AdChoicesView(baseContext, nativeAd, true)
        // Index 0 puts the AdChoices view before any children the container already holds.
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
        // GONE rather than INVISIBLE, so an ad without a call to action leaves no empty button
        // space.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE

        // You can use the following to specify the clickable areas.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Only the title and the call-to-action button are passed as clickable; the media and icon
        // views are handed over separately for the ad to fill.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    /**
     * The load is asynchronous: loadAd returns at once and binding happens later in onAdLoaded. On
     * failure the error is only logged and the ad container stays empty.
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
     * setContentView must come before loadNativeAd and the findViewById calls, because the ad
     * callback and the lookups need this layout's views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_download)
        loadNativeAd()

        imageView = findViewById<ImageView>(R.id.image)
        webView = findViewById<WebView>(R.id.webView)
        downloadButton = findViewById<Button>(R.id.buttonDownload)
        titleTextView = findViewById<TextView>(R.id.txtOfferName)
        val preferences = getSharedPreferences("URL", Context.MODE_PRIVATE)
        // Each missing key falls back to "", so an unset offer shows an empty title and blank
        // instructions.
        offerName = preferences.getString("name", "")
        url = preferences.getString("url", "")
        instructions = preferences.getString("instr", "")
        val pogo = preferences.getString("pogo", "")
        // The "pogo" preference holds the image address; Picasso fetches it in the background and
        // sets it on imageView when done.
        val creator = Picasso.get().load(pogo)
        creator.into(imageView)
        titleTextView.text = offerName
        // An empty base URL is passed and the instructions are treated as UTF-8 HTML text.
        webView.loadDataWithBaseURL("", instructions, "text/html", "UTF-8", "")

        downloadButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                builder.build().intent.setPackage("com.android.chrome")
                builder.setToolbarColor(ContextCompat.getColor(baseContext, R.color.colorPrimary))
                builder.setShowTitle(true)
                builder.addDefaultShareMenuItem()
                val customTabsIntent: CustomTabsIntent = builder.build()
                // The url set in onCreate is parsed here, at click time, and opened in a Custom
                // Tab with the primary colour toolbar, a page title and a share menu item.
                customTabsIntent.launchUrl(this@NotificationActivity, Uri.parse(url))
            }
        })

    }
}
