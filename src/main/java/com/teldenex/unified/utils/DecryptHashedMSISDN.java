/*
 * Resolves an incoming MSISDN string, which may be a plain number or its SHA-256 hex digest, back
 * to a plain number known to the current session. setMsisdn compares the input case-insensitively
 * against each candidate number and against hashSha256 of that number. It searches the selectable
 * flattened navigation items first and falls back to the response's accounts only when that list
 * is null or empty. With no session or response the input is stored unchanged.
 */
package com.teldenex.unified.utils;

import android.text.TextUtils;

import com.teldenex.umw.model.Account;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.viewmodel.FlattenAccountNavigationItem;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The type Decrypt hashed MSISDN.
 */
public class DecryptHashedMSISDN {

    private String msisdn = "";

    /**
     * Instantiates a new Decrypt hashed MSISDN.
     *
     * @param msisdn the msisdn
     */
    public DecryptHashedMSISDN(String msisdn) {
        setMsisdn(msisdn);
    }

    /**
     * Gets msisdn.
     *
     * @return the msisdn
     */
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Sets msisdn.
     *
     * @param msisdn the msisdn
     */
    public void setMsisdn(String msisdn) {
        //Check if we/somebody is passing hashed MSISDN; a line's plain number is kept, one of no line gives ""
        if (Session.getInstance() != null && Session.getInstance().getResponse() != null) {
            Map<String, Account> accounts = Session.getInstance().getResponse().getAccounts();
            List<FlattenAccountNavigationItem> flattenAccountNavigationItemList = null;
            // flattenAccountNavigation() is called once to test and once to store; a non-null but
            // empty list still falls through to the accounts search below.
            if (Session.getInstance().flattenAccountNavigation() != null) {
                flattenAccountNavigationItemList = Session.getInstance().flattenAccountNavigation();
            }

            if (flattenAccountNavigationItemList != null && !flattenAccountNavigationItemList.isEmpty()) {
                for (FlattenAccountNavigationItem item : flattenAccountNavigationItemList) {
                    // Items that are not selectable are skipped even when their key matches, so
                    // only selectable entries can supply the number.
                    if (item.selectable) {
                        // Ignoring case lets upper-case hex input match the lower-case digest; the
                        // first matching item wins and ends the search. On a later call with no
                        // match, the previous value is kept.
                        if (item.getKey() != null && (msisdn.equalsIgnoreCase(item.getKey()) || msisdn.equalsIgnoreCase(hashSha256(item.getKey())))) {
                            this.msisdn = item.getKey();
                            break;
                        }
                    }
                }
            } else if (accounts != null && !accounts.isEmpty()) {

                ArrayList<Account> list = new ArrayList<>(accounts.values());
                if (list != null && !list.isEmpty()) {
                    for (Account account : list) {
                        // Accounts with a null or empty msisdn are skipped, so they can never
                        // match and are never hashed.
                        if (!TextUtils.isEmpty(account.msisdn)) {
                            if (msisdn.equalsIgnoreCase(account.msisdn) || msisdn.equalsIgnoreCase(hashSha256(account.msisdn))) {
                                this.msisdn = account.msisdn;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            this.msisdn = msisdn;
        }
    }

    private String hashSha256(String originalString) {

        if (!TextUtils.isEmpty(originalString)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // getBytes() uses the platform default charset, so the digest of non-ASCII input
                // depends on that charset.
                digest.update(originalString.getBytes());
                byte messageDigest[] = digest.digest();

                // Writes the digest as unsigned lower-case hex, zero-padded to twice the byte
                // count (64 characters for SHA-256); without the width, a digest starting with a
                // zero byte would lose its leading zeros.
                originalString = String.format("%0" + (messageDigest.length * 2) + "x", new BigInteger(1, messageDigest));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        // An empty input, or a failure to get SHA-256, returns the input unchanged.
        return originalString;
    }
}
