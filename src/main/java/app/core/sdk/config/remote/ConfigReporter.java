/*
 * Writes String.valueOf of its argument at debug level under the tinylog tag ConfigReporter, so
 * null prints "null".
 */
package app.core.sdk.config.remote;

import org.tinylog.Logger;

/** Logs the config that a start agreed with. */
public final class ConfigReporter {

    private ConfigReporter() {
    }

    public static void logKey(Object config) {
        Logger.tag("ConfigReporter").debug(String.valueOf(config));
    }
}
