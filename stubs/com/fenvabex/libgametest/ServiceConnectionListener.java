package com.fenvabex.libgametest;

/**
 * Stand-in for the client of the maker's QA test tool (a server, not rebuilt here): the
 * connection's outcome.
 */
public interface ServiceConnectionListener {
    void onConnected();

    void onConnectFailed();
}
