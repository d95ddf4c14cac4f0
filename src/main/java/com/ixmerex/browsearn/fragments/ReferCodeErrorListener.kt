package com.ixmerex.browsearn.fragments

import android.util.Log
import c.a.a.p
import c.a.a.u

/**
 * Handles errors for the referral-code request; the code view is left unchanged.
 */
internal object ReferCodeErrorListener : p.a_2 {
    override fun a(error: u?) {
        Log.d("", "")
    }
}
