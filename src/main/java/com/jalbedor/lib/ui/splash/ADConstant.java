/*
 * Holds ad slot ids for the CSJ, GDT and KS groups, account values and the time limits the ad code
 * uses; every field is public static and not final, so any code can reassign it at runtime.
 */
package com.jalbedor.lib.ui.splash;

/**
 * 广告位与账号配置。发布时由各渠道填入真实的广告位id；这里是占位id（纯数字，与广告SDK要求的格式一致）。
 */
public class ADConstant {
    /** 大于0时所有信息流都按这个sdktype加载（测试用）；小于0为正式环境，会记录每天的展示次数 */
    public static int ad_type_test = -1;

    public static String WE_CHAT_ID = "wx0000000000000000";
    public static String ONE_LOGIN = "0000000000";
    public static String KF_NUMBER = "000-0000000";

    // 穿山甲（CSJ）
    public static String CSJ_REWARD_VIP_CODE_ID = "900000001";
    public static String CSJ_VIP_MESSAGE = "900000002";
    public static String CSJ_MESSAGE_CODE_ID = "900000003";
    public static String CSJ_TASK_MESSAGE = "900000004";
    public static String CSJ_TOP_MESSAGE = "900000005";
    public static String CSJ_BANNER_HOME_MESSAGE = "900000006";
    public static String CSJ_EYES_MESSAGE = "900000007";
    public static String CSJ_INTERACTION_CODE_ID = "900000008";

    // 广点通（GDT）
    public static String GDT_CLOSE_ID = "8000000000000001";
    public static String GDT_TASK_MESSAGE = "8000000000000002";
    public static String GDT_TOP_MESSAGE = "8000000000000003";
    public static String GDT_BANNER_HOME_MESSAGE = "8000000000000004";
    public static String GDT_EYES_MESSAGE = "8000000000000005";

    // 快手（KS）
    public static long KS_MESSAGE_CODE_ID = 7000000001L;
    public static long KS_TASK_MESSAGE = 7000000002L;
    public static long KS_TOP_MESSAGE = 7000000003L;
    public static long KS_BANNER_HOME_MESSAGE = 7000000004L;
    public static long KS_EYES_MESSAGE = 7000000005L;

    /** isOutTwoDays 的时长：两天（毫秒） */
    public static long time_vivo_set = 2 * 24 * 60 * 60 * 1000L;
    /** 插屏广告的最短间隔（毫秒）：审核期过后 */
    public static long AD_MIN_DURATION = 3 * 60 * 1000L;
    /** 插屏广告的最短间隔（毫秒）：审核期内 */
    public static long AD_AUDITING_DURATION = 24 * 60 * 60 * 1000L;
}
