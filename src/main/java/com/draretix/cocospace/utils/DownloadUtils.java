/*
 * Starts an asynchronous OkHttp download of an APK and, once the whole file is on disk, posts an
 * install request to the main thread. downloadAPK picks the target file and enqueues the call. The
 * callback streams the body into a temporary file, renames it into place and only then hands it to
 * installAPK, which opens it with the system package installer.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包: fetches the APK over HTTP into the app's download dir, then asks the system to install it.
 */
public class DownloadUtils {
    private final Context context;

    public DownloadUtils(Context context) {
        // Only the application context is kept, so a pending download does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public void downloadAPK(String url, String fileName) {
        if (url == null || url.isEmpty()) {
            LogUtil.e("downloadAPK: no url");
            return;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // cache dir is used then.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, fileName);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("downloadAPK failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        LogUtil.e("downloadAPK failed: HTTP " + r.code());
                        return;
                    }
                    // Bytes go to a .part file that is renamed only after the stream ends, so a
                    // broken transfer never leaves a partial file under the final name.
                    File tmp = new File(file.getPath() + ".part");
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        LogUtil.e("downloadAPK: cannot write " + file);
                        return;
                    }
                }
                // The OkHttp callback runs on a background thread, so the install is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(() -> installAPK(file));
            }
        });
    }

    private void installAPK(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 a file:// uri may not leave the app, so the package is shared through the FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from the application context, and the read grant
        // lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer.
            LogUtil.e("installAPK failed: " + e.getMessage());
        }
    }
}
