/*
 * Volley error listener for the referral code request that writes one empty debug log entry.
 */
package com.ixmerex.browsearn.fragments

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

internal object ReferCodeErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        Log.d("", "")
    }
}
