/*
 * Callbacks through which Player reports completion, failures and playback progress.
 */
package com.draretix.cocospace.limaoim.audio;

public interface OnMediaPlayerListener {
    void onPlayComplete();

    void onFail(String msg);

    void onSeekComplete(int position, int totalTime, int videoWidth, int videoHeight);
}
