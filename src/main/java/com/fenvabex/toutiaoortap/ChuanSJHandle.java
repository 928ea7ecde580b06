/*
 * Answers the channel handler's button queries with "Y" or "N": the rate button is always off, and
 * the more-game button follows WJUtils.isMoreGameAvailable.
 */
package com.fenvabex.toutiaoortap;

import com.fenvabex.jni.JNICNChannelHandler;

import wj.utils.WJUtils;

public class ChuanSJHandle extends JNICNChannelHandler {

    @Override
    public String enableRateButton() {
        return "N";
    }

    @Override
    public String enableMoreGameButton() {
        return WJUtils.isMoreGameAvailable() ? "Y" : "N";
    }
}
