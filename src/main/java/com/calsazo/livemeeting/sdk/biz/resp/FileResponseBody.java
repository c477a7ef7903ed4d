/*
 * Wraps an OkHttp ResponseBody to report download progress: reads pass through a ForwardingSource
 * that adds up the bytes and calls ProgressListener.update after each read. Length and content
 * type come straight from the wrapped body.
 */
package com.calsazo.livemeeting.sdk.biz.resp;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class FileResponseBody extends ResponseBody {

    ResponseBody responseBody;
    private BufferedSource bufferedSource;
    ProgressListener progressListener;

    /**
     * read is the running byte total, count is the wrapped contentLength (-1 when unknown), and
     * done is true only on the read that hits end of stream.
     */
    public interface ProgressListener {
        void update(long read, long count, boolean done);
    }

    public FileResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public BufferedSource source() {
        // Wrapped once and cached, so repeated source() calls share one counting stream instead of
        // restarting the total.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // The -1 end marker is not added to the total. For a 5096-byte body read as 4096
                // and 1000 bytes and then -1, updates are (4096,5096,false), (5096,5096,false),
                // (5096,5096,true).
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

}
