/*
 * Stand-in for the CSJ (Pangle) ad SDK, which no package registry serves: only the members that
 * HelpUtils and the ad classes call. Ads are plain placeholder views made here, not fetched.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int index, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
