// Stand-in for the ad SDK's page of the same name: a plain Activity.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class FeedDownloadActivity extends Activity {
}
