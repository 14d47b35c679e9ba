package app.selection;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSelectableAdapter extends RecyclerView.Adapter<SelectableViewHolder> implements Selectable {

    public abstract boolean isSelectable();

    /**
     * This is an inner, non-static class, so each toggle keeps a reference to its enclosing
     * adapter.
     */
    public class SelectionToggle {

        /**
         * Not implemented here; always throws.
         * @param isSelected True means selected, false otherwise
         */
        public void setSelected(boolean isSelected) {
            throw new NullPointerException();
        }
    }
}
