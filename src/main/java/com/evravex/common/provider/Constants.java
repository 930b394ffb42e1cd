package com.evravex.common.provider;

/**
 * Shared constants.
 */
public final class Constants {

    /**
     * DES key (at least 8 bytes) of the values the app keeps encrypted in its preferences
     * (user_token, user_phone), see DesCipher.
     */
    public static final String CIPHER_KEY = "cmy_msparts_prefs";

    private Constants() {
    }
}
