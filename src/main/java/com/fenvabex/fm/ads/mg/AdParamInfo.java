/*
 * Holds the ad parameters in two plain beans: ChannelManageInfo with the channel's switches,
 * intervals, countdowns and interstitial priority string, and SDKManageInfo with the one switch
 * that opens ads. Nothing is computed here. BaseExecutor reads the priority string as the order in
 * which interstitials are tried, and it treats a false ifAdOpen as ads turned off.
 */
package com.fenvabex.fm.ads.mg;

/**
 * The ad parameters: the channel's intervals and countdowns (seconds) and whether ads are open.
 */
public class AdParamInfo {

    /**
     * Both parts start null, so each must be set before anything reads through its getter.
     */
    private ChannelManageInfo channelManageInfo;
    private SDKManageInfo sdkManageInfo;

    public ChannelManageInfo getChannelManageInfo() {
        return channelManageInfo;
    }

    public void setChannelManageInfo(ChannelManageInfo channelManageInfo) {
        this.channelManageInfo = channelManageInfo;
    }

    public SDKManageInfo getSdkManageInfo() {
        return sdkManageInfo;
    }

    public void setSdkManageInfo(SDKManageInfo sdkManageInfo) {
        this.sdkManageInfo = sdkManageInfo;
    }

    /**
     * A new instance holds Java's field defaults (false, 0 and null), so any value never set reads
     * as off or zero.
     */
    public static class ChannelManageInfo {
        private boolean banIfClickRefresh;
        private boolean banIfDisCloseButt;
        /**
         * Seconds a closed banner stays away. BannerTest sets 2, and a show request stays hidden
         * until about 2.1 s of real time have passed.
         */
        private int banButtInterval;
        private int banRefreshInterval;
        private int interNatiInterval;
        private int interInterDisInterval;
        private int interCloseCountdown;
        private int interDelayCloseCountdown;
        /**
         * Interstitial kinds separated by "|". For example, "SDK_VIDEO|NATIVE" becomes a two-entry
         * try order in BaseExecutor.onCreate, and a null or empty value leaves that order unset.
         */
        private String interOriginPriority;
        private int getFreeInterCloseCountdown;
        private int getFreeEffectCountdown;
        private int splashCloseCountdown;

        public void setBanIfClickRefresh(boolean banIfClickRefresh) {
            this.banIfClickRefresh = banIfClickRefresh;
        }

        public void setBanIfDisCloseButt(boolean banIfDisCloseButt) {
            this.banIfDisCloseButt = banIfDisCloseButt;
        }

        public int getBanButtInterval() {
            return banButtInterval;
        }

        public void setBanButtInterval(int banButtInterval) {
            this.banButtInterval = banButtInterval;
        }

        public int getBanRefreshInterval() {
            return banRefreshInterval;
        }

        public void setBanRefreshInterval(int banRefreshInterval) {
            this.banRefreshInterval = banRefreshInterval;
        }

        public int getInterNatiInterval() {
            return interNatiInterval;
        }

        public void setInterNatiInterval(int interNatiInterval) {
            this.interNatiInterval = interNatiInterval;
        }

        public int getInterInterDisInterval() {
            return interInterDisInterval;
        }

        public void setInterInterDisInterval(int interInterDisInterval) {
            this.interInterDisInterval = interInterDisInterval;
        }

        public int getInterCloseCountdown() {
            return interCloseCountdown;
        }

        public void setInterCloseCountdown(int interCloseCountdown) {
            this.interCloseCountdown = interCloseCountdown;
        }

        public int getInterDelayCloseCountdown() {
            return interDelayCloseCountdown;
        }

        public void setInterDelayCloseCountdown(int interDelayCloseCountdown) {
            this.interDelayCloseCountdown = interDelayCloseCountdown;
        }

        public String getInterOriginPriority() {
            return interOriginPriority;
        }

        public void setInterOriginPriority(String interOriginPriority) {
            this.interOriginPriority = interOriginPriority;
        }

        public void setGetFreeInterCloseCountdown(int getFreeInterCloseCountdown) {
            this.getFreeInterCloseCountdown = getFreeInterCloseCountdown;
        }

        /**
         * The doubled Get comes from the bean naming of a field called getFreeEffectCountdown.
         */
        public int getGetFreeEffectCountdown() {
            return getFreeEffectCountdown;
        }

        public void setGetFreeEffectCountdown(int getFreeEffectCountdown) {
            this.getFreeEffectCountdown = getFreeEffectCountdown;
        }

        public int getSplashCloseCountdown() {
            return splashCloseCountdown;
        }

        public void setSplashCloseCountdown(int splashCloseCountdown) {
            this.splashCloseCountdown = splashCloseCountdown;
        }
    }

    /**
     * Its one flag defaults to false, so unless setIfAdOpen(true) is called,
     * BaseExecutor.isDisabled reports ads as off.
     */
    public static class SDKManageInfo {
        private boolean ifAdOpen;

        public boolean isIfAdOpen() {
            return ifAdOpen;
        }

        public void setIfAdOpen(boolean ifAdOpen) {
            this.ifAdOpen = ifAdOpen;
        }
    }
}
