/*
 * Drives the app end to end under Robolectric, from the launch intent through login into live
 * classes, against the local backend, live API and room socket stubs. Each test logs in through
 * logIn and then follows the screens the app asks for with next. next builds each requested
 * activity and keeps its controller in last so the test can destroy it. The teacher is played
 * either by a raw socket.io client (hostSocket) or by a LiveHost. toast() consumes toasts one at a
 * time by counting them, and backend calls that no screen makes go straight over HTTP through
 * backend.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.abc.live.ABCLiveUIHelp;
import com.calsazo.livemeeting.sdk.Constants;
import com.calsazo.livemeeting.sdk.biz.core.ABCElement;
import com.calsazo.livemeeting.sdk.biz.core.ABCLineStroke;
import com.calsazo.livemeeting.sdk.biz.core.ABCWhiteboardFragment;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.google.gson.Gson;
import com.ld.xhbstu.LiveHost;
import com.ld.xhbstu.R;
import com.ld.xhbstu.utils.Utils;
import com.norletia.core.event.room.req.LoginRequest;
import com.norletia.core.event.room.req.SendMsgRequest;
import com.norletia.open.api.model.RoomMo;
import com.norletia.pen.plugin.ngpen.UGPenSDK;
import com.norletia.pen.plugin.norletia.NorleTiaSDK;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.PenSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import io.socket.client.IO;
import io.socket.client.Socket;
import stubserver.BackendStub;
import stubserver.LiveApiStub;
import stubserver.RoomSocketStub;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ld.xhbstu.activity.Wait.waitFor;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Live class, whiteboard and pen flows from the app's start against the stand-ins, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    /**
     * Room id that the seeded student's class button (iv_inclass) enters; hosts log into this room
     * so that the student finds a teacher there.
     */
    private static final String MATH = "601003";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * How many toasts toast() has already returned; each call waits for the shown count to pass
     * it, so no toast is read twice within a test.
     */
    private int toasts;
    /**
     * Controller of the newest activity built by next() or by a test itself; tests destroy it so
     * that the activity's teardown runs before the following checks.
     */
    private ActivityController<? extends Activity> last;

    /**
     * Started before each test because every flow logs in against the backend.
     */
    @Before
    public void setUp() {
        BackendStub.start();
        LiveApiStub.start();
    }

    /** No teacher in the room closes it; with the teacher, the list, chat and hand-up. */
    @Test
    public void studentJoinsHerClassroomsLiveClass() throws Exception {
        Activity home = logIn();
        home.findViewById(R.id.iv_inclass).performClick();
        // With nobody hosting the room yet, the meeting toasts that the teacher is absent and
        // finishes itself.
        Activity alone = next(MeetingActivity.class);
        assertEquals("老师不在教室", toast());
        waitFor(alone::isFinishing);
        // Destroy runs the teardown before the return to StuClassroomActivity is checked.
        last.destroy();
        assertEquals(StuClassroomActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A raw socket plays the teacher in the same room (uid t1, role 2), so the second entry
        // finds a host.
        Socket host = hostSocket(MATH, "王老师");
        home.findViewById(R.id.iv_inclass).performClick();
        Activity meeting = next(MeetingActivity.class);
        TextView users = meeting.findViewById(com.abc.live.R.id.abc_live_users);
        waitFor(() -> users.getText().toString().contains("王老师 *"));
        // The message carries only the sender's uid t1, so the chat line can show the host's name
        // before the text only by taking it from the room's users.
        SendMsgRequest msg = new SendMsgRequest();
        msg.fuid = "t1";
        msg.msg = "翻到第12页";
        host.emit("SendMsgRequest", new Gson().toJson(msg));
        TextView chat = meeting.findViewById(com.abc.live.R.id.abc_live_chat);
        waitFor(() -> chat.getText().toString().contains("王老师: 翻到第12页"));
        meeting.findViewById(com.abc.live.R.id.abc_live_hand).performClick();
        // On timeout the AssertionError is replaced by one carrying the list's text, so a failure
        // shows what the list held.
        try { waitFor(() -> users.getText().toString().contains("李明 (举手)")); } catch (AssertionError e) { throw new AssertionError(users.getText().toString()); }
        assertTrue(!meeting.isFinishing());
        // Exit is the only step between the two checks, so the screen finishing comes from that
        // button alone.
        meeting.findViewById(com.abc.live.R.id.abc_live_exit).performClick();
        assertTrue(meeting.isFinishing());
        last.destroy();
        host.disconnect();
    }

    /** Her strokes, high and low on her board, reach the teacher's board; his shows at the same place on hers. */
    @Test
    public void strokesReachTheOtherBoard() throws Exception {
        // The LiveHost joins as teacher before the student enters, so the meeting is not closed
        // for lack of a host.
        LiveHost host = new LiveHost(MATH, "王老师");
        Activity home = logIn();
        home.findViewById(R.id.iv_inclass).performClick();
        Activity meeting = next(MeetingActivity.class);
        ABCWhiteboardFragment board = (ABCWhiteboardFragment) meeting.getFragmentManager().findFragmentById(com.abc.live.R.id.abc_live_wb);
        // The lambda yields the board's control_view only once the board has its drive and its
        // current board detail and has stopped loading; until then it yields null and waitFor
        // keeps polling.
        View view = waitFor(() -> board.getWhiteBoardDrive() != null && board.getCurWBIdDetail() != null && !board.isLoading()
                ? board.getView().findViewById(com.norletia.live.wb.R.id.control_view) : null);
        // One stroke in the upper part (y from 0.1 to 0.3) and one in the lower (0.55 to 0.95), so
        // both halves of her board must map onto his; each must add exactly one element to his
        // current page.
        drag(view, 0.1f, 0.1f, 0.5f, 0.3f);
        waitFor(() -> host.board().getCurPageElements().size() == 1);
        drag(view, 0.2f, 0.55f, 0.6f, 0.95f);
        waitFor(() -> host.board().getCurPageElements().size() == 2);

        // The teacher draws a vertical line on his own control_view, at x 0.8 from y 0.6 down to
        // 0.9.
        drag(host.board().getView().findViewById(com.norletia.live.wb.R.id.control_view), 0.8f, 0.6f, 0.8f, 0.9f);
        // Polls her board for the first element with uid t1 and returns that stroke's first
        // segment, whose start is where his finger went down.
        ABCSegmentData first = waitFor(() -> {
            for (ABCElement element : board.getCurPageElements()) {
                if ("t1".equals(element.uid)) {
                    return ((ABCLineStroke) element).getSegments().get(0);
                }
            }
            return null;
        });
        // A board draws a page point at its coordinates times its view's width / STANDARD_HEIGHT (ABCWBController.setSize).
        float perUnit = view.getWidth() / Constants.STANDARD_HEIGHT;
        // Both axes use the same width-based scale; within 3 pixels the start must land at 0.8 of
        // her view's width and 0.6 of its height, the fractions where his drag began.
        assertEquals(0.8f * view.getWidth(), first.start.getX() * perUnit, 3);
        assertEquals(0.6f * view.getHeight(), first.start.getY() * perUnit, 3);
        meeting.findViewById(com.abc.live.R.id.abc_live_exit).performClick();
        last.destroy();
        host.leave();
    }

    /** A small class for a classmate who is a friend: the student hosts it and ends it on leaving. */
    @Test
    public void studentTeachesAFriendASmallClass() throws Exception {
        // The friendship is set up in the backend first, so that the classmate screens offer the
        // friend.
        befriend();
        Activity home = logIn();
        home.findViewById(R.id.ll_item).performClick();
        next(JSXQActivity.class).findViewById(R.id.rl_bjcy).performClick();
        Activity students = next(StudentsActivity.class);
        // Clicks the first classmate entry once the list has loaded.
        waitFor(() -> students.<android.view.View>findViewById(R.id.ll_item)).performClick();
        Activity friendScreen = next(FriendsMessageActivity.class);
        // bt_xkt sends the invitation, confirmed by a toast, and then opens XHBTeaLiveActivity.
        friendScreen.findViewById(R.id.bt_xkt).performClick();
        assertEquals("邀请已发送", toast());
        Activity live = next(XHBTeaLiveActivity.class);
        TextView users = live.findViewById(com.abc.live.R.id.abc_live_users);
        waitFor(() -> users.getText().toString().contains("李明 *"));

        // The pen's points draw on the class's board.
        ABCWhiteboardFragment board = (ABCWhiteboardFragment) live.getFragmentManager().findFragmentById(com.abc.live.R.id.abc_live_wb);
        // A down, a move and an up go straight into the shared PenSession, as a connected pen
        // would send them; the board must gain at least one element from them.
        PenSession.getInstance().notifyDataMsg(PenEventType.PEN_DOWN, 100, 100, 0.5f, -1);
        PenSession.getInstance().notifyDataMsg(PenEventType.PEN_MOVE, 200, 260, 0.5f, -1);
        PenSession.getInstance().notifyDataMsg(PenEventType.PEN_UP, 300, 300, 0.5f, -1);
        waitFor(() -> !board.getCurPageElements().isEmpty());

        live.findViewById(com.abc.live.R.id.abc_live_exit).performClick();
        assertTrue(live.isFinishing());
        last.destroy();
        // The class-ended toast is read only after destroy, so it may come from the exit click or
        // from the teardown.
        assertEquals("小课堂已结束", toast());
    }

    /** The friend opens the small class from the invitation in the messages and finds its teacher there. */
    @Test
    public void friendJoinsASmallClassFromTheInvitation() throws Exception {
        // The student's session from befriend sends the invitation over HTTP instead of through
        // the screens.
        String[] me = befriend();
        String friend = backendLogIn("13900000003", "study03")[0];
        // The reply's IDForDF is the small class's room id; if the key is missing, replaceAll
        // returns the reply unchanged.
        String room = backend("invitedToTClass.ashx?uid=" + me[0] + "&Token=" + me[1] + "&inviteID=" + friend)
                .replaceAll(".*\"IDForDF\":\"(\\d+)\".*", "$1");
        // A raw socket logged in as teacher of that room plays the inviting student.
        Socket host = hostSocket(room, "李明");
        Activity home = logIn("13900000003", "study03");
        home.findViewById(R.id.rl_xx).performClick();
        // bt_go appears in the messages screen once the invitation has loaded, and clicking it
        // enters the room.
        waitFor(() -> home.<android.view.View>findViewById(R.id.bt_go)).performClick();
        Activity meeting = next(MeetingActivity.class);
        TextView users = meeting.findViewById(com.abc.live.R.id.abc_live_users);
        waitFor(() -> users.getText().toString().contains("李明 *"));
        // The meeting's title shows the room id, so the room entered is the invitation's room.
        assertEquals(room, ((TextView) meeting.findViewById(com.abc.live.R.id.abc_live_title)).getText().toString());
        meeting.findViewById(com.abc.live.R.id.abc_live_exit).performClick();
        last.destroy();
        assertEquals(StuClassroomActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After leaving, the app is back home with FragmentTag stored as "Inform".
        assertEquals("Inform", Utils.getValue(app, "FragmentTag"));
        host.disconnect();
    }

    /** The teacher's push live started directly: its stream is announced at login and taken down on leaving. */
    @Test
    public void teacherPushesALiveStream() throws Exception {
        // Logs in first, then skips the screens and starts LiveActivity directly through the UI
        // helper.
        logIn();
        // A bare Activity acts as the launcher; its shadow records the intent that
        // startLivingActivity asks for.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RoomMo room = new RoomMo();
        room.room_id = "r30";
        room.name = "r30";
        // live_type 1 with role 2, unlike the live_type 2 with role 1 that MeetingActivityTest
        // uses for a student.
        room.live_type = 1;
        room.isRecord = 2;
        ABCLiveUIHelp.init().setUserID("101002").setUserName("李明").setRoleType(2)
                .startLivingActivity(from, room, LiveActivity.class);
        last = Robolectric.buildActivity(LiveActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        Activity live = last.get();
        // The asserted key joins the room id, the user id and V0: r30_101002_V0. Its presence in
        // the stub's stream table shows that the stream was announced.
        waitFor(() -> RoomSocketStub.streams("r30").containsKey("r30_101002_V0"));
        live.findViewById(com.abc.live.R.id.abc_live_exit).performClick();
        // Leaving must empty the room's stream table.
        waitFor(() -> RoomSocketStub.streams("r30").isEmpty());
        last.destroy();
    }

    /** The pen chosen in the settings is the pen after a restart. */
    @Test
    public void chosenPenIsKeptAcrossARestart() throws Exception {
        logIn();
        // iv_bsznbed in DCBSZActivity chooses a pen, which is stored as "2" under BluetoothPen.
        Robolectric.buildActivity(DCBSZActivity.class).setup().get().findViewById(R.id.iv_bsznbed).performClick();
        shadowMainLooper().idle();
        assertEquals("2", Utils.getValue(app, "BluetoothPen"));
        // The other implementation is set first, so the check below can pass only if onCreate
        // reads the stored choice and replaces it.
        PenSDK.getInstance().setPenImpl(NorleTiaSDK.getInstance());
        // Re-running the application's onCreate repeats the startup that a restart would run.
        app.onCreate();
        assertTrue(PenSDK.getInstance().getPenImpl() instanceof UGPenSDK);
    }

    /** The seeded student and her deskmate become friends; gives the student's backend session. */
    private static String[] befriend() throws Exception {
        // Logs both seeded accounts in directly over HTTP.
        String[] me = backendLogIn("13900000002", "study02");
        String[] friend = backendLogIn("13900000003", "study03");
        // The deskmate sends a friend request to StudID 101002, the seeded student.
        backend("AddedFriend.ashx?uid=" + friend[0] + "&Token=" + friend[1] + "&StudID=101002&msg=hi");
        // The greedy regex keeps the last "ID": number in her apply list, which is the request's
        // id. Because a quote must come right before ID, keys such as "StudID" cannot match.
        String request = backend("GetApplyLists.ashx?uid=" + me[0] + "&Token=" + me[1]).replaceAll(".*\"ID\":(\\d+).*", "$1");
        // The request is marked with t=1; the small-class tests rely on the two accounts being
        // friends after this call.
        backend("SetFlagForAddedTech.ashx?uid=" + me[0] + "&Token=" + me[1] + "&ID=" + request + "&t=1");
        return me;
    }

    /**
     * Connects a socket.io client to the room socket stub and logs it in as teacher (uid t1, role
     * 2) under the given name in room rid.
     */
    private Socket hostSocket(String rid, String name) throws Exception {
        Socket host = IO.socket("http://" + StubServers.address() + ":" + RoomSocketStub.PORT);
        // The login is sent from the connect handler, so it goes out once the connection is up and
        // again on any reconnect.
        host.on(Socket.EVENT_CONNECT, args -> {
            LoginRequest login = new LoginRequest();
            login.rid = rid;
            login.uid = "t1";
            login.uname = name;
            login.roleType = 2;
            host.emit("LoginRequest", new Gson().toJson(login));
        });
        host.connect();
        // Waits for exactly one online user, which expects the room to be empty beforehand; a room
        // with someone already online would time out here.
        waitFor(() -> RoomSocketStub.onlineUsers(rid).size() == 1);
        return host;
    }

    private Activity logIn() throws Exception {
        return logIn("13900000002", "study02");
    }

    private Activity logIn(String phone, String pwd) throws Exception {
        // Starts from the package's launch intent, as the launcher would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The pause gives work on other threads time to post to the main looper before idle runs
        // what is due.
        Thread.sleep(300);
        shadowMainLooper().idle();
        main.findViewById(R.id.rl_login).performClick();
        Activity login = next(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_pho_login)).setText(phone);
        ((TextView) login.findViewById(R.id.et_enter_key)).setText(pwd);
        login.findViewById(R.id.bt_login).performClick();
        Activity home = next(StuClassroomActivity.class);
        // The login toast is consumed here, so the tests' own toast() calls see only later toasts.
        assertEquals("登录成功", toast());
        waitFor(() -> home.findViewById(R.id.iv_inclass));
        return home;
    }

    /**
     * Returns {UID, Token} from the login reply; for {"UID":"7","Token":"ab1"} the two regexes
     * give "7" and "ab1". A missing key returns the whole reply. Because . does not cross line
     * breaks, only the line holding the key is cut.
     */
    private static String[] backendLogIn(String phone, String pwd) throws Exception {
        String reply = backend("login.ashx?t=0&phone=" + phone + "&pwd=" + pwd);
        return new String[]{reply.replaceAll(".*\"UID\":\"(\\d+)\".*", "$1"), reply.replaceAll(".*\"Token\":\"(\\w+)\".*", "$1")};
    }

    /**
     * The \A delimiter matches only at the input's start, so next() returns the whole reply as one
     * string; an empty reply makes next() throw NoSuchElementException.
     */
    private static String backend(String call) throws Exception {
        try (InputStream in = new URL(BackendStub.ENGINE + call).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Waits for the next activity the app asks for, checks it and starts it. */
    private Activity next(Class<? extends Activity> type) throws Exception {
        // Polls until the app has asked to start an activity and returns that intent.
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Activities declared landscape are built with the +land qualifier, so their layouts come
        // from landscape resources; nothing resets it, so later screens in the same test stay
        // landscape.
        if (app.getPackageManager().resolveActivity(intent, 0).activityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        last = Robolectric.buildActivity(type, intent).setup();
        return last.get();
    }

    /** A finger across the view, between points given as fractions of it. */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // Six events 20 ms apart share one down time: i = 0 is ACTION_DOWN, 5 is ACTION_UP and 1
        // to 4 are moves, each a fifth further along. On a 1000 by 600 view, drag(view, 0.1f,
        // 0.1f, 0.5f, 0.3f) goes from (100, 60) to (500, 180) in steps of (80, 24).
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    view.getWidth() * (x1 + i * (x2 - x1) / 5), view.getHeight() * (y1 + i * (y2 - y1) / 5), 0));
        }
    }

    /** Waits for the next toast and gives its text. */
    private String toast() throws Exception {
        // The count is recorded before the text is read, so the next call waits for a newer toast.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        toasts = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }
}
