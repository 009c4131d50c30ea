/*
 * Keeps membership as a flag and an expiry string in static preferences; the setters store them
 * separately and getIsVip combines them.
 */
package com.jalbedor.login.ui.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 会员状态：会员标记已设且到期时间（yyyy/MM/dd HH:mm:ss）还没到时才是会员
 */
public class SharedPUtils {
    private static final String KEY_VIP = "is_vip";
    private static final String KEY_VIP_EXPIRE = "vip_expire";

    public static boolean getIsVip(Context context) {
        if (!SPStaticUtils.getBoolean(KEY_VIP)) {
            return false;
        }
        try {
            // The expiry must be strictly later than now, so an expiry equal to the current
            // millisecond counts as ended; a string not in yyyy/MM/dd HH:mm:ss form gives false.
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                    .parse(SPStaticUtils.getString(KEY_VIP_EXPIRE)).getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    public static void setIsVip(Context context, boolean isVip) {
        SPStaticUtils.put(KEY_VIP, isVip);
    }

    public static void setVipExpire(Context context, String expire) {
        SPStaticUtils.put(KEY_VIP_EXPIRE, expire);
    }
}
