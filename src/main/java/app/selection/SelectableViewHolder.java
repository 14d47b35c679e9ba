/*
 * Passes the item view to RecyclerView.ViewHolder and adds no behaviour of its own.
 */
package app.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SelectableViewHolder extends RecyclerView.ViewHolder {

    public SelectableViewHolder(View itemView) {
        super(itemView);
    }
}
