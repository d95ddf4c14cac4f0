/*
 * Logs the message of each failed Volley request at debug level under an empty tag, and does
 * nothing else.
 */
package com.ixmerex.browsearn.intro

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

//Handling Error returning from BingAPI
internal class LogErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.d("", "" + error.message)
    }
}
