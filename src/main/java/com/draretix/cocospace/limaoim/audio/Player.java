/*
 * Wraps one shared MediaPlayer that plays one file path at a time and reports completion, errors
 * and progress to a single listener. Play resets or creates the player, prepares it asynchronously
 * and starts it once prepared. Stop releases the player and clears the field, so every Play after
 * a Stop builds a new MediaPlayer. mPlayToken counts Play calls so that a delayed progress report
 * from an older Play is dropped.
 */
package com.draretix.cocospace.limaoim.audio;

import android.media.MediaPlayer;
import android.os.Handler;

public class Player {

    private MediaPlayer mMediaPlayer;

    private OnMediaPlayerListener mOnMediaPlayerListener;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static Player instance;

    /**
     * Incremented on every Play; each delayed callback compares it with the value it captured.
     */
    private int mPlayToken;

    public static Player getInstance() {
        if (instance == null) {
            synchronized (Player.class) {
                if (instance == null) {
                    instance = new Player();
                }
            }
        }
        return instance;
    }

    /**
     * Only one listener is kept; a new one replaces the previous one.
     */
    public void SetOnMediaPlayerListener(OnMediaPlayerListener listener) {
        mOnMediaPlayerListener = listener;
    }

    public boolean GetIsPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        try {
            return mMediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void Play(String sound_path) {
        final int playToken = ++mPlayToken;
        try {
            // Stopping here releases the player, so the null branch below then creates a fresh
            // one.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                //防止打开多个音频文件
                Stop();
            }
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            } else {
                // reset returns a reused player to the idle state so that setDataSource is allowed
                // again.
                mMediaPlayer.reset();
            }
            mMediaPlayer.setDataSource(sound_path);
            //告诉MEDIA播放引擎播放音频流的类型
            mMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            // Preparation runs in the background; start happens in the prepared listener below,
            // not here.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (mOnMediaPlayerListener != null) {
                        mOnMediaPlayerListener.onSeekComplete(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), mp.getVideoWidth(), mMediaPlayer.getVideoHeight());
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // The player is released first, then the listener receives the two error codes
                    // joined as "what:extra".
                    Stop();
                    if (mOnMediaPlayerListener != null) {
                        mOnMediaPlayerListener.onFail(i + ":" + i1);
                    }
                    return false;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Stop();
                    if (mOnMediaPlayerListener != null) {
                        mOnMediaPlayerListener.onPlayComplete();
                    }
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Start runs only after prepareAsync finishes, since start on an unprepared
                    // player is not valid.
                    mMediaPlayer.start();

                    // 延时一秒回调当前进度和总时长
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (playToken == mPlayToken && mOnMediaPlayerListener != null && mMediaPlayer != null) {
                                mOnMediaPlayerListener.onSeekComplete(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                            }
                        }
                    }, 1000);
                }
            });
        } catch (final Exception e) {
            // Any failure during setup releases the player and passes the exception message to the
            // listener.
            Stop();
            if (mOnMediaPlayerListener != null) {
                mOnMediaPlayerListener.onFail(e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Releases the player completely and sets it to null, so the next Play builds a fresh
     * MediaPlayer. It does nothing if no player exists. A stop() in a state where it is not valid
     * is skipped and the player is still released.
     */
    public void Stop() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            try {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                // Clearing the field makes GetIsPlaying return false and makes Play build a new
                // player; this line is skipped if reset or release throws.
                mMediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
                if (mOnMediaPlayerListener != null) {
                    mOnMediaPlayerListener.onFail(e.getMessage());
                }
            }
        }
    }
}
