/*
 * Holds server-sent config types; IsOrderData is one entry in the feed ad order.
 */
package com.jalbedor.lib.bean;

/**
 * 服务端下发的配置
 */
public class NewHttpResultBean {

    /**
     * 信息流广告顺序中的一项：sdktype 2 广点通，3 穿山甲，6 快手
     */
    public static class IsOrderData {
        /**
         * When unset it stays 0, which matches none of the listed types.
         */
        private int sdktype;

        public int getSdktype() {
            return sdktype;
        }

        public void setSdktype(int sdktype) {
            this.sdktype = sdktype;
        }
    }
}
