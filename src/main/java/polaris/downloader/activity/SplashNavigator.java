/*
 * A Runnable posted by SplashActivity. It starts MainActivity through BaseActivity.startActivity,
 * which adds FLAG_ACTIVITY_NEW_TASK, and then finishes the splash so Back does not return to it.
 */
package polaris.downloader.activity;

import android.content.Intent;

final class SplashNavigator implements Runnable {

    final SplashActivity splashActivity;

    @Override
    public final void run() {
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        splashActivity.finish();
    }

    SplashNavigator(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

}
