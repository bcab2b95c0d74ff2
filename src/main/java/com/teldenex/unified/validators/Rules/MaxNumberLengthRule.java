package com.teldenex.unified.validators.Rules;

import android.content.Context;

import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.validators.BaseValidator;

/**
 * Passes when the text holds at most as many digits as the first argument says; mask characters do
 * not count.
 */
public class MaxNumberLengthRule extends BaseValidator {

    @Override
    public boolean validate(Context context, String text) {
        // The argument must parse as an int or this throws; the same number goes into the message.
        int max = Integer.parseInt(args.get(0).getValue());
        message = String.format(ResourceUtils.getStringByName(context, "validation_max_number_length"), max);
        // Only digits count: "(592) 600-12" holds 8, so it passes a max of 10.
        return MaskedUtils.digitsOnly(text).length() <= max;
    }
}
