/*
 * TextWatcher for an email field that refuses typed spaces and, after each edit, checks the
 * field's whole text against Android's Patterns.EMAIL_ADDRESS. The result is kept for isEmailValid
 * and passed on to an optional buttons controller. previousText holds the last accepted text and
 * is restored whenever the character at the change's start is a space.
 */
package com.teldenex.unified.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.EditText;

import com.teldenex.unified.ui.interfaces.IButtonsController;

import java.util.regex.Pattern;

public class EmailValidatorTextWatcher implements TextWatcher
{
    private EditText emailField;
    private Context context;
    private boolean emailValid;
    protected IButtonsController buttonsController;
    private String previousText = "";

    public EmailValidatorTextWatcher(Context context, EditText emailField, IButtonsController buttonsController)
    {
        this.context = context;
        this.emailField = emailField;
        this.buttonsController = buttonsController;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int count, int after)
    {
        // Skips text equal to the last accepted value, such as the text that setText restores
        // below.
        if (!charSequence.toString().equals(previousText))
        {
            // Detached while the field is changed so that the setText call does not re-enter this
            // method; it is re-attached afterwards.
            emailField.removeTextChangedListener(this);

            // Example: "ab" becomes "ab " with start 2, charAt(2) is a space, so "ab" is restored
            // with the cursor at 2. Deleting from "ab" to "a" gives start 1 and length 1, so the
            // check fails and "a" is accepted.
            boolean isSpaceTyped = start < charSequence.length() && charSequence.charAt(start) == ' ';
            if (isSpaceTyped)
            {
                emailField.setText(previousText);
                emailField.setSelection(start);
            }
            else
            {
                previousText = charSequence.toString();
            }

            emailField.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        // Matches the field's current text, so after a rejected space it checks the restored text.
        emailValid = pattern.matcher(emailField.getText()).matches();

        if(buttonsController != null)
        {
            // A valid address calls disableButtons and an invalid one calls enableButtons; nothing
            // happens when no controller was given.
            if (emailValid)
            {
                buttonsController.disableButtons();
            }
            else
            {
                buttonsController.enableButtons();
            }
        }
    }

    public boolean isEmailValid()
    {
        return emailValid;
    }
}
