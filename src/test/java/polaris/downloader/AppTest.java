/*
 * Base class for the app's Robolectric tests. Robolectric builds a new application for every test
 * but keeps static fields, so the before-each step resets them: the HistoryManager instance, the
 * purchases in BillingClient.OWNED and MainActivity's back-press flag. The helpers reach the
 * shared AppSettings, flush the main looper, launch MainActivity and click views. Each helper
 * idles afterwards so posted work has run before the test checks anything.
 */
package polaris.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.annotation.IdRes;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import polaris.downloader.activity.MainActivity;
import polaris.downloader.data.HistoryManager;
import polaris.downloader.settings.AppSettings;

/** What the app's tests share: a fresh database per test, the main screen, installed packages. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetProcessState() throws Exception {
        // A new test is a new process for the app: drop the database singleton of the last one.
        Field instance = HistoryManager.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible before it can be set to null through
        // reflection.
        instance.setAccessible(true);
        instance.set(null, null);
        BillingClient.OWNED.clear();
        MainActivity.Companion.setBackPressArmed(false);
    }

    /**
     * Returns the AppSettings injected into the application, which StartTest shows is the same
     * object MainActivity holds.
     */
    protected static AppSettings settings() {
        return PoApplication.getInstance().userPreferences;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void click(View root, @IdRes int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Installs a package with a launcher activity, as the store would. */
    protected static void installApp(String packageName) {
        // Registers the package, then a launcher activity named packageName + ".Main" with a
        // MAIN/LAUNCHER filter, so getLaunchIntentForPackage resolves, as AppActions.launchApp
        // needs. For example, "com.x" gets the activity "com.x.Main".
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(pm).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);
    }
}
