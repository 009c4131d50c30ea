/*
 * Calls HelpUtils' static dialog, popup, banner and reward methods from a bare Robolectric
 * Activity and checks what is shown, which callbacks run and the once-a-day rules. adsOn switches
 * ads on with a given server order before a call, and adLoaded waits for an ad view to arrive in a
 * container, since ads load on other threads. The shared calls list records callback names in
 * order, so one assertion checks both which callbacks ran and their sequence. The eye-protection
 * test replaces RxJava's computation scheduler and the default time zone, and restores both in
 * finally.
 */
package com.jalbedor.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.cyvaro.cn.smtodo.AppTestBase;
import com.jalbedor.lib.R;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.login.ui.MemberVipActivity;
import com.jalbedor.login.ui.utils.SharedPUtils;
import com.qq.e.ads.nativ.NativeExpressADView;

import android.os.SystemClock;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** L1 to L15: HelpUtils' public calls as a host activity makes them. */
public class HelpUtilsTest extends AppTestBase {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final HelpUtils.OnTopBottomClick topBottom = new HelpUtils.OnTopBottomClick() {
        public void onShow() {
            calls.add("show");
        }

        public void onTopClick() {
            calls.add("top");
        }

        public void onBottomClick() {
            calls.add("bottom");
        }
    };

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Dialog dialog() {
        // The last dialog shown anywhere in the app; when a call shows nothing new, this stays the
        // same object, which the assertSame checks rely on.
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void rewardVideoGivesADayOfMembershipThenOpensMembershipWithTheMessageDialog() throws Exception {
        Activity host = host();
        // Takes no host; the test then shows it marks the user as VIP and starts MemberVipActivity
        // from the host with showVideoAd set.
        HelpUtils.csjAdVideo();
        idle();
        assertTrue(SharedPUtils.getIsVip(host));
        assertTrue(started(host, MemberVipActivity.class).getBooleanExtra("showVideoAd", false));
        // The message dialog is looked up only after a second of main-looper time has passed.
        idleFor(1000);
        Dialog message = dialog();
        adLoaded(message.findViewById(R.id.container));
        tap(message, R.id.bt_ok);
        assertFalse(message.isShowing());
    }

    @Test
    public void guideAndRewardDialogsShowOnceADayAndRunTheirCallbacks() throws Exception {
        adsOn("[{\"sdktype\":3}]");
        Activity host = host();
        HelpUtils.showTaskGuide(host, topBottom);
        Dialog guide = dialog();
        adLoaded(guide.findViewById(R.id.container));
        // Tapping top runs onTopClick and dismisses the guide; the repeat call the same day shows
        // nothing and adds no "show".
        tap(guide, R.id.bt_task_top);
        HelpUtils.showTaskGuide(host, topBottom);
        HelpUtils.showGetMoney(host, topBottom);
        // The reward dialog adds "show" and then "bottom"; its repeat call also adds nothing,
        // giving exactly four entries.
        tap(dialog(), R.id.bt_task_bottom);
        HelpUtils.showGetMoney(host, topBottom);
        assertEquals(List.of("show", "top", "show", "bottom"), calls);
        assertFalse(guide.isShowing());

        HelpUtils.showTaskGuideWithAd(host, () -> calls.add("task"), "今日签到");
        Dialog withAd = dialog();
        assertEquals("今日签到", ((TextView) withAd.findViewById(R.id.x_title_text)).getText().toString());
        tap(withAd, R.id.bt_task_guide);
        HelpUtils.showTaskGuideWithAd(host, () -> calls.add("task"));
        // The titled call shows its title and runs the task on the guide button; the untitled
        // repeat the same day adds nothing, so five entries.
        assertEquals("task", calls.get(4));
        assertEquals(5, calls.size());

        adsOn("[{\"sdktype\":2}]");
        HelpUtils.showStimulateVideoGuide(host);
        Dialog video = dialog();
        adLoaded(video.findViewById(R.id.container));
        // With the order switched, the video guide loads an ad and its title mentions a day
        // without ads.
        assertTrue(((TextView) video.findViewById(R.id.title_text)).getText().toString().contains("1天免广告"));
        tap(video, R.id.tv_banner_go_vip);
        started(host, MemberVipActivity.class);
        HelpUtils.showStimulateVideoGuide(host);
        // After going to the membership screen, a second call the same day shows no new dialog.
        assertSame(video, dialog());

        HelpUtils.showTaskGuideNoAd(host, "无广告");
        assertEquals("无广告", ((TextView) dialog().findViewById(R.id.x_title_text)).getText().toString());
        HelpUtils.dissAllDialog();
        // dissAllDialog dismisses the dialog that is still open.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void topMessageAdShowsOnceADay() throws Exception {
        adsOn("[{\"sdktype\":3}]");
        Activity host = host();
        HelpUtils.showTopMessageAd(host, host.getWindow().getDecorView());
        android.widget.PopupWindow top = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(top.isShowing());
        adLoaded((FrameLayout) top.getContentView());
        HelpUtils.showTopMessageAd(host, host.getWindow().getDecorView());
        // The second call the same day opens no new popup, so the latest is still the first one.
        assertSame(top, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void bannerFallsThroughToTheNextAdWhenOneLoadsNothingAndCloses() throws Exception {
        adsOn("[{\"sdktype\":3},{\"sdktype\":2}]");
        Activity host = host();
        host.setContentView(R.layout.layout_banner);
        RelativeLayout root = host.findViewById(R.id.rl_banner_root);
        HelpUtils.OnBannerClick banner = new HelpUtils.OnBannerClick() {
            public void close() {
                calls.add("close");
            }

            public void goToVIP() {
            }
        };
        // The first ad id cannot load, so the banner falls through to the next entry in the order
        // and ends up holding a NativeExpressADView.
        HelpUtils.showBannerLayout(host, root, "no-such-ad", ADConstant.GDT_BANNER_HOME_MESSAGE, ADConstant.KS_BANNER_HOME_MESSAGE, banner);
        FrameLayout container = host.findViewById(R.id.fl_banner_container);
        adLoaded(container);
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);
        assertTrue(shown(root));
        host.findViewById(R.id.iv_banner_close).performClick();
        assertFalse(shown(root));
        // The close icon hides the banner root and calls close exactly once.
        assertEquals(List.of("close"), calls);

        adsOn("[{\"sdktype\":2},{\"sdktype\":3}]");
        HelpUtils.showBannerLayout(host, root, ADConstant.CSJ_BANNER_HOME_MESSAGE, "no-such-ad", ADConstant.KS_BANNER_HOME_MESSAGE, banner);
        waitFor(() -> shown(root));
        // With the order reversed and the other id unloadable, the banner still shows, holding a
        // different kind of ad view.
        assertFalse(container.getChildAt(0) instanceof NativeExpressADView);
    }

    @Test
    public void msgDialogRunsTheCallbackOnOkOrAtOnceWithoutAds() throws Exception {
        Activity host = host();
        HelpUtils.showMsgDialog("退出吗？", () -> calls.add("ok"));
        // Ads are off after the reset, so the callback runs at once and no dialog is needed.
        assertEquals(List.of("ok"), calls);

        adsOn("[{\"sdktype\":2}]");
        HelpUtils.showMsgDialog("退出吗？", () -> calls.add("ok"));
        Dialog message = dialog();
        assertEquals("退出吗？", ((TextView) message.findViewById(R.id.msg)).getText().toString());
        adLoaded(message.findViewById(R.id.container));
        assertEquals(1, calls.size());
        tap(message, R.id.bt_ok);
        // With ads on, the callback waits for the ok button: one entry before the tap, two after.
        assertEquals(2, calls.size());

        member("2099/01/01 00:00:00");
        HelpUtils.showMsgDialog("退出吗？", () -> calls.add("ok"));
        // A member with a future expiry gets the callback at once and no new dialog.
        assertEquals(3, calls.size());
        assertSame(message, dialog());
    }

    /** Moves the clock that HelpUtils reads (instrumented below) to the given UTC time. */
    static void clockAt(int day, int hour, int minute) {
        // Milliseconds from the epoch in UTC; e.g. day 1 at 22:30 is (24 + 22) × 60 + 30 = 2790
        // minutes, 167 400 000 ms; idleFor moves the looper clock by the difference from now.
        long target = ((day * 24L + hour) * 60 + minute) * 60 * 1000;
        idleFor(target - SystemClock.uptimeMillis());
    }

    /**
     * The Config line instruments HelpUtils' package so Robolectric can redirect its clock reads
     * to the looper clock that clockAt moves.
     */
    @Test
    @Config(instrumentedPackages = "com.jalbedor.lib.utils")
    public void protectEyesRemindsFrom2230To6EveryTwoMinutesUntilCheckedForTheDay() {
        TimeZone zone = TimeZone.getDefault();
        // UTC makes clock hours equal the hours that clockAt sets.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        TestScheduler every = new TestScheduler();
        // A TestScheduler replaces the computation scheduler, so the two-minute interval only
        // ticks on advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> every);
        try {
            adsOn("[]");
            Activity host = host();
            // 00:05 lies inside the 22:30 to 6:00 window, so the call shows the reminder at once.
            clockAt(0, 0, 5);
            HelpUtils.showProtectEyes(host);
            Dialog first = dialog();
            tap(first, R.id.bt_ok);
            HelpUtils.showProtectEyes(host);
            Dialog checked = dialog();
            // Ok without the day's check box leaves the reminder free to show again.
            assertNotSame("unchecked: shown again", first, checked);
            tap(checked, R.id.ll_check);
            tap(checked, R.id.bt_ok);
            HelpUtils.showProtectEyes(host);
            // With the box checked, a further call the same day shows nothing.
            assertSame("checked: not again today", checked, dialog());

            clockAt(1, 6, 1);
            // The next day at 06:01 is outside the window: this call and a tick show nothing.
            HelpUtils.showProtectEyes(host);
            every.advanceTimeBy(2, TimeUnit.MINUTES);
            idle();
            clockAt(1, 22, 29);
            every.advanceTimeBy(2, TimeUnit.MINUTES);
            idle();
            assertSame(checked, dialog());
            // A tick at 22:29 still shows nothing; from 22:30 the next tick shows a new dialog.
            clockAt(1, 22, 30);
            every.advanceTimeBy(2, TimeUnit.MINUTES);
            idle();
            assertTrue(dialog() != checked && dialog().isShowing());
        } finally {
            TimeZone.setDefault(zone);
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void outTwoDaysCountsFromTheFirstStart() {
        Activity host = host();
        assertFalse(HelpUtils.isOutTwoDays(host));
        String key = "startTimeInTwoDays" + com.jalbedor.baselibrary.utils.AppUtils.getVersionCode(host);
        // The stored first-start time is kept per version code; moving it back by
        // ADConstant.time_vivo_set turns the check true.
        SPStaticUtils.put(key, System.currentTimeMillis() - ADConstant.time_vivo_set);
        assertTrue(HelpUtils.isOutTwoDays(host));
        // GregorianCalendar months are zero-based, so 1 is February, formatted as 2030-02-03.
        assertEquals("2030-02-03", HelpUtils.l2s(new java.util.GregorianCalendar(2030, 1, 3).getTimeInMillis(), "yyyy-MM-dd"));
    }
}
