/*
 * Validates a cash or cheque collection and either submits it through a CollectionSubmitter when
 * the device is online or saves it locally as PENDINGSYNC when offline. submitCollection records
 * in isOnline whether the payment was cheque or cash, and onCollectionSuccess reads that flag to
 * decide whether to add the amount to the current agent's total. syncCollections fetches records
 * from the server; onProductsLoaded saves each one through the shared CmsDatabaseHelper and passes
 * them to the view with postCollectionId, the id from the last successful submission. currentDate,
 * formatted as yyyy-MM-dd, bounds cheque dates.
 */
package app.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.nxtdigital.cmsapp.R;

import app.activation.model.CollectionRecord;
import app.activation.model.MainApplication;
import app.activation.net.CollectionSubmitter;
import app.cms.data.CmsDatabaseHelper;
import app.contract.CollectionContract;
import app.model.ApiResponse;
import app.model.Logger;
import app.model.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * to load all the details into a collection
 */
public class CollectionPresenter implements CollectionContract, CollectionSubmitter.CollectionCallback, CollectionSubmitter.ProductsCallback {

	public CollectionContract.View view;
	public Context context;
	/**
	 * Shared instance from CmsDatabaseHelper.getInstance; all local saves in this presenter go
	 * through it.
	 */
	public CmsDatabaseHelper collectionDao;
	public String paymentDate;
	/**
	 * A new record is made for every submission, so one already saved or handed to the view is not
	 * changed by a later submission.
	 */
	public CollectionRecord collectionModel = new CollectionRecord();
	
	/**
	 * False after a cheque submission and true after a cash one; it is set only once the common
	 * checks pass and is read later in onCollectionSuccess, so it reflects the latest submission
	 * that got that far.
	 */
	public boolean isOnline;
	/**
	 * Null until the first successful submission; it is overwritten by each later success.
	 */
	public String postCollectionId;
	/**
	 * Set here and refreshed in onProductsLoaded; it is compared as a string with the cheque date.
	 */
	public String currentDate;
	
