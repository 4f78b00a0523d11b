/*
 * Fetches a URL asynchronously with the app's OkHttp client and streams the body into a file,
 * posting every listener callback to the main looper. The singleton from get() holds only the
 * main-thread Handler, so all calls share it while each download is its own OkHttp call. Progress
 * is reported in whole percent, only when the server gives a length and only when the value
 * changes.
 */
package com.altevik.huibaike.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.altevik.huibaike.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：用应用的 OkHttpClient 下载到 dir/name，进度、成功和失败都回调在主线程。
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on first use; it keeps no per-download state, so one instance serves every download.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    /**
     * Creates dir if it is missing and writes the file name inside it, replacing any existing file
     * of that name.
     */
    public void download(Context context, String url, String dir, String name, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        MyApplication.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("gao", "download failed: " + e.toString());
                mHandler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the error raised for
                // a failed status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or a missing body becomes an IOException, so it reaches
                        // the same failure callback as a write error.
                        throw new IOException("http " + response.code());
                    }
                    FileUtils.createDir(dir);
                    File file = new File(dir, name);
                    // contentLength is -1 when unknown; then no progress is posted, only the final
                    // result.
                    long total = body.contentLength();
                    long sum = 0;
                    // Starting at -1 means the first computed value, even 0, is posted.
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Multiplies before dividing, in long: 4096 of 10000 bytes gives
                                // 409600 / 10000 = 40.
                                int progress = (int) (sum * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    // progress is a new variable in each loop pass, so each posted
                                    // lambda keeps its own value.
                                    mHandler.post(() -> listener.onDownloading(progress));
                                }
                            }
                        }
                        fos.flush();
                    }
                    // Posted only after both streams are closed, so the listener receives a
                    // complete file.
                    mHandler.post(() -> listener.onDownloadSuccess(file));
                } catch (IOException e) {
                    Log.i("gao", "download failed: " + e.toString());
                    // A partly written file stays on disk when the download fails.
                    mHandler.post(listener::onDownloadFailed);
                }
            }
        });
    }
}
