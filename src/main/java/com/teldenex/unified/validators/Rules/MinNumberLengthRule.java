package com.teldenex.unified.validators.Rules;

import android.content.Context;

import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.validators.BaseValidator;

/**
 * Passes when the text holds at least as many digits as the first argument says; mask characters
 * such as "(" or "-" do not count.
 */
public class MinNumberLengthRule extends BaseValidator {

    @Override
    public boolean validate(Context context, String text) {
        // The argument must parse as an int, otherwise NumberFormatException is thrown.
        int min = Integer.parseInt(args.get(0).getValue());
        message = String.format(ResourceUtils.getStringByName(context, "validation_min_number_length"), min);
        // Only digits count: "(592) 600-1234" holds 10 of its 14 characters, so it passes a min of
        // 10.
        return MaskedUtils.digitsOnly(text).length() >= min;
    }
}
