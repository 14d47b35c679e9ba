package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

/**
 * Assigns each fragment field from its view id, together with the field name and the expected
 * class. ButterKnife.bind in onCreateView must run before any listener is set, or the fields are
 * still null. The three date views are bound as TextView to match their declared types.
 */
public class CollectionFragment_ViewBinding implements Unbinder {
    public CollectionFragment_ViewBinding(CollectionFragment fragment, View view) {
        fragment.editTextCan = c_2.b(view, R.id.etSubscriberId , "field 'editTextCan'",EditText.class);
        fragment.editTextName = c_2.b(view, R.id.etName_collection, "field 'editTextName'", EditText.class);
        fragment.editTextMobilenumber = c_2.b(view, R.id.etMobileNo_collection, "field 'editTextMobilenumber'", EditText.class);
        fragment.editTextAmount = c_2.b(view, R.id.editText_Amount_collection, "field 'editTextAmount'", EditText.class);
        fragment.editTexttoDate = c_2.b(view, R.id.etToDate_collection, "field 'editTexttoDate'", TextView.class);
        fragment.editTextfromDate = c_2.b(view, R.id.etFromDate_collection,"field 'editTextfromDate'",TextView.class);
        fragment.editTextBankName = c_2.b(view, R.id.etBankName,"field 'editTextBankName'",EditText.class);
        fragment.editTextBranchName = c_2.b(view, R.id.etBranchName,"field 'editTextBranchName'",EditText.class);
        fragment.editTextChequeDate = c_2.b(view, R.id.etChequeDate,"field 'editTextChequeDate'",TextView.class);
        fragment.editTextChequeNumber = c_2.b(view, R.id.etChequeNo,"field 'editTextChequeNumber'",EditText.class);
        fragment.buttonSubsmit = c_2.b(view, R.id.btSubmit , "field 'buttonSubsmit'",Button.class);
        fragment.spinnerInstrument = c_2.b(view,R.id.spinnerInstrument , "field 'spinnerInstrument'",Spinner.class);
        fragment.buttonCancel = c_2.b(view, R.id.btCancel, "field 'buttonCancel'", Button.class);
        fragment.lltCheque = c_2.b(view, R.id.lltCheque, "field 'lltCheque'", LinearLayout.class);
        fragment.spinnerBank = c_2.b(view, R.id.spinnerBank, "field 'spinnerBank'", Spinner.class);
        fragment.editTextremarks = c_2.b(view, R.id.editTextRemarks,"field 'editTextremarks'", EditText.class);
        fragment.spinnerRemarks = c_2.b(view, R.id.spinnerRemarks, "field 'spinnerRemarks'", Spinner.class);
        fragment.coordinatorLayoutCollection = c_2.b(view, R.id.cLayoutCollection ,"field 'coordinatorLayoutCollection'",CoordinatorLayout.class);



    }
}
