/*
 * Runs a list of browser tabs, where each row holds a search box, a suggestion list and a web view
 * that loads the tab's stored address. Typing merges local history and shop matches from the
 * database with terms from the Bing suggestion endpoint. Submitting text, or picking a suggestion,
 * turns it into an address, records it in history and on the tab row, then loads it. Loading from
 * the search box swaps in a client that hands app, phone, messaging and map links to other apps.
 * Each in-page navigation stores the new address on the tab and adds a history entry named after
 * the search term or host. openUrl sets currentUrl, and loadPage must be called after it to read
 * that value.
 */
package com.ixmerex.browsearn.intro

import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley

import com.ixmerex.browsearn.DataModel
import com.ixmerex.browsearn.R
import org.apache.commons.lang3.StringUtils
import com.ixmerex.browsearn.Tabs
import com.ixmerex.browsearn.WebViewLoad
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.model.Category
import com.ixmerex.browsearn.model.SearchHistory

import java.text.SimpleDateFormat

import org.json.JSONArray
import org.json.JSONException

/**
 * userList holds the tab rows in the order they are shown, and point is the text put in every
 * row's points field; baseContext also builds the suggestion queue and starts the outside-app
 * intents.
 */
class TabAdapter(var userList: ArrayList<DataModel>, val baseContext: Context, private val activity: Activity, private val point: String) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {
    /**
     * Replaced with a fresh entry each time openUrl or a suggestion click builds a history row, so
     * no entry is reused between saves.
     */
    private lateinit var historyModel: SearchHistory
    val database = BrowseEarnDatabase(baseContext)
    /**
     * Written only by openUrl, which turns typed or picked text into an address; callers read it
     * right after, on the next line, to load that address.
     */
    var currentUrl: String = ""
        private set
    /**
     * Rebuilt by every suggestion response, and read by index in the item-click listener; clicks
     * can only come after a response, because the list gets its adapter inside that response.
     */
    private lateinit var arrayList: ArrayList<Category>
    /**
     * Holds the shop names and history terms of the latest response; a Bing term found here is
     * left out so it does not appear twice.
     */
    private lateinit var alterArrayList: ArrayList<String>
    // One queue serves every suggestion request of the rows' search boxes.
    private val suggestionQueue by lazy { Volley.newRequestQueue(baseContext) }
    // Set while a search box is given the loaded address, which asks for no suggestions.
    private var showingAddress = false

