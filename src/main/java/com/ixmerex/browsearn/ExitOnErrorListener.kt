/*
 * Dialog button handler that ends the whole process with exit status 0.
 */
package com.ixmerex.browsearn

import android.content.DialogInterface

internal object ExitOnErrorListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        System.exit(0)
    }

}
