package com.norletia.pen.plugin.bridgepen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseDataTest {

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
        assertEquals(DeviceType.MOVE, parser.parseData(packet(ParseData.WRITE, 1, 2, 3), 8).type);
        assertEquals(DeviceType.UP, parser.parseData(packet(ParseData.HOVER, 1, 2, 0), 8).type);
        assertEquals(DeviceType.HOVER, parser.parseData(packet(ParseData.HOVER, 1, 2, 0), 8).type);
    }

    @Test
    public void shortOrForeignPacketsGiveNoPoint() {
        ParseData parser = new ParseData();
        byte[] seven = new byte[7];
        System.arraycopy(packet(ParseData.WRITE, 1, 2, 3), 0, seven, 0, 7);
        assertNull(parser.parseData(seven, 7));
        assertNull(parser.parseData(new byte[]{1, 0x11, 0, 0, 0, 0, 0, 0}, 8));
        assertNull(parser.parseData(null, 8));
    }
}
