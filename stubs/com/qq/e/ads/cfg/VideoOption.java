/*
 * Stand-in for the GDT (Tencent) ad SDK, which no package registry serves: only the members that
 * HelpUtils calls. Ads are plain placeholder views made here, not fetched.
 */
package com.qq.e.ads.cfg;

/** How video ads play; the stand-in serves no video ads, so the choices change nothing. */
public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
