/*
 * Records a named event by writing it to the debug log under the tag ApiUtils.
 */
package com.jalbedor.baselibrary.utils;

import android.util.Log;

/**
 * 事件上报。上报服务器不在本项目中，事件只写入日志。
 */
public class ApiUtils {

    public static void report(String event) {
        Log.d("ApiUtils", "report: " + event);
    }
}
