/*
 * Hosts a settings screen. The activity sets up a toolbar with an up arrow and closes when any
 * menu item is selected. Its nested preference fragment loads the preference XML, finds each entry
 * by key and attaches listeners. Clicks on the rate, feedback, language, privacy and disclaimer
 * entries open dialogs or external pages. Changes to the dark-mode or theme entries start
 * SplashActivity in a cleared task. The storage entry's summary is read from the default shared
 * preferences in both onCreate and onResume.
 */
package polaris.downloader.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.FragmentActivity
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import openchat.directchat.clicktochat.directmessage.R
import polaris.downloader.Constants
import polaris.downloader.PoApplication
import polaris.downloader.analytics.AnalyticsTracker
import polaris.downloader.dialog.DialogHelper
import polaris.downloader.utils.Utils

class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a2)
        val toolbar = findViewById<Toolbar>(R.id.lh)
        toolbar.title = resources.getString(R.string.c9)
        setSupportActionBar(toolbar)
        // The up arrow enabled here arrives at onOptionsItemSelected as a menu item, which
        // finishes the activity.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

    }


    /**
     * Every item, including home/up, finishes the activity; returning true marks the selection as
     * handled.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return true
    }


    override fun onBackPressed() {
        super.onBackPressed()

    }

    class SettingsFragment : PreferenceFragmentCompat() {

        /**
         * Held as a field so that onResume can refresh the summary of the preference that onCreate
         * looked up.
         */
        private var storagePreference: Preference? = null

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(Bundle())

            // The preferences are loaded here rather than in onCreatePreferences, so each
            // findPreference lookup below must come after this call. A key missing from the XML
            // yields null, and the ?. calls then skip that entry.
            addPreferencesFromResource(R.xml.c)

            val version = findPreference("version")
            storagePreference = findPreference("storage")
            //darkMode preference
            val darkMode = findPreference("dark") as CheckBoxPreference?


            val themePreference = findPreference("theme") as ListPreference?

            val feedback = findPreference("feedback")


            val rate = findPreference("rate")
            // Each click listener returns false after showing its dialog, so the preference's own
            // click handling still runs.
            rate?.setOnPreferenceClickListener( object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    DialogHelper.showRateDialog(activity)
                    return false
                }
            })


            val language = findPreference("language")

            language?.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    AnalyticsTracker.getInstance().logEvent("setting_language_click", null)
                    showLanguageDialog(activity)

                    return false
                }
            })

            feedback?.setOnPreferenceClickListener( object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    DialogHelper.showFeedbackDialog(activity)
                    return false
                }
            })

            val privacyPolicy = findPreference("privacy")
            privacyPolicy?.setOnPreferenceClickListener( object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    openPrivacyPolicy(activity)
                    return false
                }
            })

            val disclaimer = findPreference("disclaimer")
            disclaimer?.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    showDisclaimerDialog(activity)
                    return false
                }
            })


            // The summary becomes the R.string.dj text followed by the package's versionName. A
            // NameNotFoundException leaves the summary as the XML declares it.
            if (version != null) {
                try {
                    val versionName = activity?.packageManager?.getPackageInfo(activity?.packageName, 0)?.versionName
                    version.summary = getString(R.string.dj) + versionName
                } catch (ignore: PackageManager.NameNotFoundException) {
                }

            }

            // One listener object serves both dark mode and theme. Returning true lets the
            // preference store newValue, while restartAfterChange launches the splash screen.
            val restartOnChangeListener = object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
                    restartAfterChange(this@SettingsFragment, preference, newValue)
                    return true
                }
            }

            darkMode?.setOnPreferenceChangeListener(restartOnChangeListener)
            themePreference?.setOnPreferenceChangeListener(restartOnChangeListener)

            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // A storage path saved under the preference's own key takes priority. With nothing
            // saved, the summary shows userPreferences.downloadDirectory.
            storagePreference?.summary = sharedPreferences.getString(storagePreference?.key, PoApplication.getInstance().userPreferences.downloadDirectory)
        }

        override fun onResume() {
            super.onResume()

            // Repeats the onCreate lookup so the summary reflects a path saved while this screen
            // was in the background.
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            if (sharedPreferences != null) {
                storagePreference?.summary = sharedPreferences.getString(storagePreference?.key, PoApplication.getInstance().userPreferences.downloadDirectory)

            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        companion object {

            /**
             * NEW_TASK together with CLEAR_TASK removes the activities already in the task before
             * SplashActivity starts, so the app starts over from its splash screen. The result is
             * always true.
             */
            fun restartAfterChange(settingsFragment: SettingsFragment, preference: Preference, newValue: Any): Boolean {
                val restartIntent = Intent(settingsFragment.activity, SplashActivity::class.java)
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                settingsFragment.activity?.startActivity(restartIntent)
                return true
            }

            /**
             * Builds a single-choice list from R.array.a, preselected at the stored language
             * index. The chosen index is written at once. The locale is saved and applied, and
             * MainActivity relaunched, only when the index differs from the starting one. For
             * example, starting at 2 and picking 2 writes only the index. Index 0 uses the
             * application's defaultLocale. Any other index is looked up in Constants.LOCALES, and
             * nothing more happens if that lookup returns null. The activity must be non-null
             * because of the !!.
             */
            fun showLanguageDialog(activity: FragmentActivity?): Boolean {
                val utils = Utils.getInstance(PoApplication.getInstance())
                val selection = utils.getLanguageIndex()
                val dialog = MaterialDialog(activity!!).title(R.string.db)
                        .listItemsSingleChoice(R.array.a, initialSelection = selection) { _, index, _ ->
                            Utils.getInstance(PoApplication.getInstance()).setLanguageIndex(index)
                            if (selection != index) {
                                if (index == 0) {

                                    Utils.saveLocale(PoApplication.getInstance(), PoApplication.getInstance().defaultLocale)
                                    Utils.applyLocale(PoApplication.getInstance(), PoApplication.getInstance().defaultLocale)
                                    MainActivity.instance?.relaunch(PoApplication.getInstance())
                                } else {
                                    val locale = Constants.LOCALES.get(index)
                                    if (locale != null) {
                                        Utils.saveLocale(PoApplication.getInstance(), locale)
                                        Utils.applyLocale(PoApplication.getInstance(), locale)
                                        MainActivity.instance?.relaunch(PoApplication.getInstance())
                                    }
                                }
                            }
                        }.positiveButton(R.string.da)


                dialog.show()
                return true
            }

        }

        /**
         * Shows a dialog built from a custom layout. The positive button only dismisses it; the
         * negative button opens a help page in a viewer app. A null activity shows nothing.
         */
        private fun showDisclaimerDialog(activity: Activity?) {
            if (activity == null) return




            val builder = AlertDialog.Builder(activity)
            builder.setView(View.inflate(activity, R.layout.am, null))
            builder.setPositiveButton(getString(R.string.bm), { dialog, _ -> dialog.dismiss() })


            builder.setNegativeButton(getString(R.string.bx), { _, _ ->
                val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                val language = locales[0].language
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://faq.whatsapp.com/en/general/26000030?lang=$language"))
                activity.startActivity(intent)
            })


            val dialog = builder.create()
            dialog.show()
        }
    }

    companion object {

        /**
         * Logs an analytics event, then opens the privacy page with ACTION_VIEW. Any exception
         * from startActivity, such as ActivityNotFoundException when nothing can handle the
         * intent, is printed and otherwise ignored.
         */
        private fun openPrivacyPolicy(activity: Activity?) {
            if (activity == null) return

            AnalyticsTracker.getInstance().logEvent("setting_privacy_click", null)
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-developer.example/dms/")))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }
}
