/*
 * Stand-in for the CSJ (Pangle) ad SDK, which no package registry serves: only the members that
 * HelpUtils and the ad classes call. Ads are plain placeholder views made here, not fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
