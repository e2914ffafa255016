/*
 * Each save replaces the one value held, null included; no older value is kept.
 */
package base.common.core.data.config;

/**
 * Keeps the config value last saved (a Kotlin object: one INSTANCE).
 */
public final class ConfigStore {

    public static final ConfigStore INSTANCE = new ConfigStore();

    private String config;

    public void save(String config) {
        this.config = config;
    }
}
