// Stands in for the GDT (Tencent ads) SDK's portrait reward-video activity; the app only checks for its type.
package com.qq.e.ads;

import android.app.Activity;

public class RewardvideoPortraitADActivity extends Activity {
}
