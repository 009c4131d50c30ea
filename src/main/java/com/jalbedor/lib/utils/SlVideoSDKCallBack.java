package com.jalbedor.lib.utils;

/**
 * 会员页看视频回调的类名，由 HelpUtils.onVipClick 以 "clsName" 传给会员页
 */
public class SlVideoSDKCallBack {
}
