/*
 * Forces an EditText into a mask in which each '#' takes one digit and every other mask character
 * is a literal the watcher inserts itself. The constructor registers the watcher on the field, and
 * onTextChanged rewrites the text in place. Because each rewrite fires the listener again,
 * ignoreChange lets that next callback return without reprocessing. Edits are undone when they
 * bring the digit count above the number of '#' slots or make the text longer than the mask.
 */
package com.teldenex.unified.validators;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.teldenex.unified.utils.L;

public final class MaskedWatcher implements TextWatcher {
    private static final String logTag = MaskedWatcher.class.getSimpleName();

    /**
     * Set just before the watcher edits the field itself, so that the onTextChanged caused by that
     * edit returns early and clears the flag.
     */
    private       boolean  ignoreChange;
    private    final EditText editText;
    private    final String   mask;
    private    char      maskPlaceholder;
    private    boolean   digitsOnly;

    public MaskedWatcher(EditText editText, String mask) {
        if (mask == null) {
            throw new RuntimeException("null mask");
        }
        if (editText == null) {
            throw new RuntimeException("null editText");
        }

        this.editText = editText;
        this.mask = mask;
        this.ignoreChange = false;

        this.editText.addTextChangedListener(this);
        this.maskPlaceholder = '#';

        // Ensures getText() returns an editable buffer that deleteRange can delete from.
        if (editText.getEditableText() == null) {
            editText.setTextKeepState("", TextView.BufferType.EDITABLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String _mask = mask;
        // Number of '#' slots, which caps the digit count. For example, the mask "(###) ###" has
        // 6.
        int hashTagCount = _mask.length() - _mask.replace("#", "").length();
        String charSequence = s.toString();
        int charCount = countDigits(charSequence);

        L.logTagged(logTag, "Mask: " + _mask + " hashTagCount: " + hashTagCount + " charCount: " + charCount + "/n CharSequence: " + charSequence);

        int currentSelection = editText.getSelectionStart();

        // The digit cap is checked before ignoreChange, so an over-long paste is removed even
        // during a self-triggered callback.
        if (charCount > hashTagCount) {
            deleteRange(start, start + count);
            return;
        } else if (ignoreChange) {
            ignoreChange = false;
            return;
        } else if (s.length() < start + count) {
            return;
        }

        CharSequence range = s.subSequence(start, start + count);
        if (digitsOnly && !isDigitsOrEmpty(range)) {
            deleteRange(start, start + count);
        } else if (!TextUtils.isEmpty(mask)) {
            if (s.length() > mask.length()) {
                deleteRange(start, start + count);
                return;
            }
            StringBuilder stringBuilder = new StringBuilder(s.toString());
            int charsRemoved = 0;
            int startIndex = start;
            // A start that lies past the end of the mask or the text makes the scan restart at
            // position 0.
            if (start < 0 || start >= mask.length() || start >= stringBuilder.length()) {
                startIndex = 0;
            }
            for (int i = startIndex; i < stringBuilder.length(); i++) {
                if (i >= mask.length()) {
                    continue;
                }
                char maskChar = mask.charAt(i);
                char currentChar = stringBuilder.charAt(i);

                // At a literal position the expected character is inserted in front of the typed
                // one. Typing 1 into an empty field with mask "(###) ###" inserts '(' at 0 and
                // yields "(1". At a '#' position a non-digit is deleted, and i steps back so the
                // character that shifts into that index is checked too.
                if (maskChar != maskPlaceholder && maskChar != currentChar) {
                    ignoreChange = true;
                    stringBuilder.insert(i, String.valueOf(maskChar));
                } else if (maskChar == maskPlaceholder && !isDigitsOrEmpty(String.valueOf(currentChar)) && i < stringBuilder.length()) {
                    ignoreChange = true;
                    stringBuilder.deleteCharAt(i);
                    i--;
                    charsRemoved++;
                }
            }
            if (ignoreChange) {
                // After any deletion the cursor keeps its place, clipped to the new length; after
                // insertions alone it moves to the end.
                int newPosition = charsRemoved > 0 ? Math.min(editText.getSelectionEnd(), stringBuilder.length()) : stringBuilder.toString().length();
                editText.setText(stringBuilder.toString());
                editText.setSelection(newPosition);
            }
        }
    }

    /**
     * Removes the entered range from the field's own buffer. ignoreChange is set first, so the
     * callback triggered by the delete returns early; a negative start skips the delete but still
     * sets the flag.
     */
    private void deleteRange(int start, int end) {
        ignoreChange = true;
        if (start >= 0) {
            editText.setTextKeepState(editText.getText().delete(start, end), TextView.BufferType.EDITABLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }



    private boolean isDigitsOrEmpty(CharSequence text) {

        return TextUtils.isEmpty(text) || TextUtils.isDigitsOnly(text);
    }

    /**
     * Counts only '0' to '9', so literal mask characters such as '(' or '-' never use up a slot.
     */
    private int countDigits(String string) {
        int numberOfDigits = 0;
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) >= '0' && string.charAt(i) <= '9') {
                numberOfDigits++;
            }
        }
        return numberOfDigits;
    }
}
