/*
 * Static helpers over Android system services that read the default display's width, hide the soft
 * keyboard for a view's window, and check whether a package is installed; none keeps state.
 */
package polaris.downloader.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

object AndroidUtils {

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        return point.x
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity?, view: View) {
        // A null activity makes this a no-op, and any exception from the service lookup or the
        // hide call is swallowed.
        if (activity == null) return
        try {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (_: Exception) {
        }
    }

    fun isPackageInstalled(context: Context, pkgName: String): Boolean {
        // An empty name returns false without querying; NameNotFoundException leaves info null,
        // which also yields false.
        if (pkgName.isEmpty()) return false
        var info: PackageInfo? = null
        try {
            info = context.packageManager.getPackageInfo(pkgName, 0)
        } catch (_: PackageManager.NameNotFoundException) {
        }
        return info != null
    }
}
