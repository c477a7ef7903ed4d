/*
 * Downloads a board resource over HTTP, writes it into a cache folder under a name derived from
 * its address, and records each address with its absolute path in private SharedPreferences so
 * later lookups skip the network. downLoadNet starts the request, the OkHttp callback copies the
 * body to disk and then reports, and each dialog change is posted to the main looper.
 */
package com.calsazo.livemeeting.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.norletia.common.util.util.FileCacheUtil;

/**
 * 课堂资源下载: downloads the pictures (type 0) and documents (type 1) of the board into the cache,
 * remembers the local file of each address, and shows a progress dialog while a document loads.
 * The callbacks come on the download thread.
 */
public class ClassRoomDownloadUtil {
    /**
     * SharedPreferences file with one entry per address, whose value is the downloaded file's
     * absolute path; entries persist across restarts.
     */
    private static final String PREFS = "abc_class_room_download";
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;
    private final SharedPreferences paths;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;
    private Call call;

    public interface OnDownLoadCallBack {
        void onDownLoadSuccess(String uri, String path);

        void onDownLoadFail();
    }

    public ClassRoomDownloadUtil(Context context) {
        this.context = context;
        this.paths = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The local file of a downloaded address, or "" when it has none (or its file is gone).
     */
    public String getCacheDis(String url) {
        String path = paths.getString(url, "");
        return !TextUtils.isEmpty(path) && new File(path).exists() ? path : "";
    }

    public void setDownLoadPath(String path, String url) {
        paths.edit().putString(url, path).apply();
    }

    /**
     * Type 1 selects the abc_doc folder and shows the dialog; any other type, not only 0, goes to
     * abc_pic.
     */
    public void downLoadNet(final int type, final String url, final OnDownLoadCallBack callBack) {
        File dir = FileCacheUtil.getCacheDirectory(context, type == 1 ? "abc_doc" : "abc_pic");
        String name = ABCUtils.getCacheDirFromPath(url);
        int dot = url.lastIndexOf('.');
        if (dot > url.lastIndexOf('/')) {
            name += url.substring(dot);
        }
        final File file = new File(dir, name);
        if (type == 1) {
            showDialog();
        }
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                disMissDialog();
                callBack.onDownLoadFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                        response.close();
                    }
                    // The path is recorded before the success callback, so the callback can
                    // already use getCacheDis; a failed download is never recorded.
                    setDownLoadPath(file.getAbsolutePath(), url);
                    disMissDialog();
                    callBack.onDownLoadSuccess(url, file.getAbsolutePath());
                } catch (Exception e) {
                    response.close();
                    // Removes a partly written file; its path was never recorded, so getCacheDis
                    // keeps returning "" for this address.
                    file.delete();
                    disMissDialog();
                    callBack.onDownLoadFail();
                }
            }
        });
    }

    private void showDialog() {
        // Posted because the dialog must be built and shown on the main thread; a finishing
        // Activity or a non-Activity context gets no dialog.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    if (dialog == null) {
                        dialog = new ProgressDialog(context);
                        dialog.setCancelable(true);
                    }
                    dialog.show();
                }
            }
        });
    }

    public void disMissDialog() {
        // Posted to the same main looper as showDialog, so a dismiss issued after a show runs
        // after it, whichever thread issues it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void release() {
        if (call != null) {
            call.cancel();
        }
        disMissDialog();
    }
}
