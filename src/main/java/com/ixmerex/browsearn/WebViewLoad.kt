/*
 * Runs the in-app browser screen. onCreate reads the launch extras, picks the first URL and
 * records it against a tab and in history, then wires the WebView, search box, suggestion list,
 * menu and a one-minute interstitial timer. Typed or picked text becomes a URL in recordHistory,
 * which sets currentUrl before loadPage opens it. CustomWebViewClient handles later link
 * navigations: it sends store, phone, message and map links to other apps and records ordinary
 * pages the same way. Each finished load, except one reached with Back, posts a set_points request
 * to the server in ipValue.
 */
package com.ixmerex.browsearn

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.ixmerex.browsearn.intro.SuggestionAdapter
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.model.Category
import com.ixmerex.browsearn.model.SearchHistory
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.google.android.gms.maps.model.LatLng

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * Popup menu clicks arrive here through onMenuItemClick, because showMenu registers the activity
 * itself as the listener.
 */
class WebViewLoad : AppCompatActivity(), PopupMenu.OnMenuItemClickListener {

    /**
     * Holds the FROM_ADAPTER extra. The value "Tab_Adapter" means tabId from the intent is used
     * wherever a tab is chosen; otherwise the last tab row is used.
     */
    var fromAdapter: String? = null
    /**
     * URL this screen last chose to open; set in onCreate and by recordHistory, then handed to
     * loadPage.
     */
    var currentUrl = ""
    /**
     * Set by onBackPressed so that the next onPageFinished skips the points update; onPageFinished
     * clears it again.
     */
    var backPressed = false
    private lateinit var historyModel: SearchHistory
    lateinit var webView:WebView
    lateinit var rootLayout:RelativeLayout
    lateinit var progressBar:ProgressBar
    lateinit var searchView: SearchView
    lateinit var textPoints:TextView
    lateinit var downloadListener: DownloadListener
    private lateinit var arrayList: ArrayList<Category>
    var points:String = ""
    private lateinit var userId:String
    private lateinit var apiKey:String
    private var category: String? = ""
    private var shop: String? = null
    private var fromMenu: String? = null
    private var fromHistory: String? = null
    lateinit var dest: LatLng
    /**
     * Cached result of getLastTabId, kept when the tabs table has no rows.
     */
    private lateinit var lastTabId:String
    lateinit var pointsTextView:TextView
    lateinit var tabUrl:String
    lateinit var tabId:String
    lateinit var tabButton:TextView
    var from: String = ""
    private var intentUrl: String = ""
    private var optionClick = false
    /**
     * When true, the next onQueryTextChange skips the suggestion lookup and clears the flag, so
     * one setting covers exactly one text change.
     */
    var suggestionsBlocked = false
        private set
    private lateinit var alterArrayList: ArrayList<String>
    // One queue serves every request of this screen.
    private val requestQueue by lazy { Volley.newRequestQueue(baseContext) }
    private lateinit var listView: ListView
    var dbHelper = BrowseEarnDatabase(this)
    lateinit var menuButton:ImageView
    lateinit var adView: AdView
    private val permissionRequestCode = 101
    private lateinit var ipValue:String
    var imageLog: String = ""
    lateinit var interstitialAd: InterstitialAd
    /**
     * True only between onResume and onPause; the ad timer shows an interstitial only while it is
     * true.
     */
    var resumed = false
    private lateinit var executor: ScheduledExecutorService
    lateinit var pointsLayout:RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_load)

        // The banner is built in code, added to banner_container and starts loading at once.
        adView = AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)

// Find the Ad Container
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)

// Add the ad view to your activity layout
        adContainer.addView(adView)

