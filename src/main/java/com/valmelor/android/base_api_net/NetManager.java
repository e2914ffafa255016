/*
 * Sends JSON requests to configured hosts with OkHttp and delivers asynchronous results through
 * callbacks, which run on OkHttp's worker threads. doPost, doAdPost, reqPolicy and doLivePost
 * first fill a sorted TreeMap through BasicParamsTools and post it as the JSON body. getHost and
 * getReportHost pick the test or release base URL from ApiConfig.isDebug. For doPost and reqPolicy
 * the reply is parsed into NetBaseBean and checked for code 0. Its data.response is then decrypted
 * with AesUtil and parsed to a JSONObject.
 */
package com.valmelor.android.base_api_net;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valmelor.android.base_api_net.utils.AesUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.tip.util.ApiConfig;

public class NetManager {
    public static final String TAG = "NetManager";
    /**
     * getHost returns this prefix while ApiConfig.isDebug is true. URLs are built by plain
     * concatenation, and doLivePost appends "event/active" with no leading slash, so a host value
     * needs its own trailing slash, as HOST_DEBUG has.
     */
    public String mServerHostTest = "";
    /**
     * The server.host system property is read once, when the instance is constructed, so setting
     * the property later does not change an existing NetManager.
     */
    public String mServerHost = System.getProperty("server.host", "");

    /**
     * Release base URL for doReportPost, read from the report.host system property at
     * construction.
     */
    public String HOST_RELEASE = System.getProperty("report.host", "");
    public String HOST_DEBUG = "http://test-api.example/";
    /**
     * Created lazily by getInterceptedInstance. It is separate from the Holder singleton and has
     * its own client.
     */
    public static NetManager interceptedInstance;
    /**
     * Each instance builds its own client, so the plain and intercepted instances keep separate
     * connection pools and settings.
     */
    public final OkHttpClient client;

    /**
     * The nested holder delays creating the default instance until getInstance first touches it.
     * Class initialization guarantees that it is created once.
     */
    public static class Holder {
        public static NetManager holder = new NetManager();
    }

    public static NetManager getInstance() {
        return Holder.holder;
    }

    public static NetManager getInterceptedInstance() {
        if (interceptedInstance == null) {
            interceptedInstance = new NetManager(new RequestInterceptor());
        }
        return interceptedInstance;
    }

    /**
     * Allows 5 seconds to connect and 5 seconds for the whole call, including reading the body. A
     * slow reply therefore fails after 5 seconds overall even once connected.
     */
    public NetManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .callTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Uses the same timeouts plus an application interceptor, which sees every request made
     * through this client.
     */
    public NetManager(Interceptor myInterceptor) {
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .callTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(myInterceptor)
                .build();
    }

    /**
     * Base URL for doPost, doAdPost, reqPolicy, doLivePost, normPost and doGet. doReportPost uses
     * getReportHost, and doGetFor takes a full URL.
     */
    private String getHost() {
        String host;
        if (ApiConfig.isDebug) {
            host = mServerHostTest;
        } else {
            host = mServerHost;
        }
        return host;
    }

    /**
     * The debug branch uses the fixed HOST_DEBUG URL, while the release branch uses the value read
     * from report.host.
     */
    private String getReportHost() {
        String host;
        if (ApiConfig.isDebug) {
            host = HOST_DEBUG;
        } else {
            host = HOST_RELEASE;
        }
        return host;
    }

