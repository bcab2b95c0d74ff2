/*
 * Binds CallMeFragment's number field and submit button and wires three click handlers. The number
 * field calls textChange, the submit button calls submitLineNumber, and the contact view, which
 * has no field, calls accessContact. The clicked views are kept so unbind can remove their
 * listeners. Each lookup is required and throws if the id is missing.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;

public class CallMeFragment_ViewBinding implements Unbinder {
	private CallMeFragment target;

	private View lineNumberView;
	private View submitView;
	private View contactView;

	public CallMeFragment_ViewBinding(final CallMeFragment target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.line_to_call, "field 'mLineNumber' and method 'textChange'");
		target.mLineNumber = Utils.castView(view, R.id.line_to_call, "field 'mLineNumber'", MaEditText.class);
		lineNumberView = view;
		// The debouncing listener ignores repeat clicks that arrive before it re-enables itself on
		// the main thread, so a quick double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.textChange();
			}
		});
		view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmit' and method 'submitLineNumber'");
		target.mSubmit = Utils.castView(view, R.id.submit_button, "field 'mSubmit'", MaButton.class);
		submitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.submitLineNumber();
			}
		});
		view = Utils.findRequiredView(source, R.id.contact, "method 'accessContact'");
		contactView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.accessContact();
			}
		});
	}

	@Override
	public void unbind() {
		CallMeFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mLineNumber = null;
		target.mSubmit = null;

		// Removing the listeners drops the references that the anonymous listeners hold to the
		// fragment.
		lineNumberView.setOnClickListener(null);
		lineNumberView = null;
		submitView.setOnClickListener(null);
		submitView = null;
		contactView.setOnClickListener(null);
		contactView = null;
	}
}
