/*
 * Events only reach the Android log through AppLog; the real SDK uploads them.
 */
package com.bytedance.applog;

/**
 * Stand-in for the analytics log SDK's game events (not the real SDK).
 */
public final class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEvent("register", "method=" + method + " is_success=" + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId,
                                       int contentNumber, String paymentChannel, String currency,
                                       boolean isSuccess, int currencyAmount) {
        AppLog.onEvent("purchase", "content_type=" + contentType + " content_name=" + contentName
                + " content_id=" + contentId + " content_num=" + contentNumber
                + " payment_channel=" + paymentChannel + " currency=" + currency
                + " is_success=" + isSuccess + " currency_amount=" + currencyAmount);
    }
}
