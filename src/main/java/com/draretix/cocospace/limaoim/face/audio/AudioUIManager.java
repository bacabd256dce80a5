/*
 * Drives a hold-to-talk button. A press deletes the previous file, stops any playing audio and
 * schedules recording to start 200 ms later. While the finger is held, moving it switches between
 * the inside and outside (cancel) views. Release, or the recorder's duration limit, ends the
 * recording through sendAudio. One handler carries the delayed start and the other a volume poll
 * every 200 ms. The recording, isInside and start-time fields are shared by the touch listener,
 * the recorder callbacks and sendAudio, and they decide whether the file reaches the send
 * listener.
 */
package com.draretix.cocospace.limaoim.face.audio;

import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.draretix.cocospace.R;

/**
 * 功能描述：语音录制的UI层
 */
public class AudioUIManager {
    private ISendAudioListener mSendAudioListener = null;
    private View recodeAudioLogView;
    private ImageView audioRecordVolume;
    private Handler volumeHandler = new Handler();
    private Handler recordHandler = new Handler();

    /**
     * True only from the recorder's onStart until sendAudio; a release before onStart finds it
     * false.
     */
    private boolean recording = false;
    /**
     * False at send time means the recording is discarded.
     */
    private boolean isInside = false;
    private long recordStartTime;
    private long recordEndTime;
    private long timeTrad;
    private Button sendAudioBtn;
    private Rect rect;
    private IStopPlayAudio iStopPlayAudio;

    /***
     * 录音刷新的 频率变化
     */
    private Runnable volume_runable = new Runnable() {

        public void run() {
            if (recording) {
                int amplitude = Recorder.getInstance().GetVisualizer();
                if (amplitude != 0) {
                    int index = 0;
                    // Each 5000 of amplitude moves up one image, capped at the fifth: 12000 gives
                    // index 2 and 30000 gives 4.
                    int range = amplitude / 5000;
                    index = range > 4 ? 4 : range;
                    audioRecordVolume.setImageResource(AudioFaceManager.audioRecordVolumeResource[index]);
                }
            }
            // Reposts itself even when not recording, so polling ends only when this runnable is
            // removed from volumeHandler.
            volumeHandler.postDelayed(this, 200);
        }
    };
    /***
     * 录音操作
     */
    private Runnable record_runable = new Runnable() {

        public void run() {
            // The listener is set first because Start calls onStart or onFail synchronously.
            Recorder.getInstance().SetOnMediaRecoderListener(new OnMediaRecoderListener() {
                @Override
                public void onStart() {
                    recodeAudioLogView.setVisibility(View.VISIBLE);
                    recodeAudioLogView.findViewById(R.id.out_view).setVisibility(View.GONE);
                    recodeAudioLogView.findViewById(R.id.in_view).setVisibility(View.VISIBLE);
                    volumeHandler.postDelayed(volume_runable, 200);
                    recording = true;
                    isInside = true;
                    recordStartTime = AudioFaceManager.getCurrentSeconds();
                }

                @Override
                public void onOverMaxFileSize(int nMaxFileSizeBytes) {

                }

                @Override
                public void onOverDuration(int nMaxDuration) {
                    if (recording) {
                        sendAudio(AudioFaceManager.getRecorderPath());
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (recording) {
                        isInside = false;
                        // Clearing isInside first makes sendAudio only reset state, so the empty
                        // path is never delivered.
                        sendAudio("");
                    }
                }
            }).Start(AudioFaceManager.getRecorderPath(), 60000, 0);
        }
    };

    private static class AudioUIManagerBinder {
        private static AudioUIManager audioUIManager = new AudioUIManager();
    }

    private AudioUIManager() {

    }

    public static AudioUIManager getInstance() {
        return AudioUIManagerBinder.audioUIManager;
    }

    /**
     * 初始化UI 设置录音层
     *
     * @param recodeAudioLogView
     */
    public void initView(View recodeAudioLogView, Button sendAudioBtn) {
        this.sendAudioBtn = sendAudioBtn;
        this.recodeAudioLogView = recodeAudioLogView;
        recodeAudioLogView.setVisibility(View.GONE);
        audioRecordVolume = recodeAudioLogView.findViewById(R.id.audio_record_volume);
        initLisenter();
    }

    /***
     * 初始化语音录音的点击相关
     */
    private void initLisenter() {
        sendAudioBtn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AudioFaceManager.deleteCacheLog(AudioFaceManager.getRecorderPath());
                if (null != iStopPlayAudio) {
                    iStopPlayAudio.onStop();
                }
                // These are the button's bounds in its parent's coordinates. The touch point is
                // relative to the button, so ACTION_MOVE adds left and top to the point before
                // testing it.
                rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                volumeHandler.removeCallbacks(volume_runable);
                recordHandler.removeCallbacks(record_runable);
                recordHandler.postDelayed(record_runable, 200);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (recodeAudioLogView.getVisibility() == View.VISIBLE) {
                    if (!rect.contains(
                            v.getLeft() + (int) event.getX(),
                            v.getTop() + (int) event.getY())) {
                        isInside = false;
                        recodeAudioLogView.findViewById(R.id.out_view).setVisibility(View.VISIBLE);
                        recodeAudioLogView.findViewById(R.id.in_view).setVisibility(View.INVISIBLE);
                    } else {
                        isInside = true;
                        recodeAudioLogView.findViewById(R.id.out_view).setVisibility(View.GONE);
                        recodeAudioLogView.findViewById(R.id.in_view).setVisibility(View.VISIBLE);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                volumeHandler.removeCallbacks(volume_runable);
                recordHandler.removeCallbacks(record_runable);
                sendAudioBtn.setEnabled(false);
                // If onStart has not run yet, the pending start was just cancelled and there is
                // nothing to send.
                if (recording) {
                    sendAudio(AudioFaceManager.getRecorderPath());
                } else {
                    sendAudioBtn.setEnabled(true);
                }
            }
            // Returning false lets the button's own touch handling run as well.
            return false;
        });
    }


