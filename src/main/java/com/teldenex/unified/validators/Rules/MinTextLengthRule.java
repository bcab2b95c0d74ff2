package com.teldenex.unified.validators.Rules;

import android.content.Context;

import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.validators.BaseValidator;

/**
 * Passes when the text has at least as many characters as the first argument says.
 */
public class MinTextLengthRule extends BaseValidator {

    @Override
    public boolean validate(Context context, String text) {
        // The argument must parse as an int, otherwise NumberFormatException is thrown.
        int min = Integer.parseInt(args.get(0).getValue());
        message = String.format(ResourceUtils.getStringByName(context, "validation_min_text_length"), min);
        // Every character counts, so with min 1 empty text fails while a single space passes.
        return text.length() >= min;
    }
}
