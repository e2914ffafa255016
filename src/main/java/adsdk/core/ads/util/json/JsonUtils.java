/*
 * Turns any object into a JSON string through one Gson instance that every call shares.
 */
package adsdk.core.ads.util.json;

import com.google.gson.Gson;

/**
 * JSON through gson.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
