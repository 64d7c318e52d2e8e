/*
 * Tests the history tab of the main activity. Numbers saved through HistoryManager appear newest
 * first, and a row can be deleted, copied or opened as a chat. An empty history shows its empty
 * view, and a selection mode selects all rows and deletes them. Each test seeds the store through
 * openHistory before launch, then reads results from the adapter's items and from the DAO, so the
 * list and the stored rows are checked to agree. Two tests check pieces on their own:
 * HistoryAdapter.removeItems with unsorted positions, and FilesInfo equality after a Parcel round
 * trip.
 */
package polaris.downloader.history2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Parcel;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import fuseads.ad.loader.AdAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import openchat.directchat.clicktochat.directmessage.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import polaris.downloader.AppTest;
import polaris.downloader.activity.MainActivity;
import polaris.downloader.data.FilesInfo;
import polaris.downloader.data.HistoryManager;
import polaris.downloader.data.HistoryNumBean;
import polaris.downloader.history.HistoryAdapter;

public class HistoryTabTest extends AppTest {

    private static MainActivity openHistory(String... numbers) {
        // Times start at 1000 and rise by one per number, so each later argument is saved as
        // newer; with no arguments nothing is saved.
        long time = 1000;
        for (String number : numbers) {
            HistoryManager.getDefaultInstance().save(new HistoryNumBean(number, time++));
        }
        MainActivity activity = launchMain();
        ((ViewPager) activity.findViewById(R.id.m9)).setCurrentItem(1);
        idle();
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = activity.getHistoryFragment().getView().findViewById(R.id.j1);
        // RecyclerView creates row views only during layout, so a layout pass at a fixed 720 by
        // 1280 size is forced before rowOf searches the children.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** Rows of phone numbers in list order, the ad row left out. */
    private static ArrayList<Object> numbers(MainActivity activity) {
        ArrayList<Object> numbers = new ArrayList<>();
        // Items mix HistoryNumBean rows with an AdAdapter entry; any other item type would fail
        // the cast.
        for (Object item : activity.getHistoryFragment().getHistoryAdapter().getItems()) {
            if (!(item instanceof AdAdapter)) numbers.add(((HistoryNumBean) item).getPhoneNum());
        }
        return numbers;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View rowOf(RecyclerView list, String number) {
        // Only rows currently attached as children are searched, so a number laid out beyond the
        // 1280-pixel height would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.lu);
            if (text != null && number.equals(text.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError(number + " not shown");
    }

    @Test
    public void listShowsNumbersNewestFirstAndDeletesOne() {
        MainActivity activity = openHistory("+111", "+222", "+333");
        // Saved as +111, +222, +333 with rising times, they are listed in reverse.
        assertEquals(Arrays.asList("+333", "+222", "+111"), numbers(activity));

        // Clicks a control inside the +222 row and confirms the dialog it opens; the removal must
        // reach both the adapter and the DAO.
        click(rowOf(list(activity), "+222"), R.id.gr);
        confirm();

        assertEquals(Arrays.asList("+333", "+111"), numbers(activity));
        assertEquals(2, HistoryManager.getDefaultInstance().getDao().loadAll().size());
    }

    @Test
    public void rowCopiesOrOpensTheChatWithItsNumber() {
        MainActivity activity = openHistory("+4915112345678");
        View row = rowOf(list(activity), "+4915112345678");

        click(row, R.id.gq);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the full number, +49 included.
        assertEquals("+4915112345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        click(row, R.id.gy);
        // Opening the chat switches the pager back to its first page. It fills the number field
        // with 15112345678, the saved number without its leading +49.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.m9)).getCurrentItem());
        EditText phone = activity.getMessagesFragment().getView().findViewById(R.id.f4);
        assertEquals("15112345678", phone.getText().toString());
    }

    @Test
    public void emptyHistoryShowsTheEmptyViewAndHidesDelete() {
        MainActivity activity = openHistory();
        // With nothing saved, the empty view is visible and the toolbar item used in the selection
        // test is hidden.
        assertEquals(View.VISIBLE, activity.getHistoryFragment().getView().findViewById(R.id.ey).getVisibility());
        assertFalse(toolbarMenu(activity).findItem(R.id.ee).isVisible());
        click(activity.getHistoryFragment().getView(), R.id.he);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Menu toolbarMenu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.lh)).getMenu();
    }

    @Test
    public void selectionModeSelectsAllAndDeletesTheSelected() {
        MainActivity activity = openHistory("+111", "+222", "+333");
        HistoryFragment fragment = activity.getHistoryFragment();
        activity.onOptionsItemSelected(toolbarMenu(activity).findItem(R.id.ee));
        ActionMode mode = fragment.getActionMode();
        // The title counts the selected rows and starts at 0 when the mode opens.
        assertEquals("0 selected", mode.getTitle().toString());

        // The same action toggles: the first call selects all three rows, the second clears them,
        // and the third selects all again before delete.
        mode.getMenu().performIdentifierAction(R.id.ju, 0);
        assertEquals("3 selected", mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(R.id.ju, 0);
        assertEquals("0 selected", mode.getTitle().toString());

        mode.getMenu().performIdentifierAction(R.id.ju, 0);
        // Deleting the selection asks for confirmation first; after it, both the adapter and the
        // DAO are empty.
        mode.getMenu().performIdentifierAction(R.id.ed, 0);
        confirm();

        assertTrue(numbers(activity).isEmpty());
        assertTrue(HistoryManager.getDefaultInstance().getDao().loadAll().isEmpty());
    }

    @Test
    public void removeItemsTakesRunsOfPositions() {
        MainActivity activity = openHistory();
        HistoryAdapter adapter = activity.getHistoryFragment().getHistoryAdapter();
        // Integers 0 to 8 go straight into the item list, so each item equals its starting
        // position and the result shows which positions were removed.
        for (int i = 0; i < 9; i++) adapter.getItems().add(i);

        // Positions arrive unsorted as 2, 7, 5, 6. Removing them from 0..8 leaves 0, 1, 3, 4, 8,
        // so each is taken as a position in the original list, whatever the order. Arrays.asList
        // alone would give a fixed-size list, so a resizable copy is passed.
        adapter.removeItems(new ArrayList<>(Arrays.asList(2, 7, 5, 6)));

        assertEquals(Arrays.asList(0, 1, 3, 4, 8), adapter.getItems());
    }

    @Test
    public void filesWithOnePathAreOneKey() {
        HashSet<FilesInfo> files = new HashSet<>();
        for (long modified : new long[] {1, 2}) {
            // Fields are written in the order createFromParcel reads them: two strings, two longs,
            // an int. Only the fourth value, 1 then 2, differs between the two records.
            Parcel parcel = Parcel.obtain();
            parcel.writeString("a.txt");
            parcel.writeString("/sdcard/a.txt");
            parcel.writeLong(10);
            parcel.writeLong(modified);
            parcel.writeInt(0);
            // Rewinds so that reading starts at the first written field.
            parcel.setDataPosition(0);
            files.add(FilesInfo.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        }
        // The two records differ only in their fourth value yet collapse to one set entry, so
        // equals and hashCode do not depend on it.
        assertEquals(1, files.size());
    }
}
