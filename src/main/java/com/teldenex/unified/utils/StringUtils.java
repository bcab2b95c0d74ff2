package com.teldenex.unified.utils;

import com.teldenex.umw.model.Currency;
import com.teldenex.unified.global.Session;

/**
 * The type String utils.
 */
public class StringUtils {

    /**
     * Strip non numeric string.
     *
     * @param value containing non-numeric characters e.g. $1,000,333.70
     * @return string containing only numeric and dot characters e.g. 1000333.70
     */
    public static String stripNonNumeric(String value) {
        // Keeps every dot, so "1.2.3" stays "1.2.3". Null input throws NullPointerException.
        return value.replaceAll("[^\\d.]", "");
    }

    public static String stripInvalidEmailChars(String value) {
       // Inside the brackets, "+-/" is a range, so ',' '-' '.' and '/' are also kept.
       return value.replaceAll("[^a-zA-Z0-9!#$%&@'*+-/=?^_`{|}~.]+", "");
    }

    /**
     * Format prices with their currency suffix or prefix
     */
    public static String formatWithCurrency(String price) {
        StringBuilder priceStringBuilder = new StringBuilder();
        // Needs a session with a response, otherwise this throws. A prefix takes precedence over a
        // suffix.
        Currency currency = Session.getInstance().getResponse().getCurrency();
        if (currency == null) {
            return price;
        }
        if (currency.prefix != null) {
            priceStringBuilder.append(currency.prefix).append(" ").append(price);
        } else if (currency.suffix != null) {
            priceStringBuilder.append(price).append(" ").append(currency.suffix);
        } else {
            priceStringBuilder.append(price);
        }
        return priceStringBuilder.toString();
    }

    /**
     * Format bytes string
     *
     * @param bytes the bytes
     * @return the string
     */
    public static String formatBytes(long bytes) {
        // Zero gives "0 KB", not "0 B". Negative values throw below.
        if (bytes == 0) {
            return "0 KB";
        }

        // Largest unit first, so the first limit reached picks the unit. Example: 1536 gives "1.5
        // KB", and 500 gives "500.0 B".
        long[] limits = {1024L * 1024L * 1024L * 1024L, 1024L * 1024L * 1024L, 1024L * 1024L, 1024L, 1L};
        String[] units = {"TB", "GB", "MB", "KB", "B"};

        if (bytes < 1) {
            throw new IllegalArgumentException("Invalid value: " + bytes);
        }

        for (int i = 0; i < limits.length; i++) {

            if (bytes >= limits[i]) {
                return formattedUnit(bytes, limits[i], units[i]);
            }
        }
        // Never reached, because any value of 1 or more meets the last limit of 1.
        return null;
    }

    private static String formattedUnit(long bytes, long limit, String unit) {
        // The conditional's type is double, so "%.1f" also receives a double when limit is 1. The
        // decimal separator follows the default locale.
        return String.format("%.1f %s", limit > 1 ? ((double) bytes) / limit : bytes, unit);
    }

    /**
     * Is null or empty boolean.
     *
     * @param string the string
     * @return the boolean
     */
    public static boolean isNullOrEmpty(String string) {
        if (string == null) {
            return true;
        } else {
            return string.isEmpty();
        }
    }

    /**
     * Join string.
     *
     * @param delimiter the delimiter
     * @param array     the array
     * @return the string
     */
    public static String join(String delimiter, String[] array) {
        // A null array throws, and null elements are appended as "null".
        if (array.length > 0) {
            StringBuilder sb = new StringBuilder();

            for (String s : array) {
                sb.append(s).append(delimiter);
            }

            // Drops the trailing delimiter, e.g. join(",", {"a","b"}) gives "a,b".
            sb.setLength(sb.length() - delimiter.length());

            return sb.toString();
        }
        return "";
    }
}
