/*
 * Finds which adapter item is first visible inside a RecyclerView's padded area. It walks the
 * layout manager's attached children and compares their decorated edges with the padded bounds
 * along the scroll axis.
 */
package app.model;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Helper class to find the child visible in the recycler view as RecyclerView
 * only provides functionality to find visible child inside the Layout Manager
 * (but we need to find Visible child inside Recycler View).
 * </p>
 * where recycler view bounds has to be decided by padding inside the recycler
 * view.
 * </p>
 *
 */
public class VisibleItemFinder {

    public final RecyclerView recyclerView;
    /**
     * Captured once at construction, so a layout manager set on the view later is not seen.
     */
    public final RecyclerView.LayoutManager layoutManager;

    public VisibleItemFinder(RecyclerView recyclerView) {

        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static VisibleItemFinder create(RecyclerView recyclerView) {
        // Only the view is checked here; its layout manager must already be set, or the later
        // calls fail.
        if (recyclerView == null) throw new NullPointerException("Recycler View is null");

        return new VisibleItemFinder(recyclerView);
    }

    public int findFirstVisiblePosition() {

        // Scans from index 0 and takes the first child that overlaps the padded area, even partly.
        View child = findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
        // Returns -1 when no child overlaps; getChildAdapterPosition can also return
        // RecyclerView.NO_POSITION, which is -1, for a child that is being removed.
        return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
    }

    public View findOneVisibleChild(int fromIndex, int toIndex, boolean
            completelyVisible, boolean acceptPartiallyVisible) {

        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        // toIndex is exclusive, so passing a fromIndex larger than toIndex scans backwards and
        // equal indexes scan nothing.
        final int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;

        for (int i = fromIndex; i != toIndex; i += next) {

            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            // Overlap test: with start 16 and end 800, a child spanning 0 to 40 counts, but one
            // spanning 800 to 900 does not.
            if (childStart < end && childEnd > start) {

                if (completelyVisible) {

                    // When full visibility is required, the first child lying fully inside wins.
                    // The first partly visible child is kept as a fallback only if
                    // acceptPartiallyVisible is set.
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {

                    return child;
                }
            }
        }
        // Returns null when nothing qualified, otherwise the first partly visible child that was
        // kept.
        return partiallyVisible;
    }
}
