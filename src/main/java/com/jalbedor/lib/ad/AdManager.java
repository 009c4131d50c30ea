/*
 * Two ad checks: the stored ad switch, and whether a given time has passed.
 */
package com.jalbedor.lib.ad;

import com.blankj.utilcode.util.SPStaticUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdManager {

    /**
     * 广告开关没打开（is_open_ad 未存为true）时免广告
     */
    public static boolean isAdFree() {
        return !SPStaticUtils.getBoolean("is_open_ad");
    }

    /**
     * 现在是否已过审核时间，时间格式 yyyy年MM月dd日HH时
     */
    public static boolean isOverAuditTime(String time) {
        try {
            // Parses to the hour in the China locale; a string that does not parse counts as not
            // yet over.
            return System.currentTimeMillis() > new SimpleDateFormat("yyyy年MM月dd日HH时", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return false;
        }
    }
}
