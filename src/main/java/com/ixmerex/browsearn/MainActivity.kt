/*
 * Builds the four-page main screen, wires its tab buttons and search box, and shows the intro
 * pager until the INTRO preferences record it as done. onCreate reads the user id, the API key and
 * two server URLs from shared preferences into fields, and post uses them for every request it
 * sends. Three requests run on each create. The points total goes to textPoints, and the shop and
 * offer lists are written row by row into BrowseEarnDatabase, after which the page already showing
 * that table is refreshed. Only replies whose error field is 0 change anything.
 */
package com.ixmerex.browsearn

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.fragments.HomeFragment
import com.ixmerex.browsearn.fragments.OffersFragment
import com.ixmerex.browsearn.fragments.ProfileFragment
import com.ixmerex.browsearn.fragments.ReferEarnFragment
import com.ixmerex.browsearn.intro.FragmentListAdapter
import com.ixmerex.browsearn.intro.IntroAdapter
import org.json.JSONException
import org.json.JSONObject

/**
 * Main screen: the Home, Offers, Refer & Earn and Profile pages, the first-run intro, the search
 * box that opens the browser and the user's points. Shops and offers are refreshed from the server
 * into the local tables on every start.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Passed only to IntroAdapter for the intro pager.
     */
    private val pageTitles = arrayOf("Home", "Offers", "Refer & Earn", "Profile")
    /**
     * The home and offers pages are kept as fields, unlike the other two, so loadTable can refresh
     * the same instances that were added to the pager's adapter.
     */
    private val homeFragment = HomeFragment()
    private val offersFragment = OffersFragment()
    lateinit var viewPager: ViewPager
    lateinit var introPager: ViewPager
    lateinit var searchView: SearchView
    lateinit var textPoints: TextView
    lateinit var pointsLayout: LinearLayout
    /**
     * These are set in onCreate before any request and read by post on every call, so
     * fetchUserPoints and loadTable must run after they are assigned.
     */
    private lateinit var userId: String
    private lateinit var apiKey: String
    private lateinit var ipValue: String
    private lateinit var offerValue: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewPager = findViewById(R.id.viewPager)
        introPager = findViewById(R.id.viewPage)
        searchView = findViewById(R.id.search_view)
        textPoints = findViewById(R.id.txtPoints)
        pointsLayout = findViewById(R.id.leanearPoint)

        // Absent keys fall back to the empty default, so requests still go out, just with empty id
        // or key values.
        val shared = getSharedPreferences("api_key", Context.MODE_PRIVATE)
        userId = shared.getString("id", "").toString()
        apiKey = shared.getString("api_key", "").toString()
        val myIp = getSharedPreferences("MyIp", Context.MODE_PRIVATE)
        // The key names depend on the API level: Android 9 (P) and lower read NewValue and
        // OfferNewValue, newer versions read the ...Ver keys. ipValue serves the points and shop
        // requests, and offerValue serves the offer request.
        ipValue = myIp.getString(if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) "NewValue" else "NewValueVer", "").toString()
        offerValue = myIp.getString(if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) "OfferNewValue" else "OfferNewValueVer", "").toString()

        // The order of addFragment calls sets the pager indexes: Home 0, Offers 1, Refer & Earn 2,
        // Profile 3. The tab buttons below rely on this order.
        val adapter = FragmentListAdapter(supportFragmentManager)
        adapter.addFragment(homeFragment)
        adapter.addFragment(offersFragment)
        adapter.addFragment(ReferEarnFragment())
        adapter.addFragment(ProfileFragment())
        viewPager.adapter = adapter
        // Each tab view moves the pager to its own array index; for example, intro_offer is index
        // 1 and opens Offers.
        arrayOf(R.id.intro_home, R.id.intro_offer, R.id.intro_refer_earn, R.id.intro_profile).forEachIndexed { page, tab ->
            findViewById<View>(tab).setOnClickListener { viewPager.currentItem = page }
        }

        // The intro is shown only while INTRO_DONE is false or absent; otherwise the pager keeps
        // the visibility set in the layout.
        if (!getSharedPreferences("INTRO", Context.MODE_PRIVATE).getBoolean("INTRO_DONE", false)) {
            introPager.visibility = View.VISIBLE
            introPager.adapter = IntroAdapter(this, pageTitles, introPager)
        }

        // Submitting a query opens WebViewLoad with the query text and the current points label;
        // typing alone does nothing.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The browser stores its history under the last tab, so one must exist.
                val dbHelper = BrowseEarnDatabase(this@MainActivity)
                if (dbHelper.getTabs().isEmpty()) {
                    dbHelper.insertTab("https://www.google.com/")
                }
                val browse = Intent(this@MainActivity, WebViewLoad::class.java)
                browse.putExtra("DATA", query)
                browse.putExtra("POINTS", textPoints.text.toString())
                // FROM is forwarded only when this activity was itself started with one, such as
                // NEW_TAB.
                intent.getStringExtra("FROM")?.let { browse.putExtra("FROM", it) }
                startActivity(browse)
                // Returning false leaves the SearchView's default submit handling in place.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        pointsLayout.setOnClickListener {
            startActivity(Intent(this, PointsHitory::class.java))
        }

        // The three requests are independent, so their replies can arrive in any order; each reply
        // updates only its own label or table.
        fetchUserPoints()
        loadTable(ipValue, "get_shop", "shop")
        loadTable(offerValue, "get_offers", "offers")
    }

    /**
     * Posts get_user_points to the ipValue endpoint. On error 0 the result string is shown as it
     * is, for example "50". Any other code leaves the label unchanged, and malformed JSON is only
     * logged.
     */
    private fun fetchUserPoints() {
        post(ipValue, "get_user_points", Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.getInt("error") == 0) {
                    textPoints.text = jsonObject.getString("result")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
    }

    /** Replaces each stored row of the table with the server's item of the same id. */
    private fun loadTable(url: String, type: String, table: String) {
        // Each item is deleted by id and then inserted, so an id already stored is never
        // duplicated. Stored rows whose id is missing from the reply are kept.
        post(url, type, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.getInt("error") == 0) {
                    val dbHelper = BrowseEarnDatabase(this)
                    val items = jsonObject.getJSONArray("result")
                    // A missing field throws JSONException, which ends the loop: items already
                    // written stay in the table, and the page refresh below is skipped.
                    for (i in 0 until items.length()) {
                        val item = items.getJSONObject(i)
                        val dataModel = DataModel()
                        dataModel.id = item.getString("id")
                        dataModel.name = item.getString("name")
                        dataModel.url = item.getString("url")
                        dataModel.image = item.getString("image")
                        dataModel.expire = item.getString("expire")
                        dataModel.listOrder = item.getString("list_order")
                        dbHelper.deleteRow(table, dataModel.id)
                        // Shop rows need only the common fields; any other table name is written
                        // as an offer with four extra fields.
                        if (table == "shop") {
                            dbHelper.insertShop(dataModel)
                        } else {
                            dataModel.instructions = item.getString("instr")
                            dataModel.disc = item.getString("disc")
                            dataModel.playStore = item.getString("playstore")
                            dataModel.baseName = item.getString("basename")
                            dbHelper.insertOffer(dataModel)
                        }
                    }
                    // Before its view exists the home page reads the table when it resumes, and the
                    // offers page when its view is built.
                    if (table == "shop" && homeFragment.view != null) {
                        homeFragment.refreshShopList()
                    } else if (table == "offers" && offersFragment.view != null) {
                        // Detaching and reattaching rebuilds the offers page's view, which reads
                        // the table again. commitAllowingStateLoss lets this run even when the
                        // reply arrives after the activity's state has been saved.
                        supportFragmentManager.beginTransaction().detach(offersFragment).attach(offersFragment).commitAllowingStateLoss()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Sends a form-encoded POST whose body comes from getParams: the request type plus the stored
     * user id and API key.
     */
    private fun post(url: String, type: String, listener: Response.Listener<String>) {
        val request: StringRequest = object : StringRequest(Request.Method.POST, url, listener, LogErrorListener) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["type"] = type
                params["id"] = userId
                params["api_key"] = apiKey
                return params
            }
        }
        // A 90-second timeout, one retry and a backoff multiplier of 1, so the second try gets the
        // same timeout.
        request.retryPolicy = DefaultRetryPolicy(90000, 1, 1.0f)
        // A new request queue is created for each call.
        Volley.newRequestQueue(this).add(request)
    }
}
