/*
 * Checks MeetingActivity against the local live API and room socket stubs, entering it as the app
 * does, through ABCLiveUIHelp. Teachers and classmates are played by raw socket.io clients that
 * send LoginRequest on connect. The first test also drives a second ABCWhiteBoardSession as the
 * teacher's board. Every wait goes through await, which idles the main looper between polls so
 * that the activity's posted work runs while the test watches the stub's state and the screen.
 */
package com.ld.xhbstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.R;
import com.calsazo.livemeeting.sdk.biz.core.ABCLineStroke;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.core.ABCWhiteboardFragment;
import com.calsazo.livemeeting.sdk.domain.ABCWhiteBoardSession;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.util.ABCUtils;
import com.google.gson.Gson;
import com.norletia.core.event.room.req.LoginRequest;
import com.norletia.open.api.model.RoomMo;
import com.wbkit.proto.WbProto3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.LiveApiStub;
import stubserver.RoomSocketStub;
import stubserver.StubServers;
import stubserver.WhiteboardSocketStub;

@RunWith(RobolectricTestRunner.class)
public class MeetingActivityTest {

    /**
     * A student opens the class through ABCLiveUIHelp: the room login, the teacher in the user
     * list (so the host check keeps the screen open) and the teacher's stroke on the board.
     */
    @Test
    public void studentJoinsSeesTheHostAndTheHostsStroke() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveApiStub.start();
        // The SDK gets its token before any screen uses it.
        ABCLiveSDK.getInstance(app).initToken("abc-token");

        final Socket host = IO.socket("http://" + StubServers.address() + ":" + RoomSocketStub.PORT);
        host.on(Socket.EVENT_CONNECT, args -> {
            LoginRequest login = new LoginRequest();
            login.rid = "r7";
            login.uid = "t1";
            login.uname = "Teacher";
            login.roleType = 2;
            host.emit("LoginRequest", new Gson().toJson(login));
        });
        host.connect();
        // The teacher must be online before the student enters, or the host check would close the
        // screen.
        await(() -> RoomSocketStub.onlineUsers("r7").size() == 1);

        final MeetingActivity meeting = startMeeting("r7", "s1").get();

        // The second online user in r7 is the student's own room login.
        await(() -> RoomSocketStub.onlineUsers("r7").size() == 2);
        final TextView users = (TextView) meeting.findViewById(R.id.abc_live_users);
        await(() -> users.getText().toString().contains("Teacher"));
        assertFalse(meeting.isFinishing());

        // A second whiteboard session plays the teacher (uid t1, room r7) and connects to the
        // whiteboard socket stub at the address that start() returns.
        ABCWhiteBoardSession hostBoard = new ABCWhiteBoardSession(app, "abc-token", "t1", "r7", 2, 2);
        hostBoard.getWhiteBoardDrive().connect(WhiteboardSocketStub.start(), 2, null);
        final ABCWhiteboardFragment board = (ABCWhiteboardFragment) meeting.getFragmentManager()
                .findFragmentById(R.id.abc_live_wb);
        // The segment is sent only after the teacher's drive reports connected.
        await(() -> hostBoard.getWhiteBoardDrive().isConnected());
        hostBoard.sendDrawing(segment());
        await(() -> !board.getCurPageElements().isEmpty());
        // The stroke on her board carries the teacher's uid, so it came from the other session,
        // not from a local draw.
        assertEquals("t1", ((ABCLineStroke) board.getCurPageElements().get(0)).uid);

