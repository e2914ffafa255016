/*
 * onSuccess receives the JSON object; onFailure gets a numeric code with the throwable.
 */
package com.valmelor.android.base_api_net;

import org.json.JSONObject;

/**
 * Answer of a NetManager call whose data is decrypted JSON.
 */
public abstract class NetCallback {

    public abstract void onSuccess(JSONObject json);

    public abstract void onFailure(int code, Throwable e);
}
