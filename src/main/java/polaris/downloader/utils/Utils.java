/*
 * Keeps the language choice in a private preferences file named by PREFS: an index, read back as 0
 * when unset, and a locale tag. getInstance builds a new object each call, but every instance
 * reads and writes the same file. applyLocale sets the JVM default and pushes the locale into the
 * context's resources.
 */
package polaris.downloader.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** The language choice: its index in R.array.a, kept in SharedPreferences, and its locale. */
public final class Utils {

    private static final String PREFS = "language";

    private final SharedPreferences preferences;

    private Utils(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Utils getInstance(Context context) {
        return new Utils(context);
    }

    /** 0 follows the system locale. */
    public int getLanguageIndex() {
        return preferences.getInt("language_index", 0);
    }

    public void setLanguageIndex(int index) {
        preferences.edit().putInt("language_index", index).apply();
    }

    public static void saveLocale(Context context, Locale locale) {
        // The locale is stored as a language tag, for example "pt", which Locale.forLanguageTag
        // can turn back into a Locale.
        new Utils(context).preferences.edit().putString("locale", locale.toLanguageTag()).apply();
    }

    /** Makes the locale the default and applies it to the context's resources. */
    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // This changes the Resources object in place. Views that are already inflated keep their
        // old texts until they are recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
