/*
 * Callbacks that Recorder uses to report start, limit stops and failures.
 */
package com.draretix.cocospace.limaoim.face.audio;

/**
 * 功能描述：语音录制的监听
 */
public interface OnMediaRecoderListener {
    void onStart();

    void onOverMaxFileSize(int nMaxFileSizeBytes);

    void onOverDuration(int nMaxDuration);

    void onFail(String msg);
}
