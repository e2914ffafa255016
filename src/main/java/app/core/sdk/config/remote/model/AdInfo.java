/*
 * Holds a serializable long time and loaded flag, readable and writable through either the public
 * fields or the accessors.
 */
package app.core.sdk.config.remote.model;

import java.io.Serializable;

public class AdInfo implements Serializable {
    /**
     * Starts at 0 and false until set.
     */
    public long time = 0;
    public boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
