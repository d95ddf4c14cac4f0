/*
 * Logs the message of a failed search-suggestion request at debug level; the suggestion list is
 * left as it was.
 */
package com.ixmerex.browsearn

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

internal object SuggestionErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.d("", error.message.toString())
    }
}
