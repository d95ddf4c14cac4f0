/*
 * Shows the user's referral code, a share button, and a title with terms text. Cached values come
 * from the MyIp preferences and are refreshed from a server. onCreateView reads id and api_key,
 * and picks the request URL by Android version; both requests use these fields, so they must run
 * after this setup. Cached title and terms are shown at once, while requestTnc posts type ref_tnc
 * and stores and redraws them on success. The code comes from R_CODE; only when that is empty does
 * requestReferCode post type get_ref_id and cache the result for the share and copy buttons.
 */
package com.ixmerex.browsearn.fragments

import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.Volley
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.ixmerex.browsearn.R
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Matcher
import java.util.regex.Pattern

class ReferEarnFragment : Fragment() {
    lateinit var btnShare: Button
    /**
     * id and key are sent as form parameters with both requests.
     */
    lateinit var id: String
    lateinit var key: String
    lateinit var refer_ID: TextView
    /**
     * The URL that both StringRequests post to.
     */
    lateinit var value: String
    lateinit var copyCode: RelativeLayout
    /**
     * Holds the current referral code. It is read from R_CODE, replaced by requestReferCode, and
     * read again on each share click.
     */
    lateinit var isData: String
    lateinit var webView: WebView
    lateinit var tnc: String
    lateinit var headTextView: TextView
    lateinit var title: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        val rootView: View =
            inflater.inflate(R.layout.fragment_refer_earn, container, false)
        copyCode = rootView.findViewById(R.id.sub)
        refer_ID = rootView.findViewById(R.id.txtCode)
        btnShare = rootView.findViewById(R.id.btnShare)
        webView = rootView.findViewById<WebView>(R.id.webView)
        // The page's style sets the body text to white, so the text is drawn over this fixed
        // background.
        webView.setBackgroundColor(Color.parseColor("#5d3e8a"))
        headTextView = rootView.findViewById(R.id.txtHeading)

        // activity!! throws if the fragment is not attached to an activity.
        val sharedPreferences =
            activity!!.getSharedPreferences("api_key", Context.MODE_PRIVATE)
        id = sharedPreferences.getString("id", "").toString()
        key = sharedPreferences.getString("api_key", "").toString()

        val myIp =
            activity!!.getSharedPreferences("MyIp", Context.MODE_PRIVATE)
        // API 28 and below read NewValue, and newer versions read NewValueVer; a missing key gives
        // the default empty string.
        value = when {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> {
                myIp.getString("NewValue","").toString()
            }
            else -> {
                myIp.getString("NewValueVer","").toString()
            }
        }
        isData = myIp.getString("R_CODE", "").toString()

        tnc = myIp.getString("tnc", "").toString()
        title = myIp.getString("title", "").toString()

        // The request is asynchronous, so the cached terms loaded below appear first. A successful
        // response then overwrites them.
        requestTnc()
        // tnc goes into the body without escaping, so it is rendered as markup.
        val dataString =
            "<html><head><style type=\"text/css\">body{color: #fff; }</style></head><body>$tnc</body></html>"
        webView.loadDataWithBaseURL("", dataString, "text/html", "UTF-8", "")

        val ptag: Pattern = Pattern.compile(".*&quot;<strong>*(.) </strong>&quot;.*")
        val matcher: Matcher = ptag.matcher(dataString)

        try {
            matcher.find()

        } catch (exeptiomMatcher: Exception) {
        }

        headTextView.text = title

        btnShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reading R_CODE again at click time picks up a code that requestReferCode saved
                // after the view was created.
                isData = myIp.getString("R_CODE", "").toString()
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.setType("text/plain")
                var shareMessage =
                    "Use my referral code:" + isData + " to register & get Welcome Bonus instantly. Download the app now"
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "http://share.example/app")
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    " Hey! Check out this new browser “BROWSEARN” in which you get points for browsing. $shareMessage #Browsearn http://share.example/app"
                )
                startActivity(Intent.createChooser(sharingIntent, "Share via"))
            }
        })

        copyCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The clipboard gets isData as it stands at the moment of the click, which may
                // still be empty if requestReferCode has not answered yet.
                val clipboard: ClipboardManager? =
                    activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText("", isData)
                clipboard!!.setPrimaryClip(clip)
                Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show()
            }
        })

        // A cached code is shown without any network call; the server is asked only when nothing
        // is cached.
        if (isData.isEmpty()) {
            requestReferCode()
        } else {
            refer_ID.text = isData
        }

        return rootView
    }

    override fun onPause() {
        super.onPause()
    }

    private fun requestReferCode() {
        val r_code_listener: Response.Listener<String> = object : Response.Listener<String> {
            // Expects an integer field error, where 0 means success, and a string field result.
            // Any other error value changes nothing. Malformed JSON is caught and printed.
            override fun onResponse(response: String) {
                var jsonObject: JSONObject

                try {
                    jsonObject = JSONObject(response)
                    if (jsonObject.getInt("error") == 0) {
                        val arrAry = jsonObject.getString("result")
                        refer_ID.text = arrAry
                        isData = arrAry

                        // The !! throws if the fragment has lost its activity by the time the
                        // response arrives.
                        val getR_C: SharedPreferences.Editor = activity?.getSharedPreferences("MyIp", Context.MODE_PRIVATE)?.edit()!!
                        getR_C.putString("R_CODE", arrAry)
                        getR_C.apply()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // Network and server failures go to ReferCodeErrorListener, which only logs an empty
        // entry, so the code view stays as it was.
        val be_invitor_error: Response.ErrorListener = ReferCodeErrorListener

        val be_invit_report: Request<String> =
            object : StringRequest(Request.Method.POST, value, r_code_listener, be_invitor_error) {
                // Volley sends this map as the form-encoded body of the POST.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["type"] = "get_ref_id"
                    params["id"] = id
                    params["api_key"] = key

                    return params
                }
            }

        // Allows 500000 ms per attempt with one retry, and the 1.0 multiplier keeps the retry's
        // timeout the same.
        be_invit_report.setRetryPolicy(DefaultRetryPolicy(
                500000,
                1,
                1.0f
            )
        )
        // A new request queue is created for each call instead of one shared queue.
        Volley.newRequestQueue(activity).add(be_invit_report)
    }

    private fun requestTnc() {

        val listener_tnc: Response.Listener<String> = object : Response.Listener<String> {
            // Volley delivers this on the main thread, so the views can be updated directly.
            // result must be a JSON array, and only its first object's title and tnc are used. An
            // empty array makes getJSONObject(0) throw a JSONException, which is caught.
            override fun onResponse(response: String) {

                try {
                    val response: JSONObject = JSONObject(response)
                    if (response.getInt("error") == 0) {
                        val json_array = response.getJSONArray("result")
                        val jsonObject = json_array.getJSONObject(0)
                        val title = jsonObject.getString("title")
                        val tnc = jsonObject.getString("tnc")

                        // Caching title and terms lets the next onCreateView show them before its
                        // own request returns.
                        val getTC: SharedPreferences.Editor = activity?.getSharedPreferences("MyIp", Context.MODE_PRIVATE)?.edit()!!

                        getTC.putString("title", title)
                        getTC.putString("tnc", tnc)
                        getTC.apply()

                        val dataString =
                            "<html><head><style type=\"text/css\">body{color: #fff; }</style></head><body>$tnc</body></html>"

                        headTextView.text = title

                        webView.loadDataWithBaseURL("", dataString, "text/html", "UTF-8", "")

                        val ptag: Pattern = Pattern.compile(".*&quot;<strong>*(.) </strong>&quot;.*")
                        val matcher: Matcher = ptag.matcher(dataString)

                        try {
                            matcher.find()

                        } catch (exeptiomMatcher: Exception) {
                        }


                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        val error_listener_tnc: Response.ErrorListener = ReferTncErrorListener

        val tnc_method: Request<String> =
            object : StringRequest(Request.Method.POST, value, listener_tnc, error_listener_tnc) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["type"] = "ref_tnc"
                    params["id"] = id
                    params["api_key"] = key

                    return params
                }
            }

        tnc_method.setRetryPolicy(DefaultRetryPolicy(
                500000,
                1,
                1.0f
            )
        )
        Volley.newRequestQueue(activity).add(tnc_method)
    }
}
