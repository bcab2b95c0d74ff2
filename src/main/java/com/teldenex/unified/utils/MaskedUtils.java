/*
 * Helpers for masked input such as phone numbers: applyMask inserts literal mask characters into
 * text, and digitsOnly keeps only digits.
 */
package com.teldenex.unified.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Masked utils.
 */
public class MaskedUtils {
    /**
     * The constant MASK_DELIMITER.
     */
    public static final char MASK_DELIMITER = '#';

    /**
     * Inserts the mask's literal characters into the text wherever the mask
     * has a non-placeholder character that the text does not already contain.
     */
    public static String applyMask(String text, String mask) {
        // Counts inserted literals, so i minus this count is the position in the original text
        // while i indexes both the mask and the builder.
        int maskCharsBeforeCurrent = 0;
        StringBuilder phoneBuilder = new StringBuilder(text);

        // An empty text or mask, or text longer than the mask, is returned unchanged.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mask) && text.length() <= mask.length()) {
            int maskLength = mask.length();
            for (int i = 0; i < maskLength; i++) {
                // Stops once the text runs out, so trailing literals are not appended: text 12345
                // with mask ##-### gives 12-345, but text 12 stays 12.
                if ((i - maskCharsBeforeCurrent < 0) || (i - maskCharsBeforeCurrent >= text.length())) {
                    break;
                }

                char maskChar = mask.charAt(i);
                char currentChar = text.charAt(i - maskCharsBeforeCurrent);

                // A character already equal to the literal is kept, so input 12-345 gets no second
                // dash.
                if (maskChar != MASK_DELIMITER && maskChar != currentChar) {
                    phoneBuilder.insert(i, maskChar);
                    maskCharsBeforeCurrent++;
                }
            }
        }

        return phoneBuilder.toString();
    }

    public static String digitsOnly(String text) {
        final StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = Pattern.compile("\\d+").matcher(text);

            while (matcher.find()) {
                // Joins every digit run in order: +1 (555) 010 becomes 1555010.
                result.append(matcher.group(0));
            }
        }
        return result.toString();
    }
}
