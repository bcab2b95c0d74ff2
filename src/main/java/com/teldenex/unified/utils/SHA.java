/*
 * Returns the lower-case hex SHA-1 digest of a string, or the input itself if SHA-1 cannot be
 * obtained.
 */
package com.teldenex.unified.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The type Sha.
 */
public class SHA {

    private static final String TAG = SHA.class.getSimpleName();

    /**
     * Sha 1 hex string.
     *
     * @param strPassword the str password
     * @return the string
     */
    public static String sha1Hex(String strPassword) {
        String strResult = "";

        MessageDigest messageDigest;
        // This call runs before the try, so a null argument throws NullPointerException instead of
        // being returned.
        byte[] btPassword = strPassword.getBytes();
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            // L.logFormatted does nothing, so this failure leaves no log entry.
            L.logFormatted(TAG, "Exception occurred while getting algorithm SHA-1", new Object[]{});
            return strPassword;
        }

        if (messageDigest != null) {
            messageDigest.update(btPassword);
            byte[] resultByte = messageDigest.digest();
            for (byte aResultByte : resultByte) {
                // Bytes below 0x10 get a leading zero, so 0x0a becomes 0a and a full digest yields
                // exactly 40 hex characters.
                if (Integer.toHexString(0xFF & aResultByte).length() == 1)
                    strResult += "0" + Integer.toHexString(0xFF & aResultByte);
                else
                    strResult += Integer.toHexString(0xFF & aResultByte);
            }
            return strResult;
        }
        return strPassword;
    }

}
