/*
 * Logs which text input the user touched, sending one analytics event per press and never
 * consuming the touch. Only the two shared companion instances exist, because the constructor is
 * private.
 */
package polaris.downloader.history2

import android.view.MotionEvent
import android.view.View
import polaris.downloader.analytics.AnalyticsTracker

class EnterTouchListener private constructor(
        //0: wa
        //1: msg
        private val type: Int
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Returning false in both branches leaves the touch unconsumed, so the EditText still
        // handles it normally. Checking ACTION_DOWN logs once per gesture, not on every move or
        // release event.
        when (type) {
            0 -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    AnalyticsTracker.getInstance().logEvent("message_enterwa_click", null)
                }
                return false
            }
            1 -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    AnalyticsTracker.getInstance().logEvent("message_entermessage_click", null)
                }
                return false
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        val WA_ENTER = EnterTouchListener(0)
        val MESSAGE_ENTER = EnterTouchListener(1)
    }
}
