/*
 * Tracks which adapter positions are selected in a sparse position-to-true map, so a subclass can
 * render checked rows. A position is stored only while it is selected, and deselecting deletes its
 * key, so the map size is the selected count. Only toggleSelection and clearSelection redraw rows;
 * select and deselect change the state without notifying.
 */
package polaris.downloader.adapter.selection;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Adapter that keeps track of the selected item positions. */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final SparseBooleanArray selectedPositions = new SparseBooleanArray();

    protected SelectableAdapter() {
    }

    public void clearSelection() {
        // The snapshot is taken before clearing so the rows that were selected are still known and
        // can be redrawn as unselected.
        List<Integer> list = this.getSelectedItems();
        this.selectedPositions.clear();
        for (Integer position : list) {
            this.notifyItemChanged(position);
        }
    }

    public int getSelectedCount() {
        return this.selectedPositions.size();
    }

    public void select(int position) {
        this.selectedPositions.put(position, true);
    }

    public List<Integer> getSelectedItems() {
        // Keys come out in ascending position order, because the sparse array keeps its keys
        // sorted.
        ArrayList<Integer> arrayList = new ArrayList<Integer>(this.selectedPositions.size());
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            arrayList.add(this.selectedPositions.keyAt(i));
        }
        return arrayList;
    }

    public void deselect(int position) {
        this.selectedPositions.delete(position);
    }

    public void toggleSelection(int position) {
        if (this.selectedPositions.get(position, false)) {
            this.selectedPositions.delete(position);
        } else {
            this.selectedPositions.put(position, true);
        }
        this.notifyItemChanged(position);
    }
}
