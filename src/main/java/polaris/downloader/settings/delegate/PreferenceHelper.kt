/*
 * Turns SharedPreferences keys into property delegates so each AppSettings field reads and writes
 * one key. Each typed factory supplies a reader, which calls the matching getter with its default,
 * and a writer, which calls the matching put on an Editor. The shared preference function combines
 * the pair into a ReadWriteProperty. Nothing is cached, so every get reads the stored value again.
 */
package polaris.downloader.settings.delegate

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegates that read and write one key of the given SharedPreferences, for AppSettings.
 */
object PreferenceHelper {

    private fun <T> preference(read: () -> T, write: SharedPreferences.Editor.(T) -> Unit,
                               preferences: SharedPreferences) = object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T = read()

        // Every assignment opens its own editor, writes one key and saves it asynchronously with
        // apply.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) =
            preferences.edit().apply { write(value) }.apply()
    }

    @JvmStatic
    fun booleanPreference(preferences: SharedPreferences, key: String, default: Boolean): ReadWriteProperty<Any, Boolean> =
        preference({ preferences.getBoolean(key, default) }, { putBoolean(key, it) }, preferences)

    @JvmStatic
    fun intPreference(preferences: SharedPreferences, key: String, default: Int): ReadWriteProperty<Any, Int> =
        preference({ preferences.getInt(key, default) }, { putInt(key, it) }, preferences)

    @JvmStatic
    fun longPreference(preferences: SharedPreferences, key: String, default: Long): ReadWriteProperty<Any, Long> =
        preference({ preferences.getLong(key, default) }, { putLong(key, it) }, preferences)

    @JvmStatic
    fun stringPreference(preferences: SharedPreferences, key: String, default: String): ReadWriteProperty<Any, String> =
        preference({ preferences.getString(key, default) ?: default }, { putString(key, it) }, preferences)
}
