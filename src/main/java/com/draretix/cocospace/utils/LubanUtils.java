package com.draretix.cocospace.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.draretix.cocospace.glide.LimGlideEngine;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片选择、压缩、保存与二维码识别
 */
public class LubanUtils {
    /** Request code of the picker opened by chooseImg; the result comes back to onActivityResult. */
    public final int REQUEST_CODE = 888;
    public final int SINGLE_IMG_CODE = 888;
    public final int REQUEST_CODE_CHOOSE = 888;

    /** Files at or below this size are used as they are. */
    private static final long IGNORE_SIZE = 100 * 1024;
    /** The longer side of a compressed image is at most this many pixels. */
    private static final int MAX_SIDE = 1600;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File tempDir;

    private LubanUtils() {
    }

    private static class LubanUtilsBinder {
        private static final LubanUtils instance = new LubanUtils();
    }

    public static LubanUtils getInstance() {
        return LubanUtilsBinder.instance;
    }

    /**
     * Opens the image picker for up to maxCount images (at least one).
     */
    public void chooseImg(Activity activity, int maxCount) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(Math.max(1, maxCount))
                .showSingleMediaType(true)
                .imageEngine(new LimGlideEngine())
                .forResult(REQUEST_CODE);
    }

    public void compressImg(Context context, String path, OnCompressFinishListen listen) {
        compressImg(context, Collections.singletonList(path), listen);
    }

    /**
     * Compresses the images off the main thread and hands the files back on it, in input order.
     */
    public void compressImg(Context context, List<String> paths, OnCompressFinishListen listen) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(compress(appContext, path));
            }
            mainHandler.post(() -> listen.onResult(files));
        }).start();
    }

    public void compressImg(Context context, List<String> paths, LubanUtilCallBack callBack) {
        compressImg(context, paths, (OnCompressFinishListen) callBack::onBack);
    }

    public void compressImg(Context context, List<String> paths, OnCompressListener listener) {
        compressImg(context, paths, (OnCompressFinishListen) files -> {
            List<String> result = new ArrayList<>();
            for (File file : files) {
                result.add(file.getAbsolutePath());
            }
            listener.success(result);
        });
    }

    private File compress(Context context, String path) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (source.length() <= IGNORE_SIZE || options.outWidth <= 0 || "image/gif".equals(options.outMimeType)) {
            return source;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File dir = getTempDir(context);
        File target = new File(dir, System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return source;
        } finally {
            bitmap.recycle();
        }
        return target.length() < source.length() ? target : source;
    }

    private synchronized File getTempDir(Context context) {
        if (tempDir == null) {
            tempDir = new File(context.getCacheDir(), "luban");
        }
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    /**
     * Deletes the compressed copies made so far.
     */
    public synchronized void deleteTempFile() {
        File[] files = tempDir == null ? null : tempDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Saves the bitmap as a JPEG (and, if addToGallery, into the media store); the path goes to
     * the callback.
     */
    public void saveBitmap(Context context, Bitmap bitmap, boolean addToGallery, ImageUtils.ISave callback) {
        ImageUtils.getInstance().saveBitmap(context, bitmap, addToGallery, callback);
    }

    /**
     * Decodes a QR code in the image file; the text, or "" when there is none, goes to the listener.
     */
    public void analyzeBitmap(String path, IAnalyzeListener listener) {
        CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                listener.onResult(result);
            }

            @Override
            public void onAnalyzeFailed() {
                listener.onResult("");
            }
        });
    }

    public interface OnCompressFinishListen {
        void onResult(List<File> files);
    }

    /** Abstract classes rather than interfaces, so a lambda always picks OnCompressFinishListen. */
    public abstract static class LubanUtilCallBack {
        public abstract void onBack(List<File> files);
    }

    public abstract static class OnCompressListener {
        public abstract void success(List<String> paths);
    }

    public interface IAnalyzeListener {
        void onResult(String result);
    }
}
