package polaris.downloader.activity

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int
    ) {
        // Every button closes the dialog, whatever its index.
        di.dismiss()
    }
}
