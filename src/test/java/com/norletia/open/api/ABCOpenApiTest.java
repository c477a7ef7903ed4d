/*
 * Checks that ABCOpenApi.interceptResp lets an IOException thrown by the chain's proceed reach its
 * caller unchanged, with Robolectric supplying the Application the API is built from.
 */
package com.norletia.open.api;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABCOpenApiTest {

    @Test
    public void networkFailureInInterceptRespPropagates() {
        final IOException failure = new IOException("timeout");
        // A chain whose proceed always throws, as a network timeout would; connection returns null
        // because no call is ever made.
        Interceptor.Chain chain = new Interceptor.Chain() {
            @Override
            public Request request() {
                return new Request.Builder().url("http://host.example/").build();
            }

            @Override
            public Response proceed(Request request) throws IOException {
                throw failure;
            }

            @Override
            public Connection connection() {
                return null;
            }
        };
        ABCOpenApi api = new ABCOpenApi(RuntimeEnvironment.getApplication());
        // assertSame, not only assertThrows, proves the very same exception object comes out, not
        // a wrapped or new one.
        assertSame(failure, assertThrows(IOException.class, () -> api.interceptResp(chain)));
    }
}
