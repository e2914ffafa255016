package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's splash: a placeholder view that reports its show once it is on screen and
 * times over three seconds later.
 */
public class TTSplashAd {

    public static final long SHOW_TIME_MS = 3000;

    private final Context context;
    private AdInteractionListener listener;
    private TextView view;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = new TextView(context);
            view.setText("AD");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x9C));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(v, 1);
                        // Ends after a fixed three seconds and never reports a click or skip,
                        // while the SDK's splash has a skip button that calls onAdSkip and reports
                        // clicks.
                        v.postDelayed(listener::onAdTimeOver, SHOW_TIME_MS);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
