package com.draretix.cocospace.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 聊天文件工具
 */
public class LiMFileUtils {

    private LiMFileUtils() {
    }

    private static class LiMFileUtilsBinder {
        private static final LiMFileUtils instance = new LiMFileUtils();
    }

    public static LiMFileUtils getInstance() {
        return LiMFileUtilsBinder.instance;
    }

    /**
     * The recorder always writes the same file, so each recording is copied to its own file
     * (audio/&lt;time&gt;.amr beside it) before it is sent. Returns the copy's path, or the
     * original path if copying fails.
     */
    public String saveAudio(String recorderPath) {
        File source = new File(recorderPath);
        File dir = new File(source.getParentFile(), "audio");
        if (!dir.exists() && !dir.mkdirs()) {
            return recorderPath;
        }
        File target = new File(dir, System.currentTimeMillis() + ".amr");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            return recorderPath;
        }
        return target.getAbsolutePath();
    }
}
