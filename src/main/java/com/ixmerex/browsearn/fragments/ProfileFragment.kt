/*
 * Shows and edits the user's profile, and fills a native ad slot on the same screen. onCreateView
 * reads the server address and credentials from shared preferences, then posts "get_interest".
 * When that reply arrives it builds the interest grid and then posts "get_profile", which fills
 * the form and marks the chosen interests. The interests list is shared by both replies and the
 * adapter, so the grid must exist before the profile reply marks selections. Submit checks the
 * fields in a fixed order and, if all pass, posts "set_profile" with the interests joined by
 * commas.
 */
package com.ixmerex.browsearn.fragments

import com.android.volley.toolbox.Volley
import android.app.DatePickerDialog
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.ViewIds
import com.ixmerex.browsearn.intro.InterestAdapter
import com.ixmerex.browsearn.model.Category
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.google.android.material.appbar.CollapsingToolbarLayout

import java.util.Calendar

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as its own click listener, handling both the date field and the submit button in onClick.
 */
class ProfileFragment: Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView; showNativeAd and the gender listener look up views through it, so they
     * can only work after inflation.
     */
    lateinit var rootView: View
    /**
     * Endpoint for all three POST requests; it holds "" when the preference is missing.
     */
    private lateinit var serverUrl: String
    /**
     * Sent as "id" with every request, alongside apiKey.
     */
    private lateinit var userId: String
    private lateinit var apiKey: String
    private lateinit var nameInput: EditText
    private lateinit var dobInput: EditText
    private lateinit var occupationSpinner: Spinner
    private lateinit var profileImage: ImageView
    private lateinit var submitButton: Button
    /**
     * Stays "" until a date is picked; submit then falls back to the text in dobInput, which may
     * hold the date as loadProfile received it.
     */
    private var serverDob:String = ""
    /**
     * Day/month/year text shown in dobInput after a pick, e.g. "5/3/2001".
     */
    private lateinit var displayDob:String
    private lateinit var genderGroup: RadioGroup
    private lateinit var maleButton: RadioButton
    private lateinit var femaleButton: RadioButton
    /**
     * Text of the checked radio button; "" means none is checked, and submit refuses to save in
     * that case.
     */
    private var gender:String = ""
    private lateinit var recyclerView: RecyclerView
    /**
     * One list instance is filled by fetchInterests, marked by loadProfile and shown by
     * interestAdapter, so notifyDataSetChanged shows changes made in place.
     */
    private val interests = ArrayList<Category>()
    /**
     * Assigned before loadNativeAd runs, because onAdLoaded makes it visible.
     */
    lateinit var adContainer: LinearLayout

    /**
     * Index 0 is a placeholder that submit rejects; loadProfile maps the server's occupation to a
     * spinner position by index, so this order must match the spinner's adapter.
     */
    private val occupations = arrayOf(
        "Select Occupation",
        "Salaried",
        "Student",
        "Business",
        "Housewife",
        "Unemployed"
    )
    /**
     * Created in setupInterestList; loadProfile notifies it, which works because fetchInterests
     * creates it before calling loadProfile.
     */
    private lateinit var interestAdapter: InterestAdapter

    /**
     * Called from onAdLoaded; it inflates the ad layout, copies the ad's texts into it and
     * registers it so the library can track clicks and impressions.
     */
    private fun showNativeAd(nativeAd: NativeAd) {

        // Drops any earlier view registration before this ad is bound to new views.
        nativeAd.unregisterView()

        val container_native = rootView.findViewById<ViewGroup>(R.id.native_ad_container)


        // Inflate the Ad view.
        val inflater = LayoutInflater.from(activity)
        // Inflated without attaching so that its layout params come from the container; it is
        // added explicitly on the next step.
        val adView = inflater.inflate(R.layout.native_ad_layout, container_native, false) as LinearLayout

        container_native.addView(adView)

        // Looked up in rootView rather than adView; the choices view is inserted at index 0 so it
        // becomes the first child.
        val adChoicesContainer = rootView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdChoicesView(activity, nativeAd, true)
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(ViewIds.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(ViewIds.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(ViewIds.native_ad_media)
        val nativeAdSocialContext =
            adView.findViewById<TextView>(ViewIds.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(ViewIds.native_ad_body)
        val sponsoredLabel =
            adView.findViewById<TextView>(ViewIds.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(ViewIds.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        // Only the title and the call-to-action button are passed as clickable; the body, media
        // and icon are not in this list.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // The button is removed from layout when the ad has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)

    }

    /**
     * Posts "set_profile" with the given fields; interest is a comma-joined string built in
     * onClick.
     */
    private fun saveProfile(
        name: String,
        dob: String,
        occupation: String,
        gender: String,
        interest: String
    ) {
        // A failed request, a non-zero "error" or unparsable JSON says that the save went wrong;
        // on success the name is cached locally and the server's "result" text is shown.
        val saveFailed = { context?.let { Toast.makeText(it, "Something went wrong...", Toast.LENGTH_LONG).show() } }
        // Parses the reply on the main thread; getInt throws when "error" is missing, which lands
        // in the catch below.
        val listener = Response.Listener<String> { response ->
            try {
                val jsonObject = JSONObject(response)
                val error = jsonObject.getInt("error")
                if (error == 0) {
                    val result: String = jsonObject.getString("result")

                    // The name is cached under "USERNAME" in "USER_NAME"; if the fragment has no
                    // context, the write is skipped.
                    val sPref: SharedPreferences? =
                        context?.getSharedPreferences(
                            "USER_NAME",
                            MODE_PRIVATE
                        )
                    val ed: SharedPreferences.Editor? = sPref?.edit()
                    ed?.putString("USERNAME", name)
                    ed?.apply()

                    Toast.makeText(context, result, Toast.LENGTH_LONG).show()
                } else {
                    saveFailed()
                }
            } catch (ignored: Exception) {
                saveFailed()
            }
        }
        // Covers network failures and timeouts after the retry below.
        val errorListener = Response.ErrorListener { _ -> saveFailed() }

        val stringRequest: Request<String> = object : StringRequest(
            Request.Method.POST, serverUrl, listener, errorListener
        ) {
            // A POST with these parameters sends a form-encoded body; every request to
            // serverUrl carries the id, the api_key and a "type" naming the action.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["id"] = userId
                params["api_key"] = apiKey
                params["type"] = "set_profile"
                params["name"] = name
                params["dob"] = dob
                params["gender"] = gender
                params["occupation"] = occupation
                params["interest"] = interest
                return params
            }
        }
        // Gives a 90000 ms timeout and one retry; Volley adds timeout × multiplier, so the retry
        // waits 90000 + 90000 × 1.0 = 180000 ms.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(90000, 1, 1.0f))
        // A new request queue is created for each call.
        Volley.newRequestQueue(context).add<String>(stringRequest)

    }

    /**
     * Posts "get_interest" and expects "result" to be an array of objects with an "interest"
     * string; each becomes a Category whose color "" marks it unselected.
     */
    private fun fetchInterests() {
        val listener = Response.Listener<String> { response ->
            try {
                val jsonObject = JSONObject(response)
                val error = jsonObject.getInt("error")
                if (error == 0) {
                    val jArray: JSONArray = jsonObject.getJSONArray("result")
                    // Cleared first so that a repeated call does not duplicate entries.
                    interests.clear()
                    for (i in 0 until jArray.length()) {
                        val jsonObjectInterest = jArray.getJSONObject(i)
                        val cat = Category()
                        val interest = jsonObjectInterest.getString("interest")
                        cat.assignName(interest)
                        cat.assignColor("")
                        interests.add(cat)
                    }

                    // Builds the adapter before loadProfile runs, because loadProfile notifies it;
                    // reversing these two calls would touch an uninitialised field.
                    setupInterestList()

                    loadProfile()
                }
            } catch (ignored: Exception) {

            }
        }
        // Failures are not reported, so the grid stays empty and the profile is never requested.
        val errorListener = Response.ErrorListener { _ -> }

        val stringRequest: Request<String> = object : StringRequest(
            Request.Method.POST, serverUrl, listener, errorListener
        ) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["id"] = userId
                params["api_key"] = apiKey
                params["type"] = "get_interest"
                return params
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(90000, 1, 1.0f))
        Volley.newRequestQueue(context).add<String>(stringRequest)

    }

    /**
     * Posts "get_profile" and copies "result" into the form; any missing key throws, and the
     * fields set before that point keep their values.
     */
    private fun loadProfile() {
        val listener = Response.Listener<String> { response ->
            try {
                val jsonObject = JSONObject(response)
                val error = jsonObject.getInt("error")
                if (error == 0) {
                    val result = jsonObject.getJSONObject("result")
                    val name = result.getString("name")
                    nameInput.setText(name)
                    val dob = result.getString("dob")
                    // "0000-00-00" is treated as no date; any other value is shown as received and
                    // is later sent back by submit, since serverDob is still "".
                    if (!dob.equals("0000-00-00")) {
                        dobInput.setText(dob)
                    }
                    val gender = result.getString("gender")
                    // "Male" checks the male button and every other non-empty value checks the
                    // female one; checking fires the group listener, which sets gender and the
                    // image.
                    if (!gender.equals("")) {
                        if (gender.equals("Male"))
                            maleButton.setChecked(true)
                        else
                            femaleButton.setChecked(true)
                    }
                    val occupation = result.getString("occupation")
                    // Exact string match against the array; an unknown occupation leaves the
                    // spinner on its current item.
                    for (i in 0 until occupations.size) {
                        if (occupation.equals(occupations[i])) {
                            occupationSpinner.setSelection(i)
                        }
                    }
                    val jsonArray: JSONArray = result.getJSONArray("interest")
                    val selected = ArrayList<Category>()
                    // Each returned interest is compared with every known label; for example 3
                    // returned against 12 known makes 36 comparisons, and each match sets its
                    // color to "SELECTED".
                    for (i in 0 until jsonArray.length()) {
                        val jsonObjectInterest = jsonArray.getJSONObject(i)
                        for (j in 0 until interests.size) {
                            if (jsonObjectInterest.getString("interest")
                                    .equals(interests[j].getLabel())
                            ) {
                                this.interests.get(j).assignColor("SELECTED")
                            }
                        }
                    }
                    // Redraws the grid so that the marked entries show as selected.
                    interestAdapter.notifyDataSetChanged()
                }
            } catch (ignored: Exception) {

            }
        }
        val errorListener = Response.ErrorListener { _ -> }

        val stringRequest: Request<String> = object : StringRequest(
            Request.Method.POST, serverUrl, listener, errorListener
        ) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["id"] = userId
                params["api_key"] = apiKey
                params["type"] = "get_profile"
                return params
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(90000, 1, 1.0f))
        Volley.newRequestQueue(context).add<String>(stringRequest)

    }

    /**
     * Lays interests out in 3 columns; nested scrolling is off so the grid scrolls with its
     * parent, and !! throws if the fragment has no context.
     */
    private fun setupInterestList() {
        recyclerView.setLayoutManager(GridLayoutManager(context, 3))
        recyclerView.requestLayout()
        recyclerView.isNestedScrollingEnabled = false
        interestAdapter = context?.let { InterestAdapter(it, interests) }!!
        recyclerView.setAdapter(interestAdapter)
    }

    /**
     * Binds views, reads settings, starts the ad and interest requests, then wires the listeners;
     * replies arrive later on the main thread, after these listeners are set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.fragment_profile, container, false)

        adContainer = rootView.findViewById(R.id.native_ad_container)
        // Starts loading immediately; the ad is shown only when onAdLoaded fires.
        loadNativeAd()

        nameInput = rootView.findViewById(R.id.etxt_name)
        dobInput = rootView.findViewById(R.id.txt_dob)
        occupationSpinner = rootView.findViewById(R.id.spinner_occupation)
        profileImage = rootView.findViewById(R.id.profile_image)
        submitButton = rootView.findViewById(R.id.btn_submit)

        genderGroup = rootView.findViewById(R.id.radio_group)
        maleButton = rootView.findViewById(R.id.radio_button_male)
        femaleButton = rootView.findViewById(R.id.radio_button_female)

        val container_native = rootView.findViewById<ViewGroup>(R.id.native_ad_container)

        recyclerView = rootView.findViewById(R.id.recyclerView)

        // !! throws when the fragment is not attached; the same holds for the later context!!
        // calls.
        val sharedPreferences = context!!.getSharedPreferences(
            "MyIp",
            MODE_PRIVATE
        )
        // The server address is stored under a different key on newer Android versions
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // getString returns the "" default when the key is absent, so toString yields ""
            // rather than "null".
            serverUrl = sharedPreferences.getString("NewValue", "").toString()
        } else {
            serverUrl = sharedPreferences.getString("NewValueVer", "").toString()
        }

        val sharedPreferencesId = context!!.getSharedPreferences(
            "api_key",
            MODE_PRIVATE
        )
        // Credentials come from the "api_key" preferences file, and each defaults to "".
        userId = sharedPreferencesId.getString("id", "").toString()
        apiKey = sharedPreferencesId.getString("api_key", "").toString()

        val collapsingToolbar = rootView.findViewById<CollapsingToolbarLayout>(
            R.id.collapsingToolBar
        )
        // Expanded and collapsed titles share one style, so the title keeps its look while
        // collapsing.
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBar)
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar)

        // Setting the sppiner on profile screen
        val occupationAdapter = ArrayAdapter<String>(
            context!!,
            R.layout.profile_spinner_textview_align,
            occupations
        )

        occupationAdapter.setDropDownViewResource(R.layout.spinner_textview_align)
        occupationSpinner.adapter = occupationAdapter

        // Asynchronous; it starts the interest and then profile chain described in fetchInterests.
        fetchInterests()

        dobInput.setOnClickListener(this)
        submitButton.setOnClickListener(this)

        // checkedIndex is the checked button's view id, looked up again to read its label; "Male"
        // shows the profile drawable and any other label shows the women drawable.
        genderGroup.setOnCheckedChangeListener { group, checkedIndex ->
            gender = rootView.findViewById<RadioButton>(checkedIndex).text.toString()
            if (gender=="Male") {
                profileImage.setImageResource(R.drawable.profile)
            } else {
                profileImage.setImageResource(R.drawable.ic_women)
            }
        }

        return rootView
    }

    /**
     * Handles the date field and the submit button; clicks on other views do nothing.
     */
    override fun onClick(v: View) {

        if (v.id == R.id.txt_dob) {

            hideKeyboard(v)

            // The picker opens on today's date.
            val c = Calendar.getInstance()
            var mYear = c.get(Calendar.YEAR)
            var mMonth = c.get(Calendar.MONTH)
            var mDay = c.get(Calendar.DAY_OF_MONTH)

            // date picker dialog
            val datePickerDialog = DatePickerDialog(
                v.context,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                    mMonth = monthOfYear + 1
                    mDay = dayOfMonth
                    mYear = year
                    displayDob = "$dayOfMonth/$mMonth/$year"
                    serverDob = "$year-$mMonth-$dayOfMonth"
                    dobInput.setText(displayDob)
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.set(year, monthOfYear, dayOfMonth)

                }, mYear, mMonth, mDay
            )
            datePickerDialog.show()

        } else if (v.id == R.id.btn_submit) {
            val name = nameInput.text.toString()
            // A date picked in the dialog wins; otherwise the field's text is used, such as a date
            // filled in by loadProfile.
            var dob = serverDob
            val occupation = occupationSpinner.selectedItem.toString()
            // The chosen interests are read as a JSON array string whose objects carry a "name"
            // key, not from the grid's selection state.
            val interestPrefs = context!!.getSharedPreferences(
                "USER_INTEREST",
                MODE_PRIVATE
            )
            val reterivedInterest: String = interestPrefs.getString("USER_INTEREST", "").toString()

            if (dob == "") {
                dob = dobInput.text.toString()
            }

            // Only the first failing check is reported; name and date problems are shown on their
            // fields, and the others as toasts.
            if (name == ""){
                nameInput.error = "Please fill the Name."
            } else if (dob == "") {
                dobInput.error = "Please fill the DOB"
            } else if (occupation == "Select Occupation"){
                Toast.makeText(context,"Please Select Occupation",Toast.LENGTH_LONG).show()
                return
            } else if (gender==""){
                Toast.makeText(context,"Please Select Gender",Toast.LENGTH_LONG).show()
                return
            } else if (reterivedInterest == "") {
                Toast.makeText(context,"Please Select Atleast One Interest",Toast.LENGTH_LONG).show()
                return
            } else {
                // Joins names with commas and no trailing comma; for example
                // [{"name":"A"},{"name":"B"}] becomes "A,B".
                var interestSet = ""
                if (!reterivedInterest.isNullOrEmpty()) {
                    val jArray  = JSONArray(reterivedInterest)
                    for (i in 0 until jArray.length()) {
                        val jsonObjectInterest = jArray.getJSONObject(i)
                        if (i==jArray.length()-1)
                             interestSet += jsonObjectInterest.getString("name")
                        else
                            interestSet += jsonObjectInterest.getString("name") + ","
                    }
                }
                // Sends gender as the radio button's label text.
                saveProfile(name, dob, occupation, gender, interestSet)
            }

        }

    }

    /**
     * Uses the clicked view's window token, so the keyboard is hidden before the date dialog
     * opens.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Loading is asynchronous; only onAdLoaded changes the screen, and the other callbacks just
     * log.
     */
    fun loadNativeAd(){
        val nativeAd = NativeAd(activity, "YOUR_PLACEMENT_ID")
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {
                // Native ad finished downloading all assets.
                Log.e(TAG, "Native ad finished downloading all assets.")
            }

            override fun onAdLoaded(ad: Ad?) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!")
                // Inflate Native Ad into Container

                adContainer.visibility = View.VISIBLE

                // The captured nativeAd is the same object that reported the load, so its metadata
                // is ready to bind.
                showNativeAd(nativeAd)
            }

            override fun onAdClicked(ad: Ad?) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!")

            }

            // On failure, adContainer keeps whatever visibility the layout gave it.
            override fun onError(ad: Ad?, adError: AdError?) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError?.errorMessage)
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!")
            }

        })
        nativeAd.loadAd()
    }

}
