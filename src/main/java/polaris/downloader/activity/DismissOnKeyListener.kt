/*
 * Dismisses a dialog on the back key; returning false still lets the dialog process every key
 * itself.
 */
package polaris.downloader.activity

import android.content.DialogInterface
import android.view.KeyEvent

internal object DismissOnKeyListener: DialogInterface.OnKeyListener {
    override fun onKey(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
        }
        return false
    }
}
