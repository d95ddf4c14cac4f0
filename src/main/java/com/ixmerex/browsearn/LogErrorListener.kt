/*
 * Logs each Volley error's message at debug level under an empty tag.
 */
package com.ixmerex.browsearn

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

object LogErrorListener: Response.ErrorListener {
  override fun onErrorResponse(error: VolleyError) {
    Log.d("", "" + error.message)
  }
}
