package com.fenvabex.fm.ads.mg;

/**
 * Stand-in for the client of the maker's ad-config server, which can't be had here. init() asks
 * the "server", which answers nothing (null) unless a test gave it an answer with setServerAnswer.
 * An instance answers from the server's parameters when there are some, else from its defaults.
 */
public class AdManager {

    private static AdParamInfo sServerAnswer;
    private static AdParamInfo sAdParams;

    private final AdParamInfo mDefaultParam;

    public AdManager(AdParamInfo defaultParam) {
        mDefaultParam = defaultParam;
    }

    public static void init() {
        sAdParams = sServerAnswer;
    }

    /** The server's parameters, or null when it gave none. */
    public static AdParamInfo getAdParams() {
        return sAdParams;
    }

    /** What the server answers to the next init(); null for no answer. */
    public static void setServerAnswer(AdParamInfo answer) {
        sServerAnswer = answer;
    }

    public AdParamInfo.ChannelManageInfo getChannelManageInfo() {
        return params().getChannelManageInfo();
    }

    public AdParamInfo.SDKManageInfo getSdkManageInfo() {
        return params().getSdkManageInfo();
    }

    private AdParamInfo params() {
        return sAdParams != null ? sAdParams : mDefaultParam;
    }
}