// Request an ad
        adView.loadAd()

        // pointsTextView and textPoints both refer to txtPoints, so points fetched by
        // fetchUserPoints replace the value filled from the POINTS extra.
        pointsTextView = findViewById(R.id.txtPoints)
        rootLayout = findViewById(R.id.rootLayout)
        progressBar = findViewById(R.id.progressBar)
        webView = findViewById(R.id.webView)
        searchView = findViewById(R.id.search_view)
        textPoints = findViewById(R.id.txtPoints)
        tabButton = findViewById(R.id.add_new_tab)
        listView = findViewById(R.id.listViewSugestion)
        pointsLayout = findViewById(R.id.leanearPoint)
        menuButton = findViewById(R.id.imgView_menu)



        // Hands the shown points and tab count to Tabs as text extras and finishes, so this screen
        // is not kept behind Tabs.
        tabButton.setOnClickListener{
            val intent = Intent(baseContext, Tabs::class.java)
            intent.putExtra("POINTS", textPoints.text.toString())
            intent.putExtra("TABCOUNT", tabButton.text.toString())
            startActivity(intent)
            finish()
        }

        styleSearchView()

        // One background thread ticks every 60 seconds, with the first tick 60 seconds after
        // start. The work moves to the UI thread because the ad object and the resumed flag are
        // changed there.
        executor = Executors.newSingleThreadScheduledExecutor()
        executor.scheduleAtFixedRate({
            runOnUiThread {
                if (interstitialAd.isAdLoaded && resumed) {
                    interstitialAd.show()
                }
                // A fresh interstitial is requested on every tick, whether or not the previous one
                // was shown.
                loadInterstitialAd()
            }
        }, 60, 60, TimeUnit.SECONDS)
        // Runs well before the first tick, so the lateinit interstitialAd is set by the time the
        // timer reads it.
        loadInterstitialAd()

        // Opens the points history screen and finishes this one.
        pointsLayout.setOnClickListener{
            val intent = Intent(this, PointsHitory::class.java)
            startActivity(intent)
            finish()
        }

        // Each extra is read in its own try, so a failure in one read does not stop the rest.
        try {
            textPoints.text = intent.getStringExtra("POINTS")
        } catch (e: Exception) {
        }

        try {
            fromAdapter = intent.getStringExtra("FROM_ADAPTER")
        } catch (e: Exception) {
        }

        try {
            category = intent.getStringExtra("CAT")
        } catch (e: Exception) {
        }

        try {
            shop = intent.getStringExtra("SHOP")
        } catch (e: Exception) {
        }

        try {
            fromMenu = intent.getStringExtra("menu")
        } catch (e: Exception) {
        }

        try {
            fromHistory = intent.getStringExtra("FROM_HISTORY")

        } catch (e: Exception) {
        }

        // DATA holds the typed text or page URL; the branches below read it again through
        // getStringExtra.
        val data = intent.getStringExtra("DATA")
        try {
            tabUrl = intent.getStringExtra("TAB_URL")
        } catch (e: Exception) {
        }

        try {
            val main = intent.getStringExtra("MAIN")
        } catch (e: Exception) {
        }


        try {
            tabId =  intent.getStringExtra("TAB_ID")
        } catch (e:Exception) {
        }

        // These three share one try. A missing FROM throws at the !! and skips URL and ImageLog
        // too, which leaves intentUrl and imageLog at their initial values.
        try {
            from = intent.getStringExtra("FROM")!!
            intentUrl = intent.getStringExtra("URL")!!
            imageLog = intent.getStringExtra("ImageLog")!!
        } catch (e:Exception) {
        }

        try {
            optionClick = intent.getBooleanExtra("OPTION_CLICK", false)
            val currentDate = intent.getStringExtra("CURRENT_DATE")
        } catch (e:Exception) {
        }


        // userId and apiKey are sent with every points request.
        val shared = getSharedPreferences("api_key", MODE_PRIVATE)
        userId = shared.getString("id", "").toString()
        apiKey = shared.getString("api_key", "").toString()
        // The points server URL comes from MyIp: API 28 and below read NewValue, and newer
        // versions read NewValueVer.
        ipValue = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
            getSharedPreferences("MyIp", MODE_PRIVATE).getString("NewValue", "").toString()
        }else{
            getSharedPreferences("MyIp", MODE_PRIVATE).getString("NewValueVer", "").toString()
        }

        // Branch order decides the start URL: an existing tab, a passed URL, a history item, a
        // shop, a typed query, and finally menu DATA. The nullable equals calls return false for
        // absent extras, so those branches are simply skipped. The tab, history, shop and menu
        // branches also refresh the points count.
        try {
            currentUrl =
            if (fromAdapter.equals("Tab_Adapter")) {
                fetchUserPoints()
                tabUrl
            }else if (intentUrl != ""){
                intentUrl
            }
            else if (fromHistory.equals("History")){
                fetchUserPoints()
                intent.getStringExtra("HistoryUrl")
            }
            else if (shop.equals("shop")){
                fetchUserPoints()
                intent.getStringExtra("DATA")
            }
            else if(!fromMenu.equals("menu")) {
                // Both tests are substring checks: "http" also matches "https", and ".co" also
                // matches ".com" and ".co.in".
                val hasScheme = data.startsWith("https") || data.startsWith("http")
                val hasDomain = data.contains(".com") || data.contains(".co") || data.contains(".co.in") || data.contains(".in")

                when {
                    hasScheme && hasDomain -> intent.getStringExtra("DATA")
                    data.startsWith("www") && (data.contains(".com") || data.contains(".co") || data.contains(".co.in") || data.contains(".in")) -> "http://" + intent.getStringExtra("DATA")
                    data.startsWith("www").not() && optionClick.not() && (data.contains(".com") || data.contains(".co") || data.contains(".co.in") || data.contains(".in")) -> "http://www." + intent.getStringExtra("DATA")
                    else -> "https://www.google.com/search?q=" + Uri.encode(intent.getStringExtra("DATA"))
                }
            }
            else {
                fetchUserPoints()
                intent.getStringExtra("DATA")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // getLastTabId runs first in every case, so if the tabs table has never had a row it
        // throws, and the catch skips both the tab update and the history entry. Otherwise
        // currentUrl goes to updateTabUrl with the passed tabId when opened from Tab_Adapter, or
        // with the last tab row.
        try {
            var id = getLastTabId()
            val historyContent = intent.getStringExtra("DATA")
            val searchUrl = if (from == "NEW_TAB") {
                dbHelper.updateTabUrl(currentUrl, id)
                currentUrl
            } else if (fromAdapter.equals("Tab_Adapter")) {
                dbHelper.updateTabUrl(currentUrl, tabId)
                id = tabId
                currentUrl
            } else {
                dbHelper.updateTabUrl(currentUrl, id)
                currentUrl
            }
            saveHistoryItem(id, searchUrl, historyContent, imageLog)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Must run before loadPage, which hands the lateinit downloadListener to the WebView.
        setupDownloadListener()
        // DownloadCompleteReceiver announces the DownloadManager downloads that finish.
        registerDownloadReceiver()
        // The query listener is attached only later, so the setQuery inside this call triggers no
        // suggestion lookup.
        loadPage(currentUrl)

        // A picked suggestion first blocks the lookup that loadPage's setQuery would trigger.
        // Items with an http or https url load directly and get no history entry here. Other items
        // go through recordHistory, which builds currentUrl from the item's name before loadPage
        // opens it.
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                setSuggestionsBlockedFlag(true)
                listView.visibility = View.GONE
                var newUrl: String = arrayList[position].getUrl()
                newUrl = if (newUrl == "") {
                    arrayList[position].getLabel()
                } else if (newUrl.startsWith("http") || newUrl.startsWith("https")) {
                    loadPage(newUrl)
                    return@OnItemClickListener
                } else {
                    newUrl
                }
                recordHistory(arrayList[position].getName(), true, arrayList[position].getImage(), newUrl)
                loadPage(currentUrl)
            }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // recordHistory turns the query into currentUrl, and the block flag keeps
                // loadPage's setQuery from fetching suggestions for that URL. Returning false
                // leaves SearchView's default submit handling in place.
                setSuggestionsBlockedFlag(true)
                recordHistory(query, false, "", currentUrl)
                loadPage(currentUrl)
                listView.visibility = View.GONE
                return false
            }

            // Runs on every text change. The local history and shop lookups run on the UI thread
            // before the Bing request. The points bar shows only while the box is empty.
            override fun onQueryTextChange(input: String): Boolean {
                if (suggestionsBlocked.not()) {
                    val resultList = dbHelper.searchHistory(input)!!
                    val sublabels = dbHelper.searchShops(input, resultList)
                    val historyContent = dbHelper.searchHistoryTerms(input)!!
                    val shopNames = dbHelper.searchShopNames(input)!!

                    if (input == ""){
                        pointsLayout.visibility = View.VISIBLE
                    }
                    else{
                        pointsLayout.visibility = View.GONE
                    }

                    // The OpenSearch reply is a JSON array whose element 1 holds the suggestion
                    // strings; input "new york" is sent as Query=new%20york.
                    val url = "http://api.bing.net/osjson.aspx?Query=${Uri.encode(input)}"
                    val jsonArrayRequest =
                        JsonArrayRequest(
                            Request.Method.GET, url, null,
                            Response.Listener { response ->
                                listView.visibility = View.VISIBLE
                                // Both lists are rebuilt on each reply, and item clicks index into
                                // the latest arrayList, so the adapter and the click handler see
                                // the same list.
                                arrayList = ArrayList()
                                alterArrayList = ArrayList()
                                try {
                                    val result = response.getJSONArray(1)
                                    // Local matches are placed ahead of the web suggestions, and
                                    // only when Bing returns at least one; an empty reply leaves
                                    // the list empty.
                                    if (result.length() > 0) {
                                        arrayList.addAll(resultList)
                                        alterArrayList.addAll(shopNames)
                                        arrayList.addAll(sublabels)
                                        alterArrayList.addAll(historyContent)
                                    }
                                    for (i in 0 until result.length()) {
                                        val pair = Category()
                                        val name = result.getString(i)
                                        // Web suggestions already present among local shop names
                                        // or history terms are skipped, so the same text is not
                                        // listed twice.
                                        if (alterArrayList.contains(name)) {

                                        } else {
                                            val label = result.getString(i)
                                            pair.assignName(label)
                                            // Web entries carry an empty url, which sends a click
                                            // on them down the item listener's text branch instead
                                            // of loading them directly.
                                            pair.assignColor("")
                                            pair.assignUrl("")
                                            pair.assignImage("")
                                            arrayList.add(pair)
                                        }
                                    }
                                    val suggestionAdapter: SuggestionAdapter =
                                        SuggestionAdapter(arrayList, baseContext, input)
                                    listView.adapter = suggestionAdapter
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            },
                            SuggestionErrorListener
                        )

                    // Add the request to the RequestQueue.
                    requestQueue.add(jsonArrayRequest)
                } else {
                    // This change came from a blocked setQuery; clearing the flag lets the next
                    // keystroke fetch suggestions again.
                    setSuggestionsBlockedFlag(false)
                }
                return false
            }
        })

        updateTabCount()

        menuButton.setOnClickListener {
            showMenu(it)
        }

    }

    /**
     * Callers set this just before loadPage so that the following setQuery is not treated as
     * typing.
     */
    fun setSuggestionsBlockedFlag(flag:Boolean){
        suggestionsBlocked = flag
    }

    /**
     * Stamps the entry with the current time in the default locale and stores it for tab tId. When
     * the CAT extra is "shops", the DATA extra replaces historyContent as the stored content. Any
     * row that hasRow reports for the same content goes to deleteByName before insertHistory runs.
     */
    fun saveHistoryItem(tId:String, link:String, historyContent:String, imageLog:String){
        val date = Date()
        val currentTime =
            SimpleDateFormat("dd MMM yyyy HH:mm:ss a").format(date)
        historyModel = SearchHistory()
        historyModel.setDatetime(currentTime)
        val content = if (category.equals("shops")) {
            intent.getStringExtra("DATA")
        } else {
            historyContent
        }
        historyModel.setSearchContent(content)
        historyModel.setSearchUrl(link)
        if (dbHelper.hasRow("history", historyModel.getSearchContent()) == true) {
            dbHelper.deleteByName("history", historyModel.getSearchContent())
        }
        historyModel.setTabId(tId)
        historyModel.setNote(imageLog)
        dbHelper.insertHistory(historyModel)
    }

    /**
     * The popup's clicks come back to onMenuItemClick on this activity.
     */
    fun showMenu(v: View) {
        val popup = PopupMenu(this, v)
        popup.setOnMenuItemClickListener(this)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.pop_up_menu, popup.menu)
        popup.show()
    }


    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Both social items load in this WebView. Support and history open on top without
        // finishing this screen, and unknown ids are still reported as handled.
        return when (item!!.itemId) {
            R.id.menu_insta -> {
                val url = "https://www.instagram.com/sample.page/"
                loadPage(url)
                true
            }
            R.id.menu_facebook -> {
                val url = "https://www.facebook.com/sample.page/"
                loadPage(url)
                true
            }
            R.id.menu_support ->{
                val intent =Intent(this, SupportActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.menu_history ->{
                val intent =Intent(this, HistoryActivity::class.java)
                startActivity(intent)
                true
            }
            else -> true

        }
    }

    /**
     * Flags the navigation so the page it reaches gets no points update in onPageFinished; with no
     * WebView history the activity closes as usual.
     */
    override fun onBackPressed() {
        backPressed = true

        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each download the WebView offers is queued with the system DownloadManager into the public
     * Downloads folder. URLUtil names the file from the URL, Content-Disposition and MIME type,
     * and a notification shows during and after the transfer.
     */
    private fun setupDownloadListener() {
      downloadListener = object : DownloadListener {
              override fun onDownloadStart(
                  url: String?,
                  userAgent: String?,
                  contentDisposition: String?,
                  mimetype: String?,
                  contentLength: Long
              ) {
                  val request = DownloadManager.Request(Uri.parse(url))
                  request.allowScanningByMediaScanner()
                  request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                  val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
                  request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                  val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                  dm.enqueue(request)
              }
          }
        }

    /**
     * Finds SearchView's framework views by their android ids to turn the text field, the plate
     * behind it and the close button white, and to stretch the field to full height.
     */
    private fun styleSearchView(){
        val searchEditText = searchView.findViewById<EditText>(resources.getIdentifier("android:id/search_src_text", null, null))
        searchEditText.setBackgroundColor(Color.WHITE);
        searchEditText.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        searchView.findViewById<View>(resources.getIdentifier("android:id/search_plate", null, null))
            .setBackgroundColor(Color.WHITE)
        val closeButton = searchView.findViewById<ImageView>(resources.getIdentifier("android:id/search_close_btn", null, null))
        closeButton.setBackgroundColor(Color.WHITE);
    }

    /**
     * Opens Google Maps directions from the last GPS fix to dest, which the caller must set first;
     * if GPS is off, it offers the location settings instead. A provider query that throws counts
     * as disabled.
     */
    @SuppressLint("ServiceCast", "MissingPermission")
    private fun openGpsDirections() {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        var gpsEnabled = false
        var networkEnabled = false
        try {
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
        }
        try {
            networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
        }
        if (!gpsEnabled) {
            val dialog: android.app.AlertDialog.Builder = AlertDialog.Builder(this)
            dialog.setMessage(R.string.gps_network_not_enabled)
            dialog.setPositiveButton(R.string.open_location_settings,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(myIntent)
                    }
                })
            dialog.setNegativeButton("Cancel", EmptyClickListener)
            dialog.create().show()
        } else {
            // Without a last fix there is no start for the directions, and nothing opens.
            val location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: return
            val latitude = location.latitude
            val longitude = location.longitude
            val sadd = "http://maps.google.com/maps?saddr=$latitude,$longitude"
            val dadd = "&daddr=${dest.latitude},${dest.longitude}"
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(sadd + dadd)
            )
            // Limited to the Google Maps app; without it, startActivity throws
            // ActivityNotFoundException.
            intent.setPackage("com.google.android.apps.maps")

            startActivity(intent)
        }
    }

    /**
     * Every link navigation inside the WebView passes through here. Ordinary pages are loaded by
     * this client itself and recorded against the current tab; store, phone, message, map and
     * intent links go to other apps.
     */
    private inner class CustomWebViewClient : WebViewClient() {
        /**
         * Request-based variant, used from API 24. Every branch returns true, so the WebView never
         * handles the URL on its own.
         */
        override fun shouldOverrideUrlLoading(
            viewt: WebView,
            request: WebResourceRequest
        ): Boolean {

            if (request.url.toString().startsWith("market://")){
                val urlId = request.url.toString().substringAfter("?id=", "").substringBefore("&url=")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$urlId")))
                Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                return true
            }
            else if (request.url.toString().startsWith("tel:") || request.url.toString().startsWith("sms:") || request.url.toString().startsWith("smsto:") || request.url.toString().startsWith("mms:") || request.url.toString().startsWith("mmsto:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                startActivity(intent);
                return true;
            }
            else if (request.url.toString().contains("geo:")) {
                val gmmIntentUri = Uri.parse(request.url.toString())
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.setPackage("com.google.android.apps.maps")
                // The map link opens only when an app can handle it; otherwise it is dropped, and
                // it is still not loaded in the page.
                if (mapIntent.resolveActivity(packageManager) != null) {
                    startActivity(mapIntent)
                }
                return true
            }
            if (request.url.toString().startsWith("intent")) {
                val url = request.url.toString().replace("=","%3D").substringAfter("details?id%3D")
                try {
                    if (url.contains("maps")) {
                        // Coordinates sit between +@ and /data: +@12.97,77.59,15z/data sets dest
                        // to 12.97, 77.59. A single part ends in the IndexOutOfBoundsException
                        // catch.
                        val format = request.url.toString().substringAfter("+@").substringBefore("/data")
                        val latlong:List<String> = format.split(",")
                        dest =LatLng(latlong[0].toDouble(), latlong[1].toDouble())
                        openGpsDirections()
                    } else {
                        // Other intent links go to the store app; if none is installed, the catch
                        // opens the Play Store web page instead.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$url")))
                    }

                } catch (ex: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$url")))
                } catch (ex: NumberFormatException) {
                    // A maps link without readable coordinates opens nothing.
                } catch (ex: IndexOutOfBoundsException) {
                }
            } else {
                var searchTerm = request.url.toString().substringAfter("&q=", "").substringBefore("&oq=")
                if (searchTerm == "") {
                    searchTerm = request.url.toString().substringAfter("//", "").substringBefore("/")
                }

                // Same tab choice as elsewhere: tabId only when opened from Tab_Adapter, otherwise
                // the last tab row.
                val id = if (from == "NEW_TAB") {
                    dbHelper.updateTabUrl(request.url.toString(), getLastTabId())
                    getLastTabId()
                } else if (fromAdapter.equals("Tab_Adapter")) {
                    dbHelper.updateTabUrl(request.url.toString(), tabId)
                    tabId
                } else {
                    dbHelper.updateTabUrl(request.url.toString(), getLastTabId())
                    getLastTabId()
                }
                saveHistoryItem(id, request.url.toString(), searchTerm, imageLog)
                // The page is loaded here, after the bookkeeping, so it stays in this WebView
                // while the method returns true.
                viewt.loadUrl(request.url.toString())
            }
            return true

        }


        /**
         * String variant, called on devices below API 24. It has no intent branch and loads the
         * page before recording it; otherwise it matches the request variant.
         */
        override fun shouldOverrideUrlLoading(viewt: WebView, url: String): Boolean {
            if (url.startsWith("market://")){
                val urlId = url.substringAfter("?id=", "").substringBefore("&url=")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$urlId")))
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                return true
            }
            else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent);
                return true;
            }
            else if (url.contains("geo:")) {
        val gmmIntentUri = Uri.parse(url)
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        if (mapIntent.resolveActivity(packageManager) != null) {
            startActivity(mapIntent)
        }
        return true
    }
            viewt.loadUrl(url)
            var searchTerm = url.substringAfter("&q=", "").substringBefore("&oq=")
            if (searchTerm == "") {
                searchTerm = url.substringAfter("//", "").substringBefore("/")
            }
            if (from == "NEW_TAB") {
                dbHelper.updateTabUrl(url, getLastTabId())
               saveHistoryItem(getLastTabId(), url, searchTerm, imageLog)
            }else if (fromAdapter.equals("Tab_Adapter")) {
                dbHelper.updateTabUrl(url, tabId)
                saveHistoryItem(tabId, url, searchTerm, imageLog)
            } else {
                dbHelper.updateTabUrl(url, getLastTabId())
                saveHistoryItem(getLastTabId(), url, searchTerm, imageLog)
            }
            return true
        }

        override fun onReceivedError(
            viewt: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(viewt, request, error)

        }

        /**
         * Shows the progress bar, hides the keyboard of whatever view has focus, and moves focus
         * to rootLayout so that the search box loses it while a page loads.
         */
        override fun onPageStarted(viewt: WebView?, url: String?, favicon: Bitmap?) {
            progressBar.visibility = View.VISIBLE
            super.onPageStarted(viewt, url, favicon)
            try {
                val manager = baseContext.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val currentFocusedView: View? = currentFocus
                if (currentFocusedView != null) {
                    manager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
                }
            } catch (ignored: java.lang.Exception) {
            }
            rootLayout.requestFocus()

        }
        /**
         * Posts the set_points update after each finished load unless Back caused it, then clears
         * the back flag for the next page.
         */
        override fun onPageFinished(viewt: WebView?, url: String?) {
            super.onPageFinished(viewt, url)
            progressBar.visibility = View.GONE
            if (!backPressed) {
                sendPointsUpdate()
            }
            backPressed = false
        }
    }

    /**
     * Reads every row of tabs and keeps column 0 of the last row the query returns, caching it in
     * lastTabId. With no rows it returns the cached id. If none was ever cached, reading the
     * lateinit throws UninitializedPropertyAccessException. It opens and closes its own helper on
     * each call.
     */
    private fun getLastTabId():String{
        val dbHelper = BrowseEarnDatabase(this)
        val readableDatabase = dbHelper.readableDatabase
        val query ="SELECT * FROM tabs"
        val cursor = readableDatabase.rawQuery(query, null)
        if (cursor.count > 0) {
            cursor.moveToLast()
            val id = cursor.getString(0)
            lastTabId = id
        }
        cursor.close()
        dbHelper.close()
        return lastTabId
    }

    /**
     * The tab button shows the row count of tabs, for example 3 for three rows; Tabs receives this
     * text as TABCOUNT.
     */
    private fun updateTabCount(){
        val dbHelper = BrowseEarnDatabase(this)
        val readableDatabase = dbHelper.readableDatabase
        val query ="SELECT * FROM tabs"
        val cursor = readableDatabase.rawQuery(query, null)
        tabButton.text = cursor.count.toString()
        cursor.close()
        dbHelper.close()
    }

    /**
     * Replaces the interstitial with a new instance and starts loading it; the timer checks
     * isAdLoaded before showing it.
     */
    private fun loadInterstitialAd() {
        interstitialAd = InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID")
        interstitialAd.loadAd()
    }

    private fun registerDownloadReceiver() {
        registerReceiver(DownloadCompleteReceiver(), IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /**
     * Posts id, api_key and type=set_points as form fields to the URL in ipValue, and the reply
     * goes to SetPointsResponseListener. The 500000 ms timeout lets one attempt wait over eight
     * minutes, with Volley's default retry count and backoff.
     */
    private fun sendPointsUpdate() {
        val mStringRequest: StringRequest = object : StringRequest(Request.Method.POST, ipValue,
            SetPointsResponseListener, SetPointsErrorListener) {
            override fun getParams(): Map<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params["id"] = userId
                params["api_key"] = apiKey
                params["type"] = "set_points"
                return params
            }
        }
        mStringRequest.setRetryPolicy(DefaultRetryPolicy(500000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        requestQueue.add(mStringRequest)
    }

    /**
     * Asks the same server for type=get_user_points. A reply such as {"error":0,"result":"120"}
     * sets points to 120 and shows it. A non-zero error or malformed JSON leaves the view
     * unchanged.
     */
    private fun fetchUserPoints() {
        val getUserPoints = Response.Listener<String> { response ->
            try {
                val jsonObject = JSONObject(response)
                val error = jsonObject.getInt("error")
                if (error == 0) {
                    val result = jsonObject.getString("result")
                    points = result
                    pointsTextView.text = points
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val mStringRequest: StringRequest = object : StringRequest(Request.Method.POST, ipValue,
            getUserPoints, GetPointsErrorListener) {
            override fun getParams(): Map<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params["type"] = "get_user_points"
                params["id"] = userId
                params["api_key"] = apiKey
                return params
            }
        }
        mStringRequest.setRetryPolicy(DefaultRetryPolicy(500000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        requestQueue.add(mStringRequest)
    }

    private fun recordHistory(link: String, optionClicked: Boolean, imageLog: String, url: String) {
        val date = Date()
        val currentTime =
            SimpleDateFormat("dd MMM yyyy HH:mm:ss a").format(date)
        historyModel = SearchHistory()
        historyModel.setDatetime(currentTime)
        historyModel.setSearchContent(link)
        val historyTabId = if (from == "NEW_TAB") {
            getLastTabId()
        } else if (fromAdapter.equals("Tab_Adapter")) {
            tabId
        } else {
            getLastTabId()
        }
        historyModel.setTabId(historyTabId)
        val searchUrl = if ((link.startsWith("https") || link.startsWith("http")) && (link.contains(".com") || link.contains(".co") || link.contains(
                ".co.in"
            ) || link.contains(".in"))
        ) {
            link
        } else if (link.startsWith("www") && (link.contains(".com") || link.contains(".co") || link.contains(".co.in") || link.contains(".in"))) {
            "http://" + link
        } else if (link.startsWith("www")
                .not() && optionClicked.not() && (link.contains(".com") || link.contains(".co") || link.contains(".co.in") || link.contains(".in"))
        ) {
            "http://www.$link"
        } else {
            "https://www.google.com/search?q=${Uri.encode(link)}"
        }

        currentUrl = searchUrl
        getLastTabId()
        historyModel.setSearchUrl(currentUrl)
        if (dbHelper.hasRow("history", historyModel.getSearchContent()) == true) {
            dbHelper.deleteByName("history", historyModel.getSearchContent())
        }
        historyModel.setNote(imageLog)
        dbHelper.updateTabUrl(currentUrl, historyTabId)
        dbHelper.insertHistory(historyModel)

    }

    /**
     * Reinstalls both clients and all settings on every call, then loads the URL and mirrors it in
     * the search box. Once the query listener is attached, setQuery fires onQueryTextChange, which
     * is why callers set suggestionsBlocked beforehand.
     */
    private fun loadPage(url: String) {
        webView.webViewClient = CustomWebViewClient()
        webView.webChromeClient = ProgressChromeClient(this, progressBar)
        val webSettings = webView.settings
        // JavaScript, automatic popups, DOM storage, zoom and geolocation are on. File and content
        // access are allowed, but file URLs may not reach other files or origins.
        webSettings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.domStorageEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.setSupportZoom(true)
        webView.settings.setGeolocationEnabled(true)

        webView.loadUrl(url)
        searchView.setQuery(url, false)
        pointsLayout.visibility = View.VISIBLE

        webView.setDownloadListener(downloadListener)
    }

    /**
     * Copies WebView progress, 0 to 100, into the window progress, which runs 0 to 10000, and into
     * the given bar: progress 45 sets 4500 and 45.
     */
    class ProgressChromeClient (
        private val activity: Activity,
        private val progressBar: ProgressBar):
        WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            activity.setProgress(progress * 100)
            progressBar.progress = progress
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The result is read but not acted upon.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
            }
        }
    }

    /**
     * Together with onPause, this lets the ad timer show interstitials only while this screen is
     * in the foreground.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Stops the ad timer so that no tick reaches the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        executor.shutdownNow()
    }


}