    /***
     * 提交音频功能
     */
    private void sendAudio(String filePath) {
        volumeHandler.removeCallbacks(volume_runable);
        recordHandler.removeCallbacks(record_runable);
        recordEndTime = AudioFaceManager.getCurrentSeconds();
        // This is a whole-second difference: a start at 12.9 s and an end at 14.1 s read as 12 and
        // 14, giving 2, so the recording is sent.
        timeTrad = recordEndTime - recordStartTime;
        recodeAudioLogView.setVisibility(View.GONE);
        // If Stop fails, its onFail re-enters sendAudio with an empty path while recording is
        // still true. That clears isInside, so this outer call sends nothing.
        Recorder.getInstance().Stop();
        recording = false;
        if (isInside) {
            if (timeTrad <= 1) {
                sendAudioBtn.setEnabled(true);
            } else {
                Log.e("语音地址", "" + filePath);
                sendAudioBtn.setEnabled(true);
                if (null != mSendAudioListener) {
                    // The path is the shared fixed file, which the next press deletes.
                    mSendAudioListener.onSendAudio((int) timeTrad, filePath);
                }
            }
        } else {

            sendAudioBtn.setEnabled(true);
        }
        isInside = false;
    }


    /***
     * 设置发送语音的监听
     *
     * @param listener
     */
    public void setOnSendAudioListener(ISendAudioListener listener) {
        this.mSendAudioListener = listener;
    }

    /**
     * 暂停当前播放的语音
     */
    public void setOnStopPlayAudio(IStopPlayAudio stopPlayAudio) {
        this.iStopPlayAudio = stopPlayAudio;
    }

    /***
     * 录音完成后的 监听
     */
    public interface ISendAudioListener {
        /***
         *  time 时间 ，path 录音文件地址
         * @param time
         * @param path
         */
        void onSendAudio(int time, String path);
    }

    /***
     * 停止播放语音的 监听
     */
    public interface IStopPlayAudio {

        void onStop();
    }
}
