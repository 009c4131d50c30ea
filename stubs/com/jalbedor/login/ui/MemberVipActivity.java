/*
 * Stand-in for the membership purchase screen (a billing service, not part of this project): it
 * only tells the user whether they are a member now and that membership can't be bought here; it
 * never makes anyone one.
 */
package com.jalbedor.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jalbedor.login.ui.utils.SharedPUtils;

public class MemberVipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText((SharedPUtils.getIsVip(this) ? "您已是会员" : "您还不是会员") + "\n此处不能开通会员");
        setContentView(text);
    }
}
