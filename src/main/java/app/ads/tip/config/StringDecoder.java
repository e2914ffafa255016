/*
 * Static helper with a private constructor; decode takes a data array and a key array.
 */
package app.ads.tip.config;

/**
 * The app's hidden strings. They stay hidden: nothing is decoded, every value is the empty string.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
