/*
 * Lists product plans with one row each, offering either a checkbox for picking several plans or,
 * for pending base packs, a Try button that passes that plan to the OnTryClickListener. The
 * selection lives in selectedItems, which survives rebinding and filtering and is read through
 * getSelected. items is what the list shows. originalItems is the unfiltered list that filter
 * falls back to on empty text and that setItems appends pages onto.
 */
package com.example.mobiotics.nxtcollection.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.nxtdigital.cmsapp.R;

import app.activation.model.ProductDetails;
import app.model.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RenewPlansAdapter extends RecyclerView.Adapter<RenewPlansAdapter.AddOnHolder> {
    public interface OnTryClickListener {
        void onTryClicked(ProductDetails plans);
    }

    /**
     * Keeps at most two decimals and drops trailing zeros, so "12.50" shows as 12.5, "7" as 7 and
     * "3.456" as 3.46.
     */
    public DecimalFormat priceFormat = new DecimalFormat("#.##");

    public ArrayList<ProductDetails> originalItems;
    public ArrayList<ProductDetails> items;
    /**
     * Entries are matched with contains and remove, so selection depends on ProductDetails.equals.
     */
    public ArrayList<ProductDetails> selectedItems = new ArrayList<>();

    public ArrayList<ProductDetails> getSelected() {
        return selectedItems;
    }
    public OnTryClickListener tryListener;

    public RenewPlansAdapter(ArrayList<ProductDetails> items, OnTryClickListener tryListener) {
        this.items = items;
        this.tryListener = tryListener;
        // A shallow clone, so filtering items leaves this backup intact, but both lists share the
        // same ProductDetails objects.
        this.originalItems = (ArrayList) this.items.clone();
    }

    @Override
    public void onBindViewHolder(final AddOnHolder holder, int position) {
        // The position argument is unused; bind reads getAdapterPosition itself.
        holder.checkBox.setClickable(true);
        holder.bind();
    }

    // setting 1 replaces the list and clears the selection; any other value appends
    public void setItems(ArrayList<ProductDetails> items, int setting) {

        // A null list throws here before any state changes.
        Logger.log("Set Items", String.valueOf(items.size()));
        if (setting == 1) {
            selectedItems.clear();
            this.items = items;
            // With setting 1, items and originalItems both become the caller's list itself, not a
            // copy, so a later append adds into that same list object.
            this.originalItems = items;
            this.items = items;

        } else {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }

            if (originalItems == null) {
                originalItems = new ArrayList<>();
            }
            // The page goes onto the full list, not a filtered one, so no row is lost. After an
            // append, originalItems and items are the same list object.
            originalItems.addAll(items);
            this.items = originalItems;

        }
        notifyDataSetChanged();
    }

    @Override
    public AddOnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpater_mutliselect_subcriber, parent, false);
        return new AddOnHolder(view);
    }

    @Override
    public int getItemCount() {

        // Counts the list currently shown, which after filter is the matching subset.
        return items.size();
    }

    public void filter(String text) {

        // Empty text restores originalItems, the list as it was before any filter.
        if (text.isEmpty()) {
            this.items = originalItems;
            notifyDataSetChanged();
        } else {
            ArrayList<ProductDetails> result = new ArrayList<>();

            // Filters items, the list already shown, not originalItems, so each call narrows the
            // previous result. Rows dropped by an earlier filter come back only once the text is
            // empty.
            for (final Object obj : items) {
                // For a non-null entry this check always passes; its effect is to skip null
                // entries.
                if (obj instanceof ProductDetails) {
                    ProductDetails plans = (ProductDetails) obj;
                    final String addOnProdName = plans.getProductName();
                    // Only the product name is lowercased, not text, so "gold" matches "Gold Pack"
                    // but "Gold" matches nothing. Plans with no name are skipped.
                    if (addOnProdName != null && addOnProdName.toLowerCase().contains(text)) {
                        result.add(plans);
                    }
                }
            }

            this.items = result;
            notifyDataSetChanged();
        }
    }

    public class AddOnHolder extends RecyclerView.ViewHolder {
        public TextView tvProductName;
        public TextView tvProductExpiryStatus;
        public TextView tvProductTariffPeriod;
        public CheckBox checkBox;
        public TextView tvProductPrice;
        public TextView tvProductNcfPrice;
        public TextView tvTax;
        public TextView tvTotalPrice;
        public Button tryButton;

        public AddOnHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            int position =getAdapterPosition();
            // An empty list returns before items.get can be reached.
            if (items.isEmpty())
                return;
            // Guards items.get against NO_POSITION.
            if (position != RecyclerView.NO_POSITION) {
                ProductDetails details = items.get(position);
                tvProductName.setText(details.getProductName());
                tvProductExpiryStatus.setText(details.getProductStatus());
                tvProductTariffPeriod.setText(details.getTariffPeriod());

                // Each amount is written only when non-null, so a null leaves whatever text this
                // recycled row showed for an earlier plan. A non-numeric string throws
                // NumberFormatException.
                if (details.getPrice() != null) {
                    tvProductPrice.setText(priceFormat.format(Double
                            .parseDouble(details.getPrice())));
                }
                // The NCF column shows NCF price plus NCF tax, for example "20" and "3.6" display
                // 23.6, and is set only when both are present.
                if (details.getNcfPrice() != null && details.getNcfTax() != null) {
                    tvProductNcfPrice.setText(priceFormat.format(Double
                            .parseDouble(details.getNcfPrice()) + Double.parseDouble(details.getNcfTax())));
                }

                if (details.getTax() != null) {
                    tvTax.setText(priceFormat.format(Double
                            .parseDouble(details.getTax())));
                }

                if (details.getTotalPrice() != null) {
                    tvTotalPrice.setText(priceFormat.format(Double
                            .parseDouble(details.getTotalPrice())));
                }


                // Both getters must return non-null or this throws NullPointerException. Only a
                // plan that is PENDING and of type Base Packs, in any letter case, gets the Try
                // button in place of the checkbox.
                if (details.getProductStatus().equalsIgnoreCase("PENDING") && details.getProductTypeName().equalsIgnoreCase("Base Packs")) {
                    tryButton.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.GONE);
                } else {
                    tryButton.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                }

                // Listeners are set again on every bind so that a recycled row acts on the plan it
                // now shows, captured as details.
                tryButton.setOnClickListener(v -> tryListener.onTryClicked(details));

                // The active flag is cleared on each bind and set again only by clicks, so
                // selectedItems, not this flag, is the lasting record of what is ticked.
                details.setActive(false);
                if (selectedItems.contains(details)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnClickListener(view -> {
                    CheckBox checkBox = (CheckBox) view;
                    // The checkbox has already toggled when onClick runs, so isChecked gives the
                    // new state.
                    if (checkBox.isChecked()) {
                        select(details);
                    } else {
                        deselect(details);
                    }
                    details.setActive(checkBox.isChecked());
                });


            }

        }

        /**
         * Sets active here, and the click listener then sets it again from the checkbox state.
         */
        public final void select(ProductDetails addOns) {
            addOns.setActive(true);
            selectedItems.add(addOns);
        }

        public final void deselect(ProductDetails addOns) {
            // Removes the first equal entry; if none matches, the list is unchanged.
            selectedItems.remove(addOns);
        }


    }
}
