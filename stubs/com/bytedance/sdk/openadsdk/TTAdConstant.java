/*
 * Stand-in for the CSJ (Pangle) ad SDK, which no package registry serves: only the members that
 * HelpUtils and the ad classes call. Ads are plain placeholder views made here, not fetched.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
