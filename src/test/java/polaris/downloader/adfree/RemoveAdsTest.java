/*
 * Checks the remove-ads offer against the BillingClient under stubs. The price stored from the
 * store is shown together with twice its amount as an old price. Buying ends in that client's user
 * cancel, and a product it reports as owned makes the app ad-free and hides the menu entries.
 * Billing outcomes are counted through analytics log lines.
 */
package polaris.downloader.adfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import openchat.directchat.clicktochat.directmessage.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import polaris.downloader.AppTest;
import polaris.downloader.PoApplication;
import polaris.downloader.activity.MainActivity;

public class RemoveAdsTest extends AppTest {

    /**
     * Selects the toolbar menu item through onOptionsItemSelected, then returns the most recently
     * shown dialog, which is the offer when one opens.
     */
    private static Dialog removeAds(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.lh);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.d6));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Counts only exact "user cancel" result lines, so each test can see whether a billing flow
     * ran.
     */
    private static long results() {
        return ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).stream()
                .filter(log -> log.msg.equals("adfree_result result=user cancel")).count();
    }

    @Test
    public void offerShowsTheStorePriceTwiceAsOldAndBuyEndsUnpaid() {
        MainActivity activity = launchMain();
        // The BillingClient lists "adfree" at "$1.99", so launching alone stores that price. The
        // offer then shows it and twice it: 2 × 1.99 = 3.98.
        assertEquals("$1.99", activity.userPreferences.getPurchasePrice());

        Dialog offer = removeAds(activity);
        assertEquals("$1.99", text(offer, R.id.iz));
        assertEquals("$3.98", text(offer, R.id.ix));
        offer.findViewById(R.id.co).performClick();
        idle();

        assertFalse(offer.isShowing());
        // Exactly one result, because launchBillingFlow reports USER_CANCELED at once.
        assertEquals(1, results());
        assertFalse(PoApplication.getInstance().isAdFree());
    }

    @Test
    public void symbolAfterTheAmountAndNoStoredPrice() {
        MainActivity activity = launchMain();
        // Comma decimal with the symbol after the amount: 1,99 is shown as 1.99 and doubled to
        // 3.98, with € kept after the number.
        activity.userPreferences.setPurchasePrice("1,99 €");
        Dialog offer = removeAds(activity);
        assertEquals("1.99 €", text(offer, R.id.iz));
        assertEquals("3.98 €", text(offer, R.id.ix));
        offer.findViewById(R.id.cn).performClick();
        assertFalse(offer.isShowing());
        // This button closes the offer without starting a billing flow, so no result is logged.
        assertEquals(0, results());

        // With an empty stored price, choosing the item logs one cancel result although no offer
        // button is clicked.
        activity.userPreferences.setPurchasePrice("");
        removeAds(activity);
        assertEquals(1, results());
    }

    @Test
    public void anOwnedPurchaseMakesTheAppAdFree() {
        // Added before launch so the purchase history that the app queries at start already holds
        // "adfree".
        BillingClient.OWNED.add("adfree");
        MainActivity activity = launchMain();

        assertTrue(PoApplication.getInstance().isAdFree());
        NavigationView navigation = activity.findViewById(R.id.i6);
        assertFalse(navigation.getMenu().findItem(R.id.d6).isVisible());
        assertFalse(((Toolbar) activity.findViewById(R.id.lh)).getMenu().findItem(R.id.d6).isVisible());
    }
}
