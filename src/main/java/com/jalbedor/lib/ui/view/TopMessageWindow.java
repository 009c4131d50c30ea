/*
 * A full-width popup at the top of the window whose content is an empty container; show places it
 * and then asks HelpUtils to load a top-slot feed ad into it.
 */
package com.jalbedor.lib.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.utils.HelpUtils;

/**
 * 页面顶部弹出的信息流广告，点外面关闭
 */
public class TopMessageWindow extends PopupWindow {
    private final FrameLayout mContainer;

    public TopMessageWindow(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer = new FrameLayout(activity);
        setContentView(mContainer);
        // A background lets outside-touch dismissal work on older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void show(View parent) {
        // Shown before the ad loads, so the popup stays empty until an ad is added to the
        // container.
        showAtLocation(parent, Gravity.TOP, 0, 0);
        HelpUtils.showMsgAdForFrameLayout(mContainer, ADConstant.CSJ_TOP_MESSAGE, ADConstant.GDT_TOP_MESSAGE, ADConstant.KS_TOP_MESSAGE, 375);
    }
}
