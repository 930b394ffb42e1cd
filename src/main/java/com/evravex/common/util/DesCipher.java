/*
 * Encrypts and decrypts strings with DES, carrying the ciphertext as Base64 text. Both directions
 * derive the key the same way and use the same cipher transformation, so decrypt reverses encrypt
 * only when given the same key string. Null or empty text is returned unchanged, and any failure
 * yields an empty string.
 */
package com.evravex.common.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {
    /**
     * Applies to the text only; the key bytes use the platform default charset.
     */
    private static String charset = "UTF-8";

    public static String encrypt(String key, String text) {
        String encryptText = text;
        if (text != null && text.length() > 0) {
            try {
                byte[] temp = desEncrypt(key, text.getBytes(charset));
                // NO_WRAP keeps the output on one line; decrypt decodes with DEFAULT, which also
                // accepts wrapped input.
                encryptText = Base64.encodeToString(temp, Base64.NO_WRAP);
            } catch (Exception e) {
                encryptText = "";
                e.printStackTrace();
            }
        }
        return encryptText;
    }

    public static String decrypt(String key, String text) {
        String originalText = text;
        if (text != null && text.length() > 0) {
            try {
                byte[] decryptStr = desDecrypt(key, Base64.decode(text, Base64.DEFAULT));
                originalText = new String(decryptStr, charset);
            } catch (Exception e) {
                originalText = "";
                e.printStackTrace();
            }
        }
        return originalText;
    }

    private static byte[] desEncrypt(String key, byte[] buff) throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        byte[] rawSecreKey = key.getBytes();
        // DESKeySpec reads the first eight key bytes and throws on a shorter key, which the public
        // methods turn into an empty result.
        SecretKey sKey = keyFactory.generateSecret(new DESKeySpec(rawSecreKey));
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, sKey);
        return cipher.doFinal(buff);
    }

    private static byte[] desDecrypt(String key, byte[] buff) throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        byte[] rawSecreKey = key.getBytes();
        SecretKey sKey = keyFactory.generateSecret(new DESKeySpec(rawSecreKey));
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, sKey);
        return cipher.doFinal(buff);
    }
}
