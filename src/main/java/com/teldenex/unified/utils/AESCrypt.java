package com.teldenex.unified.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 in CBC mode for the values kept in the preferences (saved password, auth token). The key
 * is the HMAC-SHA256 of the seed under a random secret that each install makes once and keeps in
 * its no-backup folder, outside the preferences: only the same seed (username or device id) on the
 * same install opens what it sealed. Output is Base64 of a random 16-byte IV followed by the cipher
 * text.
 */
public class AESCrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String CHARSET = "UTF-8";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;

    public AESCrypt(String seed, Context context) {
        SecretKeySpec derived = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(installSecret(context), "HmacSHA256"));
            derived = new SecretKeySpec(mac.doFinal(seed.getBytes(CHARSET)), "AES");
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
        key = derived;
    }

    private static synchronized byte[] installSecret(Context context) throws IOException {
        File file = new File(ContextCompat.getNoBackupFilesDir(context), "aes_secret");
        byte[] secret = new byte[32];
        if (file.length() == secret.length) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(secret);
            }
        } else {
            new SecureRandom().nextBytes(secret);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(secret);
            }
        }
        return secret;
    }

    /**
     * Returns null if the platform cannot encrypt.
     */
    public String encrypt(String plainText) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(plainText.getBytes(CHARSET));

            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a value that was not sealed with this seed, or is not Base64 at all.
     */
    public String decrypt(String encrypted) {
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, CHARSET);
        } catch (GeneralSecurityException | UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
