/*
 * Holds image helpers behind a lazily created singleton: sizing an image box for chat display from
 * screen-relative bounds, downloading a bitmap asynchronously over HTTP, and saving a bitmap as a
 * JPEG under external storage. The save can optionally insert the file into the system media store
 * and broadcast a media scan so it appears in the gallery.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private ImageUtils(){}
    private static class ImageUtilsBinder{
        private static ImageUtils imageUtils = new ImageUtils();
    }
    public static ImageUtils getInstance(){
        return ImageUtilsBinder.imageUtils;
    }


    /**
     * 获取图片的宽高
     * @param width 图片宽
     * @param height 图片高
     * @return 图片的宽高
     */
    public int[] getImageWidthAndHeightToTalk(int width, int height) {

        // The bounds are half the screen width and a quarter of the screen height, and the result
        // is {width, height}; on a 1080x1920 screen maxW is 540 and maxH is 480.
        int bundleWith, bundleHeight;
        int maxW = WindowUtil.getInstance().getScreenWidth() / 2;
        int maxH = WindowUtil.getInstance().getScreenHeight() / 4;

        // Square images always get maxW by maxW whatever their size, so 100x100 becomes 540x540.
        if (width == height) {//宽高相等

            bundleWith = maxW;
            bundleHeight = maxW;

        } else if (width > height && width >= maxW) {//宽大于高

            // A wide image is scaled down to maxW: 1080x540 gives a scale of 2 and a 540x270 box.
            float sciale = (float) width / (float) maxW;
            bundleWith = maxW;
            bundleHeight = (int) (height / sciale);

            if (bundleHeight < WindowUtil.getInstance().getScreenWidth() / 6) {
                bundleHeight = WindowUtil.getInstance().getScreenHeight() / 6;
            }

        } else if (height > width && height > maxH) { //高大于宽

            // A tall image is scaled down to maxH: 300x960 gives a scale of 2, height 480 and
            // width 150, which is raised to the 180 minimum (1080/6).
            float sciale = (float) height / (float) maxH;
            bundleHeight = maxH;
            bundleWith = (int) (width / sciale);

            if (bundleWith < WindowUtil.getInstance().getScreenWidth() / 6) {
                bundleWith = WindowUtil.getInstance().getScreenWidth() / 6;
            }

        } else {

            // Images inside both bounds, such as 200x100, still get the full maxW by maxH box.
            bundleWith = maxW;
            bundleHeight = maxH;

        }

        return new int[]{bundleWith, bundleHeight};
    }



    /**
     * 下载图片
     * @param url 图片地址
     * @param listener 监听
     */
    public void downloadImg(String url, IDownloadImgListener listener){

        // Only onSuccess is overridden, so a failed download never reaches the listener.
        OkGo.<Bitmap>get(url).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                if (listener != null){
                    listener.onResult(response.body());
                }
            }
        });

    }

    public interface IDownloadImgListener{
        void onResult(Bitmap bitmap);
    }

    /*
     * 保存图片，可选扫描到系统库
     */
    public void saveBitmap(Context context, Bitmap mBitmap, boolean isAddLib, final ISave callback) {

        File sdCardDir = new File(Environment.getExternalStorageDirectory(), "/dranonor/image/");//保存路径
        if (!sdCardDir.exists()){
            sdCardDir.mkdirs();
        }
        String bitName = System.currentTimeMillis() + ".jpg";
        File f = new File(sdCardDir, bitName);

        try {
            FileOutputStream out = new FileOutputStream(f);
            // Compresses at maximum JPEG quality, 100.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the callback receives a null path and no gallery insert is
            // attempted.
            if (callback != null)
                callback.onResult(null);
            return;
        }

        // The callback fires before the optional gallery insert, so the path is reported even if
        // that insert fails.
        if (callback != null)
            callback.onResult(f.getAbsolutePath());

        if (isAddLib){
            try {
                // An insert failure is only logged, and the scan broadcast below is still sent.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), bitName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
        }
    }

    public interface ISave{
        void onResult(String path);
    }

}
