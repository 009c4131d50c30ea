/*
 * Sets up a bottom banner. For an ad-free state or a member, both views are hidden and nothing
 * loads; otherwise it logs a report, links the close dot to whether the container holds a child,
 * and asks HelpUtils to fill the container using the home banner slot ids.
 */
package com.cyvaro.cn.smtodo.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.lib.ad.AdManager;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.utils.HelpUtils;
import com.jalbedor.login.ui.utils.SharedPUtils;

/**
 * 页面底部的横幅广告：按服务端下发的信息流顺序加载到 fl_ad，iv_close 关闭
 */
public class AdUtils {

    public static void showBannerAd(Activity activity, String page, FrameLayout flAd, ImageView ivClose) {
        if (AdManager.isAdFree() || SharedPUtils.getIsVip(activity)) {
            flAd.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            return;
        }
        // The page name only shapes the event name; for example, page main reports banner_main.
        ApiUtils.report("banner_" + page);
        // fl_ad is shown by the library when its ad renders; the close dot while an ad is in it
        flAd.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                ivClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                ivClose.setVisibility(View.GONE);
            }
        });
        ivClose.setOnClickListener(v -> {
            // Only hides both views; the loaded ad view stays inside the container.
            flAd.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
        });
        HelpUtils.showMsgAdForFrameLayout(flAd, ADConstant.CSJ_BANNER_HOME_MESSAGE, ADConstant.GDT_BANNER_HOME_MESSAGE, ADConstant.KS_BANNER_HOME_MESSAGE, 375);
    }
}
