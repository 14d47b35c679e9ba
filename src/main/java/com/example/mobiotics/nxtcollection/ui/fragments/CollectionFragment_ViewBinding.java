/*
 * Binds the collection form's views to the public fields of CollectionFragment by resource id.
 * ButterKnife.bind in onCreateView finds this class by its _ViewBinding name and calls the
 * constructor before any listener is attached. Each lookup uses findRequiredViewAsType, which
 * throws if the id is not in the inflated layout or the view is not of the given class; the quoted
 * field name appears in that error message. Every view field that onCreateView uses is filled
 * here, so the listeners can be set right after binding.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class CollectionFragment_ViewBinding implements Unbinder {
    public CollectionFragment_ViewBinding(CollectionFragment fragment, View view) {
        fragment.editTextCan = Utils.findRequiredViewAsType(view, R.id.etSubscriberId , "field 'editTextCan'",EditText.class);
        fragment.editTextName = Utils.findRequiredViewAsType(view, R.id.etName_collection, "field 'editTextName'", EditText.class);
        fragment.editTextMobilenumber = Utils.findRequiredViewAsType(view, R.id.etMobileNo_collection, "field 'editTextMobilenumber'", EditText.class);
        fragment.editTextAmount = Utils.findRequiredViewAsType(view, R.id.editText_Amount_collection, "field 'editTextAmount'", EditText.class);
        // The date and cheque-date fields are bound as TextView, matching their declared types;
        // the other inputs are EditText.
        fragment.editTexttoDate = Utils.findRequiredViewAsType(view, R.id.etToDate_collection, "field 'editTexttoDate'", TextView.class);
        fragment.editTextfromDate = Utils.findRequiredViewAsType(view, R.id.etFromDate_collection,"field 'editTextfromDate'",TextView.class);
        fragment.editTextBankName = Utils.findRequiredViewAsType(view, R.id.etBankName,"field 'editTextBankName'",EditText.class);
        fragment.editTextBranchName = Utils.findRequiredViewAsType(view, R.id.etBranchName,"field 'editTextBranchName'",EditText.class);
        fragment.editTextChequeDate = Utils.findRequiredViewAsType(view, R.id.etChequeDate,"field 'editTextChequeDate'",TextView.class);
        fragment.editTextChequeNumber = Utils.findRequiredViewAsType(view, R.id.etChequeNo,"field 'editTextChequeNumber'",EditText.class);
        fragment.buttonSubsmit = Utils.findRequiredViewAsType(view, R.id.btSubmit , "field 'buttonSubsmit'",Button.class);
        fragment.spinnerInstrument = Utils.findRequiredViewAsType(view,R.id.spinnerInstrument , "field 'spinnerInstrument'",Spinner.class);
        fragment.buttonCancel = Utils.findRequiredViewAsType(view, R.id.btCancel, "field 'buttonCancel'", Button.class);
        fragment.lltCheque = Utils.findRequiredViewAsType(view, R.id.lltCheque, "field 'lltCheque'", LinearLayout.class);
        fragment.spinnerBank = Utils.findRequiredViewAsType(view, R.id.spinnerBank, "field 'spinnerBank'", Spinner.class);
        fragment.editTextremarks = Utils.findRequiredViewAsType(view, R.id.editTextRemarks,"field 'editTextremarks'", EditText.class);
        fragment.spinnerRemarks = Utils.findRequiredViewAsType(view, R.id.spinnerRemarks, "field 'spinnerRemarks'", Spinner.class);
        fragment.coordinatorLayoutCollection = Utils.findRequiredViewAsType(view, R.id.cLayoutCollection ,"field 'coordinatorLayoutCollection'",CoordinatorLayout.class);



    }

    /**
     * Unbinding leaves every field pointing at its view.
     */
    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
