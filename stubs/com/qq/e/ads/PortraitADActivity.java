// Stands in for the GDT (Tencent ads) SDK's portrait ad activity; the app only checks for its type.
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}
