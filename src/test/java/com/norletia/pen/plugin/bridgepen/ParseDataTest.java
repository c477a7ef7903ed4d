/*
 * Tests ParseData, which turns 8-byte pen packets into DevicePoints, and BridgePenSDK2, which
 * passes those points on to PenSDK listeners. The first two tests call parseData directly; the
 * third feeds each parsed point to handleData and drains the main looper before checking what the
 * listener saw.
 */
package com.norletia.pen.plugin.bridgepen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseDataTest {

    /**
     * Layout: the EMR marker, the type byte, then x, y and pressure as 16-bit little-endian
     * values, low byte first; x = 0x1234 gives bytes 0x34, 0x12.
     */
    private static byte[] packet(int type, int x, int y, int press) {
        return new byte[]{ParseData.EMR, (byte) type, (byte) x, (byte) (x >> 8),
                (byte) y, (byte) (y >> 8), (byte) press, (byte) (press >> 8)};
    }

    @Test
    public void strokeGoesDownMovesAndLiftsWithLittleEndianCoordinates() {
        ParseData parser = new ParseData();
        DevicePoint down = parser.parseData(packet(ParseData.WRITE, 0x1234, 300, 512), 8);
        assertEquals(DeviceType.DOWN, down.type);
        assertEquals(0x1234, down.x);
        assertEquals(300, down.y);
        assertEquals(512, down.press);
        // One parser keeps state between calls: its first WRITE packet gives DOWN, a following
        // WRITE gives MOVE.
        assertEquals(DeviceType.MOVE, parser.parseData(packet(ParseData.WRITE, 1, 2, 3), 8).type);
        // The first HOVER after writing is reported as UP, and only the next one as HOVER.
        assertEquals(DeviceType.UP, parser.parseData(packet(ParseData.HOVER, 1, 2, 0), 8).type);
        assertEquals(DeviceType.HOVER, parser.parseData(packet(ParseData.HOVER, 1, 2, 0), 8).type);
    }

    @Test
    public void shortOrForeignPacketsGiveNoPoint() {
        ParseData parser = new ParseData();
        byte[] seven = new byte[7];
        System.arraycopy(packet(ParseData.WRITE, 1, 2, 3), 0, seven, 0, 7);
        // A length of 7, one byte short of a packet, gives null, as do other leading bytes and a
        // null array.
        assertNull(parser.parseData(seven, 7));
        assertNull(parser.parseData(new byte[]{1, 0x11, 0, 0, 0, 0, 0, 0}, 8));
        assertNull(parser.parseData(null, 8));
    }

    /** Each step of a slow stroke is below the move threshold, but two steps together pass it. */
    @Test
    public void slowStrokeStillSendsAMove() {
        final List<PenEventType> events = new ArrayList<>();
        IPenDataListener listener = new IPenDataListener() {
            @Override
            public void onDataSet(PenEventType type, float x, float y, float press, int page) {
                events.add(type);
            }

            @Override
            public void onResetTouchUp(int x, int y) {
            }
        };
        PenSDK.getInstance().init(RuntimeEnvironment.getApplication());
        PenSDK.getInstance().addOnPenListener(listener);
        ParseData parser = new ParseData();
        // x runs 5000, 5020, 5040, 5060: one DOWN, then three steps of 20.
        for (int x = 5000; x <= 5060; x += 20) {
            BridgePenSDK2.getInstance().handleData(parser.parseData(packet(ParseData.WRITE, x, 8000, 500), 8));
        }
        shadowOf(Looper.getMainLooper()).idle();
        PenSDK.getInstance().removeListener(listener);
        // The first two steps together send one MOVE; the last step alone stays under the
        // threshold, so exactly one MOVE follows the DOWN.
        assertEquals("[PEN_DOWN, PEN_MOVE]", events.toString());
    }
}
