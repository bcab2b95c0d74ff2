/*
 * Checks that applyMask fills a '#' mask with digits, that digitsOnly strips the result back, and
 * that input longer than the mask stays unchanged.
 */
package com.teldenex.unified.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaskedUtilsTest {

    @Test
    public void applyMaskInsertsTheMaskLiteralsAndDigitsOnlyStripsThem() {
        // Each '#' takes the next digit, and the other characters of the mask are inserted as they
        // stand.
        String masked = MaskedUtils.applyMask("5925551234", "(###) ###-####");
        assertEquals("(592) 555-1234", masked);
        assertEquals("5925551234", MaskedUtils.digitsOnly(masked));
        // text longer than the mask stays as typed
        assertEquals("12345", MaskedUtils.applyMask("12345", "##-#"));
    }
}
