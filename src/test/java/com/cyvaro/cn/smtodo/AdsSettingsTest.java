/*
 * Robolectric tests that drive MainActivity, SettingActivity and IndividuationActivity. They check
 * the settings entries, when the banner and interstitial appear, and the rules for the ad switch,
 * audit time and membership. The tests expect to start with ads off, and they turn ads on through
 * adsOn with a JSON ad order.
 */
package com.cyvaro.cn.smtodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.cyvaro.cn.smtodo.ui.MainActivity;
import com.jalbedor.lib.ad.AdManager;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.ad.IndividuationActivity;
import com.jalbedor.login.ui.MemberVipActivity;
import com.jalbedor.login.ui.activity.SettingActivity;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings, ads on the app's screens, and the ad and membership rules. */
public class AdsSettingsTest extends AppTestBase {

    @Test
    public void settingsOpensMembershipAndThePersonalisedAdsSwitch() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.iv_setting);
        SettingActivity setting = start(SettingActivity.class, started(main, SettingActivity.class));
        click(setting, R.id.tv_setting_vip);
        // The default of true makes this fail if the extra is missing, so it checks that
        // showVideoAd is sent as false.
        assertFalse(started(setting, MemberVipActivity.class).getBooleanExtra("showVideoAd", true));
        click(setting, R.id.tv_setting_ad);
        IndividuationActivity individuation = start(IndividuationActivity.class, started(setting, IndividuationActivity.class));
        CheckBox recommend = individuation.findViewById(R.id.cb_recommend);
        // Checked because hasRemommendOff is not yet stored.
        assertTrue(recommend.isChecked());
        recommend.performClick();
        assertTrue(SPStaticUtils.getBoolean("hasRemommendOff"));
        // A fresh screen reads the stored switch back, so the box starts unchecked.
        assertFalse(((CheckBox) start(IndividuationActivity.class, null).findViewById(R.id.cb_recommend)).isChecked());
        click(setting, R.id.iv_return);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void bannerAndInterstitialShowWithAdsOnAndTheInterstitialKeepsItsInterval() throws Exception {
        adsOn("[{\"sdktype\":3}]");
        MainActivity main = start(MainActivity.class, null);
        FrameLayout banner = main.findViewById(R.id.fl_ad);
        // With only sdktype 3 in the order, the banner ends up with a single child.
        waitFor(() -> banner.getChildCount() == 1);
        assertEquals("广告", ((TextView) banner.getChildAt(0)).getText().toString());
        // The hierarchy listener in AdUtils shows the close dot once the ad is added.
        assertTrue(shown(main.findViewById(R.id.iv_close)));
        idleFor(500);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(main, R.id.iv_close);
        assertFalse(shown(banner));

        Dialog first = ShadowDialog.getLatestDialog();
        start(MainActivity.class, null);
        idleFor(600);
        // A second start within the interval leaves the same dialog as the latest one, so no new
        // interstitial was shown.
        assertEquals(first, ShadowDialog.getLatestDialog());
        long shownAt = SPStaticUtils.getLong("interaction_express_last_show");
        // Moving the stored time back by AD_MIN_DURATION (180,000 ms) makes the interval pass, so
        // the next start must show a new dialog.
        SPStaticUtils.put("interaction_express_last_show", shownAt - ADConstant.AD_MIN_DURATION);
        start(MainActivity.class, null);
        idleFor(600);
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
    }

    @Test
    public void bannerShowsAGdtAdFirstInTheServerOrderWithItsCloseDot() throws Exception {
        adsOn("[{\"sdktype\":2},{\"sdktype\":3}]");
        MainActivity main = start(MainActivity.class, null);
        FrameLayout banner = main.findViewById(R.id.fl_ad);
        adLoaded(banner);
        // With sdktype 2 first, the banner's child is a NativeExpressADView rather than the view
        // used for sdktype 3.
        assertTrue(banner.getChildAt(0) instanceof NativeExpressADView);
        assertTrue(shown(main.findViewById(R.id.iv_close)));
    }

    @Test
    public void noAdsWhileAdsAreOffForAMemberOrWithNoAdToLoad() {
        MainActivity main = start(MainActivity.class, null);
        idleFor(600);
        // Ads are off by default, so there is no banner and no interstitial.
        assertFalse(shown(main.findViewById(R.id.fl_ad)));
        assertNull(ShadowDialog.getLatestDialog());

        adsOn("[{\"sdktype\":3}]");
        member("2099/01/01 00:00:00");
        main = start(MainActivity.class, null);
        idleFor(600);
        // A member with ads on still gets neither the close dot nor an interstitial.
        assertFalse(shown(main.findViewById(R.id.iv_close)));
        assertNull(ShadowDialog.getLatestDialog());

        // Clearing the flag ends membership even though the stored expiry is far off.
        SharedPUtils.setIsVip(main, false);
        adsOn("[{\"sdktype\":6}]");
        main = start(MainActivity.class, null);
        idleFor(600);
        // With only sdktype 6 in the order, neither the banner nor its close dot shows.
        assertFalse(shown(main.findViewById(R.id.fl_ad)) || shown(main.findViewById(R.id.iv_close)));
    }

    @Test
    public void auditTimeAdSwitchAndMembershipRules() {
        // A past time counts as over, and a far-future time does not.
        assertTrue(AdManager.isOverAuditTime("2025年11月12日14时"));
        assertFalse(AdManager.isOverAuditTime("2099年01月01日00时"));
        assertTrue(AdManager.isAdFree());
        // Even an empty order turns the switch on, so isAdFree becomes false.
        adsOn("[]");
        assertFalse(AdManager.isAdFree());

        member("2000/01/01 00:00:00");
        // An expired date fails even though the flag is set.
        assertFalse("expired", SharedPUtils.getIsVip(RuntimeEnvironment.getApplication()));
        member("2099/01/01 00:00:00");
        assertTrue(SharedPUtils.getIsVip(RuntimeEnvironment.getApplication()));
        SharedPUtils.setIsVip(RuntimeEnvironment.getApplication(), false);
        assertFalse(SharedPUtils.getIsVip(RuntimeEnvironment.getApplication()));
    }
}
