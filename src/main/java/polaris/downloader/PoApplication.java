/*
 * On start, records the locale the process began with and builds the dependency component for a
 * release build. It then has the component inject this application, which fills userPreferences.
 * Static getters hand the instance and the component to code that has no context at hand. Both
 * getters return null until onCreate has run.
 */
package polaris.downloader;

import android.app.Application;
import android.widget.Toast;

import java.util.Locale;

import polaris.downloader.build.BuildInfo;
import polaris.downloader.build.BuildType;
import polaris.downloader.di.AppComponent;
import polaris.downloader.di.AppModule;
import polaris.downloader.di.DaggerAppComponent;
import polaris.downloader.settings.AppSettings;

/**
 * The application named in the manifest. It builds the component and receives the one AppSettings
 * that the activities and the analytics tracker share.
 */
public class PoApplication extends Application {

    private static PoApplication instance;

    private static AppComponent component;

    public AppSettings userPreferences;

    /** The locale the app started with, before any language choice is applied. */
    public Locale defaultLocale;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        defaultLocale = Locale.getDefault();
        // The component must exist before the injection below. isAdFree reads userPreferences,
        // which is only set once injectApplication has returned, so nothing may call isAdFree
        // earlier.
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this, new BuildInfo(BuildType.RELEASE)))
                .build();
        ((DaggerAppComponent) component).injectApplication(this);
    }

    public static PoApplication getInstance() {
        return instance;
    }

    public static AppComponent getComponent() {
        return component;
    }

    /** True once the "adfree" purchase is owned. */
    public boolean isAdFree() {
        return userPreferences.getAlReadyBuy();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
