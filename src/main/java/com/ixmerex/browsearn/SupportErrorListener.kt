package com.ixmerex.browsearn

import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * A failed support request enables the send button again, with the background it had before the
 * send, and says so, so that the user can send again.
 */
class SupportErrorListener(private val button: Button, private val background: Drawable): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        button.isEnabled = true
        button.background = background
        Toast.makeText(button.context, "Something went wrong...", Toast.LENGTH_LONG).show()
    }
}
