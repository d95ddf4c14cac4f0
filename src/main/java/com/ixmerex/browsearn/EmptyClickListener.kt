/*
 * Dialog button listener that does nothing; the dialog still closes on click.
 */
package com.ixmerex.browsearn

import android.content.DialogInterface

internal object EmptyClickListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
