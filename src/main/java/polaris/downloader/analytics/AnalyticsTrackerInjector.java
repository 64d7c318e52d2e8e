/*
 * Writes the settings object into the tracker's package-visible field; DaggerAppComponent calls
 * this while the tracker's constructor is still running.
 */
package polaris.downloader.analytics;

import polaris.downloader.settings.AppSettings;

public final class AnalyticsTrackerInjector {

  public static void injectSettingsManager(AnalyticsTracker instance, AppSettings settingsManager) {
    instance.settingsManager = settingsManager;
  }

}
