/*
 * Shows an interstitial ad in a dialog at most once per duration, keeping the time of the last
 * showing in static preferences.
 */
package com.jalbedor.lib.ad;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.lib.R;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.utils.HelpUtils;

/**
 * 插屏广告：弹窗中显示一条模板广告，两次之间至少间隔 duration 毫秒
 */
public class NewInteractionExpressUtils {
    private static final String KEY_LAST_SHOW = "interaction_express_last_show";

    public static void showExpressAdByDay(Activity activity, long duration) {
        // An unset time reads as 0, so a first call passes; with a duration of 180000 and a
        // showing 100000 ms ago, it returns.
        if (System.currentTimeMillis() - SPStaticUtils.getLong(KEY_LAST_SHOW, 0) < duration) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.ad_message_dialog);
        FrameLayout container = new FrameLayout(activity);
        dialog.setContentView(container);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog shows, and the time is saved, only when the load callback runs and the
        // activity is not finishing, so a load that never calls back does not start the interval.
        HelpUtils.loadExpressAd(activity, ADConstant.CSJ_INTERACTION_CODE_ID, container, 300, 0, () -> {
            if (!activity.isFinishing()) {
                dialog.show();
                SPStaticUtils.put(KEY_LAST_SHOW, System.currentTimeMillis());
            }
        });
    }
}
