package polaris.downloader.activity

import android.content.DialogInterface
import android.view.KeyEvent

internal object DismissOnKeyListener: DialogInterface.OnKeyListener {
    override fun onKey(
        di: DialogInterface,
        i: Int,
        event: KeyEvent
    ): Boolean {
        // Both the down and up Back events dismiss. Returning false still passes the key on.
        if (i == KeyEvent.KEYCODE_BACK) {
            di.dismiss()
        }
        return false
    }
}
