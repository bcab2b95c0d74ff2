package com.teldenex.unified.validators.Rules;

import android.content.Context;
import android.util.Patterns;

import com.teldenex.unified.R;
import com.teldenex.unified.validators.BaseValidator;

/**
 * Passes when the whole text is an email address, by the platform email pattern.
 */
public class EmailRule extends BaseValidator {

    @Override
    public boolean validate(Context context, String text) {
        // The message is set before the check, so it is ready whenever validate returns false.
        message = context.getString(R.string.key_registration_email_wrong_format_message);
        // matches() requires the whole text to be an address; text that merely contains one fails.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
