/*
 * Reads the Toutiao AppLog app name, id and channel from manifest metadata, initializes the AppLog
 * SDK when an id is set, and forwards register and purchase events to GameReportHelper. The event
 * methods call GameReportHelper directly and do not check whether init ran.
 */
package com.fenvabex.libtoutiaolog;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.LogUtils;

public final class LBTouTiaoLog {
	public static void init(final Context context){
		String name = AppInfoUtils.getMetaDataString("toutiao_log_appname");
		String id = AppInfoUtils.getMetaDataString("toutiao_log_appid");
		String channel = AppInfoUtils.getMetaDataString("toutiao_log_channel");

		// The channel falls back to the Fenvabex channel when toutiao_log_channel is empty; it is
		// logged and set on InitConfig.
		channel = TextUtils.isEmpty(channel)?AppInfoUtils.getFenvabexChannel():channel;
		LogUtils.I("toutiao_logsdk init " + name + "|" + id + "|" + channel);

		// SDK setup is skipped when the id is empty or is the literal "****", so AppLog stays
		// uninitialized in that case.
		if(!TextUtils.isEmpty(id) && !id.equals("****")) {
			InitConfig initConfig = new InitConfig(id, name);
			initConfig.setUriConfig(0);
			initConfig.setChannel(channel);
			initConfig.setEnablePlay(true);
			AppLog.setEnableLog(false);
			AppLog.init(context, initConfig);
		}
	}

	public static void setRegister(String method, boolean isSuccess) {
		LogUtils.D("toutiao_log : register--method: " + method + "is_success" + isSuccess);
		GameReportHelper.onEventRegister(method, isSuccess);
	}

	public static void setPurchase(boolean isSuccess, int coin) {
		LogUtils.D("toutiao_log : purchase--amount: " + coin + "is_success" + isSuccess);
		// Integer division turns coin into the reported amount, so 199 reports 1 and anything
		// below 100 reports 0. The other purchase details are passed as null or zero.
		GameReportHelper.onEventPurchase(null, null, null, 0, null, null, isSuccess, coin/100);
	}
}
