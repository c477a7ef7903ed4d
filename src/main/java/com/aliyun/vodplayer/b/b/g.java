/*
 * Works out which download entries exist for one video and reports them to a listener. The public
 * entry point parses the play auth and requests the video's download configuration with the parsed
 * credentials. If the returned mode is "off" it stops with a failure; otherwise it records the
 * mode and runs a second flow that fetches the media info and play info. Each play info becomes a
 * download entry with a derived key and a save path. Results reach only the listener set through
 * a(f), so it must be set before a() is called or they are silently dropped.
 */
package com.aliyun.vodplayer.b.b;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.b.b.b.b;
import com.aliyun.vodplayer.b.c.a.a.a;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class g {

    /**
     * Holds the application context weakly, so get() can return null once it has been collected.
     */
    private WeakReference<Context> b;
    private AliyunPlayAuth a_4;
    /**
     * Listener for the final result; every callback checks it for null before using it.
     */
    private f d_3;

    /**
     * Download mode returned by the configuration request, such as "off", "on-encryption" or
     * "on-normal".
     */
    private String c_3 = null;

    private AliyunMediaInfo f;
    /**
     * Play-info filter passed to g_3.a in c(); it is set to EncryptionNormal only for the two
     * "on-" modes and otherwise stays null.
     */
    private com.aliyun.vodplayer.b.d.a e;
    /**
     * Play-info holder from the base flow; c() reads both the filtered play infos and the client
     * random from it.
     */
    private com.aliyun.vodplayer.b.d g_3;

    public g(Context context, AliyunPlayAuth playAuth) {
        // The application context is stored rather than the passed context, so an activity handed
        // in is not retained.
        this.b = new WeakReference<Context>(context.getApplicationContext());
        this.a_4 = playAuth;
    }

    /**
     * Second stage: sends the configuration request with the five credential fields of the parsed
     * auth plus the video id, and on success moves on to b().
     */
    private void a(a authPlayInfo) {

        b videoConfigRequest = new b(b.get(),
                authPlayInfo.c(), authPlayInfo.a(), authPlayInfo.b(), authPlayInfo.d(),
                authPlayInfo.e(), a_4.getVideoId(),
                new com.aliyun.vodplayer.b.c.b_2.a<com.aliyun.vodplayer.b.b.a.b>() {

            @Override
            public void a(int code, String msg, String requestId) {
                if (d_3 != null) {
                    d_3.onFail(code, msg, requestId);
                }
            }

            @Override
            public void a(com.aliyun.vodplayer.b.b.a.b requestInfo, String requestId) {

                c_3 = requestInfo.a();
                VcPlayerLog.d("downloadMode", " downloadMode = " + c_3);

                // "off" ends the flow with a no-permission error, so b() is never reached.
                if (c_3.equals("off")) {
                    if (d_3 != null) {
                        Context context = g.this.b.get();
                        d_3.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(),
                                AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(context),
                                requestId);
                    }
                    return;
                }

                // 若下载模式为on-encryption或on-normal，这里传EncryptionNormal
                if (c_3.equals("on-encryption") || c_3.equals("on-normal")) {
                    e = com.aliyun.vodplayer.b.d.a.EncryptionNormal;
                }

                // The mode is handed to the player before the play-info flow starts.
                TBMPlayer.setDownloadMode(c_3);

                g.this.b();
            }
        });

        videoConfigRequest.b();
    }

    /**
     * Final stage: keeps only the entries that carry a public media info; an empty result,
     * including a null list from c(), is reported as NO_MATCH rather than success.
     */
    private void a(String requestId) {

        List<com.aliyun.vodplayer.b.b.a.a> downloadMediaInfos = c();
        List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfos = new ArrayList<AliyunDownloadMediaInfo>();

        if (downloadMediaInfos != null && !downloadMediaInfos.isEmpty()) {
            for (com.aliyun.vodplayer.b.b.a.a info : downloadMediaInfos) {
                AliyunDownloadMediaInfo outMediaInfo = info.d();
                if (outMediaInfo != null) {
                    aliyunDownloadMediaInfos.add(outMediaInfo);
                }
            }
        }

        if (d_3 == null) {
            return;
        }

        if (aliyunDownloadMediaInfos.isEmpty()) {
            d_3.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription(b.get()),
                    requestId);
        } else {
            d_3.onSuccess(aliyunDownloadMediaInfos);
        }
    }

    /**
     * Third stage: the base flow is built from the same play auth, and its success callback stores
     * the media info and play-info holder before calling a(requestId).
     */
    private void b() {
        final com.aliyun.vodplayer.b.c.a_2 baseFlow = com.aliyun.vodplayer.b.c.a_2.a(b.get(), a_4);
        baseFlow.a(new com.aliyun.vodplayer.b.c.a_2.a() {
            @Override
            public void a(int code, String msg, String requestId) {
                if (d_3 != null) {
                    d_3.onFail(code, msg, requestId);
                }
            }

            @Override
            public void a(String requestId) {
                // Both fields must be set before a(requestId), because c() dereferences both of
                // them.
                f = baseFlow.d();
                g_3 = baseFlow.e();
                g.this.a(requestId);
            }
        });
        baseFlow.b();
    }

    /**
     * Returns null rather than an empty list when the filtered play infos are missing or empty.
     */
    private List<com.aliyun.vodplayer.b.b.a.a> c() {

        List<com.aliyun.vodplayer.b.c.d.a.b> playInfos = g_3.a(e);
        List<com.aliyun.vodplayer.b.b.a.a> downloadMediaInfos = null;
        if (playInfos != null && !playInfos.isEmpty()) {
            downloadMediaInfos = new ArrayList<com.aliyun.vodplayer.b.b.a.a>();
            for (com.aliyun.vodplayer.b.c.d.a.b playInfo : playInfos) {
                // 根据客户端随机数和服务端随机数计算密钥与循环次数
                String rand = playInfo.j();
                String plainText = playInfo.h();
                String clientRand = g_3.a();
                // The key uses the client random, this play info's server random and its plain
                // text; the circle count uses the same two randoms but an empty string in place of
                // the plain text.
                String sourceKey = TBMPlayer.getKey(clientRand, rand, plainText);
                int circleCount = TBMPlayer.getCircleCount(clientRand, rand, "");

                com.aliyun.vodplayer.b.b.a.a downloadMediaInfo = new com.aliyun.vodplayer.b.b.a.a();
                downloadMediaInfo.a(circleCount);
                downloadMediaInfo.b(sourceKey);
                downloadMediaInfo.a(playInfo.c());

                AliyunDownloadMediaInfo outMediaInfo = new AliyunDownloadMediaInfo();
                // Each entry starts as Prepare at progress 0. Quality, format, duration, size and
                // encryption come from the play info, while cover, title and vid come from the
                // shared media info, so every entry of one video has the same values for those
                // three.
                outMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                outMediaInfo.setProgress(0);
                outMediaInfo.setQuality(com.aliyun.vodplayer.b.d.b(playInfo));
                outMediaInfo.setFormat(playInfo.d());
                outMediaInfo.setDuration(playInfo.b());
                outMediaInfo.setSize(playInfo.i());
                outMediaInfo.setEncripted(playInfo.g() ? 1 : 0);
                outMediaInfo.setCoverUrl(f.getPostUrl());
                outMediaInfo.setTitle(f.getTitle());
                outMediaInfo.setVid(f.getVideoId());
                // Called after the other setters, so c.a receives a fully filled media info.
                outMediaInfo.setSavePath(c.a(outMediaInfo, b.get()));

                VcPlayerLog.d("aa", "downloadNetFlow ..title = " + outMediaInfo.getTitle());

                c.b(outMediaInfo, b.get());

                downloadMediaInfo.a(outMediaInfo);
                downloadMediaInfos.add(downloadMediaInfo);
            }
        }

        return downloadMediaInfos;
    }

    /**
     * Entry point. A null parse result is reported as a play-auth parse failure with an empty
     * request id, since no request has been sent yet.
     */
    public void a() {
        a authPlayInfo = a.b(a_4);
        if (authPlayInfo == null) {
            if (d_3 != null) {
                Context context = b.get();
                d_3.onFail(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                        AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(context),
                        "");
            }
        } else {
            a(authPlayInfo);
        }
    }

    /**
     * Sets or replaces the listener; call it before a().
     */
    public void a(f l) {
        this.d_3 = l;
    }
}
