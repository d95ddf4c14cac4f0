/*
 * Hosts an in-app browser that opens the address passed in the LINK extra, lets the user type
 * either a site name or search terms into a SearchView, and shows a points total fetched from a
 * server. Typed text goes through onQueryTextChange, which merges local history from
 * BrowseEarnDatabase with Bing suggestions into the list. A submitted query or a tapped suggestion
 * goes through navigate to loadPage. loadPage wires the WebView clients and download listener,
 * then echoes the address into the search box under the showingAddress flag so that the echo
 * starts no suggestion lookup. onCreate must set up the views, stored credentials and download
 * listener before the first loadPage call.
 */
package com.ixmerex.browsearn

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.intro.SuggestionAdapter
import com.ixmerex.browsearn.model.Category

import org.json.JSONException
import org.json.JSONObject

class WebViewOffers : AppCompatActivity() {

  /**
   * Application context, used by the download-complete receiver to show its toast.
   */
  lateinit var context: Context
  /**
   * Server address for the points request, read in onCreate from the MyIp preferences; it is empty
   * when the key is missing.
   */
  lateinit var ipValue: String
  /**
   * User id and API key come from the api_key preferences and are sent as form fields of the
   * points request; both are empty strings if never stored.
   */
  lateinit var userId: String
  lateinit var apiKey: String

  // WebView initialization
  lateinit var webView: WebView

  // ProgressBar initialization
  lateinit var progressBar: ProgressBar

  // Points layout initialization
  lateinit var pointsLayout: LinearLayout

  // Webview Links
  lateinit var link: String

  /**
   * Address from the LINK extra, loaded once when the screen opens.
   */
  private var startLink: String = ""

  // One queue serves every suggestion request of the search box.
  private val suggestionQueue by lazy { Volley.newRequestQueue(baseContext) }

  // Set while the search box is given the loaded address, which asks for no suggestions.
  private var showingAddress = false

  // Search View
  lateinit var searchView: SearchView

  /**
   * Local history source for suggestions, built with this activity when the instance is
   * constructed.
   */
  val suggestionProvider = BrowseEarnDatabase(this)

  /* Suggestions */
  private lateinit var suggestions: ArrayList<String>
  /**
   * Shows the merged suggestion list; a tap navigates to the entry at the same position in items.
   */
  private lateinit var listView: ListView
  /**
   * Rebuilt on every suggestion response, so its positions match the adapter currently shown in
   * listView.
   */
  private lateinit var items: ArrayList<Category>

  // TextView initialization to display points
  lateinit var textPoints: TextView

  /**
   * Assigned by initDownloadListener, which must run before loadPage hands it to the WebView.
   */
  lateinit var downloadListener: DownloadListener

  @SuppressLint("SetJavaScriptEnabled")
  private fun loadPage(url: String) {
    // The clients are set again on each call, so every load, including those from navigate, keeps
    // links inside this WebView and drives the progress bar.
    webView.setWebViewClient(OffersWebViewClient())

    webView.webChromeClient = ProgressChromeClient(
      this,
      progressBar
    )
    val settings: WebSettings = webView.settings
    settings.javaScriptEnabled = true
    webView.loadUrl(url)
    // The address is put in the search box without submitting, so it does not trigger another
    // navigation, nor suggestions.
    showingAddress = true
    searchView.setQuery(url, false)
    showingAddress = false
    webView.setDownloadListener(downloadListener)
  }

  private fun navigate(name: String) {
    link = when {
      name.startsWith("www") && (name.endsWith(".com") || name.endsWith(".co") || name.endsWith(".co.in") || name.endsWith(
        ".in"
      )) -> {
        "http://$name"
      }
      (!name.startsWith("www"))
      && (name.endsWith(".com") || name.endsWith(".co")
      || name.endsWith(".co.in") || name.endsWith(".in")) -> {
        "http://www.$name"
      }
      else -> "http://www.bing.com/search?q=${Uri.encode(name)}"
    }
    loadPage(link)
  }

