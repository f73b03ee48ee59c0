// Stand-in for the ad SDK's manager: hands out ad loaders. There is no ad service behind it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * The started ad SDK. The stand-in needs no settings, account or runtime permission.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in reads nothing from the device, so it has no permission to ask for. */
    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdManager", "stand-in ads need no permission");
    }
}
