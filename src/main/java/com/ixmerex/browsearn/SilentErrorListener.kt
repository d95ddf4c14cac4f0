/*
 * Drops Volley errors, logging only an empty debug entry in their place.
 */
package com.ixmerex.browsearn

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

object SilentErrorListener: Response.ErrorListener {
  override fun onErrorResponse(error: VolleyError) {
    Log.d("", "")
  }
}
