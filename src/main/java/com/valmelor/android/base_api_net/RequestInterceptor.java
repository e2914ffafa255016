/*
 * Signs and encrypts outgoing OkHttp request bodies, and decrypts JSON responses. For a request
 * with a body, intercept reads the body as UTF-8 and adds fixed and per-call headers. It then
 * encrypts the body, computes an MD5 signature over the headers, the key and the ciphertext, and
 * resends the ciphertext as a POST body. After the call, a SERVER-TIMESTAMP header updates the
 * stored clock offset used in later X-TIMESTAMP values. The response's data field is then
 * decrypted and rewrapped with msg and code. A failure while signing or decrypting falls back to
 * the unsigned request or the original response.
 */
package com.valmelor.android.base_api_net;

import android.util.Log;

import com.valmelor.android.base_api_net.utils.AesUtil;
import com.valmelor.android.base_api_net.utils.MD5Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import app.ads.tip.device.app.DeviceInfoUtil;
import app.ads.tip.util.ApiConfig;
import app.ads.tip.util.LogUtil;
import com.valmelor.android.common.config.AppBuildConfig;

public final class RequestInterceptor implements Interceptor {
    public final String TAG = "KY_HTTP====";

    public boolean isOpenLog = true;

    public final String AESKEY = "YOUR_AES_KEY";
    public final String PARAMSKEY = "YOUR_PARAMS_KEY";

    /**
     * Copies the body into an in-memory buffer and reads it as UTF-8. Returns an empty string for
     * a missing request or body, and whatever was read, possibly nothing, if writing fails.
     */
    private final String getRequestInfo(Request request) {
        if (request == null) return "";
        RequestBody requestBody = request.body();
        if (requestBody == null)
            return "";
        String str = "";
        try {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("utf-8");
            str = buffer.readString(charset);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }

    private final void logI(String info) {
        LogUtil.i(TAG, "" + info);

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        isOpenLog = true;
        Request request = chain.request();
        Charset UTF8 = Charset.forName("UTF-8");
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType contentType = requestBody.contentType();
            logI("HTTP contentType========" + contentType);
            try {

                String requestInfo = getRequestInfo(request);
                Request.Builder newBuilder = request.newBuilder();
                newBuilder.addHeader("X-ABBR", "android");
                newBuilder.addHeader("X-APPCODE", "mqhz");
                newBuilder.addHeader("X-APPID", "YOUR_APP_ID");
                // The nonce is the MD5 of a fresh random UUID, so it differs on every call.
                newBuilder.addHeader("X-NONCESTR", MD5Util.getMD5code(UUID.randomUUID().toString()));
                if (AppBuildConfig.IS_DEBUG) {
                    newBuilder.addHeader("X-RUN", "debug");

                } else {
                    newBuilder.addHeader("X-RUN", "release");
                }
                // Seconds since the epoch, shifted by the stored server offset; for example, local
                // 990 with time_diff 10 sends 1000. The offset defaults to 0 until a server
                // timestamp has been seen.
                newBuilder.addHeader(
                    "X-TIMESTAMP", "" + (System.currentTimeMillis() / 1000
                        + ApiConfig.getInstance().getInt("time_diff", 0))
                );
                newBuilder.addHeader("X-TRICE", "" + UUID.randomUUID());
                newBuilder.addHeader("X-VERSION", AppBuildConfig.VERSION);

                request = newBuilder.build();
                logI("request.url==" + request.url().toString());

                String requestParam = requestInfo;
                requestParam = AesUtil.encrypt(requestParam);
                logI("request.params==" + requestInfo);
                // Joins every header built so far as name=value pairs separated by &, in insertion
                // order. Headers added after this point are outside the signature.
                StringBuilder sb = new StringBuilder();
                Headers headers = request.headers();
                int headerSize = headers.size();
                for (int i = 0; i < headerSize; i++) {
                    sb.append(headers.name(i) + "=" + headers.value(i) + "&");
                }

                // Drops the trailing &. Headers were just added, so the string is never empty
                // here.
                sb.replace(sb.length() - 1, sb.length(), "");

                // Only the header string is lowercased; the key and the encrypted body are
                // appended as they are. The signature is the ten hex characters at indices 5 to 14
                // of the digest.
                String mD5code = MD5Util.getMD5code(sb.toString().toLowerCase(Locale.ROOT) + PARAMSKEY + requestParam);
                newBuilder.addHeader("X-SIGN", mD5code.substring(5, 15));

                newBuilder.addHeader("User-Agent", DeviceInfoUtil.getUserAgent());

                newBuilder.addHeader("X-DEVICEID", DeviceInfoUtil.getDeviceId(ApiConfig.getContext()));
                newBuilder.addHeader("X-OAID", DeviceInfoUtil.getOaid());

                // Always sends a POST carrying the encrypted text with the original content type,
                // whatever the original method was.
                newBuilder.post(RequestBody.create(contentType, requestParam));
                request = newBuilder.build();
                logI("request.headers==" + request.headers());
            } catch (Exception e) {
                Log.e(TAG, "Exception====" + e);
                // If the failure came after the common headers were built, the request sent
                // carries them but keeps its original body.
                return chain.proceed(request);
            }

        }


        Response response = chain.proceed(request);


        // Store the offset between server time and local time
        String serverTimestamp = response.headers().get("SERVER-TIMESTAMP");
        if (serverTimestamp != null) {
            // The offset is in seconds: a server value of 1000 against a local 990 stores 10. A
            // non-numeric header makes Long.parseLong throw out of intercept.
            long timeDiff = Long.parseLong(serverTimestamp) - System.currentTimeMillis() / 1000;
            ApiConfig.getInstance().putInt("time_diff", (int) timeDiff);
        }
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                BufferedSource source = responseBody.source();
                // Loads the whole body into the source's buffer. Reading a clone leaves it
                // unconsumed, so the original response can still be returned on failure.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) charset = contentType.charset(UTF8);
                String bodyString = buffer.clone().readString(charset);
                JSONObject jsonObject = new JSONObject(bodyString);
                String dataObj = jsonObject.getString("data");
                String msg = jsonObject.getString("msg");
                int code = jsonObject.getInt("code");
                // data, msg and code must all be present, or getString and getInt throw and the
                // original response is returned.
                String decrypt = AesUtil.decrypt(dataObj, AESKEY);
                JSONObject retMap = new JSONObject();
                // An empty, null or literal "null" result becomes an empty object. Any other
                // decrypted text must parse as a JSON object.
                retMap.put("data", new JSONObject((decrypt == null || decrypt.length() == 0 || "null".equals(decrypt)) ? "{}" : decrypt));
                retMap.put("msg", msg);
                retMap.put("code", code);
                logI("bodyString  解密后重新生成decrypt==" + request.url() + " ==== " + retMap);

                // The replacement body keeps the original content type.
                ResponseBody body = ResponseBody.create(contentType, retMap.toString());
                return response.newBuilder().body(body).build();

            } catch (Exception e) {
                LogUtil.i(TAG, "解密异常====》" + e);
                return response;
            }

        }
        LogUtil.i(TAG, "响应体为空");
        return chain.proceed(request);
    }

}
