package com.fenvabex.fm.ads.common;

/**
 * The interstitial's close-button and exposure settings, as the ad parameters give them.
 */
public interface IInterstitial {
    void btExposureDelay(int delay);

    void promoExposureTime(int time);

    void btCountdown(int countdown);

    void exposureCD(int cd);
}
