/*
 * Collects a payment for one subscriber. It shows the subscriber passed in the "details" argument
 * and lets the user pick an instrument, a bank, remarks and dates through spinners and calendar
 * dialogs. On submit it hands the form to the presenter's collect call. Spinner listeners keep
 * bankName, remarks, isCheque and isCash in step with the selections, and the submit handler reads
 * those fields along with the text views. The presenter calls back through the CollectionView
 * methods, which clear the form, show a status dialog or add a ReportingFragment1 over the
 * container; the static tabNumber carries the tab chosen by onCollectResult or onResult to
 * onResults.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.example.mobiotics.nxtcollection.ui.activities.DummyActivity;
import com.google.android.material.snackbar.Snackbar;
import com.nxtdigital.cmsapp.R;
import com.squareup.timessquare.CalendarPickerView;

import app.cms.collection.core.contract.CollectionView;
import app.cms.collection.core.contract.PresenterContract;
import app.contract.TitleHost;
import app.activation.model.CollectionRecord;
import app.activation.model.Subscriber;
import app.presenter2.CollectionPresenter;
import app.model.ApiResponse;
import app.cms.collection.core.util.DateUtils;
import app.model.Logger;
import app.model.NetworkUtils;
import app.model.ProgressUtils;

import java.util.Calendar;
import java.util.Date;

public class CollectionFragment extends Fragment implements CollectionView {
    public String remarks;
    public PresenterContract presenter;
    public Subscriber details;
    public float amount;
    public String fromDate = null;
    public String toDate = null;

    /**
     * Static, so it is shared by every instance; onCollectResult sets it to 3, onResult to 2, and
     * onResults passes it on as the "tabnumber" argument.
     */
    public static int tabNumber = 3;
    public EditText editTextName, editTextMobilenumber, editTextAmount,
            editTextBankName, editTextBranchName, editTextChequeNumber, editTextremarks;

    public TextView editTextfromDate, editTexttoDate, editTextChequeDate;
    public String bankName;
    public Button buttonSubsmit, buttonCancel;
    public Spinner spinnerInstrument, spinnerBank, spinnerRemarks;
    public LinearLayout lltCheque;
    /**
     * Set from the instrument spinner position: 0 makes isCash true, 1 makes isCheque true, and
     * any other position leaves both false.
     */
    public boolean isCheque = false, isCash;
    public String chequeDate;
    /**
     * Bounds for the cheque date picker only; the from and to pickers build their own range.
     */
    public Calendar maxDate, minDate;

    public androidx.appcompat.app.AlertDialog statusDialog;
    /**
     * Replaced by a freshly inflated view on every picker tap, so the Done handlers always read
     * the calendar in the dialog just opened.
     */
    public CalendarPickerView calendarPicker;
    /**
     * One field shared by all three date pickers; getDatePickerDialog returns whichever was built
     * last, which is the one just created in each click handler.
     */
    public AlertDialog datePickerDialog;
    public Context context;

    public View rootView;

    public EditText editTextCan;

    public CoordinatorLayout coordinatorLayoutCollection;

    public CollectionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);

        ButterKnife.bind(this, rootView);
        // Uses the context stored by onAttach, which runs before onCreateView, so the presenter
        // gets a non-null context.
        presenter = new CollectionPresenter(context, this);

        if (getArguments() != null) {
            // The lines below call methods on details with no null check, so the fragment needs a
            // Subscriber under "details" in its arguments.
            details = (Subscriber) getArguments().getSerializable("details");
        }

        // Setting Max and Min date for 1 year
        maxDate = Calendar.getInstance();
        // The cheque range runs from one year before to one year after the moment the view is
        // created; a view created at some date gives a range from that date one year earlier to
        // that date one year later.
        maxDate.add(Calendar.YEAR, 1);

        minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -1);

        editTextCan.setText(details.getSubscriberId());
        editTextName.setText(details.getSubscriberName());
        editTextMobilenumber.setText(details.getMobileNo());

        spinnerRemarks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the placeholder: remarks becomes null and the free-text remarks
                // field keeps whatever visibility it had.
                if (position == 0) {
                    remarks = null;
                } else {
                    remarks = (String) spinnerRemarks.getItemAtPosition(position);
                    // Only the exact text "Others" shows the free-text field; any other item hides
                    // it.
                    if (remarks.equals("Others")) {
                        editTextremarks.setVisibility(View.VISIBLE);
                    } else
                        editTextremarks.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                remarks = null;
            }
        });



        editTextfromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.hideKeyboard(v);
                calendarPicker = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.calendar_dialog, null, false);
                Calendar minDate = Calendar.getInstance();
                // Together with the line below, this fixes the start at 1 January 1990 at the
                // current time of day. The end below keeps today's month and day but in year 2030.
                minDate.set(Calendar.YEAR, 1990);
                minDate.set(Calendar.DAY_OF_MONTH, 1);
                minDate.set(Calendar.MONTH, Calendar.JANUARY);
                Calendar maxDate = Calendar.getInstance();
                maxDate.set(Calendar.YEAR, 2030);


                calendarPicker.init(minDate.getTime(), maxDate.getTime()).withSelectedDate(new Date());


                datePickerDialog = new AlertDialog.Builder(getFragmentContext())
                        .setTitle(getFragmentContext().getString(R.string.select_start_date))
                        .setView(calendarPicker)
                        .setNeutralButton(getFragmentContext().getString(R.string.done), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The formatted text goes into both the field and the view, and
                                // submit reads the view's text.
                                fromDate = DateUtils.formatDate(calendarPicker.getSelectedDate());
                                editTextfromDate.setText(fromDate);
                                dialog.dismiss();

                            }
                        })
                        .create();

                // The show listener is attached to the dialog just created, before show(), so it
                // runs calendarPicker.fixDialogDimens() once the dialog is displayed.
                getDatePickerDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        calendarPicker.fixDialogDimens();
                    }
                });
                getDatePickerDialog().show();
            }

        });

        // Works like the from-date picker, with the same title string, but writes toDate and its
        // view.
        editTexttoDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.hideKeyboard(v);
                calendarPicker = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.calendar_dialog, null, false);
                Calendar minDate = Calendar.getInstance();
                minDate.set(Calendar.YEAR, 1990);
                minDate.set(Calendar.DAY_OF_MONTH, 1);
                minDate.set(Calendar.MONTH, Calendar.JANUARY);
                Calendar maxDate = Calendar.getInstance();
                maxDate.set(Calendar.YEAR, 2030);
                calendarPicker.init(minDate.getTime(), maxDate.getTime()).withSelectedDate(new Date());


                datePickerDialog = new AlertDialog.Builder(getFragmentContext())
                        .setTitle(getFragmentContext().getString(R.string.select_start_date))
                        .setView(calendarPicker)
                        .setNeutralButton(getFragmentContext().getString(R.string.done), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                toDate = DateUtils.formatDate(calendarPicker.getSelectedDate());
                                editTexttoDate.setText(toDate);
                                dialog.dismiss();

                            }
                        })
                        .create();

                getDatePickerDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        calendarPicker.fixDialogDimens();
                    }
                });
                getDatePickerDialog().show();

            }

        });

        editTextChequeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPicker = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.calendar_dialog, null, false);


                // Uses the one-year-either-side bounds computed in onCreateView rather than a
                // fixed range.
                calendarPicker.init(getMinDate().getTime(), getMaxDate().getTime()).withSelectedDate(new Date());

                datePickerDialog = new AlertDialog.Builder(getFragmentContext())
                        .setTitle(getFragmentContext().getString(R.string.select_start_date))
                        .setView(calendarPicker)
                        .setNeutralButton(getFragmentContext().getString(R.string.done), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chequeDate = DateUtils.formatDate(calendarPicker.getSelectedDate());
                                editTextChequeDate.setText(chequeDate);
                                dialog.dismiss();

                            }
                        })
                        .create();

                getDatePickerDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        calendarPicker.fixDialogDimens();
                    }
                });
                getDatePickerDialog().show();

            }
        });

        // Enabled and clickable at start; the instrument listener also restores clickability and
        // full alpha.
        buttonSubsmit.setEnabled(true);
        buttonSubsmit.setClickable(true);
        buttonSubsmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editTextAmount.getText().toString();
                // An empty amount is rejected here, and text that Float.parseFloat cannot read,
                // such as ".", gets the invalid-amount message.
                if (amount.isEmpty()) {
                    Snackbar.make(coordinatorLayoutCollection, "Please enter Amount", Snackbar.LENGTH_LONG).show();
                }
                else {
                    // The remarks field set by the listener is used, so the placeholder at
                    // position 0 is sent as null.
                    String remarkss = remarks;
                    if (remarkss != null && remarkss.equalsIgnoreCase("others")) {
                        remarkss = editTextremarks.getText().toString();
                    }
                    try {
                        // Stored in the field for the collect call, e.g. "250.5" gives 250.5f.
                        CollectionFragment.this.amount = Float.parseFloat(amount);
                    } catch (NumberFormatException e) {
                        Snackbar.make(coordinatorLayoutCollection, R.string.amount_error, Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    // The dates and cheque fields are sent as displayed text, which is empty if
                    // never picked. bankName may be null, and for "Other Bank" the typed bank
                    // name is sent instead of that label.
                    presenter.collect(editTextCan.getText().toString(),
                            editTextfromDate.getText().toString(),
                            editTexttoDate.getText().toString(),
                            (CollectionFragment.this).amount,
                            editTextMobilenumber.getText().toString(),
                            editTextChequeNumber.getText().toString(),
                            editTextChequeDate.getText().toString(),
                            "Other Bank".equals(bankName) ? editTextBankName.getText().toString() : bankName,
                            editTextBranchName.getText().toString(),
                            isCheque, remarkss);
                }
            }
        });


        spinnerInstrument.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Restores the button only when it is both non-clickable and not fully opaque.
                if (!buttonSubsmit.isClickable() && buttonSubsmit.getAlpha() != 1) {
                    buttonSubsmit.setClickable(true);
                    buttonSubsmit.setAlpha(1);
                }
                // Position 1 also shows the cheque layout, and every other position hides it.
                isCheque = position == 1;
                isCash = position == 0;
                lltCheque.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // isCash is left as it was.
                isCheque = false;
                lltCheque.setVisibility(View.GONE);
            }
        });

        spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    // Position 0 is the placeholder, giving a null bankName at submit; the typed
                    // bank-name field keeps its visibility.
                    bankName = null;
                } else {
                    bankName = (String) spinnerBank.getItemAtPosition(position);
                    // Writes each selected bank name to the log at error level.
                    Log.e("bankName", bankName);
                    if (bankName != null && bankName.contentEquals("Other Bank")) {
                        editTextBankName.setVisibility(View.VISIBLE);
                    } else
                        editTextBankName.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                bankName = null;
            }
        });



        // Clears only the amount, bank, branch, cheque and date texts. The spinners, remarks and
        // subscriber fields stay as they are, and so do the bankName, remarks and date fields.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextAmount.setText("");
                editTextBankName.setText("");
                editTextBranchName.setText("");
                editTextChequeDate.setText("");
                editTexttoDate.setText("");
                editTextfromDate.setText("");
                editTextChequeNumber.setText("");
            }
        });
        return rootView;
    }

    private Calendar getMinDate() {
        return minDate;
    }

    private Calendar getMaxDate() {
        return maxDate;
    }

    @Override
    @SuppressLint("ValidFragment")
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        try {
            ((TitleHost) context).setToolbarTitle(R.string.menu_collection);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private Context getFragmentContext() {
        return context;
    }

    private AlertDialog getDatePickerDialog() {
        return datePickerDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // Detaches the presenter when the view goes. The progress indicator is hidden only while
        // the activity is not finishing.
        presenter.detach();
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any progress shown through showProgress when the fragment stops, unless the
        // activity is finishing.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressUtils.hide();
        }
    }

    @Override
    public void showProgress(String msg) {
        ProgressUtils.show(context, msg);
    }

    @Override
    public void onSuccess(String message) {
        Snackbar.make(coordinatorLayoutCollection, message, Snackbar.LENGTH_LONG).show();
        // Adds, not replaces, a ReportingFragment1 on R.id.container with "tabnumber" 3, so this
        // fragment stays underneath. The context must be a DummyActivity for the cast.
        Fragment fragment = new ReportingFragment1();
        FragmentTransaction transaction = ((DummyActivity) context).getSupportFragmentManager().beginTransaction();
        Bundle arguments = new Bundle();
        arguments.putInt("tabnumber", 3);
        fragment.setArguments(arguments);
        transaction.add(R.id.container, fragment, "tag");
        transaction.commit();
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(coordinatorLayoutCollection, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void hideProgress() {
        ProgressUtils.hide();
    }

    @Override
    public void onCollectResult(String result, int resultCode) {
        Logger.log("--==11111111111111111111--=========", "-=========" + result);
        // Sets the static tab to 3 for a later onResults, clears the entered texts and shows the
        // status dialog with the given code.
        tabNumber = 3;

        editTextAmount.setText("");
        editTextfromDate.setText("");
        editTexttoDate.setText("");
        editTextChequeDate.setText("");
        editTextBankName.setText("");
        editTextBranchName.setText("");
        editTextChequeNumber.setText("");

        showStatusDialog(result, resultCode);
    }


    @Override
    public void onResult(ApiResponse result) {
        // Sets the static tab to 2, and the dialog gets code 0, so its OK button calls
        // fetchResult.
        tabNumber = 2;

        editTextAmount.setText("");
        editTextfromDate.setText("");
        editTexttoDate.setText("");
        editTextChequeDate.setText("");
        editTextBankName.setText("");
        editTextBranchName.setText("");
        editTextChequeNumber.setText("");

        showStatusDialog("Successfully Collected with CollectionId\t" + result.getCollectionId(), 0);
    }


    public final void showStatusDialog(String message, final int resultCode) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertDialog.setTitle("Status");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Code 400007 only cancels the dialog; any other code, including the 0 from
                // onResult, calls presenter.fetchResult().
                if (resultCode == 400007) {
                    dialog.cancel();
                } else presenter.fetchResult();
            }
        });
        statusDialog = alertDialog.create();
        statusDialog.show();
    }

    @Override
    public void onResults(CollectionRecord[] results, String postCollectionId) {
        // Does nothing unless context is set and isAdded() returns true. Any exception while switching
        // fragments is only printed.
        if (context != null && isAdded()) {
            try {
                NetworkUtils.hideKeyboard(context, coordinatorLayoutCollection);
                Snackbar.make(coordinatorLayoutCollection, context.getString(R.string.writing_results), Snackbar.LENGTH_LONG).show();
                Fragment fragment = new ReportingFragment1();
                FragmentTransaction transaction = ((DummyActivity) context).getSupportFragmentManager().beginTransaction();
                Bundle arguments = new Bundle();
                // Passes the tab last set by onCollectResult or onResult. Unlike the other
                // transactions here, this commit allows state loss.
                arguments.putInt("tabnumber", tabNumber);
                fragment.setArguments(arguments);
                transaction.add(R.id.container, fragment, "tag");
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onResultItem(CollectionRecord result) {
        // Shows the no-network message, then adds a ReportingFragment1 whose arguments carry no
        // "tabnumber".
        Toast.makeText(context, R.string.nonetwork_error, Toast.LENGTH_LONG).show();
        NetworkUtils.hideKeyboard(context, coordinatorLayoutCollection);

        Fragment fragment = new ReportingFragment1();
        FragmentTransaction transaction = ((DummyActivity) context).getSupportFragmentManager().beginTransaction();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        transaction.add(R.id.container, fragment, "tag");
        transaction.commit();
    }


}
