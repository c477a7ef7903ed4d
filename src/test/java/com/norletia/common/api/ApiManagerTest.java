/*
 * Checks ApiManager.interceptFormBody, which takes a request and a map of extra fields and returns
 * a request whose body has the extras appended after "&", with the method kept. merge builds a
 * text/plain request with a chosen method and body and passes it through with v=2 as the only
 * extra; bodyOf writes the resulting body into a buffer and reads it back as UTF-8.
 */
package com.norletia.common.api;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;

public class ApiManagerTest {

    private static final Map<String, String> EXTRAS = Collections.singletonMap("v", "2");

    private static Request merge(String method, String body) throws Exception {
        Request request = new Request.Builder().url("http://host.example/")
            .method(method, RequestBody.create(MediaType.parse("text/plain"), body)).build();
        return ApiManager.interceptFormBody(request, EXTRAS);
    }

    private static String bodyOf(Request request) throws Exception {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void putKeepsItsMethodAndBodyPlusExtras() throws Exception {
        Request merged = merge("PUT", "a=1");
        assertEquals("PUT", merged.method());
        assertEquals("a=1&v=2", bodyOf(merged));
    }

    @Test
    public void bodyLargerThanOneSegmentKeepsAllBytes() throws Exception {
        // 20000 'x' characters, more than one 8192-byte okio segment, so the test catches a copy
        // that keeps only the first segment.
        String big = new String(new char[20000]).replace('\0', 'x');
        assertEquals(big + "&v=2", bodyOf(merge("PATCH", big)));
    }

    @Test
    public void jsonPostKeepsItsPayload() throws Exception {
        Request merged = merge("POST", "{\"a\":1}");
        assertEquals("POST", merged.method());
        assertEquals("{\"a\":1}&v=2", bodyOf(merged));
    }
}
