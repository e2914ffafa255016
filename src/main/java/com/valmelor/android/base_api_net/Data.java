/*
 * Holds the encrypted payload string that NetManager decrypts from each reply.
 */
package com.valmelor.android.base_api_net;

public class Data {
    public String response;

    @Override
    public String toString() {
        return "Data{" +
                "response='" + response + '\'' +
                '}';
    }
}
