/*
 * Plays the device's default notification sound through a lazily created singleton.
 */
package com.draretix.cocospace.limaoim;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 收到新消息 播放提示音
 */
public class PlayNewMsgMedia {

    private PlayNewMsgMedia() {

    }

    public static PlayNewMsgMedia getInstance() {
        return PlayNewMsgMediaBinder.paly;
    }

    /**
     * Holder class: the JVM builds the single instance the first time getInstance touches it.
     */
    private static class PlayNewMsgMediaBinder {
        final static PlayNewMsgMedia paly = new PlayNewMsgMedia();
    }

    //播放系统默认提示音
    public void defaultMediaPlayer(Context context){
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        // getRingtone can return null when no sound is available, and then nothing is played.
        if (r != null) {
            r.play();
        }
    }

}
