/*
 * Builds intents that open a store page, launch an installed app or share this app's store link.
 * Each one is started through a single helper that catches ActivityNotFoundException and prints
 * it. When no activity can take the intent, the action does nothing and the caller does not crash.
 */
package polaris.downloader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import openchat.directchat.clicktochat.directmessage.R;

/** Store, launch and share intents started from the drawer, the prompts and the rate dialog. */
public final class AppActions {

    /** Opens the store page of a package. */
    public static void openStoreListing(Activity activity, String packageName) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry. In that case nothing is started and no error is printed.
     */
    public static void launchApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            start(activity, intent);
        }
    }

    /** Shares this app's store link as plain text through a chooser. */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.a5)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        start(activity, Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private AppActions() {
    }
}
