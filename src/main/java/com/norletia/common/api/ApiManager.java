/*
 * Builds one shared OkHttp client with cookie persistence, logging, fixed timeouts and three
 * interceptors, and hands out Retrofit service proxies registered per interface class. Services
 * are registered first with addService, either from a host or from a ready Retrofit, and then
 * getService creates each proxy once and caches it. An optional InterceptListener is consulted by
 * host on every request. It can answer a request itself, or supply extra body fields and headers
 * that interceptFormBody merges into form, multipart or plain bodies. The interceptors read the
 * listener field on each call, so it can be set at any time.
 */
package com.norletia.common.api;

import android.content.Context;

import com.norletia.common.api.cache.CookieCache;
import com.norletia.common.api.converter.BodyConverterFactory;
import com.norletia.common.api.cookie.CookieJarImpl;
import com.norletia.common.api.cookie.CookiePersistor;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class ApiManager {
    private OkHttpClient httpClient;
    /**
     * Registrations by service interface. getService reads this map only until a proxy for that
     * class is cached in services.
     */
    private HashMap<Class, Retrofit> retrofits = new HashMap<>();
    private ConcurrentHashMap<Class, Object> services = new ConcurrentHashMap<>();
    private ResponseHeaderInterceptor responseHeaderInterceptor = new ResponseHeaderInterceptor();
    private InterceptListener interceptListener;

    /**
     * Callbacks keyed by request host. When a listener is set, getInterceptHead must not return
     * null for a host whose request has a body, because its entries are iterated directly.
     * getInterceptBody may return null.
     */
    public interface InterceptListener {

        /**
         * 响应
         */
        Response interceptResp(Interceptor.Chain chain) throws IOException;

        /**
         * 请求体
         *
         * @param unique 请求的 host
         */
        ConcurrentHashMap<String, String> getInterceptBody(String unique);

        /**
         * 请求头
         *
         * @param unique 请求的 host
         */
        ConcurrentHashMap<String, String> getInterceptHead(String unique);
    }

    public ApiManager(Context context, HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(level);

        CookieCache cm = new CookieCache();
        CookiePersistor cs = new CookiePersistor(context.getApplicationContext());

        CookieJarImpl cache = new CookieJarImpl(cm, cs);

        // Application interceptors run in the order added. The logger sees the request before
        // extras are merged, then the response hook runs, then the form body rewrite.
        // formBodyInterceptor and tokenAuthenticator are field initializers, which Java runs
        // before this constructor body, so they are already set here.
        httpClient = new OkHttpClient.Builder()
                .cookieJar(cache)
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(55, TimeUnit.SECONDS)
                .addInterceptor(responseHeaderInterceptor)
                .addInterceptor(formBodyInterceptor)
                .authenticator(tokenAuthenticator)
                .build();
    }

    Interceptor formBodyInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The listener's body extras are merged first. Headers and the recomputed length are
            // added only when the resulting request has a body, so a request without a body, such
            // as a GET, passes through untouched.
            Request modifyReq = interceptFormBody(request, interceptListener == null ? null
                : interceptListener.getInterceptBody(request.url().host()));
            if (modifyReq.body() != null) {
                Request.Builder reBuild = modifyReq.newBuilder();
                if (interceptListener != null) {
                    for (Map.Entry<String, String> entry : interceptListener.getInterceptHead(request.url().host())
                        .entrySet()) {
                        reBuild.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                // The length is taken from the rewritten body. For example, a form a=1 merged with
                // b=2 is encoded as a=1&b=2 and gets Content-Length 7.
                reBuild.addHeader("Content-Length", "" + modifyReq.body().contentLength());
                modifyReq = reBuild.build();
            }
            return chain.proceed(modifyReq);
        }
    };

    /**
     * Returns a copy of the request with extras merged into its body according to the body type,
     * or the same request when there is no body.
     */
    public static Request interceptFormBody(Request request, Map<String, String> extras)
        throws IOException {
        RequestBody oldFb = request.body();
        if (oldFb != null) {
            if (oldFb instanceof FormBody) {
                FormBody oldForm = ((FormBody) oldFb);
                FormBody.Builder builder = new FormBody.Builder();
                if (oldForm.size() > 0) {
                    for (int i = 0; i < oldForm.size(); i++) {
                        // Existing pairs are copied already encoded so they are not encoded twice.
                        // The extras below go through add, which encodes them.
                        builder.addEncoded(oldForm.encodedName(i), oldForm.encodedValue(i));
                    }
                }
                if (extras != null) {
                    if (extras.size() > 0) {
                        Iterator<Map.Entry<String, String>> iterator = extras.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> next = iterator.next();
                            builder.add(next.getKey(), next.getValue());
                        }
                    }
                }
                // The rebuilt form is always sent with post, whatever method the original request
                // used.
                request = request.newBuilder().post(builder.build()).build();
            } else if (oldFb instanceof MultipartBody) {
                MultipartBody oldPart = ((MultipartBody) oldFb);
                MultipartBody.Builder builder = new MultipartBody.Builder();
                if (oldPart.size() > 0) {
                    for (int i = 0; i < oldPart.size(); i++) {
                        builder.addPart(oldPart.part(i));
                    }
                }

                if (extras != null) {
                    if (extras.size() > 0) {
                        Iterator<Map.Entry<String, String>> iterator = extras.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> next = iterator.next();
                            // Each extra becomes a plain-text form-data part with no filename,
                            // placed after the existing parts.
                            builder.addFormDataPart(next.getKey(), null,
                                RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), next.getValue()));
                        }
                    }
                }
                MultipartBody modifyFb = builder.build();
                // The new builder picks its own boundary, so the header is set from modifyFb to
                // match the delimiter actually written in the body.
                request = request.newBuilder().post(modifyFb)
                    .header("Content-Type", "multipart/form-data; boundary=" + modifyFb.boundary()).build();
            } else {
                // An empty POST body (a POST without parameters) is replaced by a url-encoded form
                // holding only the extras, which is empty if there are none.
                if (request.method().equals("POST") && oldFb.contentLength() == 0) {
                    FormBody.Builder builder = new FormBody.Builder();
                    if (extras != null) {
                        if (extras.size() > 0) {
                            Iterator<Map.Entry<String, String>> iterator = extras.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> next = iterator.next();
                                builder.add(next.getKey(), next.getValue());
                            }
                        }
                    }
                    request = request.newBuilder()
                            .post(builder.build())
                        .header("Content-Type","application/x-www-form-urlencoded")
                            .build();
                } else {
                    // Any other body keeps its method and gets the extras appended as url-encoded
                    // pairs after the existing body
                    StringBuilder sb = new StringBuilder("");
                    // Nothing is rewritten when extras are null or empty. Otherwise, a body a=1
                    // with extra b mapped to x y becomes a=1&b=x+y: values are URL-encoded, keys
                    // are appended as given, and the original content type is kept.
                    if (extras != null) {
                        if (extras.size() > 0) {
                            Iterator<Map.Entry<String, String>> iterator = extras.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> next = iterator.next();
                                sb.append("&").append(next.getKey()).append("=")
                                        .append(URLEncoder.encode(next.getValue()));
                            }
                            Buffer bufferedSink = new Buffer();
                            // The original body is written out in full into memory, then the
                            // suffix is appended and the whole buffer is read back as UTF-8 text.
                            request.body().writeTo(bufferedSink);
                            bufferedSink.writeString(sb.toString(), Charset.defaultCharset());
                            RequestBody modifyFb = RequestBody.create(request.body().contentType(), bufferedSink.buffer()
                                    .readUtf8());
                            request = request.newBuilder()
                                    .method(request.method(), modifyFb)
                                    .build();
                        }
                    }
                }
            }
            return request;
        } else {
            return request;
        }
    }

    /**
     * Lets the listener answer a request first. A non-null result is returned as is; otherwise the
     * request proceeds down the chain and the response is rebuilt through newBuilder.
     */
    class ResponseHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = interceptListener == null ? null : interceptListener.interceptResp(chain);
            return interceptListener != null && response != null ? response :
                    chain.proceed(chain.request()).newBuilder().build();
        }
    }

    Authenticator tokenAuthenticator = new Authenticator() {
        @Override
        public Request authenticate(Route route, Response response) throws IOException {
            // On an authentication challenge, the request is retried with an added Authorization
            // header carrying a fixed value.
            return response.request().newBuilder()
                    .addHeader("Authorization", "newAccessToken")
                    .build();
        }
    };

    /**
     * Converter order matters: Retrofit asks converter factories in the order added, so String
     * bodies and results reach StringConverterFactory before BodyConverterFactory sees them. The
     * factories array is empty, not null, when none are passed.
     */
    public <T> void addService(Class<T> tClz, String host, CallAdapter.Factory... factories) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(host)
            .addConverterFactory(StringConverterFactory.create())
            .addConverterFactory(BodyConverterFactory.create())
            .client(httpClient);
        if (factories != null) {
            for (CallAdapter.Factory factory : factories) {
                retrofitBuilder.addCallAdapterFactory(factory);
            }
        }
        Retrofit retrofit = retrofitBuilder.build();
        // A later registration for the same class replaces this Retrofit, but not a proxy that
        // getService has already cached.
        retrofits.put(tClz, retrofit);
    }

    /**
     * Register a customize retrofit for service
     */
    public <T> void addService(Class<T> tClz, Retrofit retrofit) {
        retrofits.put(tClz, retrofit);
    }


    public OkHttpClient getClient() {
        return httpClient;
    }

    public <T> T getService(Class<T> tClz) {

        // Returns null when the class was never registered. Otherwise the Retrofit proxy is
        // created on the first request and reused after that.
        Object object = services.get(tClz);

        if (object == null) {

            Retrofit retrofit = retrofits.get(tClz);

            if (retrofit == null) {
                return null;
            }

            object = retrofit.create(tClz);
            services.put(tClz, object);
        }

        return (T) object;
    }

    public void setInterceptListener(InterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }

}
