/*
 * Shows the personalised recommendation checkbox, checked when hasRemommendOff is not stored as
 * true, and writes each toggle back inverted through HelpUtils; iv_return closes the screen.
 */
package com.jalbedor.lib.ui.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.lib.R;
import com.jalbedor.lib.utils.HelpUtils;

/**
 * 个性化广告推荐开关
 */
public class IndividuationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individuation);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        CheckBox recommend = findViewById(R.id.cb_recommend);
        recommend.setChecked(!SPStaticUtils.getBoolean("hasRemommendOff"));
        // Set after setChecked, so showing the stored state does not trigger a write.
        recommend.setOnCheckedChangeListener((buttonView, isChecked) -> HelpUtils.hasRemommendOff(!isChecked));
    }
}
