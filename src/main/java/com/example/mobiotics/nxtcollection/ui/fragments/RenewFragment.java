/*
 * Lets an agent enter a CAN, page through the renewable plans for it, pick plans and submit them
 * for renewal, then shows a tally of the outcome. The list button calls fetchPage(1), and the
 * presenter answers through showPlans or onRenewFailed. Scrolling near the end requests the next
 * page; pageNumber and loading are shared between the scroll listener and showPlans. Submitting
 * goes through buttonRenew for the adapter's selected plans or onTryClicked for a single plan, and
 * both pass a JSON array of product and contract ids to presenter.updateDetails. onCreateView must
 * bind the views and create the presenter before any of these run.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.adapters.RenewPlansAdapter;
import com.nxtdigital.cmsapp.R;

import app.activation.model.ProductDetails;
import app.activation.model.ProductStatus;
import app.contract.RenewView;
import app.contract.TitleHost;
import app.model.DialogUtils;
import app.model.ProgressUtils;
import app.model.VisibleItemFinder;
import app.presenter2.DetailsPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenewFragment extends Fragment implements RenewView, RenewPlansAdapter.OnTryClickListener {

    /**
     * Created in onCreateView with the context stored in onAttach, and detached in onDestroyView.
     */
    public DetailsPresenter presenter;
    public Context context;
    public RenewPlansAdapter plansAdapter;

    public RecyclerView recyclerViewRenew;

    public EditText editTextRenewCan;

    public LinearLayout lltListRenew;

    public Button btnRenewList;

    public Button btnRenewSubmit;

    public Button btnCancel;

    public SearchView searchView;

    /**
     * pageNumber is the page last requested; a new list starts at 1. While loading is true, no further page
     * is requested; it is cleared only when showPlans receives a non-empty page.
     */
    public int pageNumber = 1;
    public boolean loading = false;

    public RenewFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast fails unless the host implements TitleHost; the exception is only printed, so
        // the fragment still attaches, just without a toolbar title.
        try {
            ((TitleHost) context).setToolbarTitle(R.string.menu_renew);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        presenter.detach();

        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            DialogUtils.dismissDialog();
            ProgressUtils.hide();
        }

        super.onDestroyView();
    }

    /*
    * OnClick event for the button.
    */
    public void buttonRenew() {
        // getSelected supplies the plans ticked in the list; an empty selection stops here with an
        // error dialog.
        ArrayList<ProductDetails> planItems = plansAdapter.getSelected();
        JSONObject plansJsonObject;
        JSONArray planJsonArray = new JSONArray();

        if (planItems != null && planItems.size() == 0) {
            DialogUtils.showMessage(context, "Error", "No plan is selected");
            return;
        }

        if (planItems.size() != 0) {
            // Each selected plan becomes one {productid, contractid} object; a plan whose put
            // throws is left out of the array, and the rest are still sent.
            for (int i = 0; i < planItems.size(); i++) {
                plansJsonObject = new JSONObject();
                try {
                    plansJsonObject.put("productid", planItems.get(i).getProductId());
                    plansJsonObject.put("contractid", planItems.get(i).getContractId());
                    planJsonArray.put(plansJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The CAN is sent as typed, without the trim that fetchPage applies.
        String canNumber = editTextRenewCan.getText().toString();

        if (context != null && planItems.size() != 0) {
            // The third argument is null here, whereas onTryClicked passes "YES" for its single
            // plan.
            presenter.updateDetails(canNumber,planJsonArray,null);
        }
    }

    /**
     * Records the page before asking the presenter, so pageNumber matches the latest request. The
     * list button calls this with 1 and the scroll listener with the next page.
     */
    public final void fetchPage(int pageNumber) {
        String canNumber = editTextRenewCan.getText().toString().trim();
        this.pageNumber = pageNumber;
        presenter.fetchDetails(canNumber,pageNumber);
    }

    /*
    * OnClick event for the button.
    */
    public void renewCancel() {

        // Returns the form to its first state and undoes showPlans: the list and search are
        // hidden, the search text is cleared, the list button is shown, and the CAN field is
        // emptied and made editable again.
        if (context != null) {
            lltListRenew.setVisibility(View.GONE);
        }
        searchView.setVisibility(View.GONE);
        // With submit false, clearing the query does not run onQueryTextSubmit, so the adapter
        // keeps the filter from the last submitted query.
        searchView.setQuery("", false);

        btnRenewList.setVisibility(View.VISIBLE);
        editTextRenewCan.setText("");
        editTextRenewCan.clearFocus();
        editTextRenewCan.setClickable(true);
        editTextRenewCan.setEnabled(true);
        editTextRenewCan.setFocusable(true);
        editTextRenewCan.setFocusableInTouchMode(true);
    }

    @Override
    public void showMessage(String message) {
        // Despite its name, this shows the progress indicator with the message text; hideProgress
        // removes it.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.show(context, message);
        }
    }

    @Override
    public void hideProgress() {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    public void setupScrollListener() {
        recyclerViewRenew.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                VisibleItemFinder visibleItemFinder = VisibleItemFinder.create(recyclerView);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = visibleItemFinder.findFirstVisiblePosition();
                // Paging is checked only in the idle state. Example: 30 items, 8 children on
                // screen and a first visible position of 17 give 22 <= 22, and 30 % 15 == 0, so
                // with loading false, page 3 is requested. A short page, such as a total of 37,
                // fails the multiple-of-15 test, and no further page is asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load the next page when the list is scrolled close to its end.
                    if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + 5) && !loading && (plansAdapter.getItemCount() % 15 == 0)) {
                        // Set before the request so that more idle events cannot fetch the same
                        // page again until showPlans clears it.
                        loading = true;
                        pageNumber++;
                        fetchPage(pageNumber);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renew, container, false);
        // Binding must come first, because RenewFragment_ViewBinding fills every view field used
        // below.
        ButterKnife.bind(this, view);

        lltListRenew.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        searchView.setQuery("", false);

        // The listener reads plansAdapter only on scroll events, which come after it is assigned
        // below.
        setupScrollListener();

        presenter = new DetailsPresenter(context, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerViewRenew.setLayoutManager(layoutManager);
        plansAdapter = new RenewPlansAdapter(new ArrayList<ProductDetails>(), this);
        recyclerViewRenew.setAdapter(plansAdapter);

        btnRenewList.setOnClickListener(clickedView -> {
            fetchPage(1);
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (plansAdapter != null) {
                    // Filtering runs only on submit, with the query lowercased; onQueryTextChange
                    // returns false, so typing alone leaves the list as it is.
                    plansAdapter.filter(query.toLowerCase());
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return view;
    }

    @Override
    public void showPlans(ArrayList<ProductDetails> details, int page) {

        // Switches to the list state and locks the CAN field even when the page is empty; an empty
        // page leaves the adapter untouched and loading still set.
        btnRenewList.setVisibility(View.GONE);
        lltListRenew.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        editTextRenewCan.setEnabled(false);
        if (!details.isEmpty()) {
            loading = false;
            plansAdapter.setItems(details,page);
        }
    }

    @Override
    public void onReport(List<ProductStatus> products) {

        // The counts are shown only while the activity is running and products is non-null, but
        // the form below is reset in every case.
        if (context != null && getActivity() != null && !getActivity().isFinishing() && products != null) {
            int success = 0;
            int failed = 0;
            int pending = 0;

            String info;

            // Statuses are compared ignoring case: ACTIVE counts as activated, FAILED as failed
            // and anything else as pending. Example: ACTIVE, failed and QUEUED give Total 3,
            // Activated 1, Failed 1, Pending 1.
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getProductStatus().equalsIgnoreCase("ACTIVE")) {
                    success = success + 1;
                } else if (products.get(i).getProductStatus().equalsIgnoreCase("FAILED")) {
                    failed = failed + 1;
                } else {
                    pending = pending + 1;
                }
            }

            info = ("Total\t\t" + products.size()
                    + "\nActivated\t\t" + success
                    + "\nFailed\t\t" + failed
                    + "\nPending\t\t" + pending);

            DialogUtils.showMessage(context, "Renew Report", info);
        }
        lltListRenew.setVisibility(View.GONE);

        btnRenewList.setVisibility(View.VISIBLE);
        editTextRenewCan.setText("");
        editTextRenewCan.clearFocus();
        editTextRenewCan.setClickable(true);
        editTextRenewCan.setEnabled(true);
        editTextRenewCan.setFocusable(true);
        editTextRenewCan.setFocusableInTouchMode(true);
    }

    @Override
    public void showError(String message, int code) {

        // A null message shows nothing, and the code is not used.
        if (message != null) {
            DialogUtils.showMessage(context, "Error", message);
        }
    }

    @Override
    public void onTryClicked(ProductDetails product) {
        JSONObject plansJsonObject;
        JSONArray planJsonArray = new JSONArray();

        plansJsonObject = new JSONObject();
        // A null product sends nothing. Otherwise the one-element array goes out with "YES" as the
        // third argument, where buttonRenew passes null.
        if (product != null) {
            try {
                plansJsonObject.put("productid", product.getProductId());
                plansJsonObject.put("contractid", product.getContractId());
                planJsonArray.put(plansJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String canNumber = editTextRenewCan.getText().toString();

        if (context != null && product != null) {
            presenter.updateDetails(canNumber,planJsonArray,"YES");
        }
    }

    /**
     * A failure for a later page leaves loading set, so the scroll listener requests no more
     * pages.
     */
    @Override
    public void onRenewFailed(String message, int responseCode, int page) {

        // Only when page is 1 is the failure shown and the form reset. Any other page is ignored.
        if (page == 1) {
            if (context != null) {
                // Response code 900024 shows the message under a blank title rather than "Error".
                if (responseCode == 900024) {
                    DialogUtils.showMessage(context, " ", message);
                } else {
                    DialogUtils.showMessage(context, "Error", message);
                }
            }
            lltListRenew.setVisibility(View.GONE);

            btnRenewList.setVisibility(View.VISIBLE);
            editTextRenewCan.setText("");
            editTextRenewCan.clearFocus();
            editTextRenewCan.setClickable(true);
            editTextRenewCan.setEnabled(true);
            editTextRenewCan.setFocusable(true);
            editTextRenewCan.setFocusableInTouchMode(true);
        }
    }
}
