package com.comm.advert.listener;

/**
 * Events of a full-screen video ad: loaded, cached, started, clicked, error.
 */
public interface AdVideoListener {
    void onVideoLoad();

    void onVideoCached();

    void onVideoStart();

    void onClick();

    void onError(int code, String message);
}
