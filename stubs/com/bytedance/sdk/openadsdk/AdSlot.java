/*
 * Stand-in for the CSJ (Pangle) ad SDK, which no package registry serves: only the members that
 * HelpUtils and the ad classes call. Ads are plain placeholder views made here, not fetched.
 */
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for: the code id (ad unit) and the size of a template ad in dp. */
public class AdSlot {
    String codeId;
    float expressWidth;
    float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * These setters ignore their argument; the real SDK sends these values with the ad
         * request.
         */
        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
