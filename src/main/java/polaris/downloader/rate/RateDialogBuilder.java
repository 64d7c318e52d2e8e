/*
 * Shows a dialog with a five-star RatingBar that moves in whole steps, plus a Later button, and
 * reports events to a RateDialogListener. onRateShown fires right after the dialog appears.
 * Picking stars reports the count and then dismisses the dialog. Later reports onRateLater.
 */
package polaris.downloader.rate;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import openchat.directchat.clicktochat.directmessage.R;

/** The rate dialog: a title, five stars and a Later button. */
public final class RateDialogBuilder {

    public interface RateDialogListener {
        void onRateLater();

        void onRateShown();

        /** The chosen number of stars, 1 to 5; the dialog closes after it. */
        void onRateClick(int rating);
    }

    private final Activity activity;

    public RateDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public void show(int titleRes, final RateDialogListener listener) {
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(stars, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setView(frame)
                .setNegativeButton(R.string.bw, (d, which) -> listener.onRateLater())
                .show();
        // The listener is attached after show because the lambda needs the dialog it dismisses. A
        // rating below 1 is ignored and the dialog stays open. For example, a tap on the third
        // star gives 3.0, which is passed on as 3.
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating >= 1) {
                listener.onRateClick((int) rating);
                dialog.dismiss();
            }
        });
        listener.onRateShown();
    }
}
