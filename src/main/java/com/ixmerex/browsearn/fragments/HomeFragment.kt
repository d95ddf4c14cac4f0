/*
 * Builds the home screen. It inflates the layout and reads the stored user id, api key and server
 * endpoint from shared preferences. It then POSTs to that endpoint for a main banner and requests
 * a native ad. On every resume it reloads up to seven shops from the local database, drops expired
 * ones, adds a trailing "More" tile when any remain and shows them in a four-column grid. The
 * RecyclerView and Context live in the companion object, so onAttach and onCreateView must run
 * before onResume or refreshShopList use them. A banner click is reported to the same endpoint
 * before the offer page opens.
 */
package com.ixmerex.browsearn.fragments

import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.ixmerex.browsearn.DataModel
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.WebViewOffers
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.intro.ShopAdapter
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.squareup.picasso.Picasso
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNREACHABLE_CODE", "CAST_NEVER_SUCCEEDS")
class HomeFragment : Fragment() {


    companion object {

        /**
         * Held in the companion, so it is shared by all instances and the most recently created
         * view wins; onCreateView assigns it, then onResume and refreshShopList replace its
         * adapter.
         */
        lateinit var recyclerView: androidx.recyclerview.widget.RecyclerView;


        /**
         * Assigned in onAttach; loadShopItems opens the database with it and the banner click
         * builds its intent from it.
         */
        lateinit var context: Context
    }


    lateinit var key: String
    private var cache: HashMap<String, String>? = null
    lateinit var id: String
    private lateinit var arrayListShop: ArrayList<DataModel>
    lateinit var rootView: View
    /**
     * Endpoint URL for both banner POSTs, read from the MyIp preferences under NewValue; empty
     * when never stored.
     */
    lateinit var value: String
    /**
     * Native ad container; onAdLoaded makes it visible only after an ad has loaded.
     */
    lateinit var lenear: LinearLayout


    override fun onAttach(context: Context) {
        super.onAttach(context)
        HomeFragment.context = context!!
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }


    override fun onPause() {
        super.onPause()
        clearCache()

    }


    fun clearCache() {
        cache?.clear()
    }


