/*
 * Static helpers for the voice-recording code: the five volume images that the UI indexes 0 to 4,
 * a single fixed recording path under external storage that each new recording overwrites,
 * deletion of a regular file, and the current time in whole seconds.
 */
package com.draretix.cocospace.limaoim.face.audio;

import android.os.Environment;

import com.draretix.cocospace.R;

import java.io.File;

public class AudioFaceManager {
    /**
     * 录音布局中的图片
     */
    public static final int[] audioRecordVolumeResource = {R.mipmap.icon_audio_record_volume1, R.mipmap.icon_audio_record_volume2,
            R.mipmap.icon_audio_record_volume3,
            R.mipmap.icon_audio_record_volume4, R.mipmap.icon_audio_record_volume5};


    /**
     * @return 获取语音地址
     */
    public static String getRecorderPath() {
        String path = Environment.getExternalStorageDirectory() + File.separator;
        return path + "record.amr_dranonor";
    }

    /***
     * 删除日志文件
     *
     * @param filePath
     */
    public static void deleteCacheLog(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 功能描述：获取当前毫秒数除于1000
     */
    public static long getCurrentSeconds() {
        // Integer division truncates, so 12999 ms gives 12, and durations built from these values
        // can be off by up to one second.
        return System.currentTimeMillis() / 1000L;
    }
}
