/*
 * Stand-in for the membership purchase screen (a billing service, not part of this project): it
 * only tells the user that they are not a member, and never makes anyone one.
 */
package com.jalbedor.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MemberVipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText("您还不是会员");
        setContentView(text);
    }
}
