/*
 * Stand-in for the GDT (Tencent) ad SDK, which no package registry serves: only the members that
 * HelpUtils calls. Ads are plain placeholder views made here, not fetched.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.listeners.NegativeFeedbackListener;

/** One loaded ad: render() fills it with its placeholder and reports success. */
public class NativeExpressADView extends FrameLayout {
    /** The ad's material; a placeholder is a picture (pattern 1), never a video (pattern 2). */
    public static class AdData {
        public int getAdPatternType() {
            return 1;
        }
    }

    private final NativeExpressAD ad;
    private final ADSize size;

    NativeExpressADView(Context context, NativeExpressAD ad, ADSize size) {
        super(context);
        this.ad = ad;
        this.size = size;
    }

    public AdData getBoundData() {
        return new AdData();
    }

    public int getECPMLevel() {
        return -1;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
        TextView text = new TextView(getContext());
        text.setText("广告");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.rgb(30, 136, 229));
        float density = getResources().getDisplayMetrics().density;
        text.setMinHeight((int) (60 * density));
        addView(text, new LayoutParams(size.width > 0 ? (int) (size.width * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                size.height > 0 ? (int) (size.height * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setOnClickListener(v -> ad.listener.onADClicked(this));
        // Exposure is reported at once here; GDT reports it only once the ad is shown.
        ad.listener.onRenderSuccess(this);
        ad.listener.onADExposure(this);
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
