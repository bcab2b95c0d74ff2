/*
 * Turns a rule type key into a new validator instance, creating a separate object on each call.
 */
package com.teldenex.unified.validators;

import com.teldenex.unified.validators.Rules.EmailRule;
import com.teldenex.unified.validators.Rules.MaskRule;
import com.teldenex.unified.validators.Rules.MaxNumberLengthRule;
import com.teldenex.unified.validators.Rules.MaxTextLengthRule;
import com.teldenex.unified.validators.Rules.MinNumberLengthRule;
import com.teldenex.unified.validators.Rules.MinTextLengthRule;
import com.teldenex.unified.validators.Rules.PasswordRule;

public class RulesFactory {
    public static BaseValidator createRule(String Type){
        BaseValidator result = null;
        // Matching is exact and case-sensitive, and an unknown key returns null, so callers must
        // check the result. A null key makes the string switch throw NullPointerException.
        switch (Type){
            case "minNumberLength":
                result = new MinNumberLengthRule();
                break;
            case "maxNumberLength":
                result = new MaxNumberLengthRule();
                break;
            case "minTextLength":
                result = new MinTextLengthRule();
                break;
            case "maxTextLength":
                result = new MaxTextLengthRule();
                break;
            case "email":
                result = new EmailRule();
                break;
            // The key "formatter" produces a MaskRule, so the key and the class name differ.
            case "formatter":
                result = new MaskRule();
                break;
            case "password":
                result = new PasswordRule();
                break;
        }
        return result;
    }
}
