/*
 * Checks start-up end to end. The splash clears the stored time and hands over to MainActivity
 * after its delay, and the main screen shows two tabs. Launching injects one shared AppSettings
 * and stamps first use only once. AppSettings properties are written under their raw preference
 * keys, with the expected defaults.
 */
package polaris.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;

import openchat.directchat.clicktochat.directmessage.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import polaris.downloader.activity.MainActivity;
import polaris.downloader.activity.SplashActivity;
import polaris.downloader.settings.AppSettings;

public class StartTest extends AppTest {

    @Test
    public void splashOpensMainScreenWithBothTabs() {
        // Setting 42 first means the next check proves the splash wrote 0 rather than leaving the
        // key untouched.
        settings().setTime(42L);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The -1 default makes an absent key fail here instead of passing as 0.
        assertEquals(0L, prefs.getLong("time", -1));

        // 1200 ms is exactly the splash delay. idleFor runs every task due at or before the new
        // clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.kp);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Message", tabs.getTabAt(0).getText().toString());
        assertEquals("History", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void startInjectsOneSettingsAndRecordsFirstUseOnce() {
        MainActivity first = launchMain();
        assertSame(PoApplication.getInstance().userPreferences, first.userPreferences);
        long firstTime = settings().getFirstTime();
        assertNotEquals(0L, firstTime);
        assertTrue(settings().getFirstOpen());

        // The first launch stamped the current time and set the first-open flag. After resetting
        // the time to 1, a second launch must leave 1 in place.
        settings().setFirstTime(1L);
        launchMain();
        assertEquals(1L, settings().getFirstTime());

        // every logEvent reaches the analytics stand-in through AnalyticsTracker
        assertTrue(ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).stream()
                .anyMatch(log -> log.msg.equals("home_message_show")));
    }

    @Test
    public void settingsReadBackUnderTheirKeysWithConstructorDefaults() {
        // The raw preferences are read directly, so the assertions check the keys AppSettings
        // writes to, not the values read back through its delegates.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        AppSettings settings = settings();
        assertTrue(settings.getNewUser());
        assertTrue(settings.getRemoveAdSecondShow());
        assertTrue(settings.getShareAppShouldShow());
        assertEquals("", settings.getPurchasePrice());
        assertEquals(Constants.DEFAULT_DOWNLOAD_PATH, settings.getDownloadDirectory());

        settings.setDownloadCount(5);
        settings.setPurchasePrice("$1.99");
        settings.setAlReadyBuy(true);
        settings.setLastDialogShowTime(77L);
        settings.setHasHistory(true);
        // For example, setDownloadCount(5) must be stored as the int 5 under
        // "download_finished_status".
        assertEquals(5, prefs.getInt("download_finished_status", 0));
        assertEquals("$1.99", prefs.getString("ad_price", ""));
        assertTrue(prefs.getBoolean("alreadybuy", false));
        assertEquals(77L, settings.getLastDialogShowTime());
        assertTrue(settings.hasHistory());
        // isAdFree reads the alreadybuy value set above, so the application now reports ad-free.
        assertTrue(PoApplication.getInstance().isAdFree());
    }
}
