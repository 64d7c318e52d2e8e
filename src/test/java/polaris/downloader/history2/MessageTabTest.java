/*
 * Tests the message tab's send, share and paste actions against Robolectric's package manager and
 * started-activity queue. Each send test calls installApp with a package or skips it, fills the
 * country picker and fields, clears earlier intents, then clicks and inspects the one intent that
 * follows. A successful send or share saves the full number to HistoryManager and raises the
 * download count by one; a refused send does neither. The last tests check that pasting splits a
 * copied number into country and national part, and that a country tap is logged yet still opens
 * the picker.
 */
package polaris.downloader.history2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;

import java.util.List;

import openchat.directchat.clicktochat.directmessage.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import polaris.downloader.AppTest;
import polaris.downloader.activity.MainActivity;
import polaris.downloader.data.HistoryManager;
import polaris.downloader.data.HistoryNumBean;

public class MessageTabTest extends AppTest {

    private static View messageTab(MainActivity activity) {
        return activity.getMessagesFragment().getView();
    }

    /**
     * Reads every saved row back from the DAO, so checks see what was stored, not only what the
     * screen shows.
     */
    private static List<HistoryNumBean> history() {
        return HistoryManager.getDefaultInstance().getDao().loadAll();
    }

    @Test
    public void sendOpensTheChatInWhatsAppAndSavesTheNumber() {
        installApp("com.whatsapp");
        MainActivity activity = launchMain();
        View tab = messageTab(activity);
        ((CountryCodePicker) tab.findViewById(R.id.dq)).setCountryForNameCode("US");
        ((EditText) tab.findViewById(R.id.f4)).setText("2025550123");
        ((EditText) tab.findViewById(R.id.f3)).setText("hi & bye");
        // Drops intents started during launch, so getNextStartedActivity returns the one the click
        // starts.
        shadowOf(activity).clearNextStartedActivities();

        click(tab, R.id.m7);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The phone value is the picker's +1 joined to the typed digits, with + encoded as %2B. In
        // the text, the space becomes + and & becomes %26, so the message cannot break the query.
        assertEquals("https://api.whatsapp.com/send?phone=%2B12025550123&text=hi+%26+bye", sent.getDataString());
        // History keeps the number unencoded, with its + prefix.
        assertEquals("+12025550123", history().get(0).getPhoneNum());
        assertEquals(1, activity.userPreferences.getDownloadCount());
    }

    @Test
    public void emptyNumberOrMissingAppSendsNothing() {
        MainActivity activity = launchMain();
        View tab = messageTab(activity);
        // Launched with no package installed, the R.id.m3 view is GONE; the next test sees it
        // VISIBLE once com.whatsapp.w4b is installed.
        assertEquals(View.GONE, tab.findViewById(R.id.m3).getVisibility());

        click(tab, R.id.m7);
        // An empty number is refused before any app check.
        assertEquals("Please enter a phone number", ShadowToast.getTextOfLatestToast());

        ((EditText) tab.findViewById(R.id.f4)).setText("2025550123");
        shadowOf(activity).clearNextStartedActivities();
        click(tab, R.id.m7);
        // With a number but no app installed, the send stops at a toast: no intent, no saved row,
        // no count.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(history().isEmpty());
        assertEquals(0, activity.userPreferences.getDownloadCount());
    }

    @Test
    public void businessButtonSendsToWhatsAppBusiness() {
        installApp("com.whatsapp.w4b");
        MainActivity activity = launchMain();
        View tab = messageTab(activity);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.m3).getVisibility());
        ((EditText) tab.findViewById(R.id.f4)).setText("2025550123");
        shadowOf(activity).clearNextStartedActivities();

        click(tab, R.id.m3);

        assertEquals("com.whatsapp.w4b", shadowOf(activity).getNextStartedActivity().getPackage());
        assertEquals(1, history().size());
    }

    @Test
    public void shareLinkStartsAChooserAndSavesTheNumber() {
        MainActivity activity = launchMain();
        View tab = messageTab(activity);
        ((EditText) tab.findViewById(R.id.f4)).setText("2025550123");
        shadowOf(activity).clearNextStartedActivities();

        // Sharing needs no installed app. The link goes into a chooser as EXTRA_INTENT, and its
        // EXTRA_TEXT ends with an empty text parameter because no message was typed.
        click(tab, R.id.m6);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://api.whatsapp.com/send?phone=%2B12025550123&text=", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, history().size());
        assertEquals(1, activity.userPreferences.getDownloadCount());
    }

    @Test
    public void pasteNumberMovesItsCountryCodeIntoThePicker() {
        MainActivity activity = launchMain();
        View tab = messageTab(activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip mixes a label, spaces and a country code. Pasting moves +49 into the picker as
        // DE and keeps only the remaining digits, 1512345678.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Tel: +49 151 2345678"));

        click(tab, R.id.gw);

        assertEquals("DE", ((CountryCodePicker) tab.findViewById(R.id.dq)).getSelectedCountryNameCode());
        assertEquals("1512345678", ((EditText) tab.findViewById(R.id.f4)).getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "see you"));
        // This paste puts the clip into the message field as is, and the next click clears the
        // field to an empty string.
        click(tab, R.id.gv);
        EditText message = tab.findViewById(R.id.f3);
        assertEquals("see you", message.getText().toString());
        click(tab, R.id.gu);
        assertEquals("", message.getText().toString());
    }

    @Test
    public void countryTapIsLoggedAndStillOpensThePicker() {
        MainActivity activity = launchMain();
        // Both the analytics event and the picker dialog are expected, so logging the tap must not
        // consume the click.
        click(messageTab(activity), R.id.rlClickConsumer);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).stream()
                .anyMatch(log -> log.msg.equals("message_choosecountry_click")));
    }
}
