/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package polaris.downloader.activity

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
    }
}
