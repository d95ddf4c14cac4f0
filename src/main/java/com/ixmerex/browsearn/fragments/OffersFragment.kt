package com.ixmerex.browsearn.fragments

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
import com.ixmerex.browsearn.intro.OffersAdapter
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.facebook.ads.a_2
import com.facebook.ads.b_2
import com.facebook.ads.c_2
import com.facebook.ads.q
import com.facebook.ads.s

/**
 * Shows the offers from the local database in a two-column grid, with two native ad slots that
 * stay as laid out until an ad loads.
 */
class OffersFragment : b.l.a.d_2() {
    lateinit var recyclerView: RecyclerView
    private lateinit var arrayListOffers: ArrayList<DataModel>
    lateinit var rootView: View
    lateinit var lenear: LinearLayout
    lateinit var lenear2: LinearLayout


    override fun a(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the view is only returned here and attached by the
        // caller.
        rootView = inflater.inflate(R.layout.offers_fragments, container, false)
        // Both ad containers are looked up before loadAd runs, because its callback makes them
        // visible and lateinit fields must be set by then.
        lenear = rootView.findViewById(R.id.native_ad_container)
        lenear2 = rootView.findViewById(R.id.native_ad_container2)

        val dbHelper = BrowseEarnDatabase(rootView.context)
        loadAd()
        recyclerView = rootView.findViewById(R.id.reCyklerView)
        // Two columns: offer items fill the grid left to right, two per row.
        recyclerView.layoutManager = GridLayoutManager(e(), 2)
        recyclerView.j()
        // Nested scrolling is off so the list scrolls as part of the page layout rather than on
        // its own.
        recyclerView.isNestedScrollingEnabled = false
        // The list is read once, when the view is created; later visibility changes rebuild the
        // adapter from this same list.
        arrayListOffers = dbHelper.offers
        val adapter = OffersAdapter(arrayListOffers)
        recyclerView.adapter = adapter
        return rootView
    } //end onCreateView

    override fun M() {
        super.M()
    }

    override fun c(savedInstanceState: Bundle?) {
        super.c(savedInstanceState)
    }
    // [START] Ad Loader


    fun loadAd() {

        // The result of this load fills both ad slots, so one load serves the whole screen.
        val nativeAd = q(e(), "YOUR_PLACEMENT_ID")
        nativeAd.a(object : s {
            override fun a(ad: a_2?) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!")
                // Both containers are only shown from this callback, so on a failed load they keep
                // their layout visibility.
                lenear.visibility = View.VISIBLE
                lenear2.visibility = View.VISIBLE

                bindFirstAd(nativeAd)
                bindSecondAd(nativeAd)

            }

            override fun a(ad: a_2?, adError: c_2?) {
                Log.e(TAG, "Native ad failed to load: " + adError?.b())
            }

            override fun b(ad: a_2?) {
                Log.d(TAG, "Native ad clicked!")
            }

            override fun c(ad: a_2?) {
                Log.d(TAG, "Native ad impression logged!")
            }

            override fun d(ad: a_2?) {
                Log.e(TAG, "Native ad finished downloading all assets.")
            }
        })

        // The listener is set before this call so that no callback can fire before it is
        // registered.
        nativeAd.n()
    }

    /**
     * Inflates the ad layout into the first container and fills its text views from the loaded ad.
     */
    private fun bindFirstAd(nativeAd: q) {
        nativeAd.p()

        val nativeAdLayout: ViewGroup = rootView.findViewById(R.id.native_ad_container)
        val inflater = LayoutInflater.from(e())
        // attachToRoot is false so the view can be cast to LinearLayout before addView adds it.
        val adView = inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        val adChoicesContainer = rootView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = b_2(e(), nativeAd, true)
        // Inserted at index 0 so this view comes before anything already in the container.
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(ViewIds.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(ViewIds.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(ViewIds.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(ViewIds.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(ViewIds.native_ad_body)
        val nativeAdSponsoredLabel = adView.findViewById<TextView>(ViewIds.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(ViewIds.native_ad_call_to_action)

        nativeAdTitle.text = nativeAd.h()
        nativeAdBody.text = nativeAd.b()
        nativeAdSocialContext.text = nativeAd.g()
        nativeAdCallToAction.text = nativeAd.c()
        nativeAdSponsoredLabel.text = nativeAd.i()
        // The call-to-action button is removed from the layout (GONE) rather than hidden, so it
        // takes no space when not shown.
        nativeAdCallToAction.visibility = if (nativeAd.k()) View.VISIBLE else View.GONE

        // Only the title and the call-to-action button are listed here; the body and the
        // social-context text are left out of this list.
        val clickableViews: MutableList<View?> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        nativeAd.a(adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }


    /**
     * Same steps as bindFirstAd, but the ad is inflated into the second container.
     */
    private fun bindSecondAd(nativeAd: q) {
        nativeAd.p()

        val nativeAdLayout: ViewGroup = rootView.findViewById(R.id.native_ad_container2)
        val inflater = LayoutInflater.from(e())
        val adView = inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        val adChoicesContainer = rootView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = b_2(e(), nativeAd, true)
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(ViewIds.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(ViewIds.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(ViewIds.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(ViewIds.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(ViewIds.native_ad_body)
        val nativeAdSponsoredLabel = adView.findViewById<TextView>(ViewIds.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(ViewIds.native_ad_call_to_action)

        nativeAdTitle.text = nativeAd.h()
        nativeAdBody.text = nativeAd.b()
        nativeAdSocialContext.text = nativeAd.g()
        nativeAdCallToAction.text = nativeAd.c()
        nativeAdSponsoredLabel.text = nativeAd.i()
        nativeAdCallToAction.visibility = if (nativeAd.k()) View.VISIBLE else View.GONE

        val clickableViews: MutableList<View?> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        nativeAd.a(adView, nativeAdMedia, nativeAdIcon, clickableViews)

    }

    /**
     * Each time the fragment becomes visible, a new adapter is built from arrayListOffers, so the
     * grid is redrawn from that list.
     */
    override fun h(isFragmentVisible: Boolean) {
        super.h(isFragmentVisible)
        if (isFragmentVisible) {
            val adapter = OffersAdapter(arrayListOffers)
            recyclerView.adapter = adapter
        }
    }

    companion object {
        /**
         * Log tag shared by all ad callbacks in this fragment.
         */
        private const val TAG = "ContentValues"
    }
}
