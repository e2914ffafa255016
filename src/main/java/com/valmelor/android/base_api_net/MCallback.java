/*
 * Subclasses implement both: onSuccess takes the message text, onError the exception that ended
 * the call.
 */
package com.valmelor.android.base_api_net;

/**
 * Answer of NetManager.doLivePost: the server's msg, or the failure.
 */
public abstract class MCallback {

    public abstract void onSuccess(String msg);

    public abstract void onError(Exception e);
}
