package com.teldenex.unified.validators.Rules;

import android.content.Context;

import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.validators.BaseValidator;

/**
 * Passes when the text fills the mask in the first argument completely: a digit at every '#' and
 * the mask's own character everywhere else, e.g. "(592) 600-1234" for "(###) ###-####".
 */
public class MaskRule extends BaseValidator {

    @Override
    public boolean validate(Context context, String text) {
        // Only the first argument is read, so args must hold at least one.
        String mask = args.get(0).getValue();
        message = String.format(ResourceUtils.getStringByName(context, "validation_mask"), mask);
        // The lengths must be equal, so partly typed input fails before any character is compared.
        if (text.length() != mask.length()) {
            return false;
        }
        for (int i = 0; i < mask.length(); i++) {
            char maskChar = mask.charAt(i);
            char c = text.charAt(i);
            // A delimiter position takes any digit; every other position takes only the mask's own
            // character.
            if (maskChar == MaskedUtils.MASK_DELIMITER ? !Character.isDigit(c) : c != maskChar) {
                return false;
            }
        }
        return true;
    }
}
