package com.teldenex.unified.validators.Rules;

import android.content.Context;

import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.validators.BaseValidator;

import java.util.regex.Pattern;

/**
 * Passes a non-empty password without white space; when the rule has an argument, the password
 * must also match that regular expression in full.
 */
public class PasswordRule extends BaseValidator {

    /**
     * Used with find(), so white space anywhere is refused, not only at the ends.
     */
    private static final Pattern WHITE_SPACE = Pattern.compile("\\s");

    @Override
    public boolean validate(Context context, String text) {
        message = ResourceUtils.getStringByName(context, "validation_password");
        if (text.isEmpty() || WHITE_SPACE.matcher(text).find()) {
            return false;
        }
        // With no argument any remaining password passes; String.matches needs the whole password
        // to fit the expression.
        return args == null || args.isEmpty() || text.matches(args.get(0).getValue());
    }
}
