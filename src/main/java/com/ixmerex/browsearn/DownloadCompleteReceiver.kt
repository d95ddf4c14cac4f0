/*
 * Answers DownloadManager completion broadcasts with a long "File Downloaded" toast, taking its
 * context from HomeFragment rather than the one passed in.
 */
package com.ixmerex.browsearn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.ixmerex.browsearn.fragments.HomeFragment

class DownloadCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(ctxt: Context, intent: Intent) {
        Toast.makeText(HomeFragment.context, "File Downloaded", Toast.LENGTH_LONG).show()
    }
}
