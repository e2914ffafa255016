/*
 * Plain mutable carrier for an ad scope: activity, code and container are set independently, in
 * any order, and each getter returns null until its setter or attach has run. References are
 * stored as given, unchecked.
 */
package app.ads.tip.feature.scope.holder;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/** What an ad scope shows: the page, the ad code and the container that takes the ad. */
public class Holder {

    private AppCompatActivity activity;
    private String code;
    private ViewGroup container;

    public void attach(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public String getCode() {
        return code;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
