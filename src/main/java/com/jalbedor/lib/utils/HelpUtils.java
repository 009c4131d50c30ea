/*
 * Shows ad-backed dialogs, banners, eye-protection reminders and a rewarded video that grants a
 * day of VIP, all through static methods that share static state. Daily-limited entry points check
 * the "is_open_ad" switch, the VIP flag and a per-day counter in SPStaticUtils, then build a
 * Dialog or banner. They parse the "NewsFeedData" JSON order list and hand it to loadAdList, which
 * queues one Thread per accepted SDK type in AdTask and starts only the first. A loader's failure
 * callbacks call nextAd to start the next queued loader, so ads are tried in the order given until
 * one renders. Fields such as activity, container, mExpressContainer, mAdDialog and mADShow are
 * overwritten by each call, so a newer request redirects the callbacks of one still loading to its
 * own views. Shown dialogs go into mCacheDialog so that dissAllDialog can dismiss them together.
 */
package com.jalbedor.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.jalbedor.baselibrary.utils.AppUtils;
import com.jalbedor.lib.R;
import com.jalbedor.lib.bean.NewHttpResultBean;
import com.jalbedor.lib.ui.ad.IndividuationActivity;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.TTAdManagerHolder;
import com.jalbedor.lib.ui.view.TopMessageWindow;
import com.jalbedor.login.ui.MemberVipActivity;
import com.jalbedor.login.ui.utils.SharedPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HelpUtils {

    /**
     * Activity of the most recent show call, or one resolved from the top of the stack or a
     * container's context. Queued loader threads and nextAd read it, so each show method sets it
     * before loadAdList starts a task.
     */
    private static Activity activity;

    /**
     * Target of the express ads loaded by loadExpressAd and loadExpressAd2. It is set inside their
     * UI-thread runnable and read later by the render and dislike callbacks, so a newer load
     * retargets the callbacks of an older one.
     */
    private static FrameLayout mExpressContainer;


    /**
     * Target of the gdt native ads. It is set by showBannerLayout and by initGDTById before
     * loadAD, then read by renderSuccess and onADClosed.
     */
    private static ViewGroup container;

    /**
     * The gdt view currently attached to container. renderSuccess destroys the previous one before
     * storing the new first result.
     */
    public static NativeExpressADView nativeExpressADView;
    /**
     * Most recent guide or reward dialog built by the show methods. bindAdListener dismisses it
     * when an express ad is clicked, so a click inside the dialog also closes it.
     */
    private static Dialog mAdDialog;
    /**
     * Dialog handed to initGDTById, dismissed on a gdt click or close. It is reset to null
     * whenever initGDTById gets no dialog, so an old dialog is not dismissed by a later ad.
     */
    private static Dialog mdialog;
    public static NativeExpressAD nativeExpressAD;

    /**
     * Pending ad loads for the current request, in the order of the order list. loadAdList clears
     * and refills it, and nextAd pops from the front. Each Thread is popped before start, so no
     * Thread is started twice.
     */
    private static final LinkedList<Thread> AdTask = new LinkedList<>();
    /**
     * Every dialog registered for bulk dismissal; dissAllDialog empties it after dismissing each
     * entry.
     */
    private static final ArrayList<Dialog> mCacheDialog = new ArrayList<>();
    /**
     * Callback for the current gdt load, run from onRenderSuccess; each initGDTById call replaces
     * it.
     */
    private static ADShow mADShow;
    /**
     * Set the first time any download reports progress and never reset in this class, so that log
     * line appears at most once per process.
     */
    private static boolean mHasShowDownloadActive = false;
    /**
     * Banner root from showBannerLayout; render-success callbacks make it visible, and the close
     * button and onADClosed hide it.
     */
    private static RelativeLayout adLayout;
    /**
     * Set by onVideoComplete only when the video turned a non-VIP user into a VIP; onAdClose
     * consumes it to open the VIP page with the follow-up dialog.
     */
    public static boolean isGoToVIP = false;


    private static TTAdNative mTTAdNative;

    private static TTNativeExpressAd mTTAd;
    /**
     * Set just before an express ad render so that the render callbacks can log how long rendering
     * took in milliseconds.
     */
    private static long startTime = 0l;

    /**
     * The single interval subscription behind the eye-protection timer. Every start disposes the
     * previous one, so at most one timer is running.
     */
    public static Disposable mDisposable = null;
    /**
     * Checkbox state of the current eye-protection dialog. It is reset when a dialog is built and
     * read by neverRemend to choose between silencing the rest of the day and counting one more
     * showing.
     */
    public static boolean isCheck = false;
    /**
     * Stops a second eye-protection dialog from opening while one is up. It is set before show and
     * cleared by neverRemend, or when the dialog cannot be shown.
     */
    public static boolean isShow = false;

    /**
     * Read by Messagereport; the loadExpressAd overloads without an ADShow set it before
     * delegating.
     */
    private static boolean mIsMessageAd = false;

    public static boolean showMsgAd = false;


    /**
     * Loads a rewarded video with the CSJ_REWARD_VIP_CODE_ID slot and plays it on whatever
     * activity is on top once it is cached; a full watch sets a VIP expiry one day ahead. It
     * returns quietly when the slot id is empty or no activity is on top.
     */
    public static void csjAdVideo() {
        if (TextUtils.isEmpty(ADConstant.CSJ_REWARD_VIP_CODE_ID)) {
            return;
        }

        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }

        ApiUtils.report("csjAdVideoRequest");
        // The ad manager must be set up with an activity before
        // TTAdSdk.getAdManager().createAdNative is called below.
        TTAdManagerHolder.init(topActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADConstant.CSJ_REWARD_VIP_CODE_ID)
                .setUserID("vip_exit")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(topActivity);
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Holds the ad between onRewardVideoAdLoad and the cached callback. It is cleared
            // after showing, so a repeated cached callback cannot play the same ad twice.
            TTRewardVideoAd mttRewardVideoAd;

            @Override
            public void onError(int i, String s) {

                LogUtils.d(i, s);
                report(2);

            }

            // Playback starts here rather than on load, once the video is cached. The top activity
            // is looked up again because the one that made the request may have gone.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

                report(4);
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity == null) {
                    return;
                }

                if (mttRewardVideoAd != null) {

                    mttRewardVideoAd.showRewardVideoAd(topActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;

                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                mttRewardVideoAd = ttRewardVideoAd;
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        report(5);
                        ApiUtils.report("csjAdVideoShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {

                        // Consumes the flag set in onVideoComplete, so the VIP page opens only
                        // after the ad closes and only once per grant.
                        if (isGoToVIP) {
                            isGoToVIP = false;
                            Activity topActivity = ActivityUtils.getTopActivity();
                            if (topActivity != null) {
                                goToVIP(topActivity, true);
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {

                        Log.d("mrs", "==========设置vip===========");
                        // Expiry is now plus 1 × 86,400,000 ms, formatted as "yyyy/MM/dd
                        // HH:mm:ss", so it lands exactly 24 hours after the video completes. A
                        // user who is already VIP still has the expiry moved to that point.
                        SharedPUtils.setVipExpire(Utils.getApp(), TimeUtils.getStringByNow(1, TimeUtils.getSafeDateFormat("yyyy/MM/dd HH:mm:ss"), 60 * 60 * 24 * 1000));

                        // Only a user who was not VIP gets the flag flipped and is sent to the VIP
                        // page on close; existing VIPs just get the refreshed expiry.
                        if (!SharedPUtils.getIsVip(Utils.getApp())) {
                            SharedPUtils.setIsVip(Utils.getApp(), true);
                            isGoToVIP = true;
                        }
                    }

                    @Override
                    public void onVideoError() {
                        report(6);
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        report(7);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Shows the top message window at most once a day for non-VIP users when ads are switched on;
     * failures inside the window are caught and printed.
     */
    public static void showTopMessageAd(Activity act, View view) {
        // activity is stored before the null check, so a null argument clears the shared activity.
        activity = act;
        if (act == null) {
            return;
        }
        // Day key in the default time zone, for example "showTopMessage" plus the formatted day,
        // so the limit resets at local midnight.
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));

        boolean open = SPStaticUtils.getBoolean("is_open_ad");
        if (!open || SharedPUtils.getIsVip(activity)) {
            return;
        }
        // The stored count is incremented locally and compared with 1. On the first call of a day
        // 0 becomes 1 and the window shows; on the next call 1 becomes 2, which is greater than 1,
        // so it returns.
        int count = SPStaticUtils.getInt("showTopMessage" + date, 0);
        ++count;
        if (activity == null || count > 1) {
            return;
        }
        // The counter is persisted only when ADConstant.ad_type_test is negative. With a test
        // value of zero or more nothing is stored and the window can show on every call.
        if (ADConstant.ad_type_test < 0) {
            SPStaticUtils.put("showTopMessage" + date, count);
        }

        try {
            new TopMessageWindow(activity).show(view);
            ApiUtils.report("topMessageADRequest");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the VIP page and, when isOpenMsg is true, after one second shows a non-cancelable
     * dialog holding an express ad on whatever activity is then on top. The context must be an
     * Activity, because it is cast to one.
     */
    public static void goToVIP(Context context, boolean isOpenMsg) {
        if (context == null) {
            return;
        }
        onVipClick((Activity) context);

        if (isOpenMsg) {
            // The one-second delay lets the newly started VIP screen come to the top, so the
            // dialog attaches to the top activity of that moment and not to the caller.
            ThreadUtils.runOnUiThreadDelayed(() -> {
                Activity topActivity = ActivityUtils.getTopActivity();
                Dialog dialog = new Dialog(topActivity, R.style.ad_message_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_finish_video_task_dialog);
                FrameLayout container = dialog.findViewById(R.id.container);
                Log.d("mrs", "=============taskjsonStr========");
                {
                    // The ad container stays hidden until an ad renders; only then does this
                    // callback reveal it.
                    ADShow adShow = () -> {
                        container.setVisibility(View.VISIBLE);
                    };

                    loadExpressAd2(topActivity, ADConstant.CSJ_VIP_MESSAGE, container, 375, 0, adShow);
                }

                dialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
                    dialog.dismiss();
                });

                dialog.show();
                // Cached so that dissAllDialog can close it; the only way the user can close it is
                // the OK button.
                mCacheDialog.add(dialog);
            }, 1000);
        }
    }

    /**
     * Starts MemberVipActivity in a new task. The login ids, the support number and two callback
     * class names are passed as extras, and showVideoAd tells that screen whether to offer its
     * video option.
     */
    public static void onVipClick(Activity activity, String msok, boolean showVideoAd) {
        Intent intent = new Intent(activity, MemberVipActivity.class);

        intent.putExtra("channel", msok);
        intent.putExtra("user_WxAppid", ADConstant.WE_CHAT_ID);
        intent.putExtra("AuthSDKInfoStr", ADConstant.ONE_LOGIN);
        intent.putExtra("showVideoAd", showVideoAd);
        intent.putExtra("kfNumber", ADConstant.KF_NUMBER);
        intent.putExtra("msgClsName", SlVideoMsgAdSDKCallBack.class.getName());
        intent.putExtra("clsName", SlVideoSDKCallBack.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void onVipClick(Activity activity, String msok) {
        onVipClick(activity, msok, true);
    }

    public static void onVipClick(Activity activity) {
        onVipClick(activity, "", true);
    }

    /**
     * Same as onVipClick(Activity) but passes showVideoAd as false.
     */
    public static void onVipClickNoVideo(Activity activity) {
        onVipClick(activity, "", false);
    }


    /**
     * 进入页面视频引导
     */
    public static void showStimulateVideoGuide(Activity activity) {
        // VIP users return at once. The same check is repeated after the ad switch is read, and
        // the null check on the activity comes only after these calls.
        if (SharedPUtils.getIsVip(activity)) {
            return;
        }
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));

        boolean open = SPStaticUtils.getBoolean("is_open_ad");
        if (!open || SharedPUtils.getIsVip(activity)) {
            return;
        }
        // At most one guide per day under the "showStimulateVideoGuide" key, with the same count
        // rule and test-mode exception as showTopMessageAd.
        int count = SPStaticUtils.getInt("showStimulateVideoGuide" + date, 0);
        ++count;
        if (activity == null || count > 1) {
            return;
        }
        if (ADConstant.ad_type_test < 0) {
            SPStaticUtils.put("showStimulateVideoGuide" + date, count);
        }
        showStimulateVideoGuideOnly(activity);
    }

    /**
     * Builds and shows the video-guide dialog without any daily limit. Its start button plays the
     * rewarded video, its VIP button opens the VIP page, and an express ad loads into its
     * container if an order list is stored.
     */
    public static void showStimulateVideoGuideOnly(Activity act) {
        activity = act;
        if (act == null) {
            return;
        }
        mAdDialog = new Dialog(activity, R.style.custom_dialog_sdk);
        mAdDialog.setContentView(R.layout.dialog_video_guide);
        mAdDialog.setCanceledOnTouchOutside(false);
        mAdDialog.setCancelable(true);
        {
            // The dialog is dismissed before the video is requested, so the rewarded ad can play
            // over a bare screen.
            mAdDialog.findViewById(R.id.start_video_btn).setOnClickListener(v -> {
                mAdDialog.dismiss();
                ApiUtils.report("csjAdVideoStimulate");
                csjAdVideo();
                ApiUtils.report("start_tab_video");
            });
        }

        FrameLayout container = mAdDialog.findViewById(R.id.container);

        // "NewsFeedData" holds a JSON array of order entries; with no stored list no ad is queued
        // and the container keeps its layout visibility.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("NewsFeedData"))) {
            String taskjsonStr = SPUtils.getInstance().getString("NewsFeedData");
            Log.d("mrs", "=============jsonStr========" + taskjsonStr);
            List<NewHttpResultBean.IsOrderData> orderDataList = GsonUtils.fromJson(taskjsonStr, new TypeToken<List<NewHttpResultBean.IsOrderData>>() {
            }.getType());

            {
                ADShow adShow = () -> {
                    container.setVisibility(View.VISIBLE);
                };
                // Uses the message slot ids with a width of 220 and a height of 0, which
                // loadAdList passes through as a request for automatic height.
                loadAdList(orderDataList, container, adShow, ADConstant.CSJ_MESSAGE_CODE_ID, ADConstant.GDT_CLOSE_ID, ADConstant.KS_MESSAGE_CODE_ID, 220, 0);
            }
        }

        mAdDialog.findViewById(R.id.iv_task_guide_top_close).setOnClickListener(v -> {
            mAdDialog.dismiss();
            ApiUtils.report("start_tab_close");
        });
        mAdDialog.findViewById(R.id.tv_banner_go_vip).setOnClickListener(v -> {
            mAdDialog.dismiss();
            onVipClick(activity);
            ApiUtils.report("start_vip_enter");
        });

        TextView title = mAdDialog.findViewById(R.id.title_text);
        // The title is parsed as HTML so that the "1" is drawn in the orange font color.
        title.setText(Html.fromHtml("恭喜您获得 <font color='#FF9300' size='17'>1</font>天免广告特权,快来体验一下吧。"));

        Window window = mAdDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        // Shown and cached only while the activity is alive; showing on a finishing or destroyed
        // activity would fail to attach a window.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            mAdDialog.show();
            ApiUtils.report("start_tab_num");
            mCacheDialog.add(mAdDialog);
        }
    }

    /**
     * 任务指引弹窗，每天最多显示一次
     */
    public static void showTaskGuide(Activity activity, OnTopBottomClick call) {
        // At most one task guide per day under the "showNewTaskGuide" key. The ad switch and VIP
        // check come first, and the count is persisted only when ad_type_test is negative.
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
        boolean open = SPStaticUtils.getBoolean("is_open_ad");
        if (!open || SharedPUtils.getIsVip(activity)) {
            return;
        }
        int count = SPStaticUtils.getInt("showNewTaskGuide" + date, 0);
        ++count;
        if (activity == null || count > 1) {
            return;
        }
        if (ADConstant.ad_type_test < 0) {
            SPStaticUtils.put("showNewTaskGuide" + date, count);
        }

        // The empty title leaves the layout's default title text in place.
        showTaskGuide(activity, call, "");
    }

    /**
     * Builds the task-guide dialog with no daily limit. The top and bottom buttons run the
     * matching callback before dismissing, and an express ad loads into the container.
     */
    public static void showTaskGuide(Activity act, OnTopBottomClick call, String title) {

        activity = act;
        if (act == null) {
            return;
        }
        ApiUtils.report("showNewTaskGuide");
        // onShow runs before the dialog exists, so the caller is told even if the dialog is not
        // shown later.
        call.onShow();
        mAdDialog = new Dialog(activity, R.style.custom_dialog_sdk);
        mAdDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_task_guide, null));
        mAdDialog.setCanceledOnTouchOutside(false);
        mAdDialog.setCancelable(true);
        FrameLayout container = mAdDialog.findViewById(R.id.container);
        Log.d("mrs", "=============taskjsonStr========");
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("NewsFeedData"))) {
            String taskjsonStr = SPUtils.getInstance().getString("NewsFeedData");
            Log.d("mrs", "=============taskjsonStr11========" + taskjsonStr);
            List<NewHttpResultBean.IsOrderData> orderDataList = GsonUtils.fromJson(taskjsonStr, new TypeToken<List<NewHttpResultBean.IsOrderData>>() {
            }.getType());
            Log.d("mrs", "=============taskjsonStrloadAdList========");

            // If a gdt task slot id is configured, all three task slot ids are used; otherwise the
            // top-message slot ids are used. Both use a width of 300 and automatic height.
            if (!TextUtils.isEmpty(ADConstant.GDT_TASK_MESSAGE)) {
                ADShow adShow = () -> {
                    container.setVisibility(View.VISIBLE);
                };
                loadAdList(orderDataList, container, adShow, ADConstant.CSJ_TASK_MESSAGE, ADConstant.GDT_TASK_MESSAGE, ADConstant.KS_TASK_MESSAGE, 300, 0);
            } else {
                ADShow adShow = () -> {
                    container.setVisibility(View.VISIBLE);
                };
                loadAdList(orderDataList, container, adShow, ADConstant.CSJ_TOP_MESSAGE, ADConstant.GDT_TOP_MESSAGE, ADConstant.KS_TOP_MESSAGE, 300, 0);
            }

        }
        ImageView close = mAdDialog.findViewById(R.id.iv_task_guide_top_close);
        close.setOnClickListener(v -> {
            mAdDialog.dismiss();
            ApiUtils.report("showNewTaskGuide_close");
        });

        TextView titletext = mAdDialog.findViewById(R.id.x_title_text);
        if (!TextUtils.isEmpty(title)) {
            titletext.setText(title);
        }

        mAdDialog.findViewById(R.id.tv_banner_go_vip).setOnClickListener(v -> {
            mAdDialog.dismiss();
            onVipClick(activity);
            ApiUtils.report("showNewTaskGuide_govip");
        });
        mAdDialog.findViewById(R.id.bt_task_top).setOnClickListener(v -> {
            call.onTopClick();
            mAdDialog.dismiss();
            ApiUtils.report("showNewTaskGuideVideo");
        });
        mAdDialog.findViewById(R.id.bt_task_bottom).setOnClickListener(v -> {
            call.onBottomClick();
            mAdDialog.dismiss();
            ApiUtils.report("showNewTaskGuideGetMoney");
        });

        Window window = mAdDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        // The dialog is skipped on a finishing activity, yet it is still added to the cache below.
        if (!activity.isFinishing() && !mAdDialog.isShowing()) {
            mAdDialog.show();
        }
        mCacheDialog.add(mAdDialog);
    }

    /**
     * Variant of the task guide with a layout that has no ad container and no action buttons; only
     * the close button and the optional title are wired.
     */
    public static void showTaskGuideNoAd(Activity act, String title) {

        activity = act;
        if (act == null) {
            return;
        }
        ApiUtils.report("showNewTaskGuide");
        mAdDialog = new Dialog(activity, R.style.custom_dialog_sdk);
        mAdDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_task_guide_noad, null));
        mAdDialog.setCanceledOnTouchOutside(false);
        mAdDialog.setCancelable(true);

        ImageView close = mAdDialog.findViewById(R.id.iv_task_guide_top_close);
        close.setOnClickListener(v -> {
            mAdDialog.dismiss();
            ApiUtils.report("showNewTaskGuide_close");
        });

        TextView titletext = mAdDialog.findViewById(R.id.x_title_text);
        if (!TextUtils.isEmpty(title)) {
            titletext.setText(title);
        }

        Window window = mAdDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        if (!activity.isFinishing() && !mAdDialog.isShowing()) {
            mAdDialog.show();
        }
        mCacheDialog.add(mAdDialog);
    }


    /**
     * 领取奖励弹窗，每天最多显示一次
     */
    public static void showGetMoney(Activity activity, OnTopBottomClick call) {
        // At most one reward dialog per day under the "showGetMoney" key.
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
        boolean open = SPStaticUtils.getBoolean("is_open_ad");
        if (!open || SharedPUtils.getIsVip(activity)) {
            return;
        }
        int count = SPStaticUtils.getInt("showGetMoney" + date, 0);
        ++count;
        if (activity == null || count > 1) {
            return;
        }
        // Unlike the other daily-limited dialogs, the count is stored unconditionally, so the
        // limit also holds when ad_type_test is zero or more.
        SPStaticUtils.put("showGetMoney" + date, count);

        showGetMoneyDialog(activity, call);
    }

    /**
     * 领取奖励弹窗
     */
    public static void showGetMoneyDialog(Activity activity, OnTopBottomClick call) {
        // Builds the reward dialog with no daily limit. onShow runs first, and each of the two
        // buttons runs its callback before dismissing.
        ApiUtils.report("showGetMoneyDilog");
        call.onShow();
        mAdDialog = new Dialog(activity, R.style.custom_dialog_sdk);
        mAdDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_get_money, null));
        mAdDialog.setCanceledOnTouchOutside(false);
        mAdDialog.setCancelable(true);
        ImageView close = mAdDialog.findViewById(R.id.iv_task_guide_top_close);
        close.setOnClickListener(v -> {
            mAdDialog.dismiss();
            ApiUtils.report("showGetMoney_close");
        });

        mAdDialog.findViewById(R.id.bt_task_top).setOnClickListener(v -> {
            call.onTopClick();
            mAdDialog.dismiss();
            ApiUtils.report("showGetMoneyCloseBottom");
        });
        mAdDialog.findViewById(R.id.bt_task_bottom).setOnClickListener(v -> {
            call.onBottomClick();
            mAdDialog.dismiss();
            ApiUtils.report("btnGetMoney");
        });

        Window window = mAdDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        if (!activity.isFinishing() && !mAdDialog.isShowing()) {
            mAdDialog.show();
        }
        mCacheDialog.add(mAdDialog);
    }

    /**
     * banner 广告
     */
    public static void showBannerLayout(Activity act, RelativeLayout rl_banner_root, HelpUtils.OnBannerClick callback) {
        // Uses the home banner slot ids.
        showBannerLayout(act, rl_banner_root, ADConstant.CSJ_BANNER_HOME_MESSAGE, ADConstant.GDT_BANNER_HOME_MESSAGE, ADConstant.KS_BANNER_HOME_MESSAGE, callback);
    }

    /**
     * banner 广告
     */
    public static void showBannerLayout(Activity act, RelativeLayout rl_banner_root, String csj, String gdt, long ks, HelpUtils.OnBannerClick callback) {

        // Fills a banner with the first ad from the order list that loads, using the given slot
        // ids. If rl_banner_root is null, the banner views are looked up in the activity by fixed
        // ids, and they must exist there or setting the listeners fails.
        activity = act;
        if (act == null) {
            return;
        }

        boolean isOpen = SPStaticUtils.getBoolean("is_open_ad");
        if (!isOpen || SharedPUtils.getIsVip(activity)) {
            return;
        }
        ApiUtils.report("ad_type_banner_init");

        ImageView iv_banner_close;
        TextView tv_banner_go_vip;
        if (rl_banner_root != null) {
            iv_banner_close = rl_banner_root.findViewById(R.id.iv_banner_close);
            container = rl_banner_root.findViewById(R.id.fl_banner_container);
            tv_banner_go_vip = rl_banner_root.findViewById(R.id.tv_banner_go_vip);
        } else {
            rl_banner_root = act.findViewById(R.id.rl_banner_root);
            iv_banner_close = act.findViewById(R.id.iv_banner_close);
            container = act.findViewById(R.id.fl_banner_container);
            tv_banner_go_vip = act.findViewById(R.id.tv_banner_go_vip);
        }

        // The banner root is not hidden here. The gdt renderSuccess and the express-ad
        // onRenderSuccess set it visible, and the close button and the gdt onADClosed hide it.
        adLayout = rl_banner_root;
        {
            Log.d("mrs", "=============jsonStr11========");
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("NewsFeedData"))) {
                String taskjsonStr = SPUtils.getInstance().getString("NewsFeedData");
                Log.d("mrs", "=============jsonStr11========" + taskjsonStr);
                List<NewHttpResultBean.IsOrderData> orderDataList = GsonUtils.fromJson(taskjsonStr, new TypeToken<List<NewHttpResultBean.IsOrderData>>() {
                }.getType());

                // No ADShow is passed, because the banner root's visibility is handled through
                // adLayout; a width of 375 with a height of 0 asks for automatic height.
                loadAdList(orderDataList, (FrameLayout) container, null, csj, gdt, ks, 375, 0);
            }
        }
        iv_banner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the whole banner root, reports the event and then notifies the
                // caller through callback.close.
                if (adLayout != null) {
                    adLayout.setVisibility(View.GONE);
                    ApiUtils.report("banner_close");
                }
                if (callback != null) {
                    callback.close();
                }
            }
        });
        tv_banner_go_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVipClick(act);
                ApiUtils.report("banner_govip");
            }
        });

    }

    /**
     * 任务指引广告弹窗显示
     */
    public static void showTaskGuideWithAd(Activity activity, OnClick call) {
        // An empty title keeps the layout's default title.
        showTaskGuideWithAd(activity, call, "");
    }

    /**
     * 任务指引广告弹窗显示
     */
    public static void showTaskGuideWithAd(Activity activity, OnClick call, String title) {
        // At most one ad task guide per day under the "showTaskGuide" key. The count is persisted
        // only when ad_type_test is negative, and VIP users or a disabled ad switch skip it.
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));

        boolean open = SPStaticUtils.getBoolean("is_open_ad");
        if (!open || SharedPUtils.getIsVip(activity)) {
            return;
        }
        int count = SPStaticUtils.getInt("showTaskGuide" + date, 0);
        ++count;
        if (activity == null || count > 1) {
            return;
        }
        if (ADConstant.ad_type_test < 0) {
            SPStaticUtils.put("showTaskGuide" + date, count);
        }

        showTaskGuideWithAdOnly(activity, call, title);
    }

    /**
     * Builds the ad task-guide dialog without a daily limit. The main button runs call.onClick and
     * then dismisses, and both close buttons only dismiss.
     */
    public static void showTaskGuideWithAdOnly(Activity act, OnClick call, String title) {
        activity = act;
        if (act == null) {
            return;
        }
        ApiUtils.report("showTaskGuide");
        mAdDialog = new Dialog(activity, R.style.custom_dialog_sdk);
        mAdDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_task_guide_with_ad, null));
        mAdDialog.setCanceledOnTouchOutside(false);
        mAdDialog.setCancelable(true);
        FrameLayout container = mAdDialog.findViewById(R.id.container);

        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("NewsFeedData"))) {
            String taskjsonStr = SPUtils.getInstance().getString("NewsFeedData");
            Log.d("mrs", "=============jsonStr========" + taskjsonStr);
            List<NewHttpResultBean.IsOrderData> orderDataList = GsonUtils.fromJson(taskjsonStr, new TypeToken<List<NewHttpResultBean.IsOrderData>>() {
            }.getType());

            {
                ADShow adShow = () -> {
                    container.setVisibility(View.VISIBLE);
                };
                // Passes GDT_CLOSE_ID with a width of 300. In loadAdList that id with a non-zero
                // size is loaded at width 260, while the express slot keeps 300.
                loadAdList(orderDataList, container, adShow, ADConstant.CSJ_MESSAGE_CODE_ID, ADConstant.GDT_CLOSE_ID, ADConstant.KS_MESSAGE_CODE_ID, 300, 0);
            }
        }
        ImageView close = mAdDialog.findViewById(R.id.iv_task_guide_top_close);
        close.setOnClickListener(v -> {
            mAdDialog.dismiss();
            ApiUtils.report("showTaskGuide_close");
        });

        TextView titletext = mAdDialog.findViewById(R.id.x_title_text);
        if (!TextUtils.isEmpty(title)) {
            titletext.setText(title);
        }

        mAdDialog.findViewById(R.id.tv_banner_go_vip).setOnClickListener(v -> {
            mAdDialog.dismiss();
            onVipClick(activity);
            ApiUtils.report("showTaskGuide_govip");
        });
        mAdDialog.findViewById(R.id.bt_task_guide).setOnClickListener(v -> {
            call.onClick();
            mAdDialog.dismiss();
            ApiUtils.report("showTaskGuide_gotask");
        });
        mAdDialog.findViewById(R.id.bt_task_guide_close).setOnClickListener(v -> {
            mAdDialog.dismiss();
            ApiUtils.report("showTaskGuide_close_bottom");
        });

        Window window = mAdDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        // Cached only when actually shown, unlike showTaskGuide, which caches even when it skips
        // showing.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            mAdDialog.show();
            mCacheDialog.add(mAdDialog);
        }
    }

    /**
     * 护眼提醒：22:30 到 6:00 之间直接弹窗，其余时间定时检查
     */
    public static void showProtectEyes(Activity activity) {

        // Shows the reminder at once inside the night window; otherwise it starts the two-minute
        // timer, which shows it if the window begins soon after.
        if (activity == null) {
            return;
        }
        // The window runs from 22:30 through 06:00 inclusive. At 23:15 the hour is over 22, so the
        // dialog shows; at 06:00 the third test matches; at 06:01 or 22:29 no test matches and the
        // timer starts instead.
        String date = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
        String hd[] = date.split(":");
        if ((Integer.parseInt(hd[0]) == 22 && Integer.parseInt(hd[1]) >= 30)
                || Integer.parseInt(hd[0]) > 22
                || (Integer.parseInt(hd[0]) == 6 && Integer.parseInt(hd[1]) == 0)
                || Integer.parseInt(hd[0]) < 6) {
            showProtectEyesDialog(activity);
        } else {
            showProtectEyesByTime(activity);
        }
    }

    /**
     * 护眼提醒：每两分钟检查一次是否到了提醒时段
     */
    public static void showProtectEyesByTime(Activity act) {
        // Checks every two minutes, on the main thread, whether the night window has begun, and
        // shows the reminder if it has.
        activity = act;
        if (act == null) {
            return;
        }

        // Any earlier timer, from either timer method, is disposed so that only one is ever
        // running.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = Observable.interval(2, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // interval emits 0, 1, 2 and so on, one tick every two minutes. On tick 4, ten
                    // minutes in, the subscription is disposed but the check still runs, so there
                    // are five checks in all, at 2, 4, 6, 8 and 10 minutes.
                    if (aLong > 3) {
                        if (mDisposable != null)
                            mDisposable.dispose();
                    }
                    // Becoming VIP stops the timer for good, with no dialog.
                    if (SharedPUtils.getIsVip(activity)) {
                        mDisposable.dispose();

                        return;
                    }

                    String date = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
                    String hd[] = date.split(":");
                    if ((Integer.parseInt(hd[0]) == 22 && Integer.parseInt(hd[1]) >= 30)
                            || Integer.parseInt(hd[0]) > 22
                            || (Integer.parseInt(hd[0]) == 6 && Integer.parseInt(hd[1]) == 0)
                            || Integer.parseInt(hd[0]) < 6) {
                        showProtectEyesDialog(activity);
                    }
                });
    }

    /**
     * 护眼提醒：不限时段，每两分钟弹一次
     */
    public static void showProtectEyesByTimeAllDay(Activity activity) {
        // Shows the reminder on each of the five ticks from 2 to 10 minutes, whatever the time of
        // day. showProtectEyesDialog's own guards and isShow still decide whether each tick really
        // opens a dialog.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = Observable.interval(2, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong > 3) {
                        if (mDisposable != null) mDisposable.dispose();
                    }
                    Log.d("test1111", "showProtectEyes--6-");
                    showProtectEyesDialog(activity);
                });
    }

    /**
     * 护眼提醒弹窗
     */
    public static void showProtectEyesDialog(Activity act) {
        // Shows the eye-protection dialog at most four times a day for non-VIP users with ads
        // switched on, and never two at once. Each button calls neverRemend, which either counts
        // one more showing or silences the rest of the day.
        activity = act;
        if (act == null) {
            return;
        }
        if (SharedPUtils.getIsVip(act)) {
            return;
        }
        isCheck = false;
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
        int count = SPStaticUtils.getInt("showProtectEyes" + date, 0);

        // count grows by one per dismissal, so values 0 to 3 pass and the fifth attempt of the day
        // sees 4 and stops. When the limit is reached, ads are off or a dialog is already up, the
        // timer is also disposed.
        if (!SPStaticUtils.getBoolean("is_open_ad") || count > 3 || isShow) {
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            return;
        }
        Log.d("test1111", "showProtectEyes--2-" + count);
        // Separate showing counter used only to build the report event name. It is persisted only
        // when ad_type_test is negative, so in test mode each report carries 1.
        int tab_num = SPStaticUtils.getInt("huyan_tab_num" + date, 0);
        ++tab_num;
        if (ADConstant.ad_type_test < 0) {
            SPStaticUtils.put("huyan_tab_num" + date, tab_num);
        }
        ApiUtils.report("huyan_tab_num" + tab_num);
        // Set before the dialog is built, so a timer tick that fires during construction cannot
        // open a second one.
        isShow = true;

        Dialog dialog = new Dialog(activity, R.style.custom_dialog_sdk);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_protect_eyes, null));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout ad_container = dialog.findViewById(R.id.container);

        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("NewsFeedData"))) {
            String taskjsonStr = SPUtils.getInstance().getString("NewsFeedData");
            Log.d("mrs", "=============jsonStr========" + taskjsonStr);
            List<NewHttpResultBean.IsOrderData> orderDataList = GsonUtils.fromJson(taskjsonStr, new TypeToken<List<NewHttpResultBean.IsOrderData>>() {
            }.getType());

            // Uses the eye slot ids with a width and height of 0 when the csj eye slot is
            // configured; otherwise it uses the default message slots through the short overload.
            if (!TextUtils.isEmpty(ADConstant.CSJ_EYES_MESSAGE)) {
                loadAdList(orderDataList, ad_container, null, ADConstant.CSJ_EYES_MESSAGE, ADConstant.GDT_EYES_MESSAGE, ADConstant.KS_EYES_MESSAGE, 0, 0);
            } else {
                loadAdList(orderDataList, ad_container);
            }
        }

        dialog.findViewById(R.id.iv_top_close).setOnClickListener(v -> {
            dialog.dismiss();
            ApiUtils.report("huyan_close_top");
            neverRemend();
        });
        dialog.findViewById(R.id.tv_banner_go_vip).setOnClickListener(v -> {
            dialog.dismiss();
            onVipClick(activity);
            ApiUtils.report("huyan_vip_enter");
            neverRemend();
        });
        dialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            dialog.dismiss();
            ApiUtils.report("huyan_close_center");
            neverRemend();
        });
        CheckBox checkBox = dialog.findViewById(R.id.checkbox);
        // Keeps isCheck equal to the box. It also fires when the row handler below calls
        // setChecked, which sets the same value again.
        checkBox.setOnCheckedChangeListener((compoundButton, checked) -> {

            if (checked) {
                ApiUtils.report("huyan_checked");
            } else {
                ApiUtils.report("huyan_no_checked");
            }
            isCheck = checked;
        });

        // Tapping the whole row flips isCheck and then pushes it into the box, so the row and the
        // box stay in agreement.
        dialog.findViewById(R.id.ll_check).setOnClickListener(v -> {
            if (checkBox != null) {
                isCheck = !isCheck;
                checkBox.setChecked(isCheck);
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        // If the activity is finishing or destroyed, or show throws, isShow is cleared so that a
        // later tick can try again.
        try {
            if (activity.isFinishing() || activity.isDestroyed()) {
                isShow = false;
                return;
            }
            dialog.show();
            mCacheDialog.add(dialog);
            ApiUtils.report("huyan_tab_num");
        } catch (Exception ex) {
            isShow = false;
            ex.printStackTrace();
        }
    }

    /**
     * A ticked box disposes the timer and stores 1000 for today, which exceeds the limit of 3
     * until the date key changes. Otherwise the day count goes up by one, for example from 2 to 3.
     * isShow is cleared on either path.
     */
    private static void neverRemend() {
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
        String keyDate = "showProtectEyes" + date;
        if (isCheck) {
            Log.d("test1111", "showProtectEyes--checked-");
            if (mDisposable != null) mDisposable.dispose();
            SPStaticUtils.put(keyDate, 1000);
        } else {
            int count = SPStaticUtils.getInt(keyDate, 0);
            SPStaticUtils.put(keyDate, count + 1);
        }
        isShow = false;
    }

    /**
     * Shows a message dialog with an ad before running call. call runs at once when msg is null,
     * no activity is on top, ads are off or the user is VIP. When the dialog appears, call runs
     * only on the OK button; the close, cancel and VIP buttons do not run it.
     */
    public static void showMsgDialog(String msg, Runnable call) {
        if (msg == null) {
            call.run();
            return;
        }

        activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            call.run();
            return;
        }

        boolean isOpen = SPStaticUtils.getBoolean("is_open_ad");
        if (!isOpen || SharedPUtils.getIsVip(activity)) {
            call.run();
            return;
        }

        Dialog dialog = new Dialog(activity, R.style.custom_dialog_sdk);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_ad_msg, null));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        FrameLayout ad_container_top = dialog.findViewById(R.id.container);

        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("NewsFeedData"))) {
            String taskjsonStr = SPUtils.getInstance().getString("NewsFeedData");
            Log.d("mrs", "=============jsonStr========" + taskjsonStr);
            List<NewHttpResultBean.IsOrderData> orderDataList = GsonUtils.fromJson(taskjsonStr, new TypeToken<List<NewHttpResultBean.IsOrderData>>() {
            }.getType());
            loadAdList(orderDataList, ad_container_top);
        }

        ((TextView) dialog.findViewById(R.id.msg)).setText(msg);

        dialog.findViewById(R.id.iv_top_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_banner_go_vip).setOnClickListener(v -> {
            dialog.dismiss();
            onVipClick(activity);
            ApiUtils.report("exit_vip_enter");
        });
        dialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
            dialog.dismiss();
            call.run();
            ApiUtils.report("exit_tab_ok");
        });
        dialog.findViewById(R.id.bt_cls).setOnClickListener(v -> {
            dialog.dismiss();
            ApiUtils.report("exit_tab_close");
        });

        Window window = dialog.getWindow();
        if (window != null) {
            // Unlike the other dialogs this window wraps its width, so the dialog is as wide as
            // its content.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
            mCacheDialog.add(dialog);
            ApiUtils.report("exit_tab_num");
        }
    }

    /**
     * 显示数据方法封装方便使用
     */
    public static void loadAdList(List<NewHttpResultBean.IsOrderData> orderDataList, FrameLayout container) {
        // Default message slot ids with a width and height of 0, which loadAdList maps to 300 for
        // gdt and 220×200 for csj.
        loadAdList(orderDataList, container, null, ADConstant.CSJ_MESSAGE_CODE_ID, ADConstant.GDT_CLOSE_ID, ADConstant.KS_MESSAGE_CODE_ID, 0, 0);
    }

    /**
     * 按下发的顺序排队加载信息流广告，失败时由 nextAd 取下一个
     */
    public static void loadAdList(List<NewHttpResultBean.IsOrderData> orderDataList, FrameLayout container, ADShow adShow, String csjid, String gdtid, long ksid, int adwidth, int adhight) {
        // Turns the order list into a queue of loader threads, one per entry with a usable type
        // and id, and starts the first. Each loader's failure or no-ad callback calls nextAd, so
        // the order list acts as a fallback order.
        Log.d("mrs", "=============taskjsonStr22========");
        // Clearing first drops tasks left over from an earlier request, so failures from that
        // request cannot start this request's loaders or its own.
        AdTask.clear();
        if (orderDataList != null && orderDataList.size() > 0) {
            for (int i = 0; i < orderDataList.size(); i++) {
                // A positive ad_type_test forces every entry to that type. The caller's list
                // objects are changed, so every queued entry uses the same SDK.
                if (ADConstant.ad_type_test > 0) {
                    orderDataList.get(i).setSdktype(ADConstant.ad_type_test);
                }

                Log.d("mrs", "=============下发的信息流顺序是============" + orderDataList.get(i).getSdktype());
                switch (orderDataList.get(i).getSdktype()) {
                    case 1:
                        AdTask.add(new Thread() {
                            @Override
                            public void run() {
                            }
                        });
                        break;
                    case 2:
                        // A type-2 entry is queued only when a gdt id is given.
                        if (!TextUtils.isEmpty(gdtid)) {
                            AdTask.add(new Thread() {
                                @Override
                                public void run() {
                                    Messagereport(2, 5, 0);
                                    // Picks the gdt width. A width and height of 0 give 300;
                                    // GDT_CLOSE_ID with any other size gives 260; anything else
                                    // uses adwidth. For example, 300 with 0 and GDT_CLOSE_ID loads
                                    // at width 260.
                                    if (adwidth == 0 && adhight == 0) {
                                        initGDTById(activity, container, gdtid, null, 300, -2, adShow);
                                    } else {
                                        if (gdtid.equals(ADConstant.GDT_CLOSE_ID)) {
                                            initGDTById(activity, container, gdtid, null, 260, 0, adShow);
                                        } else {
                                            initGDTById(activity, container, gdtid, null, adwidth, adhight, adShow);
                                        }
                                    }
                                    Log.d("mrs", "=============taskjsonStr33========");
                                }
                            });
                            break;
                        }
                        break;
                    case 3:
                        // A type-3 entry is queued only when a csj id is given. A width and height
                        // of 0 become 220×200, and any other pair is passed as given, for example
                        // 375 with 0 for a banner.
                        if (!TextUtils.isEmpty(csjid)) {
                            AdTask.add(new Thread() {
                                @Override
                                public void run() {
                                    Messagereport(3, 5, 0);
                                    if (adwidth == 0 && adhight == 0) {
                                        loadExpressAd(activity, csjid, container, 220, 200, "", adShow);
                                    } else {
                                        loadExpressAd(activity, csjid, container, adwidth, adhight, "", adShow);
                                    }
                                    Log.d("mrs", "=============taskjsonStr44========");
                                }
                            });
                        }
                        break;
                    case 6:
                        if (ksid != 0) {
                            AdTask.add(new Thread() {
                                @Override
                                public void run() {
                                    Messagereport(6, 5, 0);
                                    Log.d("mrs", "=============taskjsonStr55========");
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }

            }
            // Only the head starts now; every other task waits for a failure callback to call
            // nextAd. Tasks run on their own threads, and the csj path moves its work to the UI
            // thread with runOnUiThread.
            if (!AdTask.isEmpty()) {
                AdTask.pop().start();
            }
        }

    }

    /**
     * Loads the close slot at width 320 with no dialog and no ADShow.
     */
    public static void initGDT(Activity activity, FrameLayout container) {
        initGDTById(activity, container, ADConstant.GDT_CLOSE_ID, null, 320, -2, null);
    }

    /**
     * 作为弹框数据的时候需要dismiss
     */
    public static void initGDTById(Activity act, FrameLayout container, String gdt_id, Dialog dialog, int width, int heigh, ADShow adShow) {
        // Loads one gdt native express ad into container. When dialog is given it is dismissed on
        // a click or close of the ad; heigh does not affect the size, because the ADSize height is
        // always -2.
        Log.d("mrs", "=============taskjsonStrinitGDTById========");
        // mdialog is replaced on every call, even when the id is empty and nothing loads.
        if (dialog != null) {
            mdialog = dialog;
        } else {
            mdialog = null;
        }
        if (TextUtils.isEmpty(gdt_id)) {
            return;
        }
        mADShow = adShow;
        Log.d("mrs", "=============taskjsonStrinitGDTById1111========");
        nativeExpressAD = new NativeExpressAD(act, new ADSize(width, -2), gdt_id, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adDataList) {
                Log.d("mtta", "onLoadSuccess");
                // A loaded ad is not yet visible; renderSuccess attaches it and calls render, and
                // mADShow runs only from onRenderSuccess.
                Messagereport(2, 5, 1);
                renderSuccess(adDataList);
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                Messagereport(2, 5, 4);
                // Render failure and no-fill both fall through to the next queued loader.
                nextAd();
                Log.d("mtta", "onRenderFail: " + adView.toString());
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                Log.d("mtta", "onRenderSuccess: " + adView);
                Messagereport(2, 5, 5);
                if (mADShow != null) mADShow.onADShow();
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                Messagereport(2, 5, 9);
                if (mdialog != null) {
                    mdialog.dismiss();
                }

            }

            @Override
            public void onADClosed(NativeExpressADView adList) {
                Messagereport(2, 5, 7);


                Log.d("mtta", "onAdClosed: " + adList);
                // Closing removes the ad from the shared container, destroys the view, dismisses
                // any owning dialog and hides the banner root.
                HelpUtils.container.removeAllViews();
                adList.destroy();
                if (mdialog != null) {
                    mdialog.dismiss();
                }
                if (adLayout != null) {
                    adLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                nextAd();
            }
        });

        // Set after the loader is built but before loadAD, so renderSuccess finds this container
        // when the results arrive.
        HelpUtils.container = container;

        VideoOption.Builder videoOption = new VideoOption.Builder();
        videoOption.setAutoPlayPolicy(0);// 自动播放策略
        videoOption.setAutoPlayMuted(true);// 自动播放时为静音
        videoOption.setDetailPageMuted(false);// 详情页视频不静音
        VideoOption option = videoOption.build();

        if (option != null) {
            nativeExpressAD.setVideoOption(option);
        }
        nativeExpressAD.setMinVideoDuration(0);// 返回的广告中视频素材时长 >= min_video_duration，单位（s）
        nativeExpressAD.setMaxVideoDuration(0);// 返回的广告中视频素材时长 <= max_video_duration，单位（s）
        // Requests exactly one ad; renderSuccess uses only the first element.
        nativeExpressAD.loadAD(1);
        Log.d("mrs", "=============taskjsonStrinitGDTById2222========");
    }

    /**
     * Starts the next queued loader. It stops the chain when no activity is known or the user has
     * become VIP, and does nothing once the queue is empty.
     */
    private static void nextAd() {

        if (activity == null) {
            return;
        }
        if (SharedPUtils.getIsVip(activity)) {
            return;
        }

        if (AdTask.size() != 0) {
            Thread thread = AdTask.pop();
            thread.start();
        }

    }

    private static void destroyAd() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * Destroys the previous gdt view, attaches the first result to container and starts its
     * render. An empty result moves on to the next loader.
     */
    private static void renderSuccess(List<NativeExpressADView> adDataList) {
        Log.d("mrs", "=============taskjsonStrinitGDTById3333========");
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        if (adDataList.size() > 0) {
            container.removeAllViews();
            {
                nativeExpressADView = adDataList.get(0);
                Log.d("mtta", "renderAd:   eCPM level = " + nativeExpressADView.getECPMLevel());
                nativeExpressADView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                    @Override
                    public void onComplainSuccess() {

                        Log.i("mtta", "onComplainSuccess");
                    }
                });
                // 视频类广告
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoInit(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                        }

                        @Override
                        public void onVideoStart(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onVideoPause(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                        }

                        @Override
                        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoCached(NativeExpressADView nativeExpressADView) {

                        }
                    });
                }

                container.addView(nativeExpressADView);
                nativeExpressADView.render();
                // The banner root is shown as soon as the view is attached, before the
                // render-success callback.
                if (adLayout != null) {
                    adLayout.setVisibility(View.VISIBLE);
                }
            }

        } else {
            nextAd();
        }
    }

    /**
     * The overloads without an ADShow clear or set mIsMessageAd before delegating; the overloads
     * that take one leave it as it is, except the six-argument form, which clears it.
     */
    public static void loadExpressAd(Activity act, String codeId, FrameLayout frameLayout, int width, int height) {
        mIsMessageAd = false;
        loadExpressAd(act, codeId, frameLayout, width, height, "", null);
    }

    public static void loadExpressAd(Activity act, String codeId, FrameLayout frameLayout, int width, int height, boolean isMessageAd) {
        mIsMessageAd = isMessageAd;
        loadExpressAd(act, codeId, frameLayout, width, height, "", null);
    }

    public static void loadExpressAd(
            Activity act,
            String codeId,
            FrameLayout frameLayout,
            int width,
            int height,
            ADShow adShow
    ) {
        mIsMessageAd = false;
        loadExpressAd(act, codeId, frameLayout, width, height, "", adShow);
    }

    public static void loadExpressAd(
            Activity act,
            String codeId,
            FrameLayout frameLayout,
            int width,
            int height,
            String report,
            ADShow adShow
    ) {
        // The VIP state is read here and passed to the full overload.
        loadExpressAd(act, codeId, frameLayout, width, height, report, adShow, SharedPUtils.getIsVip(act));
    }

    public static void loadExpressAd(
            Activity act,
            String codeId,
            FrameLayout frameLayout,
            int width,
            int height,
            String report,
            ADShow adShow,
            boolean isVip
    ) {
        // A top activity is required even when act is given; with none the call returns quietly. A
        // null act falls back to that top activity.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }

        if (act == null) {
            act = topActivity;
        }

        Activity finalAct = act;
        // Loading happens on the UI thread, because loadAdList calls this from a worker thread and
        // the container is touched.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(codeId)) {
                    return;
                }

                if (finalAct == null) {
                    return;
                }

                mExpressContainer = frameLayout;
                if (mExpressContainer != null)
                    mExpressContainer.removeAllViews();

                // Width defaults to 250 dp when width ≤ 0. A height ≤ 0 is sent as 0 in the
                // accepted size, for automatic height; otherwise the given height is sent. For
                // example, 300 with 0 becomes 300×0, and 220 with 200 stays 220×200.
                float expressViewWidth = 250;
                if (width > 0) expressViewWidth = width;
                float expressViewHeight = 1;
                if (height > 0) expressViewHeight = height;

                Log.i("snmitest", "loadExpressAd==222");
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setAdCount(1) //请求广告数量为1到3条
                        .setExpressViewAcceptedSize(expressViewWidth, height <= 0 ? 0 : expressViewHeight) //期望模板广告view的size,单位dp
                        .build();

                //请求广告，对请求回调的广告作渲染处理
                mTTAdNative = TTAdManagerHolder.get().createAdNative(finalAct);
                mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("csjad", "load error : " + code + ", " + message);
                        // The container is emptied on error before falling through to the next
                        // queued loader.
                        if (mExpressContainer != null) {
                            mExpressContainer.removeAllViews();
                        }

                        Messagereport(3, 5, 2);

                        nextAd();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.size() == 0) {

                            Messagereport(3, 5, 4);
                            nextAd();
                            return;
                        }
                        Messagereport(3, 5, 1);
                        Log.d("csjad", "load onNativeExpressAdLoad : ");
                        // Only the first ad is used. Listeners are bound before render, so the
                        // render callbacks below are not missed.
                        mTTAd = ads.get(0);
                        bindAdListener(mTTAd, adShow);
                        startTime = System.currentTimeMillis();
                        mTTAd.setDislikeCallback(finalAct, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int index, String value, boolean enforce) {
                                // Any dislike choice removes the ad from the current express
                                // container.
                                mExpressContainer.removeAllViews();
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onShow() {
                            }
                        });
                        mTTAd.render();
                    }

                });
            }
        });
    }

    /**
     * Like loadExpressAd, but with no top-activity fallback, no dislike handling and no null check
     * on the container, so frameLayout must be non-null and act must be non-null before
     * runOnUiThread is called.
     */
    public static void loadExpressAd2(Activity act, String codeId, FrameLayout frameLayout, int width, int height, ADShow adShow) {

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(codeId)) {
                    return;
                }

                if (act == null) {
                    return;
                }

                mExpressContainer = frameLayout;
                mExpressContainer.removeAllViews();

                float expressViewWidth = 250;
                if (width > 0) expressViewWidth = width;
                float expressViewHeight = 1;
                if (height > 0) expressViewHeight = height;

                Log.i("snmitest", "loadExpressAd==222");
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setAdCount(1) //请求广告数量为1到3条
                        .setExpressViewAcceptedSize(expressViewWidth, height <= 0 ? 0 : expressViewHeight) //期望模板广告view的size,单位dp
                        .build();

                //请求广告，对请求回调的广告作渲染处理
                mTTAdNative = TTAdManagerHolder.get().createAdNative(act);
                mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("csjad", "load error : " + code + ", " + message);
                        mExpressContainer.removeAllViews();
                        Messagereport(3, 5, 2);
                        nextAd();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.size() == 0) {

                            Messagereport(3, 5, 4);
                            nextAd();
                            return;
                        }
                        Messagereport(3, 5, 1);
                        Log.d("csjad", "load onNativeExpressAdLoad : ");
                        mTTAd = ads.get(0);
                        bindAdListener(mTTAd, adShow);
                        startTime = System.currentTimeMillis();
                        mTTAd.render();
                    }

                });
            }
        });
    }

    /**
     * 绑定广告
     */
    private static void bindAdListener(TTNativeExpressAd ad, ADShow adShow) {
        // Wires one express ad. A click dismisses mAdDialog, a render failure moves to the next
        // loader, and a render success swaps the view into mExpressContainer, runs adShow and
        // shows the banner root.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("csjad", "onAdClicked");

                if (mAdDialog != null) {
                    Log.d("csjad", "dismiss");

                    mAdDialog.dismiss();
                }
                Messagereport(3, 5, 9);
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("csjad", "onAdShow");
                Messagereport(3, 5, 5);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("csjad", "render fail:" + (System.currentTimeMillis() - startTime) + "   " + msg + " code:" + code);
                Messagereport(3, 5, 6);
                nextAd();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("csjad", "render suc:" + (System.currentTimeMillis() - startTime));
                try {
                    // The rendered view replaces whatever the container holds. Exceptions here are
                    // caught so that adShow and the banner visibility still run.
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(view);
                    mExpressContainer.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (adShow != null) {
                    adShow.onADShow();
                }
                if (adLayout != null) {
                    adLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Download callbacks are attached only to ads whose interaction type is an app download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("csjad", "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.d("csjad", "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("csjad", "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                Log.d("csjad", "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {

                Log.d("csjad", "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("csjad", "点击安装");
            }
        });
    }

    /**
     * Single-action callback for the ad task guide's main button.
     */
    public interface OnClick {
        void onClick();
    }

    /**
     * Callbacks for the two-button dialogs. onShow runs before the dialog is built, and each click
     * callback runs before the dialog is dismissed.
     */
    public interface OnTopBottomClick {
        void onShow();

        void onTopClick();

        void onBottomClick();
    }

    /**
     * Banner callbacks; close runs after the banner root has been hidden.
     */
    public interface OnBannerClick {
        void close();

        void goToVIP();
    }

    /**
     * Runs when an ad has rendered; callers use it to unhide a container that starts hidden.
     */
    public interface ADShow {
        void onADShow();
    }

    /**
     * Dismisses every cached dialog, printing and skipping any that throw, for example one whose
     * activity is already gone, and then empties the cache.
     */
    public static void dissAllDialog() {
        for (Dialog dialog : mCacheDialog) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        mCacheDialog.clear();
    }

    private static void Messagereport(int sdktype, int adtype, int reporttype) {
        if (mIsMessageAd) {
        }

    }


    /**
     * 判断首次记录的启动时间到现在是否已超过 ADConstant.time_vivo_set
     */
    public static boolean isOutTwoDays(Context context) {

        // A missing context or application context counts as not elapsed.
        if (context == null || context.getApplicationContext() == null) {
            Log.i("snmitest", "setSplashButtonType context null");
            return false;
        }

        // The first call for each version code stores the current time. The key includes the
        // version code, so installing a new version restarts the clock.
        if (SPStaticUtils.getLong("startTimeInTwoDays" + AppUtils.getVersionCode(context)) <= 0) {
            SPStaticUtils.put("startTimeInTwoDays" + AppUtils.getVersionCode(context), System.currentTimeMillis());
        }
        long start = SPStaticUtils.getLong("startTimeInTwoDays" + AppUtils.getVersionCode(context));
        long now = System.currentTimeMillis();
        Log.i("snmitest", "setSplashButtonType time" + l2s(start, "yyyy-MM-dd") + "   " + l2s(now, "yyyy-MM-dd"));

        // Both values are epoch milliseconds, so ADConstant.time_vivo_set is a span in
        // milliseconds. The result is true once at least that much time has passed since the
        // stored start.
        return (now - start) >= ADConstant.time_vivo_set;
    }


    /**
     * Formats epoch milliseconds with the given pattern in the default locale and time zone; a new
     * formatter is made on every call.
     */
    public static String l2s(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 在指定容器中显示配置的信息流广告
     */
    public static void showMsgAdForFrameLayout(FrameLayout container, String ad_csj, String ad_gdt, long ad_ks, int width) {
        // The activity is taken from the container's context and stored as the shared activity, so
        // queued loaders and nextAd use it. A height of 0 asks for automatic height at the given
        // width.
        activity = ActivityUtils.getActivityByContext(container.getContext());
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("NewsFeedData"))) {
            String taskjsonStr = SPUtils.getInstance().getString("NewsFeedData");
            Log.d("mrs", "=============taskjsonStr11========" + taskjsonStr);
            List<NewHttpResultBean.IsOrderData> orderDataList = GsonUtils.fromJson(taskjsonStr, new TypeToken<List<NewHttpResultBean.IsOrderData>>() {
            }.getType());
            Log.d("mrs", "=============taskjsonStrloadAdList========");
            // The container is made visible only once an ad renders.
            ADShow adShow = () -> {
                container.setVisibility(View.VISIBLE);
            };
            loadAdList(orderDataList, container, adShow, ad_csj, ad_gdt, ad_ks, width, 0);
        }

    }

    /**
     * 跳转设置页面
     */
    public static void startAdSetActivity(Context context) {
        // Opens the personalization settings screen with a plain intent from the given context.
        Intent intent = new Intent(context, IndividuationActivity.class);
        context.startActivity(intent);
    }


    private static void report(int type) {
    }

    /**
     * Stores the flag under its own key and returns the argument, so a call can be used inline as
     * the value it stores; the two methods below behave the same way with their own keys.
     */
    public static boolean hasRecommendMode(boolean hasOrNOt) {
        SPStaticUtils.put("hasRecommendMode", hasOrNOt);
        return hasOrNOt;
    }

    public static boolean hasRemommendOff(boolean hasOrNOt) {
        SPStaticUtils.put("hasRemommendOff", hasOrNOt);
        return hasOrNOt;
    }

    public static boolean hasFirstRequestPermisssion(boolean hasOrNOt) {
        SPStaticUtils.put("hasFirstRequestPermisssion", hasOrNOt);
        return hasOrNOt;
    }

}
