/*
 * Drives the settings screen under Robolectric and checks what each preference does. It covers the
 * summaries shown, a dark or theme change restarting the app through the splash activity with the
 * task cleared, and a language pick being stored and relaunching the main activity in that locale.
 * It also checks the feedback, privacy and disclaimer items. Each test builds a fresh settings
 * activity through openSettings and fires preference listeners directly instead of tapping views.
 * Started intents are read back from Robolectric's queue, which getNextStartedActivity drains one
 * intent at a time, so checks must follow the order in which intents were started.
 */
package polaris.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import com.google.firebase.analytics.FirebaseAnalytics;

import openchat.directchat.clicktochat.directmessage.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import polaris.downloader.AppTest;
import polaris.downloader.Constants;
import polaris.downloader.utils.Utils;

public class SettingsScreenTest extends AppTest {

    /**
     * Builds and resumes a new SettingsActivity through its whole setup, then returns the
     * SettingsFragment found in its R.id.settings container.
     */
    private static SettingsActivity.SettingsFragment openSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * Follows references (the true argument) so value.data holds the final colour int, not a
     * resource id that points to it.
     */
    private static int colorPrimary(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * Runs the change listener as a user change would, asserts the listener accepted the value,
     * then pops the next started intent. That intent must target SplashActivity with
     * FLAG_ACTIVITY_CLEAR_TASK set. It is returned so a caller can start the splash from it.
     */
    private static Intent restartAfter(Activity activity, Preference preference, Object newValue) {
        assertTrue(preference.callChangeListener(newValue));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return restart;
    }

    @Test
    public void summariesShowAndADarkThemeChoiceRestartsThroughTheSplash() {
        SettingsActivity.SettingsFragment fragment = openSettings();
        assertEquals("Version 1.0", fragment.findPreference("version").getSummary().toString());
        assertEquals(Constants.DEFAULT_DOWNLOAD_PATH, fragment.findPreference("storage").getSummary().toString());

        CheckBoxPreference dark = (CheckBoxPreference) fragment.findPreference("dark");
        restartAfter(fragment.getActivity(), dark, true);
        // callChangeListener only asks the listener and stores nothing, so the checked state is
        // set by hand, as the preference itself would do once its listener returned true.
        dark.setChecked(true);
        ListPreference theme = (ListPreference) fragment.findPreference("theme");
        // The dark change's intent was already taken off the queue inside restartAfter, so the
        // intent popped here belongs to the theme change.
        Intent restart = restartAfter(fragment.getActivity(), theme, "1");
        theme.setValue("1");

        // Starting the splash from that restart intent applies both stored choices, dark on and
        // theme "1", and the resolved primary colour shows their combined result.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals(0xFFB71C1C, colorPrimary(splash));
    }

    @Test
    public void languageChoiceIsStoredAndRelaunchesInItsLocale() {
        launchMain();
        SettingsActivity.SettingsFragment fragment = openSettings();
        Preference language = fragment.findPreference("language");
        // Calls the click listener directly; the dialog it opens is taken as the latest shown
        // dialog and cast to MaterialDialog.
        language.getOnPreferenceClickListener().onPreferenceClick(language);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();

        // Index 2 is zero-based, so the third entry is checked before confirming; the stored index
        // and the relaunched locale below both follow from it.
        DialogSingleChoiceExtKt.checkItem(dialog, 2);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();

        assertEquals(2, Utils.getInstance(RuntimeEnvironment.getApplication()).getLanguageIndex());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // Building MainActivity from the relaunch intent shows the stored index 2 taking effect as
        // locale language "es".
        MainActivity main = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        assertEquals("es", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * Fires the click listener without any view tap; a preference with no click listener set would
     * throw NullPointerException here.
     */
    private static void clickPreference(SettingsActivity.SettingsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void feedbackPrivacyAndDisclaimerItemsWork() {
        SettingsActivity.SettingsFragment fragment = openSettings();
        Activity activity = fragment.getActivity();

        clickPreference(fragment, "feedback");
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.l8)).setText("works well");
        // The text typed into the dialog's field must come back verbatim in the analytics log line
        // once the positive button is pressed.
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // The event is matched as a whole log message under FirebaseAnalytics.TAG, including the
        // typed text after "result=".
        assertTrue(ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).stream()
                .anyMatch(log -> log.msg.equals("setting_rateus_feeback result=works well")));

        clickPreference(fragment, "privacy");
        // Only the data string of the started intent is compared; its action and target are not
        // checked.
        assertEquals("https://app-developer.example/dms/", shadowOf(activity).getNextStartedActivity().getDataString());

        clickPreference(fragment, "disclaimer");
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The disclaimer dialog's negative button opens the help page. Only a prefix is compared
        // because the value after lang= is left open.
        disclaimer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("https://faq.whatsapp.com/en/general/26000030?lang="));
    }
}
