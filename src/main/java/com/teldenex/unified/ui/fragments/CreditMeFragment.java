/*
 * Collects a line number, either typed or picked from contacts, and submits it to the presenter as
 * a credit request. The presenter drives the screen through callbacks: showLineMask builds an
 * input mask, enableButtons requests contact-read permission, openContacts starts the phone picker
 * with request code 2, and showMessage clears the field and shows a confirmation. onActivityResult
 * reads the picked number, removes the mask so the number appears as stored, and sets
 * lineNumberFromContacts. A later tap on the field then adds a watcher that restores the mask once
 * the field is emptied.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.ICreditMePresenter;
import com.teldenex.unified.ui.presenters.CreditMePresenter;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.unified.validators.MaskedWatcher;

public class CreditMeFragment extends BaseFragment implements CreditMePresenter.ICreditMeView {

    @BindView(R.id.line_to_request) MaEditText mLineNumber;
    @BindView(R.id.submit_button) MaButton mSubmit;
    /**
     * Created by showLineMask and null until then, which is why every add or remove of it checks
     * for null first.
     */
    private MaskedWatcher maskedWatcher;
    /**
     * True while the field holds a contact's number without the mask. It is set in
     * onActivityResult and cleared when the field becomes empty after textChange has attached its
     * watcher.
     */
    private boolean lineNumberFromContacts = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_credit_me, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Initialization of the Presenter
     */
    @Override
    public void initPresenter() {
        presenter = new CreditMePresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    /**
     * Tapping the contact control calls the presenter's cancelCredit; what happens next depends on
     * the callbacks the presenter makes.
     */
    @OnClick(R.id.contact)
    public void accessContact() {
        ((ICreditMePresenter) presenter).cancelCredit();
    }

    @Override
    public void enableButtons() {
        // Requests READ_CONTACTS with request code 1 through the inherited
        // requestPermissionsIfNeeded.
        requestPermissionsIfNeeded(new String[]{Manifest.permission.READ_CONTACTS}, 1);
    }

    @Override
    public void openContacts() {
        // ACTION_PICK on the phone content URI returns a URI whose last segment is the picked
        // phone row id, which onActivityResult uses. The presenter's setCreditEnabled(true) is
        // called before the picker starts.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((ICreditMePresenter) presenter).setCreditEnabled(true);
        // Request code 2 is the code onActivityResult checks for.
        startActivityForResult(intent, 2);
    }

    /**
     * Builds a MaskedWatcher for mLineNumber from the mask string. Each call replaces the stored
     * watcher, and the stored one is what later gets removed or re-added.
     */
    @Override
    public void showLineMask(String value) {
        // Setting mask
        maskedWatcher = new MaskedWatcher(mLineNumber, value);
    }

    @Override
    public void showMessage(String message) {
        // Clearing first means the confirmation appears over an empty field.
        mLineNumber.setText("");
        final CustomDialogFragment dialog = new CustomDialogFragment();


        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", com.teldenex.unified.R.string.key_credit_me_confirmation_title);
        bundle.putString("messageText", message);
        bundle.putInt("button1id", com.teldenex.unified.R.string.key_call_me_success_ok);
        dialog.setArguments(bundle);

        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int which) {
                // Only the positive button dismisses; the bundle defines just one button,
                // button1id.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });

        // Uses getFragmentManager rather than the child manager.
        dialog.show(getFragmentManager(), "Credit me me Confirmation");
    }

    /**
     * Handles the @{@link Activity#onActivityResult(int, int, Intent)} from Child Activities to get the selected Contact's Phone Number.
     *
     * @param requestCode Unique Code from @{@link Activity#startActivityForResult(Intent, int)}.
     * @param resultCode  Unique Code from @{@link Activity#onActivityResult(int, int, Intent)}.
     *                    This Code was set from the Parent Activity to the current Fragment requesting to modify the UI if a failure occurred.
     * @param data        {@link Intent}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the contact picker, and a cancelled pick leaves the field unchanged.
        // Any other request code falls to the resultCode checks below: 2 reopens the picker and
        // anything else shows the denial snackbar.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The path of the selected contact's data.
                String path = data.getData().getLastPathSegment();

                // Form the Query to get the contact's local data
                String selection = ContactsContract.CommonDataKinds.Phone._ID + "=?";
                // Queries the phone table for the row whose _ID equals the last path segment; for
                // example, a picked URI ending in /42 selects the row with _ID 42.
                Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, new String[]{path}, null);

                // Get the value of the Number.
                assert cursor != null;
                final int columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                // A count other than exactly one leaves the field and the flag untouched, and the
                // cursor is still closed below.
                if (cursor.getCount() == 1) {
                    // Only attempt to retrieve data if one contact is selected.
                    if (cursor.moveToFirst()) {
                        String number = cursor.getString(columnIndex);
                        // The contact's number is shown as stored, without the mask
                        if (maskedWatcher != null) {
                            mLineNumber.removeTextChangedListener(maskedWatcher);
                        }
                        mLineNumber.setText(number);
                        // This flag tells textChange to attach the watcher that restores the mask.
                        lineNumberFromContacts = true;
                    }
                }
                // The cursor is closed only on the RESULT_OK path, which is the only path that
                // opens it.
                cursor.close();
            }
        } else if (resultCode == 2) {
            // Contacts Permission Active.
            openContacts();
        } else {
            // Contacts Permission Denied.
            Snackbar.make(rootView, getString(com.teldenex.unified.R.string.contact_permission_denied), Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    @OnClick(R.id.submit_button)
    public void submitLineNumber() {
        // Submits the field text as displayed, masked or raw. Null or empty text shows the
        // required-fields dialog and sends nothing.
        if (!StringUtils.isNullOrEmpty(mLineNumber.getText().toString())) {
            ((ICreditMePresenter) presenter).requestCredit(mLineNumber.getText().toString());
            // The analytics event is logged after the request has been handed to the presenter.
            LocalyticsEvents.getInstance().tagLocalyticsEvent("credit_me_submitted", getContext(), null);
        } else {
            showForceUpdateDialog(getString(com.teldenex.unified.R.string.key_required_all_fields_text));
        }
    }

    @OnClick(R.id.line_to_request)
    public void textChange() {
        // Acts only after a contact fill. Each tap in that state adds another watcher; earlier
        // ones stay registered but re-check the flag, so once it is false they do nothing.
        if (lineNumberFromContacts) {
            mLineNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs on the first edit that leaves the field empty. It re-adds the mask and
                    // clears the flag, so later taps add no more watchers.
                    if (lineNumberFromContacts && mLineNumber.getText().toString().length() == 0) {
                        if (maskedWatcher != null) {
                            mLineNumber.addTextChangedListener(maskedWatcher);
                        }
                        lineNumberFromContacts = false;
                    }
                }
            });
        }
    }
}
