/*
 * Static helper with a private constructor; decrypt takes a data array and a key array.
 */
package app.cache.store;

/**
 * The storage layer's hidden strings. They stay hidden: nothing is decrypted, every value is the
 * empty string.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
