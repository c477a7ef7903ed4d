/*
 * RequestBody decorator that reports upload progress to an ABCCallBack. It forwards length and
 * content type from the wrapped body, and writeTo streams that body through a counting
 * ForwardingSink. Each chunk written posts a Runnable to the main thread that calls onLoading with
 * the total length and the bytes written so far.
 */
package com.norletia.open.api.resp;

import android.os.Handler;
import android.os.Looper;

import com.norletia.open.api.callback.ABCCallBack;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class FileRequestBody<T> extends RequestBody {
    private RequestBody requestBody;

    Handler handler;

    private BufferedSink bufferedSink;

    ABCCallBack<T> callBack;
    /**
     * Set by the first writeTo and never cleared, so it applies for the whole life of this
     * instance.
     */
    boolean started = false;


    public FileRequestBody(RequestBody requestBody, ABCCallBack<T> callBack) {
        this.requestBody = requestBody;
        this.callBack = callBack;
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // the first call is skipped; only later writes are sent and reported
        if (started) {
            // A new counting sink is made on each pass, so bytesWritten restarts at zero for every
            // write.
            bufferedSink = Okio.buffer(wrapSink(sink));
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
        }else {
            started = true;
        }


    }


    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0;
            long contentLength = 0;
            @Override
            public void write(Buffer source, long byteCount) throws IOException{
                super.write(source, byteCount);
                bytesWritten += byteCount;
                // The length is fetched on the first chunk and cached. A zero length is fetched
                // again on every chunk, while -1 (unknown) stays cached.
                if (contentLength == 0) {
                    contentLength = FileRequestBody.this.contentLength();
                }
                // Created once on the main looper and reused, so onLoading always runs on the main
                // thread.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // bytesWritten is read when the Runnable runs, not when it is posted, so a queued
                // update may show a later count. A 10000-byte file written as 8192 then 1808 bytes
                // normally reports (10000, 8192) and then (10000, 10000).
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(contentLength, bytesWritten);
                    }
                });
            }
        };

    }
}
