// Stands in for the Pangle (ByteDance ads) SDK's reward video activity; the app only checks for its type.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Portrait_Activity extends Activity {
}