	public CollectionPresenter(Context context, View view) {
		this.view = view;
		this.context = context;
		collectionDao = CmsDatabaseHelper.getInstance(context);
		new ArrayList<CollectionRecord>();
		// Uses the default locale and time zone, so the day depends on the device settings.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		currentDate = format.format(new Date());
	}
	@Override
	public void submitCollection(String customerId, String fromDate, String toDate, float amount,
			String mobileNo, String chequeNo, String chequeDate,
			String bankName, String bankBranch, boolean isCheque, String remarks) {
		// Checks run in order and stop at the first failure, each reporting its own message;
		// cheque fields are checked only when isCheque is true.
		if(!NetworkUtils.isValid(customerId)) {
			view.showError(context.getString(R.string.can_error));
		}else if(!NetworkUtils.isValid(fromDate)) {
			view.showError(context.getString(R.string.from_date_error));
		}else if(!NetworkUtils.isValid(toDate)) {
			view.showError(context.getString(R.string.to_date_error));
		}else if(amount <=0) {
			view.showError(context.getString(R.string.amount_error));
		}else if(!NetworkUtils.isValid(mobileNo)) {
			view.showError(context.getString(R.string.mobile_error));
		}else if(amount <=0) {
			view.showError("Amount should be greater than zero");
		}else if(toDate.compareTo(fromDate) < 0){
			view.showError("Todate should be greater or equal to from date");
		}else if(isCheque){ /*to check for cheque customer type */
			// Set before the cheque-field checks, so a cheque attempt that fails them still leaves
			// the flag false.
			isOnline = false;
			Logger.log("date",currentDate);
			if(!NetworkUtils.isValid(chequeDate)) {
				view.showError(context.getString(R.string.chequqe_date_error));
			}else if(!NetworkUtils.isValid(chequeNo)) {
				view.showError(context.getString(R.string.chequq_number_error));
			}else if(!NetworkUtils.isValid(bankName)) {
				view.showError(context.getString(R.string.bank_name_error));
			}else if(!NetworkUtils.isValid(bankBranch)) {
				view.showError(context.getString(R.string.branch_name_error));
			}else if(chequeDate.compareTo(currentDate) >0){
				view.showError(context.getString(R.string.chequedate_date_paymentdate) +"	" +currentDate);//paymnt date
			}else{
				paymentDate = paymentDate;
				// Each submission builds a new record, so records already saved or handed to the
				// view are not changed.
				collectionModel = new CollectionRecord();
				collectionModel.setAmount(amount);
				collectionModel.setCustomerId(customerId);
				collectionModel.setFromDate(fromDate);
				collectionModel.setToDate(toDate);
				collectionModel.setMobileNo(mobileNo);
				collectionModel.setChequeNo(chequeNo);
				collectionModel.setChequeDate(chequeDate);
				collectionModel.setBankName(bankName);
				collectionModel.bankBranch = bankBranch;
				collectionModel.remarks = remarks;
				if(NetworkUtils.isOnline(context)){//online
					// The submitter receives the raw arguments, not collectionModel; on the online
					// path the record is not saved locally here.
					CollectionSubmitter collectionSubmitter = new CollectionSubmitter(context, this, customerId, fromDate, toDate, amount, mobileNo, chequeNo, chequeDate, bankName, bankBranch, remarks);
					collectionSubmitter.submitCollection();
				}else{//offline
					// Offline, the record is stored locally as PENDINGSYNC and the view is told it
					// was saved, or that it could not be, without any network call.
					collectionModel.setCollectionStatus("PENDINGSYNC");
					// The record is added to MainApplication.collections only in this offline
					// cheque branch; the cash branch below does not do this.
					MainApplication.collections.add(collectionModel);
					SharedPreferences preferences = context.getSharedPreferences("AGENT", Context.MODE_PRIVATE);
					// Falls back to an empty agent id when none is stored.
					String agentId = preferences.getString("agentid", "");
					collectionModel.setAgentId(agentId);
					// The view hears either onRecordSaved with the record or an error string;
					// there is no retry.
					if (collectionDao.saveCollection(collectionModel))
						view.onRecordSaved(collectionModel);
					else
						view.showError("Collection could not be saved");
				}
			}
		}else{	
			// Marks a cash submission so that onCollectionSuccess adds the amount to the agent
			// total.
			isOnline = true;	
			paymentDate = paymentDate;
			collectionModel = new CollectionRecord();
			collectionModel.setAmount(amount);
			collectionModel.setCustomerId(customerId);
			collectionModel.setFromDate(fromDate);
			collectionModel.setToDate(toDate);
			collectionModel.setMobileNo(mobileNo);
			
			collectionModel.setChequeNo(chequeNo);
			collectionModel.setChequeDate(chequeDate);
			collectionModel.setBankName(bankName);
			collectionModel.bankBranch = bankBranch;
			collectionModel.remarks = remarks;
			if(NetworkUtils.isOnline(context)){//online
				Logger.log("ModelDetails",customerId + fromDate + mobileNo + bankName + bankBranch);
				CollectionSubmitter collectionSubmitter = new CollectionSubmitter(context, this, customerId, fromDate, toDate, amount, mobileNo, chequeNo, chequeDate, bankName, bankBranch, remarks);
				collectionSubmitter.submitCollection();
			}else{//offline
				collectionModel.setCollectionStatus("PENDINGSYNC");		
				SharedPreferences preferences = context.getSharedPreferences("AGENT", Context.MODE_PRIVATE);
				String agentId = preferences.getString("agentid", "");
				collectionModel.setAgentId(agentId);
				if (collectionDao.saveCollection(collectionModel))
					view.onRecordSaved(collectionModel);
				else
					view.showError("Collection could not be saved");
			}
		}
	}

	/**
	 * Results come back through onProductsLoaded or onProductsError on this presenter.
	 */
	@Override
	public void syncCollections() {
		CollectionSubmitter collectionSubmitter = new CollectionSubmitter(context, this);
		collectionSubmitter.fetchProducts();
	}

	//CollectionCallback

	@Override
	public void onProductsError(String message) {
		view.showProductsError(message);
	}
	@Override
	public void onCollectionSuccess(ApiResponse result, String customerId, float amount) {
		if(isOnline){
			// Only cash submissions raise the agent total. Example: total 100 and amount 50 give
			// 150; after a cheque the total stays 100.
			float totalAmt = MainApplication.currentAgent.getTotalAmount() + amount;
			MainApplication.currentAgent.setTotalAmount(totalAmt);
		}
		// Kept so that later syncs can report it through onRecordsSynced.
		postCollectionId = result.getCollectionId();
		view.onCollectionSubmitted(result);
		// customerId is flagged true in resendFlags, and then enableResend is called for it.
		MainApplication.resendFlags.put(customerId, true);
		MainApplication.enableResend(customerId);
		Logger.log("insidepostcollection", "insidepostcollection");
	}

	/**
	 * Only the message and code reach the view; customerId and amount are not used here.
	 */
	@Override
	public void onCollectionResult(int code, String message, String customerId, float amount) {
		view.showError(message, code);
		
	}

	//ProductsCallback
	@Override
	public void onProductsLoaded(CollectionRecord[] products) {
		// Refreshes currentDate so later cheque-date checks use the day of this sync.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		currentDate = format.format(new Date());
		if(products.length >0) {
			// Each record is saved whatever the result of the previous save, and save results are
			// not checked; the view then receives the full array, including an empty one.
			for(int i=0;i<products.length;i++) {
				collectionDao.saveCollection(products[i]);
			}
		}
		view.onRecordsSynced(products, postCollectionId);
	}

}
