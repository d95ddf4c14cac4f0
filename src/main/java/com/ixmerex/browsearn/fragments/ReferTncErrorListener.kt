package com.ixmerex.browsearn.fragments

import android.util.Log
import c.a.a.p
import c.a.a.u

/**
 * Handles errors for the terms request; on failure the fragment keeps the cached text.
 */
internal object ReferTncErrorListener : p.a_2 {
    override fun a(error: u?) {
        Log.d("", "")
    }


}
