/*
 * Wraps one MediaRecorder in a lazily created singleton that records the microphone as AMR-NB to a
 * given file. Start configures and starts a new recorder and reports to the single listener. It
 * applies the duration and size limits only when they are positive. Stop releases the recorder and
 * nulls the field. Limit events stop recording before calling the listener, while errors only
 * report onFail.
 */
package com.draretix.cocospace.limaoim.face.audio;

import android.media.MediaRecorder;
import android.os.Build;

public class Recorder {

    private MediaRecorder mMediaRecorder; // 录音的API
    private int mMaxDuration = 60000;// 六十秒录制
    private int mMaxFileSizeBytes = 0;// 最大文件大小（字节），默认为 :0，表示没有限制。录制文件达到最大限制后，将回调{@link MediaRecorder.OnInfoListener}

    /**
     * Only one listener is held; setting another replaces it, and it stays set after Stop.
     */
    private OnMediaRecoderListener mOnMediaRecoderListener;

    private volatile static Recorder instance = null;

    /**
     * Double-checked locking on the volatile field creates the instance once, even when threads
     * race on the first call.
     */
    public static Recorder getInstance() {
        if (instance == null) {
            synchronized (Recorder.class) {
                if (instance == null) {
                    instance = new Recorder();
                }
            }
        }
        return instance;
    }

    /**
     * 获取分贝值
     *
     * @return
     */
    public int GetVisualizer() {
        // Returns zero when no recorder exists, which the volume poll treats as no reading.
        return mMediaRecorder == null ? 0 : mMediaRecorder.getMaxAmplitude();
    }

    /**
     * 录制音频数据到文件的回调
     */
    public Recorder SetOnMediaRecoderListener(OnMediaRecoderListener onMediaRecoderListener) {
        mOnMediaRecoderListener = onMediaRecoderListener;
        return this;
    }

    public void Start(String szSavedFileName, int nMaxDuration) {
        Start(szSavedFileName, nMaxDuration, 0);
    }

    /**
     * 初始化录音时参数
     *
     * @param szSavedFileName  保存的文件完整路径
     * @param nMaxDuration     录音时长，单位：毫秒
     * @param nMaxFileSizeByte 最大文件大小（字节），默认为 :0，表示没有限制。录制文件达到最大限制后，将回调{ @link
     *                         MediaRecorder.OnInfoListener}
     */
    public void Start(String szSavedFileName, int nMaxDuration, int nMaxFileSizeByte) {

        mMaxDuration = nMaxDuration;
        mMaxFileSizeBytes = nMaxFileSizeByte;
        try {
            // Stop nulls the field, so the check below always builds a new MediaRecorder.
            if (mMediaRecorder != null) {
                Stop();
            }
            // 从麦克风源进行录音
            if (mMediaRecorder == null) {
                // MediaRecorder needs the source, then the output format, then the encoder and
                // output file, all before prepare, so this order must stay.
                mMediaRecorder = new MediaRecorder();
            }

            // 从麦克风进行录制
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            // 这里设置了录制的audio文件的输出格式
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            } else {
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            }

            // 设置处理不同格式的 应用该编码器
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 设置录音文件保存地址
            mMediaRecorder.setOutputFile(szSavedFileName);

            // 按时长录制的时长
            if (mMaxDuration > 0) {
                // A value of 0 or less sets no limit, and recording then runs until Stop.
                mMediaRecorder.setMaxDuration(mMaxDuration);
            }
            // 按录制文件大小场合录制文件大小
            if (mMaxFileSizeBytes > 0) {
                mMediaRecorder.setMaxFileSize(mMaxFileSizeBytes);
            }


            // 设置Info 的错误信息
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // Stopping before the callback leaves the field null, so the listener's own
                    // Stop call does nothing.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        // 已达到最大的时长
                        Stop();
                        if (mOnMediaRecoderListener != null) {
                            mOnMediaRecoderListener.onOverDuration(mMaxDuration);
                        }
                    } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        // 已打到文件最大的大小
                        Stop();
                        if (mOnMediaRecoderListener != null) {
                            mOnMediaRecoderListener.onOverMaxFileSize(mMaxFileSizeBytes);
                        }
                    } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN) {
                        // 媒体记录器记录录音文件中发生未知错误
                        if (mOnMediaRecoderListener != null) {
                            mOnMediaRecoderListener.onFail("MEDIA_RECORDER_INFO_UNKNOWN");
                        }
                    }

                }
            });
            // 配置Error 监听错误信息
            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    String szErrorMsg;
                    if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
                        szErrorMsg = "MEDIA_RECORDER_ERROR_UNKNOWN";
                    } else {
                        // For other errors the message is only the extra code as text.
                        szErrorMsg = extra + "";
                    }
                    if (mOnMediaRecoderListener != null) {
                        mOnMediaRecoderListener.onFail(szErrorMsg);
                    }
                }
            });

            mMediaRecorder.prepare();
            mMediaRecorder.start();
            if (mOnMediaRecoderListener != null) {
                mOnMediaRecoderListener.onStart();
            }
        } catch (Exception e) {
            // Releases whatever was created, then reports the exception message, which may be
            // null.
            Stop();
            e.printStackTrace();
            if (mOnMediaRecoderListener != null) {
                mOnMediaRecoderListener.onFail(e.getMessage());
            }
        }
    }

    /**
     * 停止录音
     */
    public void Stop() {
        try {
            if (mMediaRecorder != null) {
                try {
                    // stop can throw, for example right after start. finally still resets and
                    // releases the recorder, and the exception then reaches onFail.
                    mMediaRecorder.stop();
                } finally {
                    mMediaRecorder.reset(); // You can reuse the object by going back
                    // to setAudioSource() step
                    mMediaRecorder.release(); // Now the object cannot be reused
                    mMediaRecorder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mOnMediaRecoderListener != null) {
                mOnMediaRecoderListener.onFail(e.getMessage());
            }
        }
    }
}
