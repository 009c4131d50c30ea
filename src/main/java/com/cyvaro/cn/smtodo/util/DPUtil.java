package com.cyvaro.cn.smtodo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Todo时间（yyyy-MM-dd HH:mm）与毫秒之间的转换
 */
public class DPUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 字符串转毫秒，格式不对时返回0
     */
    public static long getStringToDate(String time) {
        try {
            // Creates a new formatter on each call, since SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String LongtoStringFormat(long time) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(time));
    }
}
