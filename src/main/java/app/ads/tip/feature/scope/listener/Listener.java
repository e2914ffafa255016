/*
 * Callback base for an ad scope; subclasses must implement all four methods, as none has a
 * default.
 */
package app.ads.tip.feature.scope.listener;

/** Follows an ad scope: its page's start, pause and stop, and the end of its ad. */
public abstract class Listener {

    public abstract void onComplete();

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onStop();
}
