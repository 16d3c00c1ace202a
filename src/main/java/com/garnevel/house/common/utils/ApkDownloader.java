/*
 * Downloads a file over HTTP with the application's shared OkHttp client into house.apk in the
 * external cache directory. It reports failure, progress and success back on the main thread.
 * download goes through a lazily created instance, and doDownload enqueues the call. The OkHttp
 * callback then streams the body to disk on a network thread, and each notify method posts to a
 * main-Looper Handler so callbacks can touch views. Every download writes the same file name and
 * replaces any earlier content.
 */
package com.garnevel.house.common.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import com.garnevel.house.MentalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkDownloader {
    private ApkDownloader() {

    }

    /**
     * Created on the first getInstance call.
     */
    private static ApkDownloader instance;
    /**
     * Bound to the main Looper, so every callback posted through it runs on the UI thread
     * whichever OkHttp thread called notify.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns at once because the request is only enqueued, and results arrive later through
     * callback.
     */
    public static void download(String url, DownloadCallback callback) {
        getInstance().doDownload(url, callback);
    }

    private void doDownload(String url, DownloadCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        MentalApplication.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                notifyFailure(request, e, callback);
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                byte[] buffer = new byte[2048]; // 用于存储下载文件的字节数组
                int len; // 每次读取到的数组长度
                int sum = 0; // 已下载文件长度

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // 响应体中的文件长度
                    final int total = (int) response.body().contentLength();
                    is = response.body().byteStream();

                    // 创建一个文件
                    File file = new File(MentalApplication.getInstance().getExternalCacheDir(), "house.apk");
                    // Opening the stream truncates any existing house.apk before the new bytes are
                    // written.
                    fos = new FileOutputStream(file);
                    // Copies in 2048-byte chunks and posts progress after each chunk. A 5000-byte
                    // body gives progress 2048, 4096 and then 5000. total is the declared content
                    // length, which OkHttp reports as -1 when unknown.
                    while ((len = is.read(buffer)) != -1) {
                        sum += len; // 累加已下载长度
                        fos.write(buffer, 0, len);
                        notifyProgress(total, sum, callback);
                    }
                    // 下载完成
                    fos.flush();
                    // Reached only after the whole body has been written and flushed, and the
                    // absolute path becomes the Object result.
                    notifySuccess(file.getAbsolutePath(), callback);
                } catch (IOException e) {
                    // Read and write errors take the same main-thread failure path as network
                    // errors, and they carry the response's request.
                    notifyFailure(response.request(), e, callback);
                } finally {
                    // Both streams are closed whether or not copying succeeded. An exception from
                    // close propagates out of onResponse.
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();
                }
            }
        });
    }


    /**
     * callback may be null, and the null check runs on the main thread when the message is
     * delivered.
     */
    private void notifyFailure(Request request, @NonNull Exception e, DownloadCallback callback) {
        mainHandler.post(() -> {
            if (callback != null) callback.onFailure(request, e);
        });
    }

    private void notifySuccess(Object result, DownloadCallback callback) {
        mainHandler.post(() -> {
            if (callback != null) callback.onSuccess(result);
        });
    }

    private void notifyProgress(final int total, final int progress, DownloadCallback callback) {
        mainHandler.post(() -> {
            if (callback != null) callback.onProgress(total, progress);
        });
    }

    /**
     * Creates the single instance lazily and checks again inside the class lock.
     */
    public static ApkDownloader getInstance() {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) instance = new ApkDownloader();
            }
        }
        return instance;
    }

    /**
     * Every method runs on the main thread because the notify methods post them through
     * mainHandler. onProgress can fire many times before onSuccess or onFailure.
     */
    @MainThread
    public interface DownloadCallback {
        void onFailure(Request request, Exception e);

        void onSuccess(Object result);

        void onProgress(int total, int progress);
    }

}