  private fun initDownloadListener() {
    // Hands each WebView download to the system DownloadManager, which runs it outside the page
    // with its own notification.
    downloadListener =
      DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->

        val request = DownloadManager.Request(Uri.parse(url))
        // Let this downloaded file to be scanned by MediaScannar
        // So that it can show in Gallery App
        request.allowScanningByMediaScanner()
        // Show a notification while downloading and after completion
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // The file goes to the public Downloads directory
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // Start Download
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
      }
  }

  private fun styleSearchView() {

    // Inner views of the SearchView are found by their framework resource names at run time and
    // painted white, and the text field is stretched to full height.
    val searchAutoComplete_id = resources.getIdentifier("android:id/search_src_text", null, null)
    val searchAutoComplete = searchView.findViewById<EditText>(searchAutoComplete_id)

    searchAutoComplete.setBackgroundColor(Color.WHITE)
    searchAutoComplete.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

    val search_plate_id = resources.getIdentifier("android:id/search_plate", null, null)
    val search_plate = searchView.findViewById<View>(search_plate_id)
    search_plate.setBackgroundColor(Color.WHITE)

    val search_close_btn_id = resources.getIdentifier("android:id/search_close_btn", null, null)
    val cancel = searchView.findViewById<ImageView>(search_close_btn_id)
    cancel.setBackgroundColor(Color.WHITE)
  }

  private fun registerDownloadReceiver() {
    // Shows the toast for each download-complete broadcast it gets; the download id in the intent
    // is not read, so the toast does not tell which file finished.
    val onComplete: BroadcastReceiver = object : BroadcastReceiver() {
      override fun onReceive(ctxt: Context, intent: Intent) {
        Toast.makeText(context, "File Downloaded", Toast.LENGTH_LONG).show()
      }
    }
    registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
  }

  /**
   * Posts type get_user_points with the stored id and API key as form fields to ipValue, and on a
   * reply whose error field is 0 writes its result field into textPoints.
   */
  private fun fetchUserPoints() {
    // START :: USER POINTS
    val stringRequest: StringRequest = object : StringRequest(
      Request.Method.POST, ipValue,
      Response.Listener<String> {
        try {
          val jsonObject = JSONObject(it)
          val status = jsonObject.getInt("error")
          // Any nonzero error code leaves the shown points unchanged.
          if (status == 0) {
            textPoints.text = jsonObject.getString("result")
          }
        } catch (e: JSONException) {
          e.printStackTrace()
        }
      },

      SilentErrorListener
    ) {
      override fun getParams(): Map<String, String?> {
        val params = HashMap<String, String?>()
        params["type"] = "get_user_points"
        params["id"] = userId
        params["api_key"] = apiKey
        return params
      }
    }
    // Timeout is 500000 ms, about 500 seconds, with one retry and a backoff multiplier of 1.
    stringRequest.setRetryPolicy(
      DefaultRetryPolicy(
        500000,
        1,
        1f
      )
    )
    // A new request queue is created for this single request instead of reusing suggestionQueue.
    Volley.newRequestQueue(this).add(
      stringRequest
    )
    // END :: USER POINTS
  }


  private inner class OffersWebViewClient : WebViewClient() {
    /**
     * Both overloads load every link in this same WebView and return true, so navigation never
     * leaves for another browser; the String form is the one older platform versions call.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
      view.loadUrl(request.url.toString())
      return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      view.loadUrl(url)
      return true
    }

    /**
     * The spinner shows from page start until onPageFinished hides it.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
      ////progressBar loader
      progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
      super.onPageFinished(view, url)
      ////progressBar loader
      progressBar.visibility = View.GONE
    }
  }


  override fun onBackPressed() {
    // Back steps through the WebView history first and leaves the screen only when there is no
    // earlier page.
    if (webView.canGoBack()) {
      webView.goBack()
    } else {
      super.onBackPressed()
    }
  }


  class ProgressChromeClient(private val activity: Activity, private val progressBar: ProgressBar) :
    WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
      // WebView progress runs 0 to 100 and window progress 0 to 10000, so 50 becomes 5000 for the
      // window while the bar gets 50.
      activity.setProgress(newProgress * 100)
      progressBar.progress = newProgress
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_web_view_offers)

    progressBar = findViewById(R.id.progressBar)
    // Search View init
    searchView = findViewById(R.id.search_view)
    textPoints = findViewById(R.id.txtPoints)
    /* Earn Point Layout Init*/
    pointsLayout = findViewById(R.id.leanearPoint)
    /*Listview Initialization */
    listView = findViewById<ListView>(R.id.listViewSugestion)


    /* links initisalization */
    //Initialize Link
    startLink = intent.getStringExtra("LINK")!!

    context = applicationContext


    // Missing keys fall back to an empty string; toString only turns the String? result into a
    // String.
    val idShared = getSharedPreferences("api_key", Context.MODE_PRIVATE)
    userId = idShared.getString("id", "").toString()
    apiKey = idShared.getString("api_key", "").toString()

    val sharedPreferences = getSharedPreferences("MyIp", Context.MODE_PRIVATE)
    // Devices on API 28 (P) or lower read the address from NewValue, later ones from NewValueVer.
    ipValue = when {
      Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> {

        sharedPreferences.getString("NewValue", "").toString()
      }
      else -> {
        sharedPreferences.getString("NewValueVer", "").toString()
      }
    }

    webView = findViewById(R.id.webView)
    // Pages are laid out at their own viewport width and zoomed out to fit, with pinch zoom
    // enabled.
    webView.settings.loadWithOverviewMode = true
    webView.settings.useWideViewPort = true
    webView.settings.allowFileAccess = true
    webView.settings.allowContentAccess = true
    webView.settings.allowFileAccessFromFileURLs = false
    webView.settings.allowUniversalAccessFromFileURLs = false
    webView.settings.domStorageEnabled = true
    webView.settings.builtInZoomControls = true
    webView.settings.setSupportZoom(true)

    // Order matters: fetchUserPoints needs the id, key and address read above, and
    // initDownloadListener must come before loadPage, which reads the lateinit downloadListener.
    fetchUserPoints()
    initDownloadListener()
    registerDownloadReceiver()

    //Load Webpage
    this.loadPage(startLink)
    styleSearchView()
    // Tapping a suggestion loads it and hides the list.
    listView.onItemClickListener =
      AdapterView.OnItemClickListener { _, _, i, _ ->
        navigate(items[i].name)
        listView.visibility = View.GONE
      }

    // Opens the points history screen and finishes this browser, so back does not return here.
    pointsLayout.setOnClickListener {
      val intent = Intent(this, PointsHitory::class.java)
      startActivity(intent)
      finish()
    }

    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      // Returning false leaves SearchView's default submit handling in place after navigate starts
      // the load.
      override fun onQueryTextSubmit(query: String): Boolean {
        navigate(query)
        return false
      }

      override fun onQueryTextChange(newText: String): Boolean {
        // Echoes from loadPage stop here, before any history lookup or network call.
        if (showingAddress) return false
        // Both lookups use !!, so a null result from the provider throws a NullPointerException
        // here.
        val historyItems = suggestionProvider.searchHistory(newText)!!
        val historyTerms = suggestionProvider.searchHistoryTerms(newText)!!
        // The points bar is shown only while the box is empty.
        if (newText == "") {
          pointsLayout.visibility = View.VISIBLE
        } else {
          pointsLayout.visibility = View.GONE
        }
        // Element 1 of the JSON array in the reply is read as the list of suggested strings.
        val suggestionsUrl = "http://api.bing.net/osjson.aspx?Query=${Uri.encode(newText)}"
        val jsonObjectRequest = JsonArrayRequest(
          Request.Method.GET,
          suggestionsUrl,
          null,
          { response ->
            listView.visibility = View.VISIBLE
            items = ArrayList()
            suggestions = ArrayList()
            try {
              val array = response.getJSONArray(1)
              // History entries lead the list, but only when Bing returned at least one
              // suggestion; an empty reply leaves the list empty.
              if (array.length() > 0) {
                items.addAll(historyItems)
                suggestions.addAll(historyTerms)
              }
              for (i in 0 until array.length()) {
                val category = Category()

                // A remote suggestion equal to a history term is skipped, and repeats within the
                // remote list are kept; history [cats] and remote [cats, cats app] give the
                // history item, then cats app.
                if (!suggestions.contains(array.getString(i))) {
                  category.assignName(array.getString(i))
                  category.assignColor("")
                  category.assignUrl("")
                  category.assignImage("")
                  items.add(category)
                }
              }
              // The adapter also gets the typed text and replaces the previous adapter on each
              // response.
              val adapter = SuggestionAdapter(items, this@WebViewOffers.baseContext, newText)
              listView.adapter = adapter
            } catch (e: JSONException) {
              e.printStackTrace()
            }
          },
          LogErrorListener
        )
        // Each keystroke adds its own request to the shared queue.
        suggestionQueue.add(
          jsonObjectRequest
        )
        return false
      }
    })
  }
}
