/*
 * An RxJava Observable that yields a ConfigBean for the given appId and then completes.
 * Subscribing builds a sorted parameter map and posts it through NetManager to ApiConfig's base
 * URL. A verified answer is stored through ConfigCache.parseConfig and emitted. On a failed
 * request, a failed check or any exception, the ConfigCache text is emitted instead; if that fails
 * too, the observer sees only onComplete.
 */
package app.ads.tip.config.remote;

import com.valmelor.android.base_api_net.NetCallback;
import com.valmelor.android.base_api_net.NetManager;
import com.valmelor.android.base_api_net.base_api_bean.ConfigBean;

import java.util.TreeMap;

import org.json.JSONObject;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import app.ads.tip.util.ApiConfig;
import app.ads.tip.util.LogUtil;
import app.ads.tip.util.SystemPropsHelper;
import app.ads.tip.config.core.ConfigCache;
import app.ads.tip.config.core.JsonUtils;
import app.ads.tip.config.core.Monitor;
import app.ads.tip.config.core.RequestSigner;
import app.ads.tip.config.StringDecoder;

public class ConfigObservable extends Observable<ConfigBean> {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Sent as a request parameter and also handed to doPost on its own.
     */
    public String appId;

    public ConfigObservable(String str) {
        super();
        this.appId = str;
    }

    // Emits the locally cached config.
    private void doSubscribe(Observer<? super ConfigBean> observer) {
        try {
            String cacheConfig = ConfigCache.loadConfigText(ApiConfig.getContext());
            // Any exception from loading or parsing is printed and swallowed, so the observer then
            // gets no onNext from the cache.
            observer.onNext(JsonUtils.fromJson(cacheConfig, ConfigBean.class));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Static bridge that lets the network callback, an inner class, reach the private doSubscribe;
     * the raw Observer is passed through unchecked.
     */
    public static void subscribeFromCache(ConfigObservable appContext, Observer observer) {
        appContext.doSubscribe(observer);
    }

    // Requests the remote config; falls back to the cached one when the request or verification fails.
    @Override
    public void subscribeActual(@NonNull Observer<? super ConfigBean> observer) {
        // The disposable is empty, so disposing does not cancel the request or stop the later
        // callbacks.
        observer.onSubscribe(Disposable.empty());
        LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + observer + StringDecoder.decode(new byte[]{}, new byte[]{}));
        Monitor.markRequest();
        TreeMap<String, Object> treeMap = new TreeMap<>();
        String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!s.equals(this.appId)) {
            // The TreeMap is still empty when signed; the app id and the mode entry are added
            // afterwards, in key order.
            RequestSigner.sign(treeMap);
        }
        treeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.appId);
        // The mode entry is 0 with debug off; with debug on it is 2 when the base URL's source
        // type is 0 and 1 otherwise.
        if (SystemPropsHelper.Companion.isDebugEnabled()) {
            if (SystemPropsHelper.Companion.getSourceType(ApiConfig.getBaseUrl()) == 0) {
                treeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            } else {
                treeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            }
        } else {
            treeMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        }
        NetManager.getInstance().doPost(ApiConfig.getBaseUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}), treeMap, this.appId, new TreeMap<>(), new NetCallback() {
            @Override // com.valmelor.android.base_api_net.NetCallback
            public void onFailure(int i, Throwable th) {
                LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + th + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A failed request still yields a config when one is cached, then completes.
                ConfigObservable.subscribeFromCache(ConfigObservable.this, observer);
                observer.onComplete();
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jSONObject + StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject.toString());
                try {
                    ConfigBean configBean = JsonUtils.fromJson(jSONObject.toString(), ConfigBean.class);
                    // A response with no strategy throws here, inside the try, and falls back to
                    // the cache like a parse error.
                    LogUtil.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + configBean.strategy.key);
                    if (configBean.verityConfig()) {
                        // The raw response text is stored only after verityConfig accepts it, then
                        // the parsed bean is emitted.
                        ConfigCache.parseConfig(jSONObject.toString(), 2);
                        observer.onNext(configBean);
                    } else {
                        ConfigObservable.subscribeFromCache(ConfigObservable.this, observer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ConfigObservable.subscribeFromCache(ConfigObservable.this, observer);
                }
                // Reached after the success, fallback and exception paths alike, so the stream
                // ends on every response.
                observer.onComplete();
            }
        });
    }

    private void noop() {
    }
}