    override fun onResume() {
        super.onResume()
        recyclerView.isClickable = true;
        // Rebuilt on every resume, so the grid picks up shop rows changed while the fragment was
        // away and drops shops that expired in the meantime.
        arrayListShop = loadShopItems();
        // The "More" tile is added only when at least one shop survived the filter. For example,
        // seven rows with two expired give five shops plus More, six tiles; no surviving rows give
        // an empty grid with no More tile.
        if (arrayListShop.size > 0) {
            val modelItem = DataModel();
            modelItem.name = "More";
            modelItem.id = "";
            modelItem.url = "";
            modelItem.image = "";
            arrayListShop.add(modelItem);
        }
        val adapter = ShopAdapter(arrayListShop, "first");
        recyclerView.adapter = adapter;
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        rootView = inflater.inflate(R.layout.fragment_home, container, false)
        lenear = rootView.findViewById<LinearLayout>(R.id.native_ad_container)
        // Runs after rootView and lenear are set, because the ad callbacks use both.
        loadNativeAd()


        // load preference of user id
        val sharedPreference = this.activity!!.getSharedPreferences("api_key", Context.MODE_PRIVATE)
        // Missing keys read as empty strings; id and key go into every POST body.
        id = sharedPreference.getString("id", "").toString()
        key = sharedPreference.getString("api_key", "").toString()
        val sharedPreferenceIP = this.activity!!.getSharedPreferences("MyIp", Context.MODE_PRIVATE)
        value = sharedPreferenceIP.getString("NewValue", "").toString()

        // Called after id, key and value are read, because the request URL and getParams use them.
        loadMainBanner();

        // load listview
        recyclerView = rootView.findViewById<RecyclerView>(R.id.reCyklerView)
        recyclerView.isNestedScrollingEnabled = false
        // Four columns, so seven shops plus More fill exactly two rows.
        val layoutManager = GridLayoutManager(this.activity, 4)
        recyclerView.layoutManager = layoutManager
        recyclerView.requestLayout()


        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    private fun loadMainBanner() {
        // POSTs to the stored endpoint; Volley sends the getParams map as a form-encoded body.
        val stringRequest = object : StringRequest(Request.Method.POST, value,

            Response.Listener<String> { response ->

                val jObject = try { JSONObject(response) } catch (e: JSONException) { return@Listener }
                // Only error == 0 shows a banner. A response that is not JSON, or has no integer
                // "error", shows none.
                if (jObject.optInt("error", -1) == 0) {
                    // If result, id, url or img_url is missing, getJSONObject or getString throws,
                    // and the banner gets neither an image nor a click handler.
                    try {
                        val resultBanner = jObject.getJSONObject("result")
                        val batchId = resultBanner.getString("id")
                        val linkUrl = resultBanner.getString("url")

                        val imgUrl = resultBanner.getString("img_url")


                        val imgView = rootView.findViewById<ImageView>(R.id.image1)
                        Picasso.get().load(imgUrl).into(imgView)


                        imgView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The click report is sent without waiting for its reply, then
                                // WebViewOffers opens with the banner link in the LINK extra.
                                sendBannerClick(batchId);
                                val intent = Intent(context, WebViewOffers::class.java)
                                intent.putExtra("LINK", linkUrl)
                                this@HomeFragment.startActivity(intent)
                            }
                        })


                    } catch (e: Exception) {

                    }
                }


            },
            Response.ErrorListener {


            }) {

            override fun getParams(): MutableMap<String, String> {

                val params = HashMap<String, String>()
                params["type"] = "get_main_banner"
                params["id"] = id
                params["api_key"] = key
                return params
            }
        }


        // 50000 ms first timeout, one retry and a backoff multiplier of 1.0. Volley grows the
        // timeout by timeout times multiplier, so the retry waits up to 100000 ms.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1.0f))
        // Each call creates a new request queue for this single request.
        Volley.newRequestQueue(activity).add(stringRequest)
    }


    // report the banner click to the server
    private fun sendBannerClick(option: String) {

        // Replies and errors are ignored. The banner's id goes to the server as offer_id, with
        // type banner_click.
        val stringRequest = object : StringRequest(Request.Method.POST, value,

            Response.Listener<String> { response ->
            },
            Response.ErrorListener { error ->

            }) {

            override fun getParams(): MutableMap<String, String> {


                val params = HashMap<String, String>()
                params["id"] = id;
                params["api_key"] = key;
                params["offer_id"] = option;
                params["type"] = "banner_click";


                return params
            }
        }

        stringRequest.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1.0f))
        Volley.newRequestQueue(activity).add(stringRequest)

    }


    fun loadNativeAd() {
        val nativeAd = NativeAd(activity, "YOUR_PLACEMENT_ID")

        // Set a listener to get notified on changes or when the native ad is clicked.
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {
                Log.e("ContentValues", "Native ad finished downloading all assets.")
            }

            // Native ad finished downloading all assets.

            override fun onError(ad: Ad?, error: AdError?) {
                Log.e("ContentValues", "Native ad failed to load: ${error?.errorMessage}")
            }

            // Native ad failed to load

            override fun onAdLoaded(ad: Ad?) {
                Log.d("ContentValues", "Native ad is loaded and ready to be displayed!")
                // The container is shown only here; on an error its visibility is left as the
                // layout set it.
                lenear.visibility = View.VISIBLE
                bindNativeAd(nativeAd)
            }

            // Native ad is loaded and ready to be displayed

            override fun onAdClicked(ad: Ad?) {
                Log.d("ContentValues", "Native ad clicked!")
            }

            // Native ad clicked

            override fun onLoggingImpression(ad: Ad?) {
                Log.d("ContentValues", "Native ad impression logged!")
            }

            // Native ad impression
        })

        // Request an ad
        nativeAd.loadAd()
    }

    /**
     * Same rebuild as onResume, but callable on demand, for example after the shop table changes.
     */
    fun refreshShopList() {

        this.arrayListShop = this.loadShopItems()
        if (this.arrayListShop.size > 0) {
            val modelItem = DataModel()
            modelItem.name = "More"
            modelItem.id = ""
            modelItem.url = ""
            modelItem.image = ""
            this.arrayListShop.add(modelItem)
        }
        val adapter = ShopAdapter(this.arrayListShop, "first")
        recyclerView.adapter = adapter
    }

    private fun bindNativeAd(nativeAd: NativeAd) {
        // Clears any earlier interaction registration before the new views are registered below.
        nativeAd.unregisterView()

        // Add the Ad view into the Ad container.
        val nativeAdContainer = rootView.findViewById<ViewGroup>(R.id.native_ad_container)
        val inflater = LayoutInflater.from(this.activity)

        // Inflate the Ad view.
        val adView = inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false) as LinearLayout
        // addView appends, so each successful load adds one more ad view to the container.
        nativeAdContainer.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer = rootView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdChoicesView(activity, nativeAd, true)
        // Index 0 puts the ad choices view first in its container.
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation
        // The call-to-action button is hidden when the ad has none, so no empty button shows.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE

        // Create a list of clickable views
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }


    private fun loadShopItems(): ArrayList<DataModel> {

        // Columns 0 to 3 are read by position, so the shop table's column order must stay image,
        // url, id, name. expire and list_order are looked up by name.
        var arrayList: ArrayList<DataModel> = ArrayList<DataModel>()
        // A new helper and database handle are opened on each call and closed before returning.
        val db = BrowseEarnDatabase(HomeFragment.context).readableDatabase
        // Current time in seconds, the unit the expire column is compared in.
        val date = System.currentTimeMillis() / 1000
        val limit = 7
        // Highest list_order first. The limit applies before the expiry filter, so fewer than
        // seven shops can come back.
        val sql = "SELECT * FROM shop ORDER BY list_order DESC limit $limit"
        val cursor = db.rawQuery(sql, null)


        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val item = DataModel()

                item.name = cursor.getString(3);
                item.id = cursor.getString(2);
                item.url = cursor.getString(1);
                item.image = cursor.getString(0);
                // instructions is filled from the same column as id.
                item.instructions = cursor.getString(2);
                var expire = cursor.getString(cursor.getColumnIndex("expire"));
                item.listOrder = cursor.getString(cursor.getColumnIndex("list_order"));


                // A non-empty expire that is not a whole number throws NumberFormatException here
                // and aborts the whole load; a shop whose expire has passed is not shown.
                if (expire.toString() != "" && expire.toLong() < date) {
                    continue
                }



                // Reached only for rows with an empty expire or one not yet past. For example,
                // with date 1000, expire "900" is skipped while "1200" or "" is kept.
                arrayList.add(item)
                var dateClock = System.currentTimeMillis() / 1000


            }
        }
        // Cursor and database are closed on the normal path only; an exception in the loop skips
        // these lines.
        cursor.close()
        db.close()

        return arrayList;

    }


}
