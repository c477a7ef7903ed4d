/*
 * Runs PenSDK under Robolectric with two pens: NorleTiaSDK, whose strokes are played through the
 * robot pen library's RobotRemoteService, and EquilSDK, driven through MainDefine.penController.
 * Each test sets the pen with setPenImpl, binds PenSDK to a started Activity and drains the main
 * looper, then connects or plays events and checks the listeners' record or getState. Listeners
 * are removed at the end because PenSDK.getInstance gives one shared instance.
 */
package com.norletia.sdk.pen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.norletia.pen.plugin.norletia.NorleTiaSDK;
import com.norletia.sdk.pen.equil.EquilSDK;
import com.norletia.sdk.pen.equil.MainDefine;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.vise.baseble.model.BluetoothLeDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.robotpen.pen.RobotRemoteService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PenSDKTest {

    @Before
    public void initPenSDK() {
        Application app = RuntimeEnvironment.getApplication();
        // init runs with storage read and write permissions already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PenSDK.getInstance().init(app);
    }

    /**
     * Draining the looper after bind lets the pen's posted binding, for the robot pen
     * onServiceConnected from RobotPenServiceImpl, run before the test goes on.
     */
    private Activity startPen(IABCPen pen) {
        PenSDK.getInstance().setPenImpl(pen);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PenSDK.getInstance().bind(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The robot pen (the app's default) writes; its strokes reach the listeners in page coordinates. */
    @Test
    public void robotPenStrokeReachesDataListenerOnThePage() {
        final List<String> events = new ArrayList<>();
        IPenDataListener dataListener = new IPenDataListener() {
            @Override
            public void onDataSet(PenEventType type, float x, float y, float press, int page) {
                events.add(type + " " + Math.round(x) + "," + Math.round(y) + " " + press);
            }

            @Override
            public void onResetTouchUp(int x, int y) {
                events.add("reset " + x + "," + y);
            }
        };
        IPenRegionListener regionListener = new IPenRegionListener() {
            @Override
            public void setPenRegion(float left, float top, float right, float bottom) {
                events.add("region " + Math.round(left) + "," + Math.round(top) + "," + Math.round(right) + "," + Math.round(bottom));
            }
        };
        PenSDK.getInstance().addOnPenListener(dataListener);
        PenSDK.getInstance().addOnPenListener(regionListener);
        startPen(NorleTiaSDK.getInstance());
        PenSDK.getInstance().connectDevice(new BluetoothLeDevice("RobotPen", "AA:BB:CC:DD:EE:01"));
        shadowOf(Looper.getMainLooper()).idle();
        // Connecting and draining the looper leave PenSDK in state 1.
        assertEquals(1, PenSDK.getInstance().getState());

        // The P1 pad (22600 x 16650) fills the 1920 x 1080 page's height, centred: its middle is the page's middle.
        RobotRemoteService pen = RobotRemoteService.getInstance();
        // State byte 17 means writing: the first gives PEN_DOWN, the next PEN_MOVE; pressures 400
        // and 800 come out as 0.5 and 1.0.
        pen.penPosition(11300, 8325, 400, (byte) 17);
        pen.penPosition(0, 0, 800, (byte) 17);
        // State byte 16 means lifted: the first after writing gives PEN_UP, the next PEN_HOVER;
        // the pad's far corner 22600,16650 maps to 1693,1080.
        pen.penPosition(0, 0, 0, (byte) 16);
        pen.penPosition(22600, 16650, 0, (byte) 16);
        // x -5000 is left of the pad, so no data event is sent; listeners get onResetTouchUp(-1,
        // -1) instead.
        pen.penPosition(-5000, 0, 0, (byte) 16);
        shadowOf(Looper.getMainLooper()).idle();

        PenSDK.getInstance().removeListener(dataListener);
        PenSDK.getInstance().removeListener(regionListener);
        // The region comes before any stroke. Scale 1080 / 16650 ≈ 0.0649 makes the pad 22600 ×
        // 0.0649 ≈ 1466 wide, centred from (1920 - 1466) / 2 ≈ 227 to 1693; the pad's middle
        // 11300,8325 maps to 227 + 733 = 960, 540.
        assertEquals("[region 227,0,1693,1080, PEN_DOWN 960,540 0.5, PEN_MOVE 227,0 1.0, PEN_UP 227,0 0.0,"
                + " PEN_HOVER 1693,1080 0.0, reset -1,-1]", events.toString());
    }

    /** A robot pen point beyond the pad's right edge is not drawn beside the pad's region on the page. */
    @Test
    public void robotPenPointBeyondThePadIsNotDrawn() {
        final List<String> events = new ArrayList<>();
        IPenDataListener dataListener = new IPenDataListener() {
            @Override
            public void onDataSet(PenEventType type, float x, float y, float press, int page) {
                events.add(type + " " + Math.round(x) + "," + Math.round(y));
            }

            @Override
            public void onResetTouchUp(int x, int y) {
                events.add("reset " + x + "," + y);
            }
        };
        PenSDK.getInstance().addOnPenListener(dataListener);
        startPen(NorleTiaSDK.getInstance());
        PenSDK.getInstance().connectDevice(new BluetoothLeDevice("RobotPen", "AA:BB:CC:DD:EE:01"));
        shadowOf(Looper.getMainLooper()).idle();

        // x 25000 is past the pad's 22600 width; as with a point left of the pad, only the reset
        // is sent.
        RobotRemoteService.getInstance().penPosition(25000, 8325, 0, (byte) 16);
        shadowOf(Looper.getMainLooper()).idle();

        PenSDK.getInstance().removeListener(dataListener);
        assertEquals("[reset -1,-1]", events.toString());
    }

    /** The Equil pen's controller reports its status to EquilSDK only while a screen is bound. */
    @Test
    public void equilStatusReachesThePenOnlyWhileBound() {
        Activity activity = startPen(EquilSDK.getInstance());
        // Unbinding right after binding means the controller's penConnected report below must
        // leave state 0.
        PenSDK.getInstance().unBind(activity);
        MainDefine.penController.penConnected();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PenSDK.getInstance().getState());

        // Binding again lets the same report raise the state to 1; the final unBind leaves the pen
        // unbound again.
        PenSDK.getInstance().bind(activity);
        MainDefine.penController.penConnected();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PenSDK.getInstance().getState());
        PenSDK.getInstance().unBind(activity);
    }
}
