/*
 * Settings screen: tv_setting_vip opens membership without the video ad option, tv_setting_ad
 * opens the personalised ads switch, and iv_return closes the screen.
 */
package com.jalbedor.login.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalbedor.lib.R;
import com.jalbedor.lib.utils.HelpUtils;

/**
 * 设置：会员和个性化广告两个入口
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.tv_setting_vip).setOnClickListener(v -> HelpUtils.onVipClickNoVideo(this));
        findViewById(R.id.tv_setting_ad).setOnClickListener(v -> HelpUtils.startAdSetActivity(this));
    }
}
