package com.teldenex.unified.validators.Rules;

import android.content.Context;

import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.validators.BaseValidator;

/**
 * Passes when the text has at most as many characters as the first argument says.
 */
public class MaxTextLengthRule extends BaseValidator {

    @Override
    public boolean validate(Context context, String text) {
        // The argument must parse as an int, otherwise NumberFormatException is thrown.
        int max = Integer.parseInt(args.get(0).getValue());
        message = String.format(ResourceUtils.getStringByName(context, "validation_max_text_length"), max);
        // Every character counts, spaces and mask characters too; empty text passes any max of
        // zero or more.
        return text.length() <= max;
    }
}
