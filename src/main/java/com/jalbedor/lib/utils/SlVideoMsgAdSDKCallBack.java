package com.jalbedor.lib.utils;

/**
 * 会员页信息流广告回调的类名，由 HelpUtils.onVipClick 以 "msgClsName" 传给会员页
 */
public class SlVideoMsgAdSDKCallBack {
}
