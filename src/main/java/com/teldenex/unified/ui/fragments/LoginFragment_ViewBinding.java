/*
 * Attaches a LoginFragment to its layout view. The constructor finds every required view by id and
 * fails at once if one is missing or of the wrong type. It assigns the typed views to the
 * fragment's fields and installs debounced click listeners that call the fragment's submit,
 * navigateBack, terms screen and resetPassword methods. The clickable views are also kept in this
 * object's own fields, which exist so unbind can remove their listeners. Run the constructor once
 * per inflated view, and call unbind at most once after it.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.HypelinkedTextBox;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Listeners are detached through these fields rather than the fragment's, because unbind nulls
     * the fragment fields first and link1 to link3 have no fragment field at all.
     */
    private View buttonLogin1View;
    private View backButtonView;
    private View termsAndConditionTextView;
    private View link1View;
    private View link2View;
    private View link3View;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field in its message,
        // when the id is absent from source or the view is not of the given class.
        target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootContainer'", RelativeLayout.class);
        target.mHelp = Utils.findRequiredViewAsType(source, R.id.ic_help, "field 'mHelp'", ImageView.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mTextEntryContainer = Utils.findRequiredViewAsType(source, R.id.text_entry_container, "field 'mTextEntryContainer'", LinearLayout.class);
        target.mCheckboxesContainer = Utils.findRequiredViewAsType(source, R.id.checkboxes_container, "field 'mCheckboxesContainer'", LinearLayout.class);
        target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
        // Views that are both fields and click targets are found once with findRequiredView and
        // then cast, so one lookup serves the field, the stored reference and the listener.
        view = Utils.findRequiredView(source, R.id.button_login_1, "field 'mButtonLogin1' and method 'submit'");
        target.mButtonLogin1 = Utils.castView(view, R.id.button_login_1, "field 'mButtonLogin1'", MaButton.class);
        buttonLogin1View = view;
        // target is final so the anonymous listener can capture it, which means the listener keeps
        // the fragment reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        // The second login button is bound as a field only, and no click handling is set for it
        // here.
        target.mButtonLogin2 = Utils.findRequiredViewAsType(source, R.id.button_login_2, "field 'mButtonLogin2'", MaButton.class);
        target.mLinksContainer = Utils.findRequiredViewAsType(source, R.id.links_container, "field 'mLinksContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'mBackButton' and method 'navigateBack'");
        target.mBackButton = Utils.castView(view, R.id.ic_back, "field 'mBackButton'", LinearLayout.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateBack();
            }
        });
        target.termsAndConditionLink = Utils.findRequiredViewAsType(source, R.id.terms_condition_link_layout, "field 'termsAndConditionLink'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.terms_condition_link, "field 'mTermsAndConditionText' and method 'navigateToTermsAndConditionScreen'");
        target.mTermsAndConditionText = Utils.castView(view, R.id.terms_condition_link, "field 'mTermsAndConditionText'", MaTextView.class);
        termsAndConditionTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateToTermsAndConditionScreen();
            }
        });
        // All three links call the same resetPassword and pass the clicked view, so the fragment
        // can tell them apart.
        view = Utils.findRequiredView(source, R.id.link1, "method 'resetPassword'");
        link1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked view to HypelinkedTextBox and throws, with a message
                // naming doClick and resetPassword, if it is another type.
                target.resetPassword(Utils.castParam(v, "doClick", 0, "resetPassword", 0, HypelinkedTextBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.link2, "method 'resetPassword'");
        link2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetPassword(Utils.castParam(v, "doClick", 0, "resetPassword", 0, HypelinkedTextBox.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.link3, "method 'resetPassword'");
        link3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetPassword(Utils.castParam(v, "doClick", 0, "resetPassword", 0, HypelinkedTextBox.class));
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // Failing on a second call keeps unbind from dereferencing the view fields after they are
        // set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootContainer = null;
        target.mHelp = null;
        target.mIvLogo = null;
        target.mTextEntryContainer = null;
        target.mCheckboxesContainer = null;
        target.mButtonContainer = null;
        target.mButtonLogin1 = null;
        target.mButtonLogin2 = null;
        target.mLinksContainer = null;
        target.mBackButton = null;
        target.termsAndConditionLink = null;
        target.mTermsAndConditionText = null;

        // Fields are cleared before listeners, which works because the listeners are reached
        // through this object's own copies, not the fragment's.
        buttonLogin1View.setOnClickListener(null);
        buttonLogin1View = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        termsAndConditionTextView.setOnClickListener(null);
        termsAndConditionTextView = null;
        link1View.setOnClickListener(null);
        link1View = null;
        link2View.setOnClickListener(null);
        link2View = null;
        link3View.setOnClickListener(null);
        link3View = null;
    }
}
