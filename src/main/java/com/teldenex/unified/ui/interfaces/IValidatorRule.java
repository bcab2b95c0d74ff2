/*
 * A validation rule that checks text in a Context and supplies its message.
 */
package com.teldenex.unified.ui.interfaces;

import android.content.Context;

public interface IValidatorRule {
    boolean validate(Context context, String text);
    String getMessage();
}
