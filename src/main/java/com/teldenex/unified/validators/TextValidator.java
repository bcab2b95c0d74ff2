/*
 * Checks a field's text against its rules after every edit. The view is tagged 2 at the first
 * failing rule or 1 when every rule passes. The buttons controller given at construction is
 * notified only when it is not null.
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

public class TextValidator implements TextWatcher{
    protected List<IValidatorRule> rules = new ArrayList<>(0);
    protected View view;
    protected Context context;
    /**
     * When true, the next afterTextChanged skips validation altogether, leaving the tag and
     * buttons as they were, and resets the flag.
     */
    protected boolean skipNext;
    protected IButtonsController buttonsController;

    public TextValidator(List<IValidatorRule> rules, View view, Context context, IButtonsController buttonsController){
        this.rules = rules;
        this.view=view;
        this.context=context;
        this.buttonsController = buttonsController;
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
            // Because the flag is cleared here, each time it is set it skips just one callback.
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
