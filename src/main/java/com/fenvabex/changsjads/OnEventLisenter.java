/*
 * Callbacks through which the ad classes report click, show, close and reward events.
 */
package com.fenvabex.changsjads;

public interface OnEventLisenter {
    void onClick();
    void onShow();
    void onClose();
    void onRewarded();
}
