/*
 * Holds the ad slot ids that the ad classes read, such as `APP_ID` in `init` and `SPLASH_ID` in
 * the splash screen.
 */
package com.fenvabex.changsjads;

import com.fenvabex.utils.MetaDataUtils;

public class ChanSJID {

    /**
     * Every value comes from manifest meta-data under the key shown, read once when the class is
     * first loaded. A later change to the meta-data is not seen.
     */
    public static String APP_ID  = MetaDataUtils.getValueCaseToString("TT_APP_ID"); // 应用id
    public static String SPLASH_ID = MetaDataUtils.getValueCaseToString("TT_SPLASH");// 开屏广告id
    public static String BANNER_ID = MetaDataUtils.getValueCaseToString("TT_BANNER"); // banner id
    public static String INTER_ID = MetaDataUtils.getValueCaseToString("TT_INTER"); // 插屏id
    public static String VIDEO_ID = MetaDataUtils.getValueCaseToString("TT_VIDEO_REWARDED"); // 激励视频id
    public static String NATIVE_INTER_ID = MetaDataUtils.getValueCaseToString("TT_NATIVE_INTER"); // 原生插屏广告id
    public static String FEED_ADS = MetaDataUtils.getValueCaseToString("TT_FEED_ADS"); // 信息流广告id
    public static String FEED_NATIVE_ADS = MetaDataUtils.getValueCaseToString("TT_FEED_NATIVE_ADS"); // 原生信息流广告id

 }
