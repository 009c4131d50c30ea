/*
 * Stand-in for the GDT (Tencent) ad SDK, which no package registry serves: only the members that
 * HelpUtils calls. Ads are plain placeholder views made here, not fetched.
 */
package com.qq.e.ads.nativ;

/** An ad's size in dp; a height of -2 fits the content. */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
