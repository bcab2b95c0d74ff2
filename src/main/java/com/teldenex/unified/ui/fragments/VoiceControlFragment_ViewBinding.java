/*
 * Binds four views of the voice-control screen into the fragment's fields from a given root view,
 * and clears them again on unbind. It follows ButterKnife's Unbinder contract: construct it once
 * the layout exists, and call unbind when those views are torn down.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class VoiceControlFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. Null afterwards marks the binding as released, so a second unbind
     * does nothing.
     */
    private VoiceControlFragment target;

    public VoiceControlFragment_ViewBinding(VoiceControlFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description when the id is absent from source or
        // the view has another type, so a layout mismatch surfaces at bind time.
        target.resultTextView = Utils.findRequiredViewAsType(source, R.id.result, "field 'resultTextView'", TextView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_card_container, "field 'mCardContainer'", LinearLayout.class);
        target.editText= Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    }

    @Override
    public void unbind() {
        VoiceControlFragment target = this.target;
        if (target != null)
        {
            this.target = null;

            target.resultTextView = null;
            target.scrollview = null;
            target.mCardContainer = null;
            target.editText = null;
        }
    }
}
