/*
 * Loads branch summaries for a RecordsView through AgentPresenter. startFetch shows progress and
 * calls loadAgent, and the results return through showBranches or showError, which hide progress
 * before updating the view.
 */
package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.BranchSummary;
import app.activation.contract.RecordsPresentation;
import app.activation.contract.RecordsView;
import app.contract.AgentContract;
import app.presenter.AgentPresenter;

public class RecordsPresenter implements RecordsPresentation, AgentContract.View {

    public AgentContract collector;
    public RecordsView view;
    public Context context;

    public RecordsPresenter(Context mContext, RecordsView view) {
        this.context = mContext;
        this.view = view;

        collector = new AgentPresenter(context, this);
    }

    @Override
    public void showBranches(BranchSummary[] summaries) {
        if (view != null) {
            view.hideProgress();
            view.showResults(summaries);
        }
    }

    @Override
    public void startFetch() {
        if (view != null) {
            view.showProgress(context.getString(R.string.fetching));
            // loadAgent is called only while a view is attached; without one, startFetch does
            // nothing.
            collector.loadAgent();
        }
    }

    @Override
    public void showError(String message) {
        if (view != null) {
            view.hideProgress();
            view.showError(message);
        }
    }

    /**
     * Clearing the view is the only teardown: the load is not cancelled, and its results are just
     * ignored.
     */
    @Override
    public void detach() {
        if (view != null)
            view = null;
    }
}
