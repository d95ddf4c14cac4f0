/*
 * Parses each set_points reply as JSON and reads its error and result fields; a reply that is not
 * such JSON is caught and dropped silently.
 */
package com.ixmerex.browsearn

import com.android.volley.Response

import org.json.JSONException
import org.json.JSONObject

internal object SetPointsResponseListener : Response.Listener<String> {
    override fun onResponse(response: String?) {
        try {
            val jsonObject = JSONObject(response)
            val error = jsonObject.getInt("error")
            val result = jsonObject.getString("result")
        } catch (e: JSONException) {
        }
    }
}
