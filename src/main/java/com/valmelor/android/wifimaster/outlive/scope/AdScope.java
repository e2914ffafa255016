/*
 * Base for lifecycle observers that forward a page's start, pause and stop to a Listener.
 * setHolder must come before any of those events reach the scope, because each forwards to
 * listener without a null check. Subclasses read holder for what they load and where.
 */
package com.valmelor.android.wifimaster.outlive.scope;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.tip.feature.scope.holder.Holder;
import app.ads.tip.feature.scope.listener.Listener;

/** An ad that lives with its page: observes the page's lifecycle and tells its listener. */
public abstract class AdScope implements DefaultLifecycleObserver {

    protected Holder holder;
    protected Listener listener;

    public void setHolder(Holder holder, Listener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        listener.onStart();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        listener.onPause();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        listener.onStop();
    }
}
