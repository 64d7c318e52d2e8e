/*
 * Holds app-wide constants: a table from language index to Locale, filled once in a static block,
 * and the default download folder, resolved once when the class loads.
 */
package polaris.downloader;

import android.os.Environment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Constants {

    /** Language index (the entries of R.array.a) to its locale; index 0, the system default, has none. */
    public static final Map<Integer, Locale> LOCALES = new HashMap<>();

    static {
        // Only indexes 1 to 9 are keys, so a lookup for 0 or any other index returns null and the
        // caller must fall back on its own.
        LOCALES.put(1, Locale.ENGLISH);
        LOCALES.put(2, new Locale("es"));
        LOCALES.put(3, new Locale("pt"));
        LOCALES.put(4, Locale.GERMAN);
        LOCALES.put(5, Locale.FRENCH);
        LOCALES.put(6, Locale.ITALIAN);
        LOCALES.put(7, new Locale("ru"));
        LOCALES.put(8, new Locale("in"));
        LOCALES.put(9, new Locale("tr"));
    }

    public static final String DEFAULT_DOWNLOAD_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    private Constants() {
    }
}
