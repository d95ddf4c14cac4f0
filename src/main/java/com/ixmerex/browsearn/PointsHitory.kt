/*
 * Shows the signed-in user's points history in a RecyclerView. onCreate first attaches an adapter
 * built on the entries list. It then posts get_points_history with the stored id and API key to
 * the endpoint chosen by API level. The reply's items are appended to that same list, and the
 * adapter is then told to redraw.
 */
package com.ixmerex.browsearn

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.ixmerex.browsearn.intro.PointsHistoryAdapter
import org.json.JSONException
import org.json.JSONObject

/**
 * Lists the user's points entries from the server; any answer but error 0 leaves the list empty.
 */
class PointsHitory : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    /**
     * Handed to the adapter at creation and afterwards filled in place rather than replaced, so
     * the adapter has to be notified after it changes.
     */
    private val entries = ArrayList<DataModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_points_history)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = PointsHistoryAdapter(entries)

        val shared = getSharedPreferences("api_key", Context.MODE_PRIVATE)
        val userId = shared.getString("id", "").toString()
        val apiKey = shared.getString("api_key", "").toString()
        // Uses the same key choice as the main screen: NewValue up to Android 9, NewValueVer after
        // that.
        val ipValue = getSharedPreferences("MyIp", Context.MODE_PRIVATE)
            .getString(if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) "NewValue" else "NewValueVer", "").toString()

        val request: StringRequest = object : StringRequest(Request.Method.POST, ipValue,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getInt("error") == 0) {
                        val result = jsonObject.getJSONArray("result")
                        // Items are appended in reply order. A missing field throws JSONException,
                        // which ends the loop with the earlier items added but the adapter never
                        // notified.
                        for (i in 0 until result.length()) {
                            val item = result.getJSONObject(i)
                            val entry = DataModel()
                            entry.timestamp = item.getString("timestamp")
                            entry.title = item.getString("title")
                            entry.type = item.getString("type")
                            entry.label = item.getString("label")
                            entries.add(entry)
                        }
                        // One refresh after the loop redraws every row added; for example, three
                        // items in the reply give three rows.
                        recyclerView.adapter!!.notifyDataSetChanged()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, LogErrorListener) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["type"] = "get_points_history"
                params["id"] = userId
                params["api_key"] = apiKey
                return params
            }
        }
        // A 90-second timeout with one retry, with no growth in the timeout between tries.
        request.retryPolicy = DefaultRetryPolicy(90000, 1, 1.0f)
        Volley.newRequestQueue(this).add(request)
    }
}
