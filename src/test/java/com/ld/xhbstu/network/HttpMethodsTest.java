/*
 * Drives the HttpMethods singleton against BackendStub through one account's life. It asks for a
 * verification code, registers with a wrong code and then the right one, logs in with a wrong
 * password and then the right one, and fetches the profile with the registration token and then
 * the login token. The expected flags are "0" for success, "1" for a refused code or password, and
 * "2" for the superseded token. Each request goes through call, which gives HttpMethods an rx
 * Subscriber and idles the main looper until a reply or error comes back.
 */
package com.ld.xhbstu.network;

import android.app.Application;

import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.GetVerifyCodeResponse;
import com.ld.xhbstu.response.Login0Response;
import com.ld.xhbstu.response.RegResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import rx.Subscriber;
import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpMethodsTest {

    @Test
    public void registerWithCodeThenLogIn() throws Exception {
        BackendStub.start();
        HttpMethods http = HttpMethods.getInstance();
        // Eight random digits, zero-padded: 0.00123456 × 1e8 gives 123456 and the phone
        // "13700123456", so runs rarely reuse a number.
        String phone = String.format("137%08d", (int) (Math.random() * 1e8));
        // The type witness is needed because getFlag is called on the result directly, which
        // leaves no target type to infer T from.
        assertEquals("0", this.<GetVerifyCodeResponse>call(s -> http.getVerifyCode(s, map("phone", phone))).getFlag());
        String code = BackendStub.lastCode();
        // Any code but the issued one would do; switching to "111111" only when the issued code is
        // "000000" makes sure the two differ.
        String wrong = code.equals("000000") ? "111111" : "000000";
        RegResponse reg = call(s -> http.reg(s, map("city", "", "phone", phone, "pwd", "secret1", "vCode", wrong)));
        assertEquals("1", reg.getFlag());
        reg = call(s -> http.reg(s, map("city", "", "phone", phone, "pwd", "secret1", "vCode", code)));
        assertEquals("0", reg.getFlag());

        Login0Response login = call(s -> http.login(s, map("t", "0", "phone", phone, "pwd", "secret2")));
        assertEquals("1", login.getFlag());
        login = call(s -> http.login(s, map("t", "0", "phone", phone, "pwd", "secret1")));
        assertEquals("0", login.getFlag());
        assertEquals(reg.getUID(), login.getUID());
        assertNotEquals(reg.getToken(), login.getToken());

        String uid = login.getUID();
        String stale = reg.getToken();
        String fresh = login.getToken();
        assertEquals("2", this.<GetMyInfoResponse>call(s -> http.getMyInfo(s, map("uid", uid, "Token", stale, "t", "0"))).getFlag());
        GetMyInfoResponse info = call(s -> http.getMyInfo(s, map("uid", uid, "Token", fresh, "t", "0")));
        assertEquals("0", info.getFlag());
        // Only checks that sumTimes parses as a long; a non-numeric value throws and fails the
        // test.
        Long.parseLong(info.getSumTimes());
    }

    /**
     * Takes keys and values in turn: map("a", "1", "b", "2") gives {a=1, b=2}; an odd count throws
     * at kv[i + 1].
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Sends a request through HttpMethods and runs the main thread until its reply arrives. */
    private <T> T call(Consumer<Subscriber<T>> request) throws InterruptedException {
        AtomicReference<T> reply = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.accept(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }

            @Override
            public void onNext(T t) {
                reply.set(t);
            }
        });
        // Runs at most 1000 rounds of idling the main looper and sleeping 10 ms, and stops early
        // once either callback has fired; if neither fires, null is returned.
        for (int i = 0; i < 1000 && reply.get() == null && error.get() == null; i++) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(10);
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return reply.get();
    }
}
