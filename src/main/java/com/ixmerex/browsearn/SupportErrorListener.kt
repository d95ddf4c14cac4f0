package com.ixmerex.browsearn

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Support request errors are swallowed, so a failed send leaves the disabled button as the only
 * sign.
 */
object SupportErrorListener: Response.ErrorListener {
    // Request errors are ignored.
    override fun onErrorResponse(error: VolleyError) {

    }
}
