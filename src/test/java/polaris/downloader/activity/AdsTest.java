/*
 * Checks when ads appear. Native ads show on both tabs unless the ad-free purchase is owned, the
 * tab-switch interstitial shows at most once per half hour, and back opens an exit dialog with an
 * ad. Back instead finishes at once when the app is ad-free or offline. Ad shows and clicks are
 * counted from log lines under BaseAdAdapter.TAG.
 */
package polaris.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import fuseads.ad.loader.AdAdapter;
import fuseads.ad.loader.BaseAdAdapter;

import java.time.Duration;

import openchat.directchat.clicktochat.directmessage.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import polaris.downloader.AppTest;
import polaris.downloader.data.HistoryManager;
import polaris.downloader.data.HistoryNumBean;

public class AdsTest extends AppTest {

    /**
     * Counts logged ad lines with the given prefix. For example, "show slot_tab_InterstitialAd"
     * matches every show of that slot, so a second show would make the count 2.
     */
    private static long adLogs(String start) {
        return ShadowLog.getLogsForTag(BaseAdAdapter.TAG).stream().filter(log -> log.msg.startsWith(start)).count();
    }

    @Test
    public void nativeAdsShowOnBothTabsUnlessAdFree() {
        settings().setDownloadCount(1);
        // The saved row keeps the History list non-empty, which AdLoadListener requires before it
        // inserts the ad at index 0.
        HistoryManager.getDefaultInstance().save(new HistoryNumBean("+111", 1));
        MainActivity activity = launchMain();
        // the Message tab asks again 50 ms after the start, once its view is there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ViewGroup container = activity.getMessagesFragment().getView().findViewById(R.id.cq);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Ad: slot_message_native", ((TextView) container.findViewById(R.id.d2)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.m9)).setCurrentItem(1);
        idle();
        // Switching to the History tab lets its ad load, after which the first list item must be
        // that ad.
        assertTrue(activity.getHistoryFragment().getHistoryAdapter().getItems().get(0) instanceof AdAdapter);

        // With the purchase owned, a fresh launch must leave the Message tab's ad container hidden
        // and without children.
        settings().setAlReadyBuy(true);
        activity = launchMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        container = activity.getMessagesFragment().getView().findViewById(R.id.cq);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void tabInterstitialShowsAtMostOncePerHalfHour() {
        settings().setDownloadCount(1);
        MainActivity activity = launchMain();
        ViewPager pager = activity.findViewById(R.id.m9);

        pager.setCurrentItem(1);
        idle();
        assertEquals(1, adLogs("show slot_tab_InterstitialAd"));
        assertTrue(settings().getDownloadIntersTime() > 0);

        // The first switch logged one show and stamped the interstitial time. Switching back
        // inside the half hour must not show another, so the count stays at 1.
        pager.setCurrentItem(0);
        idle();
        assertEquals(1, adLogs("show slot_tab_InterstitialAd"));
    }

    @Test
    public void backOpensTheExitDialogWithAnAdWhoseFbClickIsConfirmed() {
        MainActivity activity = launchMain();
        // While the app is not ad-free and is online, back does not finish. It opens the exit
        // dialog, which holds one ad view.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        ViewGroup ad = exit.findViewById(R.id.f7);
        assertEquals(1, ad.getChildCount());

        // A click inside the ad opens a separate confirm dialog. The ad click is only logged after
        // that dialog's positive button.
        ad.findViewById(R.id.cs).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(exit, confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, adLogs("click "));

        // The other button in the exit dialog is what finishes the activity.
        exit.findViewById(R.id.f5).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesAtOnceWhenAdFreeOrOffline() {
        settings().setAlReadyBuy(true);
        MainActivity activity = launchMain();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        settings().setAlReadyBuy(false);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a new launch must finish on back at once, just as in the ad-free
        // case.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = launchMain();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
