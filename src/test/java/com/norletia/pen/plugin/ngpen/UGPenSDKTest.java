/*
 * Tests UGPenSDK as the pen behind PenSDK: a device is connected through PenSDK, raw 10-byte
 * packets are pushed through the ViseBle device mirror as notifications, and the resulting events
 * are read from a PenSDK data listener. The second test follows PenSDK's state through a connect
 * and an immediate disconnect.
 */
package com.norletia.pen.plugin.ngpen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.vise.baseble.ViseBle;
import com.vise.baseble.model.BluetoothLeDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UGPenSDKTest {

    /**
     * Three fixed leading bytes, the state byte, then x, y and pressure as 16-bit little-endian
     * values.
     */
    private static byte[] packet(int state, int x, int y, int press) {
        return new byte[]{(byte) 0xA5, 0x5A, 0x01, (byte) state, (byte) x, (byte) (x >> 8),
                (byte) y, (byte) (y >> 8), (byte) press, (byte) (press >> 8)};
    }

    /** A packet split across two notifications is joined; the pad's middle lands on the page's middle. */
    @Test
    public void splitPacketsGiveOneStrokeOnThePage() throws Exception {
        final List<String> events = new ArrayList<>();
        IPenDataListener listener = new IPenDataListener() {
            @Override
            public void onDataSet(PenEventType type, float x, float y, float press, int page) {
                events.add(type + " " + Math.round(x) + "," + Math.round(y) + " " + press);
            }

            @Override
            public void onResetTouchUp(int x, int y) {
            }
        };
        PenSDK.getInstance().init(RuntimeEnvironment.getApplication());
        PenSDK.getInstance().setPenImpl(UGPenSDK.getInstance());
        PenSDK.getInstance().addOnPenListener(listener);
        BluetoothLeDevice device = new BluetoothLeDevice("AiPen FS", "AA:BB:CC:DD:EE:02");
        PenSDK.getInstance().connectDevice(device);
        // A full second of idling lets every connection step PenSDK posts, delayed ones included,
        // run before any data is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The down packet is cut after its x bytes: head holds its first 6 bytes, rest its last 4
        // (y and pressure) followed by a whole up packet, 14 bytes, so the second notification
        // both finishes one packet and carries another.
        byte[] down = packet(0x11, 15240, 25400, 4000);
        byte[] rest = new byte[14];
        System.arraycopy(down, 6, rest, 0, 4);
        System.arraycopy(packet(0x10, 15240, 25400, 0), 0, rest, 4, 10);
        byte[] head = new byte[6];
        System.arraycopy(down, 0, head, 0, 6);
        ViseBle.getInstance().getDeviceMirror(device).notifyData(head);
        ViseBle.getInstance().getDeviceMirror(device).notifyData(rest);
        // Waits in 20 ms steps, at most 100 of them, draining the main looper each time, and stops
        // once two events are in.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PenSDK.getInstance().removeListener(listener);
        // The down packet must give one PEN_DOWN at pressure 0.5 and the up packet one PEN_UP at
        // 0.0, both at the page's centre 960,540 of a 1920 x 1080 page.
        assertEquals("[PEN_DOWN 960,540 0.5, PEN_UP 960,540 0.0]", events.toString());
    }

    /** Disconnecting the pen before its delayed bind has run leaves it disconnected. */
    @Test
    public void disconnectRightAfterConnectingLeavesThePenDisconnected() {
        PenSDK.getInstance().init(RuntimeEnvironment.getApplication());
        PenSDK.getInstance().setPenImpl(UGPenSDK.getInstance());
        PenSDK.getInstance().connectDevice(new BluetoothLeDevice("AiPen FS", "AA:BB:CC:DD:EE:03"));
        shadowOf(Looper.getMainLooper()).idle();
        // getState reads 1 once connectDevice and the looper's due tasks have run, before the
        // delayed bind.
        assertEquals(1, PenSDK.getInstance().getState());

        PenSDK.getInstance().disconnectDevice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second of idling lets the delayed bind's time pass; state must still read 0
        // afterwards.
        assertEquals(0, PenSDK.getInstance().getState());
    }
}
