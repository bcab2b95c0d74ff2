/*
 * Runs a list of validation rules over a field's text after each change and records the outcome in
 * the view's tag. The tag becomes 2 at the first failing rule, which ends the loop, or 1 when all
 * rules pass. When a buttons controller has been set it is told as well. skipNext lets exactly one
 * callback through unchecked and then clears itself.
 */
package com.teldenex.unified.validators;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.teldenex.unified.ui.interfaces.IButtonsController;
import com.teldenex.unified.ui.interfaces.IValidatorRule;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordTextValidator implements TextWatcher{
    protected List<IValidatorRule> rules = new ArrayList<>(0);
    protected View view;
    protected Context context;
    protected boolean skipNext;
    protected IButtonsController buttonsController;

    public ResetPasswordTextValidator(List<IValidatorRule> rules, View view, Context context){
        // The list is kept as the same object, so later changes to it affect validation, and an
        // empty list always yields tag 1.
        this.rules = rules;
        this.view=view;
        this.context=context;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!skipNext){
            for(IValidatorRule rule:rules){
                String value = editable.toString();
                if(!rule.validate(context, value)){
                    // tag 2: a rule failed
                    view.setTag(2);
                    if (buttonsController!=null){
                        buttonsController.enableButtons();
                    }
                    return;
                }
            }
            // tag 1: all rules passed
            view.setTag(1);
            if (buttonsController!=null){
                buttonsController.disableButtons();
            }
        }else {
            skipNext = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