    /**
     * The layout is chosen from the list size at creation time: with one tab (size 1) the
     * single_tab_item layout is used, and with two or more every new row uses tab_item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val view:View
        if (userList.size==1){
            view = LayoutInflater.from(parent.context).inflate(R.layout.single_tab_item, parent, false)
        }else{
            view = LayoutInflater.from(parent.context).inflate(R.layout.tab_item, parent, false)
        }

        return TabViewHolder(view, userList)
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    /**
     * Wires each row's listeners against the position it is bound at; the closures keep that
     * position, so they act on the tab that held it at bind time.
     */
    override fun onBindViewHolder(holder:TabViewHolder, position : Int) {
        val user = userList[position]
        holder.bind(user)

        // Deletes the tab by the id at the bound position, then reloads the whole list from the
        // database so the adapter matches the stored rows.
        holder.cancelImage.setOnClickListener {
            val tabDatabase = BrowseEarnDatabase(holder.context)
            tabDatabase.deleteTab(userList[position].id)
            userList = tabDatabase.getTabs()
            setCurrentUrl("notify")

            // The list object itself was replaced, so every row is rebound rather than a single
            // removal being announced.
            notifyDataSetChanged()
        }


        holder.pointsText.text= point
        holder.searchView.setOnQueryTextListener(object:
            SearchView.OnQueryTextListener {
            // Each keystroke reads four sets of matches from the database and queues one Bing
            // request. The adapter from whichever response arrives last is the one shown. A failed
            // request only reaches LogErrorListener, so the list keeps its previous contents.
            override fun onQueryTextChange(newText: String): Boolean {
                // setQuery in openInWebView fires this callback at once; the flag makes the loaded
                // address skip the database lookups and the network request.
                if (showingAddress) return false
                //SearchHistory
                val historyCate: ArrayList<Category> = database.searchHistory(newText)!!
                //Category Shop suggestion
                val categories:ArrayList<Category> = database.searchShops(newText, historyCate)
                // History terms and shop names are matched only as strings here, to filter the
                // Bing terms; the category lists above are what is actually displayed.
                val alterList: ArrayList<String> = database.searchHistoryTerms(newText)!!
                val names:ArrayList<String> = database.searchShopNames(newText)!!

                //URL of Bing Suggestion API
                val url = "http://api.bing.net/osjson.aspx?Query=${Uri.encode(newText)}"

                // A GET with no body; the response is expected to be a JSON array whose element at
                // index 1 is the array of suggestion strings.
                val jsonObjectRequest = JsonArrayRequest(Request.Method.GET, url, null,
                    Response.Listener { response ->
                        holder.suggestionList.visibility=View.VISIBLE

                        //ArrayList used to store list of category model
                        arrayList = ArrayList<Category>()
                        alterArrayList = ArrayList<String>()

                        try {
                            //json array to extract list name
                            val jsonArray: JSONArray = response.getJSONArray(1)
                            // Local matches are added only when Bing returned at least one term.
                            // An empty Bing array leaves the list empty even when history or shops
                            // matched.
                            if (jsonArray.length()>0) {
                                arrayList.addAll(historyCate)
                                alterArrayList.addAll(names)
                                arrayList.addAll(categories)
                                alterArrayList.addAll(alterList)
                            }
                            // Example: history term "shoes" and Bing terms ["shoes", "shoes sale"]
                            // give the history category plus one blank category named "shoes
                            // sale". Blank categories get empty url, color and image, so a click
                            // on them opens the name as a query.
                            for (i in 0 until jsonArray.length()) {
                                //Extract the list name from JSON response and add into the list
                                val category: Category = Category()
                                val customer: String = jsonArray.getString(i)
                                if(!alterArrayList.contains(customer)) {
                                    val terms: String = jsonArray.getString(i)
                                    category.assignName(terms)
                                    category.assignColor("")
                                    category.assignUrl("")
                                    category.assignImage("")
                                    arrayList.add(category)
                                }
                            }
                            //Create the adapter with the list of search results
                            val adapter = SuggestionAdapter(arrayList, baseContext, newText)

                            //Bind the adapter to the Listview
                            holder.suggestionList.setAdapter(adapter)

                        } catch (e: JSONException) {
                            // Raised when element 1 is missing or is not an array; no adapter is
                            // set, so the earlier suggestions stay visible.
                            e.printStackTrace()
                        }
                    },
                    LogErrorListener()
                )
                //Add the request to the Request queue
                suggestionQueue.add(jsonObjectRequest)
                // Returning false leaves the SearchView's own handling of text changes in place.
                return false
            }

            // openUrl must run before loadPage, because it sets the currentUrl that loadPage then
            // loads; it also writes the history row and the tab's address first.
            override fun onQueryTextSubmit(query: String): Boolean {
                setLoading(true)
                openUrl(query,false,"",position)
                loadPage(currentUrl, holder.webView,holder.searchView,holder.progressBar,holder)
                holder.suggestionList.visibility=View.GONE
                // Returning false lets the SearchView also carry out its default submit handling.
                return false
            }
        })
        // Three cases: an http or https url is recorded and loaded as is; an empty url falls
        // through past the if-chain; any other url also falls through, and the suggestion's name
        // is opened as a query with is_imglink true. The !! on url1 throws if a category carries a
        // null url.
        holder.suggestionList.setOnItemClickListener { parent, view, index, id ->
            setLoading(true)
            holder.suggestionList.visibility=View.GONE
            val url1=arrayList[index].url
            if (url1!!.equals("")){
                val sugg=arrayList[index].label
            }
            else if (url1!!.startsWith("http") || url1!!.startsWith("https")){
                val date = java.util.Date()
                val format = SimpleDateFormat("dd MMM yyyy HH:mm:ss a")
                val dstr = format.format(date)
                historyModel = SearchHistory()
                historyModel.datetime=dstr
                historyModel.searchContent=arrayList[index].name
                // The tab id comes from the position this row was bound at, not from the current
                // adapter position.
                historyModel.tabId=userList[position].id
                historyModel.searchUrl=url1!!
                // Any older history row with the same content is deleted before the insert, so
                // each search text keeps one row, carrying the latest time.
                if(database.hasRow("history",historyModel.searchContent) == true) {
                    database.deleteByName("history", historyModel.searchContent)
                }
                // The suggestion's image is stored as the history note, so the entry can show it
                // later.
                historyModel.note=arrayList[index].image
                database.updateTabUrl(url1!!,userList[position].id)
                database.insertHistory(historyModel)
                loadPage(url1!!,holder.webView,holder.searchView,holder.progressBar,holder)
                // Returning here skips the query path below, which would otherwise rebuild the
                // address from the name.
                return@setOnItemClickListener
            }
            // Suggestions without a direct link are opened as a query
            val cate=arrayList[index].name
            openUrl(cate,true,arrayList[index].image,position)
            loadPage(currentUrl, holder.webView,holder.searchView,holder.progressBar,holder)
        }
    }

