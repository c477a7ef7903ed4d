/*
 * Runs ABCRoomSession against LiveApiStub and a room socket on port 9090 at StubServers.address(),
 * with a second socket.io client acting as a classmate in the same room. Listener callbacks append
 * short strings to the shared seen list, and await idles the main looper until an expected entry
 * or condition appears. The first test follows login, user count, join, chat and leave through the
 * listeners and the user cache. The second checks which stream notices sent before login reach the
 * room. Each test first starts the stub, sets online mode and gives the SDK a token.
 */
package com.norletia.core.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.model.ImMsgMo;
import com.google.gson.Gson;
import com.norletia.core.define.StreamType;
import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.core.event.room.req.LoginRequest;
import com.norletia.core.event.room.req.SendMsgRequest;
import com.norletia.core.event.room.resp.SpeakerStreamNotify;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.open.api.ABCLiveEnv;
import com.norletia.open.api.model.ABCUserMo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import stubserver.LiveApiStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABCRoomSessionTest {

    /**
     * Socket.io callbacks add entries from its own threads while the test thread reads the list,
     * hence a copy-on-write list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    /** A student joins room r1 through the open API and the room socket; a classmate comes, chats and goes. */
    @Test
    public void loginJoinChatAndLeaveReachTheListeners() throws Exception {
        LiveApiStub.start();
        ABCLiveEnv.envMode = ABCLiveEnv.EnvMode.ONLINE;
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).initToken("abc-token");

        final ABCRoomSession session = new ABCRoomSession.Build()
                .setRoomParams(new ABCRoomParams("s1", "r1", 1, 2, "Ann", "a.png", "", 1))
                .setUserListener(new UserListener())
                .setImMsgListener(msg -> seen.add("msg " + msg.uid + " " + msg.name + " " + msg.msgValue))
                .build(RuntimeEnvironment.getApplication());
        await(() -> seen.contains("login s1"));
        // Exactly two entries so far: Ann alone in r1 gives a count of 1 right after login.
        assertEquals("[login s1, count 1]", seen.toString());

        Socket classmate = IO.socket("http://" + stubserver.StubServers.address() + ":9090");
        // The handler is attached before connect so that the connect event cannot be missed; it
        // joins r1 as s2 by emitting a LoginRequest as JSON.
        classmate.on(Socket.EVENT_CONNECT, args -> {
            LoginRequest login = new LoginRequest();
            login.rid = "r1";
            login.uid = "s2";
            login.uname = "Bob";
            login.roleType = 1;
            classmate.emit("LoginRequest", new Gson().toJson(login));
        });
        classmate.connect();
        await(() -> seen.contains("join s2 Bob"));
        assertEquals("s2", session.getUserCache().getUser("s2").uid);

        SendMsgRequest msg = new SendMsgRequest();
        msg.rid = "r1";
        msg.uid = "s2";
        msg.fuid = "s2";
        msg.msg = "hello";
        classmate.emit("SendMsgRequest", new Gson().toJson(msg));
        // The request sets no name, so "Bob" in the expected entry comes from the room's record of
        // s2's login.
        await(() -> seen.contains("msg s2 Bob hello"));

        classmate.disconnect();
        await(() -> seen.contains("leave s2 1"));
        assertEquals(null, session.getUserCache().getUser("s2"));
        // The list is passed as the failure message so that the order of the entries shows; the
        // join raised the count to 2 before the leave arrived.
        assertTrue(seen.toString(), seen.indexOf("count 2") < seen.indexOf("leave s2 1"));
        session.release();
    }

    /**
     * A session without a user listener: a video started and stopped and an audio started before
     * login; once logged in, the room hears of the audio stream only.
     */
    @Test
    public void streamsStartedBeforeLoginAreAnnouncedWithoutAUserListener() throws Exception {
        LiveApiStub.start();
        ABCLiveEnv.envMode = ABCLiveEnv.EnvMode.ONLINE;
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).initToken("abc-token");

        Socket classmate = IO.socket("http://" + stubserver.StubServers.address() + ":9090");
        classmate.on("SpeakerStreamNotify", args -> {
            SpeakerStreamNotify notify = new Gson().fromJson(String.valueOf(args[0]), SpeakerStreamNotify.class);
            seen.add("stream " + notify.streamId + " " + notify.flag);
        });
        classmate.on(Socket.EVENT_CONNECT, args -> {
            LoginRequest login = new LoginRequest();
            login.rid = "r7";
            login.uid = "s8";
            login.uname = "Bob";
            login.roleType = 1;
            classmate.emit("LoginRequest", new Gson().toJson(login));
        });
        classmate.connect();
        // Waits until the classmate is online in r7, so it is in the room to hear the notices the
        // session sends.
        await(() -> stubserver.RoomSocketStub.onlineUsers("r7").size() == 1);

        // No user listener is set, so only the classmate's socket records anything in this test.
        final ABCRoomSession session = new ABCRoomSession.Build()
                .setRoomParams(new ABCRoomParams("s7", "r7", 1, 2, "Ann", "a.png", "", 1))
                .build(RuntimeEnvironment.getApplication());
        // These three calls come right after build, before the session has logged in.
        session.sendSpeakerStreamNotify(StreamType.VIDEO.value());
        session.sendDownStreamNotify(StreamType.VIDEO.value());
        session.sendSpeakerStreamNotify(StreamType.AUDIO.value());
        await(() -> seen.contains("stream r7_s7_A0 1"));
        // Only the audio stream, with id r7_s7_A0 and flag 1, is announced; the video that was
        // started and then stopped yields no notice.
        assertEquals("[stream r7_s7_A0 1]", seen.toString());

        classmate.disconnect();
        session.release();
    }

    /**
     * Tries for up to 1500 rounds of 20 ms, idling the main looper each time so that posted
     * callbacks run; the final check fails with "timed out" if the condition never held.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Records only login, count, join and leave; the other callbacks are not checked in these
     * tests, so they are empty.
     */
    private class UserListener implements ABCLiveUserListener {
        @Override
        public void onLoginSuccess(ABCUserMo userMo) {
            seen.add("login " + userMo.uid);
        }

        @Override
        public void onRoomUserNums(int nums) {
            seen.add("count " + nums);
        }

        @Override
        public void onUsersJoin(ABCUserMo userMo) {
            seen.add("join " + userMo.uid + " " + userMo.uname);
        }

        @Override
        public void onUserLeave(String uid, int type) {
            seen.add("leave " + uid + " " + type);
        }

        @Override
        public void onKickedOutUser(String fid, String uid, int type) {
        }

        @Override
        public void onUserStatusChange(ABCUserMo userMo, int status) {
        }

        @Override
        public void onUserPassive(ABCUserMo fromUser, ABCUserMo toUser, int status) {
        }

        @Override
        public void onUsersInfo(int what, List<ABCUserMo> userMos) {
        }
    }
}
