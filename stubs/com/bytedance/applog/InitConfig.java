package com.bytedance.applog;

/**
 * Stand-in for the analytics log SDK (not the real SDK): the app id, name and channel it is started
 * with.
 */
public class InitConfig {

    final String aid;
    final String appName;
    String channel;
    int uriConfig;
    boolean enablePlay;

    public InitConfig(String aid, String appName) {
        this.aid = aid;
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }
}
