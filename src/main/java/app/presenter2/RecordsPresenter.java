package app.presenter2;

import android.content.Context;

import com.nxtdigital.cmsapp.R;

import app.activation.model.BranchSummary;
import app.contract.TransactionPresenter;
import app.contract.TransactionRepository;
import app.contract.TransactionView;
import app.presenter.AgentPresenter;

public class RecordsPresenter implements TransactionPresenter, TransactionRepository.TransactionCallback {

    public TransactionRepository collector;
    public TransactionView view;
    public Context context;

    public RecordsPresenter(Context mContext, TransactionView view) {
        this.context = mContext;
        this.view = view;

        collector = new AgentPresenter(context, this);
    }

    @Override
    public void showResults(BranchSummary[] summaries) {
        if (view != null) {
            view.hideProgress();
            view.showResults(summaries);
        }
    }

    @Override
    public void startFetch() {
        if (view != null) {
            view.showProgress(context.getString(R.string.fetching));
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

    @Override
    public void detach() {
        if (view != null)
            view = null;
    }
}
