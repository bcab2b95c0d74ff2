/*
 * Lets the user type a phone number, or pick one from contacts, and ask CallMePresenter for a call
 * back. The presenter drives the view: showMask formats typed input through a MaskedWatcher,
 * enableButtons asks for the contacts permission, showContacts opens the phone picker, and
 * showMessage confirms a request. A picked number is written with the mask watcher detached and
 * contactSelected set. Once the field is cleared, the watcher is reattached and the flag is reset.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.app.Activity;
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
import com.teldenex.unified.ui.interfaces.presenters.ICallMePresenter;
import com.teldenex.unified.ui.presenters.CallMePresenter;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.unified.validators.MaskedWatcher;

public class CallMeFragment extends BaseFragment implements CallMePresenter.ICallMeView {
	@BindView(R.id.line_to_call)
	MaEditText mLineNumber;
	@BindView(R.id.submit_button)
	MaButton mSubmit;
	private MaskedWatcher maskedWatcher;
	/**
	 * True while the field holds a number picked from contacts rather than one typed under the
	 * mask.
	 */
	private boolean contactSelected = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_call_me, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void initPresenter() {
		presenter = new CallMePresenter(getActivity(), this);
		presenter.setActive(initialized);
	}

	@OnClick
	public void accessContact() {
		((ICallMePresenter) presenter).cancelCallBack();
	}

	@Override
	public void enableButtons() {
		requestPermissionsIfNeeded(new String[]{Manifest.permission.READ_CONTACTS}, 1);
	}

	@Override
	public void showContacts() {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		((ICallMePresenter) presenter).setCallMeEnabled(true);
		// onActivityResult matches request code 2 to read the picked number.
		startActivityForResult(intent, 2);
	}

	@Override
	public void showMask(String mask) {
		// Kept in a field so the picker result can detach the watcher and the text listener can
		// reattach it.
		maskedWatcher = new MaskedWatcher(mLineNumber, mask);
	}

	@Override
	public void showMessage(String message) {
		// The input is cleared before the dialog shows. Request tag 0 and a single OK button are
		// passed through the arguments.
		mLineNumber.setText("");
		CustomDialogFragment dialog = new CustomDialogFragment();
		Bundle args = new Bundle();
		args.putInt("requesttag", 0);
		args.putInt("titleid", com.teldenex.unified.R.string.key_call_me_confirmation_title);
		args.putString("messageText", message);
		args.putInt("button1id", com.teldenex.unified.R.string.key_call_me_success_ok);
		dialog.setArguments(args);
		dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
			@Override
			public void onButtonClicked(int requestTag, int buttonPressed) {
				// -1 is the positive button
				if (buttonPressed == -1) {
					dialog.loadRequestTag();
				}
			}
		});
		dialog.show(getFragmentManager(), "Call me Confirmation");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String contactId, contactName;
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = data;
				// The last path segment of the picked phone URI is the row id used to query its
				// NUMBER column.
				contactId = intent.getData().getLastPathSegment();
				Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{contactId}, null);
				assert cursor != null;
				int colunmPhoneNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				// Only an exact single match fills the field. Zero or several rows leave it
				// unchanged, and the cursor is closed either way.
				if(cursor.getCount() == 1 && cursor.moveToFirst()) {
					contactName = cursor.getString(colunmPhoneNumberIndex);
					if (maskedWatcher != null) {
						// The watcher is detached before setText so the contact's number does not
						// pass through it.
						mLineNumber.removeTextChangedListener(maskedWatcher);
					}
					mLineNumber.setText(contactName);
					contactSelected = true;
				}
				cursor.close();
			}
		} else {
			// For request codes other than 2, a result code of 2 opens the picker and any other
			// result shows the permission-denied message.
			if (resultCode == 2) {
				showContacts();
			} else {
				// Required permissions not granted
				Snackbar snackbar = Snackbar.make(rootView, getString(com.teldenex.unified.R.string.contact_permission_denied), Snackbar.LENGTH_LONG);
				snackbar.show();
			}
		}


	}

	@OnClick
	public void submitLineNumber() {
		// Empty or null text shows the required-fields dialog. Otherwise the text is sent as it
		// stands and an analytics event is tagged.
		if (!StringUtils.isNullOrEmpty(mLineNumber.getText().toString())) {
			((ICallMePresenter) presenter).requestCallBack(mLineNumber.getText().toString());
			LocalyticsEvents.getInstance().tagLocalyticsEvent("call_me_submitted", getContext(), null);
		} else {
			showForceUpdateDialog(getString(com.teldenex.unified.R.string.key_required_all_fields_text));
		}
	}

	@OnClick
	public void textChange() {
		// This method is bound as the field's click handler. The listener is added only after a
		// contact was picked, and it does nothing once the flag is reset.
		if (contactSelected) {
			mLineNumber.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (contactSelected) {
						if (mLineNumber.getText().toString().length() == 0) {
							// Clearing the field restores the mask watcher so that new input is
							// formatted again.
							if (maskedWatcher != null) {
								mLineNumber.addTextChangedListener(maskedWatcher);
							}
							contactSelected = false;
						}
					}
				}
			});
		}
	}
}
