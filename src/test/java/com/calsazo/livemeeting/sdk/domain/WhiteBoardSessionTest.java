/*
 * Exercises ABCWhiteBoardSession and WhiteBoardSocket against the address from
 * WhiteboardSocketStub.start(). A stroke sent from one board must reach another board in the same
 * room, and a late joiner must get stored strokes in its page sync. Share notifies must start and
 * stop shared boards, and a reconnect must be held back until resent and newly drawn strokes are
 * all acked. join() records each session, so the @After hook closes and releases it. Board keeps
 * what the session reports in copy-on-write lists and a volatile field, since callbacks may arrive
 * off the test thread.
 */
package com.calsazo.livemeeting.sdk.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.calsazo.livemeeting.sdk.util.ABCUtils;
import com.norletia.core.event.bus.event.AskEvent;
import com.wbkit.proto.WbProto3;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.socket.client.Ack;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import stubserver.WhiteboardSocketStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WhiteBoardSessionTest {
    /**
     * Every session opened by join() in the current test; emptied only where a test tears down
     * early by hand.
     */
    private final List<ABCWhiteBoardSession> sessions = new ArrayList<>();

    @After
    public void leave() {
        // Closes each session's socket drive, then releases the session.
        for (ABCWhiteBoardSession session : sessions) {
            session.getWhiteBoardDrive().close();
            session.release();
        }
    }

    @Test
    public void strokeDrawnOnOneBoardReachesTheOther() {
        Board teacher = new Board();
        Board student = new Board();
        // Both join "room-relay": role 2 for the teacher and 1 for the student, the same role that
        // is later passed to connect.
        ABCWhiteBoardSession teacherSession = join("room-relay", "t1", 2, teacher);
        join("room-relay", "s1", 1, student);
        // Lets the join syncs settle, so the stroke sent next is not mixed into them.
        settle();

        teacherSession.sendDrawing(segment("t1", WbProto3.WLBezierSegment.Type.BOTH, 100, 200));

        await(() -> !student.segments.isEmpty());
        ABCSegmentData received = student.segments.get(0);
        assertEquals("t1", received.uid);
        assertEquals("0", received.wbID);
        // segment() places start at (x, y) and end at (x+3, y), so start x is 100 and end y is
        // still 200.
        assertEquals(100, received.start.getX(), 0);
        assertEquals(200, received.end.getY(), 0);
        assertEquals(0xff0000ff, received.color);
        // The sender's own listener gets nothing; only the other member receives the relayed
        // segment.
        assertTrue(teacher.segments.isEmpty());
    }

    @Test
    public void pageSyncReplaysStoredStrokes() {
        Board teacher = new Board();
        ABCWhiteBoardSession teacherSession = join("room-sync", "t2", 2, teacher);
        settle();
        teacherSession.sendDrawing(segment("t2", WbProto3.WLBezierSegment.Type.HEAD, 10, 20));
        teacherSession.sendDrawing(segment("t2", WbProto3.WLBezierSegment.Type.TAIL, 30, 40));
        settle();
        // Tears the teacher down by hand, and clearing the list keeps @After from releasing it a
        // second time. The late joiner can then only get the strokes from the room state behind
        // the socket.
        leave();
        sessions.clear();

        Board late = new Board();
        join("room-sync", "s2", 1, late);
        // join() already waited for onWhiteboardSyncEnd, so synced holds exactly the two stored
        // segments, in the order they were sent.
        assertEquals(2, late.synced.size());
        ABCSegmentData first = (ABCSegmentData) late.synced.get(0);
        ABCSegmentData second = (ABCSegmentData) late.synced.get(1);
        assertEquals(WbProto3.WLBezierSegment.Type.HEAD, first.position);
        assertEquals(10, first.start.getX(), 0);
        assertEquals(WbProto3.WLBezierSegment.Type.TAIL, second.position);
        assertEquals("t2", second.uid);
    }

    /** A share notify shares that board (stopping the board shared before); the host's id "0" stops the share. */
    @Test
    public void shareAndStopShare() {
        Board student = new Board();
        ABCWhiteBoardSession session = join("room-share", "s5", 1, student);
        // s2 is shared; s3 replaces it (stop s2, then share s3); the first "0" stops s3; the
        // second "0" finds nothing shared and adds no entry.
        for (String wbId : new String[]{"s2", "s3", "0", "0"}) {
            WHITEBOARD_SHARE_NOTIFY notify = new WHITEBOARD_SHARE_NOTIFY();
            notify.wb_id = wbId;
            notify.totalpage = 1;
            session.onShareWBEvent(new AskEvent(notify));
        }
        assertEquals("[share s2, stop s2, share s3, stop s3]", student.shares.toString());
    }

    /** When the share moves on from the student's own board, her board stays cached; the board shared before is dropped. */
    @Test
    public void shareMovingOnKeepsOwnBoard() {
        Board student = new Board();
        ABCWhiteBoardSession session = join("room-share-own", "s6", 1, student);
        // s6 is the student's own uid; s3 then replaces it, and s4 replaces s3.
        for (String wbId : new String[]{"s6", "s3", "s4"}) {
            WHITEBOARD_SHARE_NOTIFY notify = new WHITEBOARD_SHARE_NOTIFY();
            notify.wb_id = wbId;
            notify.totalpage = 1;
            session.onShareWBEvent(new AskEvent(notify));
        }
        assertEquals("[share s6, stop s6, share s3, stop s3, share s4]", student.shares.toString());
        // Her own board s6 is still in the session's details after the share moved on, while s3,
        // shared in between, is gone.
        assertNotNull(session.getWhiteboardDetail("s6"));
        assertNull(session.getWhiteboardDetail("s3"));
    }

    /**
     * A reconnect with unacked strokes resends them and holds the reconnect back; strokes drawn
     * meanwhile go out too, and once every batch is acked the board reconnects.
     */
    @Test
    public void reconnectWaitsForStrokesDrawnWhileResending() throws Exception {
        // Collects the Ack from every emit whose last argument is one, so the test decides when
        // each batch is acknowledged.
        final List<Ack> acks = new CopyOnWriteArrayList<>();
        final List<String> connects = new CopyOnWriteArrayList<>();
        // Its emit() overrides the socket's sending: it only records a trailing Ack and returns,
        // so nothing goes on the network.
        final Socket wire = new Socket(new Manager(), "/", null) {
            @Override
            public Emitter emit(String event, Object... args) {
                if (args.length > 0 && args[args.length - 1] instanceof Ack) {
                    acks.add((Ack) args[args.length - 1]);
                }
                return this;
            }
        };
        // The instance initializer runs after the constructor. It swaps in the recording socket
        // and sets isReconnect, so the next connect response counts as a reconnect.
        WhiteBoardSocket socket = new WhiteBoardSocket("s7", "token", "room-resend", 2, null) {
            {
                mSocket = wire;
                isReconnect = true;
            }
        };
        socket.setConnectListener(new WBConnectListener() {
            @Override
            public void onConnect() {
                connects.add("connect");
            }

            @Override
            public void onReconnect() {
                connects.add("reconnect");
            }
        });
        // Called after the fields are set, so the handlers land on wire; the test later looks one
        // up by WB_CONNECT_RESPONSE's simple name.
        socket.registered();
        try {
            socket.sendDrawing(WbProto3.WLNewCommand.newBuilder().setWhiteboardid("0"));
            await(() -> acks.size() == 1);
            // Calls the connect-response handler directly with an empty JSON object. With
            // isReconnect set and one stroke unacked, the expected result is that this stroke is
            // resent, which gives a second ack.
            wire.listeners(WB_CONNECT_RESPONSE.class.getSimpleName()).get(0).call(new JSONObject());
            assertEquals(2, acks.size());
            // A stroke drawn during the resend still goes out, as a third ack-awaiting emit.
            socket.sendDrawing(WbProto3.WLNewCommand.newBuilder().setWhiteboardid("0"));
            await(() -> acks.size() == 3);

            // After two of the three acks nothing has connected. Only the last ack triggers
            // onReconnect, exactly once, and onConnect is never called.
            acks.get(0).call();
            acks.get(1).call();
            assertTrue(connects.isEmpty());
            acks.get(2).call();
            assertEquals("[reconnect]", connects.toString());
        } finally {
            socket.release();
        }
    }

    /**
     * Opens a session for the room, uid and role, attaches the Board listener and connects. It
     * blocks until the first onWhiteboardSyncEnd, so callers can rely on synced being set.
     */
    private ABCWhiteBoardSession join(String rid, String uid, int role, Board board) {
        ABCWhiteBoardSession session = new ABCWhiteBoardSession(RuntimeEnvironment.getApplication(), "token", uid, rid, 2, role);
        session.setOnWhiteboardListener(board);
        sessions.add(session);
        session.getWhiteBoardDrive().connect(WhiteboardSocketStub.start(), role, null);
        await(() -> board.synced != null);
        return session;
    }

    /**
     * Builds a segment on page 0 of board "0" whose points step away from (x, y): start (x,y), out
     * handle (x+1,y+1), in handle (x+2,y+2), end (x+3,y). For example, (100, 200) ends at (103,
     * 200).
     */
    private static ABCSegmentData segment(String uid, WbProto3.WLBezierSegment.Type position, float x, float y) {
        ABCSegmentData data = new ABCSegmentData(0, "0", uid);
        data.start = ABCUtils.getPointByXY(x, y, 0.5f, 1);
        data.outHandle = ABCUtils.getPointByXY(x + 1, y + 1, 0.5f, 2);
        data.inHandle = ABCUtils.getPointByXY(x + 2, y + 2, 0.5f, 3);
        data.end = ABCUtils.getPointByXY(x + 3, y, 0.5f, 4);
        data.color = 0xff0000ff;
        data.size = 6;
        data.position = position;
        data.penType = WbProto3.WLBezierSegment.PenType.INKPEN;
        return data;
    }

    /** Runs the main looper until the condition holds (the sockets answer on their own threads). */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper for a second, while the syncs and batches in flight settle. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Records segments, share starts and stops, and the last sync. canCallBack accepts every board
     * id, and onParseError fails with an AssertionError.
     */
    static class Board implements OnWhiteboardListener {
        final List<ABCSegmentData> segments = new CopyOnWriteArrayList<>();
        final List<String> shares = new CopyOnWriteArrayList<>();
        volatile List<ABCWBBaseData> synced;

        @Override
        public boolean canCallBack(String wbID) {
            return true;
        }

        @Override
        public void onWhiteboardSyncEnd(String wbID, int pageindex, List<ABCWBBaseData> wb) {
            // Copies the list so later changes by the session cannot alter what the test reads;
            // the volatile write makes it visible to the polling thread.
            synced = new ArrayList<>(wb);
        }

        @Override
        public void onWbSegmentData(ABCSegmentData segmentData) {
            segments.add(segmentData);
        }

        @Override
        public void onInitWb(ABCWBDetailMo watchWB, ABCWBDetailMo mineWB) {
        }

        @Override
        public void onShareChange(ABCWBDetailMo detailMo, boolean isInit) {
            shares.add("share " + detailMo.wbID);
        }

        @Override
        public void onShareStop(ABCWBDetailMo detailMo) {
            shares.add("stop " + detailMo.wbID);
        }

        @Override
        public void onWatchChange(ABCWBDetailMo changeWbDetail) {
        }

        @Override
        public void onWBPageChange(ABCWBDetailMo abcwbDetailMo) {
        }

        @Override
        public void onProcessWBDocEnd(String wbID, ABCPdfData pdfData) {
        }

        @Override
        public void onWbImageData(ABCImageData imageData) {
        }

        @Override
        public void onWbPdfLoad(ABCPdfData pdfData) {
        }

        @Override
        public void onWbCMDLoad(ABCCMDData abccmdData) {
        }

        @Override
        public void onWBLaserData(ABCLaserData data) {
        }

        @Override
        public void onParseError(Exception e) {
            throw new AssertionError(e);
        }
    }
}
