// Stands in for the Kuaishou ads SDK's reward video activity; the app only checks for its type.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsRewardVideoActivity extends Activity {
}