    fun setLoading(b: Boolean) {

    }

    fun setCurrentUrl(newUrl: String) {
    }

    /**
     * Keeps its own copy of the tab list and its own database handle, and reads tab ids by
     * adapterPosition; this assumes the database returns tabs in the same order as the adapter.
     */
    class TabViewHolder(itemView: View, userList: ArrayList<DataModel>) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        var userList: ArrayList<DataModel> = userList
            private set
        val pointsText: TextView = itemView.findViewById(R.id.txtPoints)
        val webView: WebView = itemView.findViewById(R.id.webView)
        val cancelImage: ImageView = itemView.findViewById(R.id.cancleImage)
        val searchView: SearchView = itemView.findViewById(R.id.search_view)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val context: Context = itemView.context
        val suggestionList: ListView = itemView.findViewById(R.id.listViewSugestion)
        val database= BrowseEarnDatabase(context)


        /**
         * Also wires the full-tab button, which opens the row's stored address in WebViewLoad with
         * the tab id and closes the host. The row's context must be a Tabs activity, or the cast
         * throws ClassCastException.
         */
        fun bind(user: DataModel) {

            itemView.setOnClickListener(this)
            val txtPoints: TextView = itemView.findViewById(R.id.txtPoints)
            val cancleImage: ImageView = itemView.findViewById(R.id.cancleImage)
            val fullTab:ImageView = itemView.findViewById(R.id.fullTab)

            fullTab.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val position = adapterPosition

                    val intent = Intent(itemView.context, WebViewLoad::class.java)
                    // The address is read from the database at click time, so it reflects
                    // navigations made since the row was bound.
                    intent.putExtra("TAB_URL",  database.getTabUrl(userList[position].id))
                    intent.putExtra("FROM_ADAPTER",  "Tab_Adapter")
                    intent.putExtra("TAB_ID", userList[position].id)
                    itemView.context.startActivity(intent)
                    val activity=context as Tabs
                    activity.finish()
                }

            })



            val rootWebView = webView
            rootWebView.setNestedScrollingEnabled(false);
            // Consuming long presses stops the web view's default long-press handling, such as
            // text selection.
            rootWebView.setOnLongClickListener { true }
            // The list is reloaded here, so the holder sees tabs added or deleted since it was
            // created.
            userList = database.getTabs()
            webView.apply {
                // This client stays until the search box loads a page through openInWebView, which
                // replaces it with UrlWebViewClient.
                webViewClient= HolderWebViewClient()
                val webSettings: WebSettings = getSettings();

                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setAllowContentAccess(true);
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setDomStorageEnabled(true);
                // Loads the stored address of the row at this holder's adapter position, taken
                // from the freshly read list.
                loadUrl(userList[adapterPosition].url)
            }


        }

        /**
         * Uses the same delete-then-insert rule as the adapter, so a repeated search text moves to
         * the newest time. Unlike openUrl, no note is set.
         */
        fun saveHistory(tId: String, link: String, historyContent:String) {
            val date = java.util.Date()
            val format = SimpleDateFormat("dd MMM yyyy HH:mm:ss a")
            val dstr = format.format(date)

            val history = SearchHistory()
            history.datetime=dstr
            history.searchContent=historyContent
            history.searchUrl=link
            if(database.hasRow("history",history.searchContent) == true) {
                database.deleteByName("history", history.searchContent)
            }
            history.tabId=tId
            database.insertHistory(history)
        }

        override fun onClick(v: View?) {
            val position = adapterPosition
            val user = this.userList[position]

        }

        /**
         * Handles navigations inside a row whose page was loaded by bind; every link is loaded in
         * the same view and recorded.
         */
        private inner class HolderWebViewClient : WebViewClient() {
            private val database=BrowseEarnDatabase(context)
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // In this overload the error can come from any failing resource of the page, not
                // only the main document, so one page may show several toasts.
                Toast.makeText(view!!.context, "Something went wrong...", Toast.LENGTH_LONG).show()
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Loading the url here and returning true below means the web view does not load
                // it a second time itself.
                view.loadUrl(request.url.toString())
                val url1=request.url.toString()
                // The name is the text between "&q=" and "&oq=". Example: "…?x=1&q=cats&oq=cat"
                // gives "cats", while "…&q=cats&hl=en", having no "&oq=", gives "cats&hl=en".
                var subFinalUrl= StringUtils.substringBefore(StringUtils.substringAfter(url1, "&q="), "&oq=")
                if(subFinalUrl.equals("")) {
                    subFinalUrl= StringUtils.substringBefore(StringUtils.substringAfter(url1, "//"), "/")
                    //get Host of the URL.
                }

                database.updateTabUrl(request.url.toString(),userList[adapterPosition].id)
                saveHistory(userList[adapterPosition].id,request.url.toString(),subFinalUrl)


                return true
            }

            /**
             * This string overload serves older Android versions that do not call the
             * request-based one; it applies the same steps.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                var subFinalUrl= StringUtils.substringBefore(StringUtils.substringAfter(url, "&q="), "&oq=")
                if(subFinalUrl.equals("")) {
                    subFinalUrl= StringUtils.substringBefore(StringUtils.substringAfter(url, "//"), "/")
                    //get Host of the URL.
                }

                database.updateTabUrl(url,userList[adapterPosition].id)
                saveHistory(userList[adapterPosition].id, url,subFinalUrl)
                val tabId = userList[adapterPosition].id


                return true
            }


            /**
             * Adds nothing beyond the default behaviour.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)


            }
        }


    }

    /**
     * Client set once a page is opened from the search box; it hands app, phone, messaging and map
     * links to other apps and loads everything else in place, stored as the row's tab address and
     * in history as the row's own client does.
     */
    private inner class UrlWebViewClient(private val holder: TabViewHolder) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

        }


        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)

        }

        /**
         * Links are checked in order: market, then phone and messaging schemes, then anything
         * containing "geo:", then intent links. Only links matching none of these are loaded in
         * the view and recorded.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (request!!.url.toString().startsWith("market://")) {
                // Takes the text between "?id=" and "&url=" as the package id, and opens its store
                // page in the browser rather than the market link itself.
                val id = StringUtils.substringBefore(StringUtils.substringAfter(request.url.toString(), "?id="), "&url=")
                baseContext.startActivity(Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=$id") ))
                val appIntent= Intent(Intent.ACTION_VIEW,Uri.parse(request.url.toString()))
                return true
            } else if (request!!.url.toString().startsWith("tel:") || request!!.url.toString().startsWith("sms:") || request!!.url.toString().startsWith("smsto:") || request!!.url.toString().startsWith("mms:") || request!!.url.toString().startsWith("mmsto:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                baseContext.startActivity(intent)
                return true
            }else if(request!!.url.toString().contains("geo:")){
                val gmmIntentUri: Uri = Uri.parse(request.url.toString())
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.setPackage("com.google.android.apps.maps")
                // Maps is opened only if that app can handle the intent; otherwise the link is
                // dropped, because true is still returned.
                if (mapIntent.resolveActivity(baseContext.getPackageManager()) != null) {
                    baseContext.startActivity(mapIntent)
                }
                return true
            }

            else if(request!!.url.toString().startsWith("intent")) {
                val id=request.url.toString()
                // After "=" becomes "%3D", the text after "details?id%3D" is taken as the package
                // id. A url without that marker keeps the whole escaped url here.
                val id1=id.replace("=","%3D")
                var id2=id1.substringAfter("details?id%3D")
                try {
                    if (id2.contains("maps")){
                        // For maps links, the text between "+@" and "/data", read from the
                        // unescaped url, becomes the map query.
                        var id3=request.url.toString().substringAfter("+@").substringBefore("/data")
                        val intent1=Intent(Intent.ACTION_VIEW,Uri.parse("http://maps.google.co.uk/maps?q=$id3"))
                        intent1.setPackage("com.google.android.apps.maps")
                        baseContext.startActivity(intent1)
                    }else {
                        baseContext.startActivity(Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=$id2") ))
                    }
                    return true
                } catch ( anfe: ActivityNotFoundException) {
                    val url = "https://play.google.com/store/apps/details?id=$id2"
                    baseContext.startActivity(Intent(Intent.ACTION_VIEW,Uri.parse(url) ))
                    return true
                }

            }
            // Everything not handed to another app is loaded here and named with the same
            // "&q="/host rule as the row's own client.
            view!!.loadUrl(request!!.url.toString())
            var name= StringUtils.substringBefore(StringUtils.substringAfter(request.url.toString(), "&q="), "&oq=")
            if(name.equals("")) {
                name= StringUtils.substringBefore(StringUtils.substringAfter(request.url.toString(), "//"), "/")
                //get Host of the URL.
            }
            // The holder passed in at construction supplies the position and list, so the record
            // goes to the tab shown in that row.
            database.updateTabUrl(request.url.toString(), holder.userList[holder.adapterPosition].id)
            holder.saveHistory(holder.userList[holder.adapterPosition].id, request.url.toString(), name)
            return true
        }

        /**
         * String-url form for older Android versions. It has no intent-link branch, so intent
         * links are loaded in the view here.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("market://")) {
                val id = StringUtils.substringBefore(StringUtils.substringAfter(url, "?id="), "&url=")
                baseContext.startActivity(Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=$id") ))
                val appIntent= Intent(Intent.ACTION_VIEW,Uri.parse(url))
                return true
            } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                baseContext.startActivity(intent)
                return true
            } else if(url.contains("geo:")){
                val gmmIntentUri: Uri = Uri.parse(url)
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.setPackage("com.google.android.apps.maps")
                if (mapIntent.resolveActivity(baseContext.getPackageManager()) != null) {
                    baseContext.startActivity(mapIntent)
                }
                return true
            }
            // Same load-and-record path as the request-based overload.
            view.loadUrl(url)
            var name= StringUtils.substringBefore(StringUtils.substringAfter(url, "&q="), "&oq=")
            if(name.equals("")) {
                name= StringUtils.substringBefore(StringUtils.substringAfter(url, "//"), "/")
                //get Host of the URL.
            }
            database.updateTabUrl(url, holder.userList[holder.adapterPosition].id)
            holder.saveHistory(holder.userList[holder.adapterPosition].id, url, name)


            return true


        }



        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun openInWebView(url: String,view: WebView, searchView: SearchView, progressBar: ProgressBar, holder: TabViewHolder) {
        view.webViewClient=UrlWebViewClient(holder)
        view.webChromeClient=WebViewLoad.ProgressChromeClient(activity, progressBar)
        val webSettings: WebSettings = view.getSettings()
        webSettings.setJavaScriptEnabled(true)
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        view.getSettings().setLoadWithOverviewMode(true)
        view.getSettings().setUseWideViewPort(true)
        view.getSettings().setAllowFileAccess(true)
        view.getSettings().setAllowContentAccess(true)
        view.getSettings().setAllowFileAccessFromFileURLs(false)
        view.getSettings().setAllowUniversalAccessFromFileURLs(false)
        view.getSettings().setDomStorageEnabled(true)
        view.getSettings().setBuiltInZoomControls(true)
        view.getSettings().setSupportZoom(true)
        view.getSettings().setGeolocationEnabled(true)
        view.loadUrl(url)
        // setQuery changes the text at once, which calls onQueryTextChange during the call itself.
        // The flag is set only around it, so that callback skips suggestions for this address but
        // typing afterwards still gets them.
        showingAddress = true
        searchView.setQuery(url, false)
        showingAddress = false
    }

    private fun openUrl(queryUrl: String,is_imglink:Boolean,noteImage:String,position:Int) {
        val date = java.util.Date()
        val format = SimpleDateFormat("dd MMM yyyy HH:mm:ss a")
        val dstr = format.format(date)
        historyModel = SearchHistory()
        historyModel.datetime=dstr
        historyModel.searchContent=queryUrl
        // The tab id comes from the captured bind position, just as in the suggestion click.
        historyModel.tabId=userList[position].id
        var url :String=queryUrl
        if ((url.startsWith("https") || url.startsWith("http")) && (url.contains(".com") || url.contains(".co")|| url.contains(
                    ".co.in"
                ) || url.contains(".in"))
        ){
            currentUrl = queryUrl

        }else if (url.startsWith("www") && (url.endsWith(".com") || url.endsWith(".co") || url.endsWith(".co.in") || url.endsWith(".in"))){
            currentUrl = "http://$url"

        }else if (!(url.startsWith("www")) && !is_imglink && (url.endsWith(".com") || url.endsWith(".co") || url.endsWith(".co.in") || url.endsWith(".in"))){
            currentUrl = "http://www.$url"

        } else {
            currentUrl = "https://www.google.com/search?q=${Uri.encode(queryUrl)}"
        }

        historyModel.searchUrl=currentUrl
        // Delete-then-insert keeps one history row per search text, stamped with the latest time.
        if(database.hasRow("history",historyModel.searchContent) == true) {
            database.deleteByName("history", historyModel.searchContent)
        }
        historyModel.note=noteImage
        // The tab's stored address is updated before the page loads, so the full-tab button and
        // bind reopen this address.
        database.updateTabUrl(currentUrl,userList[position].id)
        database.insertHistory(historyModel)

    }

    /**
     * Only forwards to openInWebView, so each load from the search box also swaps the client and
     * resets the query text.
     */
    private fun loadPage(url: String, it: WebView,searchView: SearchView,progressBar: ProgressBar, holder: TabViewHolder) {
        openInWebView(url,it,searchView,progressBar,holder)
    }


}
