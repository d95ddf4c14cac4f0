/*
 * Volley error callback for Splash's config request; it only writes an empty debug log line.
 */
package com.ixmerex.browsearn

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

object SplashErrorListener: Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.d("", "")
    }
}