        // Closing the drive, releasing the session and disconnecting the socket leave no teacher
        // connection open.
        hostBoard.getWhiteBoardDrive().close();
        hostBoard.release();
        host.disconnect();
        meeting.finish();
    }

    /**
     * A class with more members than one page of the online list (50): the student's member list
     * holds those of the later pages too.
     */
    @Test
    public void studentSeesEveryMemberOfALargeClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveApiStub.start();
        ABCLiveSDK.getInstance(app).initToken("abc-token");

        // One page of the online list plus five, so some members can appear only on a later page.
        final int count = MeetingActivity.USER_PAGE_SIZE + 5;
        List<Socket> members = new ArrayList<>();
        Dispatcher dispatcher = new Dispatcher();
        // Allows two requests per member on the shared client, so that no member's request waits
        // behind the others' open ones.
        dispatcher.setMaxRequests(2 * count);
        dispatcher.setMaxRequestsPerHost(2 * count);
        OkHttpClient client = new OkHttpClient.Builder().dispatcher(dispatcher).build();
        for (int i = 0; i < count; i++) {
            final Socket member = IO.socket("http://" + StubServers.address() + ":" + RoomSocketStub.PORT,
                    forceNew(client));
            final LoginRequest login = new LoginRequest();
            login.rid = "r8";
            // Member 0 is the teacher (t8, role 2) and the rest are pupils p1, p2 and so on with
            // role 1. Each pupil name ends in a dot, so "Pupil5." cannot be found inside
            // "Pupil54.".
            login.uid = i == 0 ? "t8" : "p" + i;
            login.uname = i == 0 ? "Teacher" : "Pupil" + i + ".";
            login.roleType = i == 0 ? 2 : 1;
            member.on(Socket.EVENT_CONNECT, args -> member.emit("LoginRequest", new Gson().toJson(login)));
            member.connect();
            members.add(member);
            // Each member is awaited before the next connects, so the online count grows one at a
            // time and matches members.size().
            await(() -> RoomSocketStub.onlineUsers("r8").size() == members.size());
        }

        ActivityController<MeetingActivity> controller = startMeeting("r8", "s8");
        final MeetingActivity meeting = controller.get();

        final TextView users = (TextView) meeting.findViewById(R.id.abc_live_users);
        // The last pupil's name is in the list only if the activity fetched the later pages as
        // well as the first.
        await(() -> users.getText().toString().contains("Pupil" + (count - 1) + "."));
        assertTrue(users.getText().toString().contains("Teacher"));
        assertFalse(meeting.isFinishing());

        // Left for good, so that its sockets do not hold the app's connections to the stubs.
        meeting.finish();
        controller.pause().stop().destroy();
        for (Socket member : members) {
            member.disconnect();
        }
    }

    /** Sockets of their own, on a client with room for them all (OkHttp allows five per host). */
    /** Ann (uid) enters room's live class as a student, the way the app starts MeetingActivity. */
    private static ActivityController<MeetingActivity> startMeeting(String roomId, String uid) {
        // A bare activity launches the meeting; its shadow gives back the intent that
        // startInteractiveLiveActivity asked for, and that intent builds the real MeetingActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RoomMo room = new RoomMo();
        room.room_id = roomId;
        room.name = roomId;
        // live_type 2 with role 1 and no manager flag enters an interactive class as a student.
        room.live_type = 2;
        room.isRecord = 2;
        ABCLiveUIHelp.init().setUserID(uid).setUserName("Ann").setIsManager(false).setRoleType(1)
                .startInteractiveLiveActivity(from, room, MeetingActivity.class);
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MeetingActivity.class, started).setup();
    }

    /**
     * forceNew gives each member its own connection instead of a cached one for the same URL; the
     * shared client carries both the HTTP and the websocket transport.
     */
    private static IO.Options forceNew(OkHttpClient client) {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.callFactory = client;
        options.webSocketFactory = client;
        return options;
    }

    /**
     * One Bezier segment from uid t1 with its four points, opaque blue in Android's ARGB packing,
     * size 6 and the ink pen; the uid is what the first test checks on the student's board.
     */
    private static ABCSegmentData segment() {
        ABCSegmentData data = new ABCSegmentData(0, "0", "t1");
        data.start = ABCUtils.getPointByXY(100, 200, 0.5f, 1);
        data.outHandle = ABCUtils.getPointByXY(110, 210, 0.5f, 2);
        data.inHandle = ABCUtils.getPointByXY(120, 220, 0.5f, 3);
        data.end = ABCUtils.getPointByXY(130, 230, 0.5f, 4);
        data.color = 0xff0000ff;
        data.size = 6;
        data.position = WbProto3.WLBezierSegment.Type.BOTH;
        data.penType = WbProto3.WLBezierSegment.PenType.INKPEN;
        return data;
    }

    /**
     * Polls up to 1000 times, each round idling the main looper and sleeping 30 ms, so it gives up
     * after roughly 30 seconds plus the idle time. The final call fails with "timed out" on a
     * timeout, and it passes a condition that turned true on the last round.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue("timed out", condition.call());
    }
}
