/*
 * Stand-in for the CSJ (Pangle) ad SDK, which no package registry serves: only the members that
 * HelpUtils and the ad classes call. Ads are plain placeholder views made here, not fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /** The real SDK registers the app's account here; placeholder ads need none. */
    public static void init(Context context) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
