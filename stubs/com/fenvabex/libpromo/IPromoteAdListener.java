package com.fenvabex.libpromo;

/**
 * Stand-in for the maker's cross-promotion ad library (an ad service, not rebuilt here): the
 * promo interstitial's events.
 */
public interface IPromoteAdListener {
    void onClick();

    void onShown();

    void onClose();

    class PromoteAdDefaultListener implements IPromoteAdListener {
        @Override
        public void onClick() {
        }

        @Override
        public void onShown() {
        }

        @Override
        public void onClose() {
        }
    }
}
