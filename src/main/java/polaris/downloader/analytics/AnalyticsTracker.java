/*
 * Lazily creates one process-wide tracker that forwards named events to Firebase Analytics. The
 * first getInstance call runs the constructor, which has the app component inject the settings. It
 * then sets a country-code user property and, when the version name contains "P", a channel user
 * property. logEvent reads the shared Firebase handle that this construction stores.
 */
package polaris.downloader.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import polaris.downloader.PoApplication;
import polaris.downloader.di.DaggerAppComponent;
import polaris.downloader.settings.AppSettings;

public class AnalyticsTracker {

    /**
     * Assigned only inside the synchronized getInstance; volatile makes the finished object
     * visible to other threads.
     */
    private static volatile AnalyticsTracker instance = null;

    /**
     * Static but set in the constructor, so it is non-null only after getInstance has built the
     * tracker.
     */
    private static FirebaseAnalytics firebase;

    AppSettings settingsManager;

    /**
     * PoApplication's component must be a DaggerAppComponent or the cast throws
     * ClassCastException; the injection fills settingsManager.
     */
    private AnalyticsTracker() {
        ((DaggerAppComponent) PoApplication.getComponent()).injectAnalytics(this);

        firebase =
                FirebaseAnalytics.getInstance(PoApplication.getInstance());
        // mcc is the Configuration's mobile country code, sent as text; it is 0 when undefined.
        firebase.setUserProperty("countrymcc",String.valueOf(PoApplication.getInstance().getResources().getConfiguration().mcc));

        Context context = PoApplication.getInstance();
        PackageManager manager = context.getPackageManager();
        String channel = "";
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            channel = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        // If the package lookup failed, channel is still empty and no channel property is set.
        if (channel.contains("P")){
            firebase.setUserProperty("channel","palmstore");
        }

    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }


    public void logEvent(String event,Bundle bundle){
        // A null bundle becomes an empty one, so every event is sent with a parameter object.
        if (bundle == null){
            bundle = new Bundle();

        }
        AnalyticsTracker.firebase.logEvent(event,bundle);

    }
}
