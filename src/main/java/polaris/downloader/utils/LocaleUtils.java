/*
 * wrap copies the context's configuration, sets the locale on the copy and returns a new context
 * built from it, leaving the given context unchanged. getSystemLocale reads the first locale of
 * the system configuration, which may differ from the one the app applied.
 */
package polaris.downloader.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public final class LocaleUtils {

    /** A context whose configuration carries the given locale. */
    public static Context wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static Locale getSystemLocale() {
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    }

    private LocaleUtils() {
    }
}
