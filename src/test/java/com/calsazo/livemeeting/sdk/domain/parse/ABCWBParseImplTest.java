/*
 * Tests ABCWBParseImpl in both directions. A segment is turned by unData into a command builder,
 * which arrives through onUnParseEndData. That command is serialized as a WLNewCommandList and
 * parsed again by a receiving parser and by the sender itself. Page syncs fill a WBLruCacheImpl
 * and drop whatever comes before a clear. Before any data is fed in, each parser is given its own
 * cache holding board "0", a callback, and a constraint that accepts every board and page.
 */
package com.calsazo.livemeeting.sdk.domain.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsazo.livemeeting.sdk.biz.core.IWhiteBoardParseCallBack;
import com.calsazo.livemeeting.sdk.domain.cache.WBLruCacheImpl;
import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.calsazo.livemeeting.sdk.util.ABCUtils;
import com.wbkit.proto.WbProto3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ABCWBParseImplTest {

    @Test
    public void segmentEncodesAndDecodesThroughWbProto3() throws Exception {
        Callback senderSide = new Callback();
        ABCWBParseImpl sender = parser("a", senderSide);
        WbProto3.WLTouchPoint[] points = {ABCUtils.getPointByXY(1, 2, 0.5f, 10), ABCUtils.getPointByXY(3, 4, 0.5f, 11),
                ABCUtils.getPointByXY(5, 6, 0.5f, 12), ABCUtils.getPointByXY(7, 8, 0.5f, 13)};
        // The fourth point (7, 8, stamp 13) becomes the end, which the receiver's asserts check
        // later.
        WbProto3.WLBezierSegment eraser = ABCUtils.getSegmentFromPoints(points, 0, 9,
                WbProto3.WLBezierSegment.Type.HEAD, WbProto3.WLBezierSegment.PenType.INKPEN);
        // Page 2 of board "0", drawn by "a"; the sender parser also has uid "a".
        ABCSegmentData data = new ABCSegmentData(2, "0", "a");
        data.start = eraser.getStart();
        data.outHandle = eraser.getOutHandle();
        data.inHandle = eraser.getInHandle();
        data.end = eraser.getEnd();
        data.size = eraser.getSize();
        data.position = eraser.getPosition();
        data.penType = eraser.getPenType();
        sender.unData(data);
        // Polls up to 200 rounds of 10 ms, idling the main looper each time, until the callback
        // has stored the built command.
        for (int i = 0; i < 200 && senderSide.sent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(senderSide.sent);
        // Wraps the single command in a list and serializes it, so both parsers read exactly the
        // bytes that would travel.
        byte[] wire = WbProto3.WLNewCommandList.newBuilder().addInfo(senderSide.sent).build().toByteArray();

        Callback receiverSide = new Callback();
        // The receiver's uid is "b", so the stroke from "a" counts as foreign and is reported.
        parser("b", receiverSide).processDrawingSegments(WbProto3.WLNewCommandList.parseFrom(wire));
        // The sender parses its own bytes too; its callback must stay empty, as asserted below.
        sender.processDrawingSegments(WbProto3.WLNewCommandList.parseFrom(wire));
        shadowOf(Looper.getMainLooper()).idle();

        ABCSegmentData got = receiverSide.segments.get(0);
        assertEquals("a", got.uid);
        assertEquals(2, got.pageNo);
        assertEquals(7, got.end.getX(), 0);
        assertEquals(13, got.end.getTimestamp());
        // colour 0 is the eraser, sent as a marker stroke
        assertEquals(WbProto3.WLBezierSegment.PenType.MARKER, got.penType);
        // the sender's own stroke coming back is not drawn again
        assertTrue(senderSide.segments.isEmpty());
    }

    @Test
    public void pageSyncKeepsOnlyWhatFollowsTheLastClear() {
        WBLruCacheImpl cache = new WBLruCacheImpl();
        ABCWBParseImpl parser = new ABCWBParseImpl("b");
        parser.setCache(cache);
        parser.setParseCallBack(new Callback());
        parser.setABCConstraint((wbId, page) -> true);
        // Registers board "0" in this cache before the syncs are processed.
        cache.addWBDetailData(new ABCWBDetailMo("0", 0, 4, "0"));

        // Page 1 sync holds x=10, then a clear, then x=20 and x=30; only the two segments after
        // the clear should remain, in order.
        parser.processWBSyncNotify(WbProto3.WLNewCommandList.newBuilder().setWhiteboardid("0").setPageindex(1)
                .addInfo(segment(1, 10)).addInfo(clear(1)).addInfo(segment(1, 20)).addInfo(segment(1, 30)).build());
        // An empty sync for page 3 must still leave a non-null list, since the final assert calls
        // isEmpty() on it.
        parser.processWBSyncNotify(WbProto3.WLNewCommandList.newBuilder().setWhiteboardid("0").setPageindex(3).build());

        List<ABCWBBaseData> page = cache.get("0", 1);
        assertEquals(2, page.size());
        assertEquals(20, ((ABCSegmentData) page.get(0)).start.getX(), 0);
        assertEquals(30, ((ABCSegmentData) page.get(1)).start.getX(), 0);
        assertTrue(cache.get("0", 3).isEmpty());
    }

    /**
     * Builds a CREATE_ELEMENT command from user "a" on board "0". Its data is a WLCreateElement
     * wrapping a bezier segment with all four points at (x, x). The test reads x back as the
     * start.
     */
    private static WbProto3.WLNewCommand.Builder segment(int page, float x) {
        WbProto3.WLTouchPoint p = ABCUtils.getPointByXY(x, x, 1, 0);
        WbProto3.WLBezierSegment segment = ABCUtils.getSegmentFromPoints(new WbProto3.WLTouchPoint[]{p, p, p, p},
                0xff000000, 6, WbProto3.WLBezierSegment.Type.BOTH, WbProto3.WLBezierSegment.PenType.INKPEN);
        return WbProto3.WLNewCommand.newBuilder().setType(WbProto3.WLNewCommand.Type.CREATE_ELEMENT)
                .setWhiteboardid("0").setPageindex(page).setUserid("a")
                .setCommandData(WbProto3.WLCreateElement.newBuilder().setType(WbProto3.WLCreateElement.Type.BEZIER_SGEMENT)
                        .setElementData(segment.toByteString()).build().toByteString());
    }

    /**
     * A CLEAR_PAGE command for the same page, carrying the page id in its WLClearPage data.
     */
    private static WbProto3.WLNewCommand.Builder clear(int page) {
        return WbProto3.WLNewCommand.newBuilder().setType(WbProto3.WLNewCommand.Type.CLEAR_PAGE)
                .setWhiteboardid("0").setPageindex(page).setUserid("a")
                .setCommandData(WbProto3.WLClearPage.newBuilder().setPageId(page).build().toByteString());
    }

    private static ABCWBParseImpl parser(String uid, Callback callback) {
        ABCWBParseImpl parser = new ABCWBParseImpl(uid);
        WBLruCacheImpl cache = new WBLruCacheImpl();
        cache.addWBDetailData(new ABCWBDetailMo("0", 2, 3, "0"));
        parser.setCache(cache);
        parser.setParseCallBack(callback);
        parser.setABCConstraint((wbId, page) -> true);
        return parser;
    }

    /**
     * Keeps received segments and the last command built by unData; parse errors fail the test.
     */
    static class Callback implements IWhiteBoardParseCallBack {
        final List<ABCSegmentData> segments = new ArrayList<>();
        /**
         * Volatile, because it is written by unData's callback and read by the test thread's
         * polling loop.
         */
        volatile WbProto3.WLNewCommand.Builder sent;

        @Override
        public void onWbSegmentData(ABCSegmentData segmentData) {
            segments.add(segmentData);
        }

        @Override
        public void onUnParseEndData(WbProto3.WLNewCommand.Builder obj) {
            sent = obj;
        }

        @Override
        public void onWbImageData(ABCImageData imageData) {
        }

        @Override
        public void onWbPdfLoad(ABCPdfData pdfData) {
        }

        @Override
        public void onWbCMDLoad(ABCCMDData drawModel) {
        }

        @Override
        public void onWBPageChange(ABCWBDetailMo abcwbDetailMo) {
        }

        @Override
        public void onWbLaserPoint(ABCLaserData laserData) {
        }

        @Override
        public void onParseError(Exception e) {
            throw new AssertionError(e);
        }
    }
}
