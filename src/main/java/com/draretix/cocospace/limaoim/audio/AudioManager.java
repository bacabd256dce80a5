/*
 * Plays the audio of a voice chat message through the shared Player singleton. It uses the stored
 * local file when that file exists, and otherwise downloads the file first. After a download it
 * marks the model read and records the local path on the in-memory message and in the message's
 * stored extra data. It then posts an EventBus event so views can refresh. lastPlayClientSeq
 * remembers which message was started last and is sent with the start event.
 */
package com.draretix.cocospace.limaoim.audio;

import android.text.TextUtils;
import android.util.Log;

import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.limaoim.msgmodel.AudioMsgModel;
import com.draretix.cocospace.net.NetAddress;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音处理类
 */
public class AudioManager {

    private AudioManager() {
    }

    public static AudioManager getInstance() {
        return AudioManagerBinder.audioManager;
    }

    /**
     * Holder class: the JVM creates the instance on first access, with no explicit locking.
     */
    private static class AudioManagerBinder {
        private final static AudioManager audioManager = new AudioManager();
    }

    /**
     * client_seq of the message most recently started; it is set only once a file path is ready,
     * right before playback.
     */
    private long lastPlayClientSeq;

    public void playAudio(LiMMsg msg) {
        if (msg == null || msg.baseContentMsgModel == null) {
            return;
        }
        // Tapping the message that is already playing stops it first; playback then starts again
        // below from the same source.
        if (msg.client_seq == lastPlayClientSeq) {
            Player.getInstance().Stop();
        }
        // Expects the message's content model to be an AudioMsgModel; any other model type throws
        // ClassCastException here.
        AudioMsgModel baseContentMsgModel = (AudioMsgModel) msg.baseContentMsgModel;
        if (!TextUtils.isEmpty(baseContentMsgModel.attachmentModel.fileLocalPath)) {
            Log.e("本地文件路径：", baseContentMsgModel.attachmentModel.fileLocalPath);
            File file = new File(baseContentMsgModel.attachmentModel.fileLocalPath);
            // A recorded path whose file no longer exists is treated like no path, and the audio
            // is fetched again from fileUrl.
            if (file.exists()) {
                lastPlayClientSeq = msg.client_seq;
                playAudio(baseContentMsgModel, file.getAbsolutePath());
            } else {
                Log.e("下载语音：", "---->");
                downloadAudio(baseContentMsgModel, msg, baseContentMsgModel.attachmentModel.fileUrl);
            }
        } else {
            downloadAudio(baseContentMsgModel, msg, baseContentMsgModel.attachmentModel.fileUrl);
        }
    }

    private void downloadAudio(AudioMsgModel audioMsgModel, final LiMMsg msg, String fileUrl) {
        // The URL is built by NetAddress.getImageUrl from the stored fileUrl; OkGo saves the body
        // to a file and delivers that file on success.
        OkGo.<File>get(NetAddress.getImageUrl(fileUrl)).execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                if (null != response && null != response.body()) {
                    lastPlayClientSeq = msg.client_seq;
                    playAudio(audioMsgModel, response.body().getAbsolutePath());

                    // This JSON holds the same two values set on the model below. It is written to
                    // the message's extra by client_seq, so the downloaded path survives later
                    // loads.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("isRead", true);
                        object.put("fileLocalPath", response.body().getAbsolutePath());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    audioMsgModel.isRead = true;
                    audioMsgModel.attachmentModel.fileLocalPath = response.body().getAbsolutePath();
                    msg.baseContentMsgModel = audioMsgModel;
                    //发送通知
                    EventBus.getDefault().post(new MessageEvent("refresh_audio_data", msg));
                    DranoNorIm.getInstance().getLiMChatManager().updateMsgExtra(msg.client_seq, object.toString());
                } else {
                    Log.e("语音下载成果获取失败：", response.message());
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                Log.e("下载语音失败：", response.message());
            }
        });
    }

    /**
     * Stops any current playback, starts the new file and announces its client_seq with a
     * start_play_audio event.
     */
    private void playAudio(AudioMsgModel audioMsgModel, String audioUrl) {
        if (Player.getInstance().GetIsPlaying()) {
            Player.getInstance().Stop();
        }
        Player.getInstance().Play(audioUrl);
        EventBus.getDefault().post(new MessageEvent("start_play_audio", lastPlayClientSeq));
        if (!audioMsgModel.isRead) {

        }
    }
}
