/*
 * encrypt always uses KEY, while decrypt takes an optional key; both build a new cipher through
 * cipher(), which shapes the key, and carry the bytes as Base64 without line breaks.
 */
package com.valmelor.android.base_api_net.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's encoding: AES/CBC/PKCS5Padding, Base64 text. The key's bytes, zero-padded to 16, are
 * also the iv. Without a key the app's one is used (RequestInterceptor's AESKEY).
 */
public class AesUtil {

    public static final String KEY = "YOUR_AES_KEY";

    public static String encrypt(String text) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, KEY).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Encryption failures surface as IllegalStateException, while decrypt below returns
            // null for any exception, including bad Base64 input.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text) {
        return decrypt(text, KEY);
    }

    /** Returns null when the text does not decrypt with the key. */
    public static String decrypt(String text, String key) {
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // copyOf pads or truncates to 16 bytes: a 5-byte key gets 11 zero bytes and a 20-byte key
        // loses its last 4, so AES always gets a 128-bit key.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        // A new Cipher per call, since a Cipher holds state between init and doFinal.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher;
    }
}
