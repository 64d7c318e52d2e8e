/*
 * Checks the main screen's drawer and its start-up prompts. The drawer test opens the drawer from
 * the toolbar, closes it with back, and starts each item's screen or intent. The prompt tests set
 * first-use time, send counts and flags in AppSettings, then relaunch to see which dialog, if any,
 * appears. Dialogs come from ShadowDialog and are searched by text with a recursive view walk.
 */
package polaris.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.function.Predicate;

import openchat.directchat.clicktochat.directmessage.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import polaris.downloader.AppTest;
import polaris.downloader.dialog.DialogHelper;

public class MainScreenTest extends AppTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;

    /** The first view under root of that type which passes the test, or null. */
    static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        // The search is depth-first and checks a parent before its children, so the outermost
        // match wins. Among siblings, the first child in order wins.
        if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView text(Dialog dialog, String start) {
        // Returns the first TextView in the dialog window whose text starts with the given prefix,
        // or null. The tests wrap it in assertNotNull to prove a text is shown.
        return find(dialog.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().startsWith(start));
    }

    /** Runs the drawer's slide: its frames advance when it is drawn, which Robolectric does not do. */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms cover about one second. Each computeScroll moves the drawer one step
        // further toward its resting position.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerOpensFromTheToolbarAndItsItemsStartTheirScreens() {
        MainActivity activity = launchMain();
        Toolbar toolbar = activity.findViewById(R.id.lh);
        assertEquals("Quick Chat", toolbar.getTitle().toString());
        DrawerLayout drawer = activity.findViewById(R.id.eu);

        // The first ImageButton under the toolbar is taken to be the button that opens the drawer.
        find(toolbar, ImageButton.class, v -> true).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back while the drawer is open only closes the drawer, and the activity keeps running.
        activity.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        NavigationView navigation = activity.findViewById(R.id.i6);
        // performIdentifierAction runs an item's selection the way a tap would. The intent it
        // starts is then read from the activity's shadow.
        navigation.getMenu().performIdentifierAction(R.id.jx, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.jz, 0);
        // Sharing goes through a chooser, so the text sits in the intent wrapped under
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
        navigation.getHeaderView(0).findViewById(R.id.dy).performClick();
        assertEquals("market://details?id=isticker.stickermaker.createsticker.stickersforwhatsapp",
                shadowOf(activity).getNextStartedActivity().getDataString());

        navigation.getMenu().performIdentifierAction(R.id.g9, 0);
        AlertDialog howTo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(text(howTo, "1. Choose the country"));
        assertEquals("OK", howTo.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void sharePromptWaitsADayAfterFirstUseAndShowsOnce() {
        settings().setFirstOpen(true);
        settings().setFirstTime(System.currentTimeMillis() - DAY / 2);
        launchMain();
        assertSame(null, ShadowDialog.getLatestDialog());

        // Half a day after first use was too soon, so no dialog showed. Two days after, the share
        // prompt shows and its shown flag is set.
        settings().setFirstTime(System.currentTimeMillis() - 2 * DAY);
        MainActivity activity = launchMain();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(text(prompt, "Share this app"));
        assertTrue(settings().getShareAppShow());
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getAction().equals(Intent.ACTION_CHOOSER));

        // With the last-dialog time cleared, a third launch shows nothing new. The latest dialog
        // is still the earlier prompt, because the share prompt shows only once.
        settings().setLastDialogShowTime(0L);
        launchMain();
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void threeSendsBadgeTheMenuUntilMoreAppsIsOpened() {
        // Three sends put a drawable on the menu item's action view. Opening the item starts a
        // store search, clears the drawable and sets the red-point flag.
        settings().setDownloadCount(3);
        MainActivity activity = launchMain();
        NavigationView navigation = activity.findViewById(R.id.i6);
        ImageView badge = (ImageView) navigation.getMenu().findItem(R.id.fo).getActionView();
        assertNotNull(badge.getDrawable());

        navigation.getMenu().performIdentifierAction(R.id.fo, 0);
        assertEquals("market://search?q=pub:Example+Studio", shadowOf(activity).getNextStartedActivity().getDataString());
        assertSame(null, badge.getDrawable());
        assertTrue(settings().getRedPointShow());
    }

    @Test
    public void removeAdOfferWaitsForTwelveSendsAndFiveDays() {
        settings().setFirstOpen(true);
        // The share prompt is switched off so it cannot take the launch. With 12 sends, four days
        // since first use shows nothing, while six days shows the offer.
        settings().setShareAppShouldShow(false);
        settings().setDownloadCount(12);
        settings().setFirstTime(System.currentTimeMillis() - 4 * DAY);
        launchMain();
        assertSame(null, ShadowDialog.getLatestDialog());

        settings().setFirstTime(System.currentTimeMillis() - 6 * DAY);
        launchMain();
        assertEquals("$3.98", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ix)).getText().toString());
        assertTrue(settings().getRemoveAdDialogshow1());
    }

    @Test
    public void rateStarsRouteLowRatingsToFeedbackAndFiveToTheStore() {
        // Asking for the rate prompt makes it appear on launch. Three stars close it and open a
        // Feedback dialog, and five stars open this app's store page.
        settings().setNeedPromptRate(true);
        MainActivity activity = launchMain();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(text(rate, "How do you like the app?"));

        find(rate.getWindow().getDecorView(), RatingBar.class, v -> true).setRating(3);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertNotNull(text(feedback, "Feedback"));
        assertFalse(rate.isShowing());

        // A second rate dialog is opened directly so the five-star path can be checked in the same
        // test.
        DialogHelper.showRateDialog(activity);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RatingBar.class, v -> true).setRating(5);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
