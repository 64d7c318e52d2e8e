/*
 * Building it with the main activity stamps the first-open time once. The stamp is written only
 * while the first-open flag is false, and the flag is then set, so later starts keep the first
 * time.
 */
package polaris.downloader;

import polaris.downloader.activity.MainActivity;
import polaris.downloader.settings.AppSettings;

/** First-use bookkeeping that the start-up prompts read: the time of the first open. */
public final class StartupTasks {

    public StartupTasks(MainActivity mainActivity) {
        AppSettings settings = mainActivity.userPreferences;
        if (!settings.getFirstOpen()) {
            settings.setFirstTime(System.currentTimeMillis());
            settings.setFirstOpen(true);
        }
    }
}
