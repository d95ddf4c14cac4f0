/*
 * Shows a two-column grid of offers read from the local database and fills two native ad slots
 * from one NativeAd. onCreateView inflates the layout and caches both ad containers in lenear and
 * lenear2. It then starts the ad load and puts an OfferAdapter over the list from getOffers on the
 * grid. When the ad arrives, the listener shows both containers and calls bindFirstAd then
 * bindSecondAd. Each of these inflates native_ad_layout into its own container and registers it
 * with the same ad. setUserVisibleHint later rebuilds the adapter from the same cached list.
 */
package com.ixmerex.browsearn.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.browsearn.DataModel
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.ViewIds
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.intro.OfferAdapter
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener

class OffersFragment : Fragment() {
    lateinit var recyclerView: RecyclerView
    /**
     * Assigned only in onCreateView. setUserVisibleHint reads it only when view is non-null, so it
     * is never read before it is set.
     */
    private lateinit var arrayListOffers: ArrayList<DataModel>
    lateinit var rootView: View
    /**
     * Both containers are found before loadAd is called, because onAdLoaded changes their
     * visibility and would fail on an uninitialized lateinit.
     */
    lateinit var lenear: LinearLayout
    lateinit var lenear2: LinearLayout


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.offers_fragments, container, false)
        lenear = rootView.findViewById(R.id.native_ad_container)
        lenear2 = rootView.findViewById(R.id.native_ad_container2)

        val dbHelper = BrowseEarnDatabase(rootView.context)
        // The ad result comes back later through the listener, so the grid below is set up without
        // waiting for it.
        loadAd()
        recyclerView = rootView.findViewById(R.id.reCyklerView)
        // The span count of 2 lays the offers out in two columns.
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        recyclerView.requestLayout()
        recyclerView.isNestedScrollingEnabled = false
        // Kept in a field so setUserVisibleHint can build a new adapter from the same list without
        // reading the database again.
        arrayListOffers = dbHelper.getOffers()
        val adapter = OfferAdapter(arrayListOffers)
        recyclerView.adapter = adapter
        return rootView
    } //end onCreateView

    override fun onPause() {
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    // [START] Ad Loader


    fun loadAd() {

        // Each call builds a new NativeAd with its own listener, so calling loadAd twice would
        // load and bind two separate ads.
        val nativeAd = NativeAd(activity, "YOUR_PLACEMENT_ID")
        nativeAd.setAdListener(object : NativeAdListener {
            // Shows both containers, then fills them in order, first the primary slot and then the
            // second, from this one loaded ad.
            override fun onAdLoaded(ad: Ad?) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!")
                lenear.visibility = View.VISIBLE
                lenear2.visibility = View.VISIBLE

                bindFirstAd(nativeAd)
                bindSecondAd(nativeAd)

            }

            // On failure the error is only logged, and the containers keep whatever visibility the
            // layout gave them.
            override fun onError(ad: Ad?, adError: AdError?) {
                Log.e(TAG, "Native ad failed to load: " + adError?.errorMessage)
            }

            override fun onAdClicked(ad: Ad?) {
                Log.d(TAG, "Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad?) {
                Log.d(TAG, "Native ad impression logged!")
            }

            override fun onMediaDownloaded(ad: Ad?) {
                Log.e(TAG, "Native ad finished downloading all assets.")
            }
        })

        nativeAd.loadAd()
    }

    /**
     * Called before registering so the ad drops any view it was bound to earlier before it is
     * bound to the newly inflated adView.
     */
    private fun bindFirstAd(nativeAd: NativeAd) {
        nativeAd.unregisterView()

        val nativeAdLayout: ViewGroup = rootView.findViewById(R.id.native_ad_container)
        val inflater = LayoutInflater.from(activity)
        // The view is inflated with attachToRoot false and then added explicitly, so
        // native_ad_container gains one more child on each call.
        val adView = inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        // The AdChoices view is put at index 0, ahead of any children the container already has.
        val adChoicesContainer = rootView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdChoicesView(activity, nativeAd, true)
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(ViewIds.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(ViewIds.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(ViewIds.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(ViewIds.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(ViewIds.native_ad_body)
        val nativeAdSponsoredLabel = adView.findViewById<TextView>(ViewIds.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(ViewIds.native_ad_call_to_action)

        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdSponsoredLabel.text = nativeAd.sponsoredTranslation
        // GONE removes the button from the layout when the ad has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE

        // Only the title and the call-to-action button are passed as clickable, so taps on the
        // body or the social context are not handled as ad clicks.
        val clickableViews: MutableList<View?> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // The media and icon views are passed in so the ad library fills them itself; no text is
        // set on them here.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }


    /**
     * Repeats the bindFirstAd steps for native_ad_container2. It runs right after bindFirstAd with
     * the same ad, so the unregisterView call here detaches the views registered there. The ad
     * ends up registered with this second adView.
     */
    private fun bindSecondAd(nativeAd: NativeAd) {
        nativeAd.unregisterView()

        val nativeAdLayout: ViewGroup = rootView.findViewById(R.id.native_ad_container2)
        val inflater = LayoutInflater.from(activity)
        val adView = inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        val adChoicesContainer = rootView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdChoicesView(activity, nativeAd, true)
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(ViewIds.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(ViewIds.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(ViewIds.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(ViewIds.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(ViewIds.native_ad_body)
        val nativeAdSponsoredLabel = adView.findViewById<TextView>(ViewIds.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(ViewIds.native_ad_call_to_action)

        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdSponsoredLabel.text = nativeAd.sponsoredTranslation
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE

        val clickableViews: MutableList<View?> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)

    }

    /**
     * Each time the fragment becomes visible with its view, a new adapter is built from
     * arrayListOffers, so the grid is redrawn from that list.
     */
    override fun setUserVisibleHint(isFragmentVisible: Boolean) {
        super.setUserVisibleHint(isFragmentVisible)
        // The pager can call this before onCreateView. The view check keeps recyclerView and
        // arrayListOffers from being touched before they are assigned.
        if (isFragmentVisible && view != null) {
            val adapter = OfferAdapter(arrayListOffers)
            recyclerView.adapter = adapter
        }
    }

    companion object {
        /**
         * Tag shared by every log line in the ad listener.
         */
        private const val TAG = "ContentValues"
    }
}