    /**
     * Fills the caller's nSign map in place from params and posts it as JSON. Failure codes: -1
     * for a network error, a missing body, a nonzero code or missing data; 0 when the decrypted
     * text is not JSON; -2 when envelope parsing or decryption throws.
     */
    public void doPost(Context context, String api, Map<String, Object> params, String scene, TreeMap<String, String> nSign, @Nullable final NetCallback callback) {
        BasicParamsTools util = new BasicParamsTools();
        String sceneTxt = "from_delay";
        // Only the exact scene "from_delay" selects buildSelfStartParams. Any other value,
        // including null, goes to buildParams, because equals is called on the literal.
        if (sceneTxt.equals(scene)) {
            util.buildSelfStartParams(context, nSign, params);
        } else {
            util.buildParams(context, nSign, params);
        }

        // The JSON body's fields are the entries BasicParamsTools wrote into nSign, not params
        // itself.
        JSONObject jsonObject = new JSONObject(nSign);
        String contentTypeTxt = "application/json; charset=utf-8";
        MediaType mediaType = MediaType.parse(contentTypeTxt);
        String connectionTxt = "Connection";
        String contentTypeJsonTxt = "application/json";
        Request request = new Request.Builder()
                .url(getHost() + api)
                .addHeader(connectionTxt, "Keep-Alive")
                .post(RequestBody.create(mediaType, jsonObject.toString()))
                .addHeader("Content-Type", contentTypeJsonTxt)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (null != callback) {
                    callback.onFailure(-1, e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.body() == null) {
                    if (null != callback) {
                        callback.onFailure(-1, new Exception("response is null"));
                    }
                    return;
                }

                Gson gson = new Gson();
                // string() reads the whole body and closes it, so the body can be consumed only
                // once.
                String respStr = response.body().string();
                try {
                    NetBaseBean bean = gson.fromJson(respStr, NetBaseBean.class);
                    // Only code 0 counts as success. For example, a reply {"code":3} ends as
                    // failure -1 with the message "code is 3".
                    if (bean.code == 0) {
                        if (bean.data != null) {
                            String decrypt = AesUtil.decrypt(bean.data.response);
                            JSONObject jsonObject = null;
                            try {
                                // The decrypted text must be a JSON object. Otherwise the failure
                                // uses code 0 and carries the decrypted text as its message.
                                jsonObject = new JSONObject(decrypt);
                            } catch (JSONException e) {
                                if (null != callback) {
                                    callback.onFailure(0, new Exception(decrypt, e));
                                }
                                e.printStackTrace();
                                return;
                            }
                            // This call sits inside the outer try, so an exception thrown by
                            // onSuccess is caught below and reported as failure -2.
                            callback.onSuccess(jsonObject);
                        } else {
                            callback.onFailure(-1, new Exception("response data is null"));
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailure(-1, new Exception("code is " + bean.code));
                        }
                    }

                } catch (Exception e) {
                    // This path also covers an empty body. Gson returns null for empty input, so
                    // bean.code throws and the reply ends as -2 with the original message
                    // appended.
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailure(-2, new Exception("json parse exception ," + e.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Builds ad parameters into a fresh TreeMap and posts them. The raw OkHttp Callback gets the
     * response unparsed, so the caller must read and close the body itself.
     */
    public void doAdPost(Context context, String api, Map<String, Object> params,
                         @Nullable Callback callback) {
        TreeMap<String, String> nSign = new TreeMap<>();
        BasicParamsTools util = new BasicParamsTools();
        util.buildADParams(context, nSign, params);
        JSONObject jsonObject = new JSONObject(nSign);
        final String contentTypeTxt = "application/json; charset=utf-8";
        MediaType mediaType = MediaType.parse(contentTypeTxt);
        final String contentTypeJsonTxt = "application/json";
        final String connectionTxt = "Connection";
        final String connAliveTxt = "Keep-Alive";
        Request request = new Request.Builder()
                .addHeader(connectionTxt, connAliveTxt)
                .url(getHost() + api)
                .post(RequestBody.create(mediaType, jsonObject.toString()))
                .addHeader("Content-Type", contentTypeJsonTxt)
                .build();

        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Handles the request and reply exactly like doPost, with the same failure codes. The
     * difference is that parameters always come from buildSHParams, with no scene choice.
     */
    public void reqPolicy(Context context, String api, Map<String, Object> params,
                          TreeMap<String, String> nSign, @Nullable final NetCallback callback) {
        BasicParamsTools util = new BasicParamsTools();
        util.buildSHParams(context, nSign, params);
        JSONObject jsonObject = new JSONObject(nSign);
        final String contentTypeTxt = "application/json; charset=utf-8";
        MediaType mediaType = MediaType.parse(contentTypeTxt);
        final String connectionTxt = "Connection";
        final String contentTypeJsonTxt = "application/json";
        Request request = new Request.Builder()
                .url(getHost() + api)
                .addHeader(connectionTxt, "Keep-Alive")
                .post(RequestBody.create(mediaType, jsonObject.toString()))
                .addHeader("Content-Type", contentTypeJsonTxt)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (null != callback) {
                    callback.onFailure(-1, e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.body() == null) {
                    if (null != callback) {
                        callback.onFailure(-1, new Exception("response is null"));
                    }
                    return;
                }

                Gson gson = new Gson();
                String respStr = response.body().string();
                try {
                    NetBaseBean bean = gson.fromJson(respStr, NetBaseBean.class);
                    if (bean.code == 0) {
                        if (bean.data != null) {
                            String decrypt = AesUtil.decrypt(bean.data.response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(decrypt);
                            } catch (JSONException e) {
                                if (null != callback) {
                                    callback.onFailure(0, new Exception(decrypt, e));
                                }
                                e.printStackTrace();
                                return;
                            }
                            callback.onSuccess(jsonObject);
                        } else {
                            callback.onFailure(-1, new Exception("response data is null"));
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailure(-1, new Exception("code is " + bean.code));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailure(-2, new Exception("json parse exception ," + e.getMessage()));
                    }
                }
            }
        });
    }

    public void reqPolicyByTime() {
    }

    /**
     * Builds parameters from ApiConfig.getContext() rather than a passed context and posts them to
     * the fixed path event/active. The reply is plain JSON, not decrypted: code 0 passes the msg
     * field to onSuccess.
     */
    public void doLivePost(Map<String, Object> args, @Nullable final MCallback callback) {
        TreeMap<String, String> nSign = new TreeMap<>();
        BasicParamsTools util = new BasicParamsTools();
        util.buildLiveParams(ApiConfig.getContext(), nSign, args);
        JSONObject jsonObject = new JSONObject(nSign);
        final String contentTypeTxt = "application/json; charset=utf-8";
        MediaType mediaType = MediaType.parse(contentTypeTxt);
        final String contentTypeJsonTxt = "application/json";
        final String connectionTxt = "Connection";
        final String connAliveTxt = "Keep-Alive";
        final String loadPath = "event/active";
        Request request = new Request.Builder()
                .url(getHost() + loadPath)
                .addHeader(connectionTxt, connAliveTxt)
                .post(RequestBody.create(mediaType, jsonObject.toString()))
                .addHeader("Content-Type", contentTypeJsonTxt)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (null != callback) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // With no callback the body is never read, so the response is closed here to
                // release the connection.
                if (null == callback) {
                    response.close();
                    return;
                }

                String respStr = response.body().string();
                try {
                    JSONObject bean = new JSONObject(respStr);
                    // getInt and getString throw JSONException when code or msg is absent or of
                    // the wrong type. That exception reaches onError below.
                    if (bean.getInt("code") == 0) {
                        callback.onSuccess(bean.getString("msg"));
                    } else {
                        callback.onError(new Exception("code is " + bean.getInt("code")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Posts a map the caller built, as JSON, without adding any parameters. The raw Callback
     * receives the response.
     */
    public void normPost(String api, TreeMap nSign, Callback callback) {
        JSONObject jsonObject = new JSONObject(nSign);
        final String contentTypeTxt = "application/json; charset=utf-8";
        MediaType mediaType = MediaType.parse(contentTypeTxt);
        final String connAliveTxt = "Keep-Alive";
        final String connectionTxt = "Connection";
        final String contentTypeJsonTxt = "application/json";
        Request request = new Request.Builder()
                .url(getHost() + api)
                .addHeader(connectionTxt, connAliveTxt)
                .post(RequestBody.create(mediaType, jsonObject.toString()))
                .addHeader("Content-Type", contentTypeJsonTxt)
                .build();

        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * The URL is getHost() + api + path with no separator added. api or path must supply any
     * slash, for example api "cfg/" with path "x".
     */
    public void doGet(String api, String path) {
        Request request = new Request.Builder()
                .url(getHost() + api + path)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String respStr = response.body().string();

                try {
                    JSONObject bean = new JSONObject(respStr);
                    // getJSONObject and getString throw JSONException when data or response is
                    // missing, which the catch below handles.
                    if (bean.getInt("code") == 0) {
                        String resoonString = bean.getJSONObject("data").getString("response");
                        String decrypt = "";
                        decrypt = AesUtil.decrypt(resoonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches an absolute URL and ignores both host settings. A network failure reports code 100
     * and a body that is not a JSON object reports -2. Any JSON object goes to onSuccess without a
     * code check.
     */
    public void doGetFor(String url, final NetCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(100, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String respStr = response.body().string();

                try {
                    JSONObject bean = new JSONObject(respStr);
                    callback.onSuccess(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(-2, e);
                }
            }
        });
    }

    /**
     * Sends params directly as text/plain JSON to the report host. It skips BasicParamsTools and
     * encryption, and the reply is not decrypted.
     */
    public void doReportPost(Context context, String api, Map<String, Object> params,
                             @Nullable final NetCallback callback) {
        JSONObject jsonObject = new JSONObject(params);
        String text = jsonObject.toString();
        final String contentTypeTxt = "text/plain; charset=utf-8";
        MediaType mediaType = MediaType.parse(contentTypeTxt);
        // Logs the full request body at error level before sending.
        Log.e("FUNCTION_REPORT", "doPost: =====" + text);
        Request request = new Request.Builder()
                .url(getReportHost() + api)
                .post(RequestBody.create(mediaType, text))
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (null != callback) {
                    callback.onFailure(-1, e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A missing body gives -1. Any parseable JSON object then succeeds whatever its
                // content, and text that does not parse gives -2.
                if (response.body() == null) {
                    if (null != callback) {
                        callback.onFailure(-1, new Exception("response is null"));
                    }
                    return;
                }

                String respStr = response.body().string();
                try {
                    JSONObject bean = new JSONObject(respStr);
                    if (null != callback) {
                        callback.onSuccess(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailure(-2, e);
                    }
                }
            }
        });
    }
}
