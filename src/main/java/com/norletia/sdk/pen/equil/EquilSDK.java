/*
 * Connects a pen driven by PNFPenController to PenSession through a lazily created singleton that
 * implements IABCPen. Status codes from the controller arrive on messageHandler and go to
 * FreeLogMsg. FreeLogMsg updates the connection state and starts or stops a background thread that
 * polls the controller's queue; for one code it first applies a default calibration. Each polled
 * sample travels through MainDefine.sendActivityPen to mDataHandler, and PenHandlerWithDictionary
 * then maps it into the region from PaperType.calCenterParams and reports it. The region size is
 * kept in static WIDTH and HEIGHT, in preferences and in MainDefine's display size, and is
 * refreshed by initPenRegion, the CHANGE_PEN_LIMIT broadcast and lazyCheckCalibration.
 */
package com.norletia.sdk.pen.equil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.PenSession;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.utils.PaperType;
import com.norletia.sdk.utils.PrefAppStore;
import com.pnf.bt.lib.PNFPenController;
import com.pnf.bt.lib.PenDataClass;
import com.vise.baseble.model.BluetoothLeDevice;

public class EquilSDK implements IABCPen {
    /**
     * Action handled by limtReceiver, which reads the float extras touchWidth and touchHeight from
     * it.
     */
    public static final String CHANGE_PEN_LIMIT = "CHANGE_PEN_LIMIT";
    /**
     * Bounds for the vertical-mode hit test in PenHandlerWithDictionary; a zero in either one
     * makes the status code 7 path in FreeLogMsg run lazyCheckCalibration.
     */
    private static float WIDTH = 0.0f;
    private static float HEIGHT = 0.0f;
    private static EquilSDK instance = null;
    final String SYSTEM_DIALOG_REASON_KEY = "reason";
    final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    final int REQUEST_MAIN = 1;
    /**
     * Stays null while no polling thread exists; ReadThreadStart and ReadThreadOff keep at most
     * one thread referenced here.
     */
    runReadThread penReadThread = null;
    /**
     * Gets controller status messages through SetRetObjForMsg and hands msg.what to FreeLogMsg;
     * the no-argument Handler binds to the Looper of the thread that builds the instance.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            FreeLogMsg(msg.what);
        }
    };
    private Context mContext;
    /**
     * Created in the constructor and installed as MainDefine.penHandler; the read thread locks on
     * whichever handler is installed there.
     */
    @SuppressLint("HandlerLeak")
    Handler mDataHandler;
    /**
     * Applies a new region size: it stores it statically and in preferences, recomputes
     * limitedPenRegion and reinstalls mDataHandler, so samples flow again even after
     * unregisterActivity cleared it.
     */
    BroadcastReceiver limtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CHANGE_PEN_LIMIT)) {
                float touchWidth = intent.getFloatExtra("touchWidth", 0);
                float touchHeight = intent.getFloatExtra("touchHeight", 0);
                WIDTH = touchWidth;
                HEIGHT = touchHeight;
                limitedPenRegion = PaperType.calCenterParams(touchWidth, touchHeight);
                PrefAppStore.setEquilPenRegionWidth(mContext, touchWidth);
                PrefAppStore.setEquilPenRegionHeight(mContext, touchHeight);
                MainDefine.SetRetObj(mDataHandler);
                // A missing or non-positive extra is still stored, but no region is reported; for
                // example touchWidth 0 leaves PenSession with its previous region.
                if (touchWidth > 0 && touchHeight > 0) {
                    PenSession.getInstance().notifyPenRegionData(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
                }
            }
        }
    };
    /**
     * Registered only by registerActivity: screen-on restarts the shared controller and reinstalls
     * the data handler, and screen-off disconnects the pen.
     */
    BroadcastReceiver keyGuardReceiver = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.SCREEN_ON")) {
                MainDefine.penController.setConnectDelay(false);
                MainDefine.penController.setCalibration(mContext);
                MainDefine.penController.startPen();
                MainDefine.SetRetObj(mDataHandler);
            } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                MainDefine.penController.disconnectPen();
            }
        }
    };
    /**
     * Holds 0 or 1 as set by FreeLogMsg, and is the value passed to PenSession.notifyStatusChange
     * and returned by getStateConnection.
     */
    private int stateConnection = 0;
    /**
     * This code reads it as left, top, width, height and scale: reports use index 0 plus 2 and
     * index 1 plus 3 as the right and bottom edges, and index 4 multiplies each converted
     * coordinate.
     */
    private float[] limitedPenRegion = new float[5];

    /**
     * The order matters: the shared controller must exist before initPenRegion calls
     * setCalibrationData. Because mContext comes from PenSDK, that context must already be set.
     */
    private EquilSDK() {
        mContext = PenSDK.getInstance().getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CHANGE_PEN_LIMIT);
        mContext.registerReceiver(limtReceiver, filter);
        // The controller is static and shared, so only the first construction creates, calibrates
        // and starts it and attaches messageHandler; otherwise registerActivity does the
        // attaching.
        if (MainDefine.penController == null) {
            MainDefine.penController = new PNFPenController(mContext);
            MainDefine.penController.setConnectDelay(false);
            MainDefine.penController.setCalibration(mContext);
            MainDefine.penController.startPen();
            MainDefine.penController.SetRetObjForMsg(messageHandler);
        }
        mDataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                PenDataClass penData = (PenDataClass) msg.obj;
                if (penData != null) {
                    PenHandlerWithDictionary(penData);
                }
            }
        };
        MainDefine.SetRetObj(mDataHandler);
        initPenRegion();
    }

    /**
     * The first call builds the instance and its handlers, so it must come from a thread that has
     * a Looper.
     */
    public static EquilSDK getInstance() {
        if (instance == null) {
            synchronized (EquilSDK.class) {
                if (instance == null) {
                    instance = new EquilSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for every device; the pen is started by the controller in the constructor and
     * again on screen-on.
     */
    @Override
    public boolean connectDevice(BluetoothLeDevice addr) {
        return false;
    }

    @Override
    public void disconnectDevice() {
        MainDefine.penController.disconnectPen();
    }

    @Override
    public void startScan(int timeOut, boolean autoConnect) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void stopScan() {

    }

    /**
     * Runs on mDataHandler's thread for each polled sample. The controller converts the raw point,
     * the point is scaled and offset into limitedPenRegion, and it is reported with the matching
     * event type.
     */
    void PenHandlerWithDictionary(PenDataClass penData) {
        PointF penConvPos = MainDefine.penController.getCoordinatePostionXY(penData.ptRaw.x, penData.ptRaw.y, penData.bRight);
        if (limitedPenRegion != null && penConvPos != null) {
            float calX = 0.0f;
            float calY = 0.0f;
            // For example, pressure 200 gives 0.5.
            float calPress = (float) penData.pressure / 400;
            Log.d("zc", "PenDataClass  x:" + penConvPos.x + " y:" + penConvPos.y);
            float scale = limitedPenRegion[4];
            // Only in vertical mode is the point range-checked; a point outside 0..WIDTH by
            // 0..HEIGHT ends the stroke with a touch-up and the sample is dropped.
            if (PaperType.getIsVertical()) {
                if (penConvPos.x < 0 || penConvPos.x > WIDTH || penConvPos.y < 0 || penConvPos.y > HEIGHT) {
                    PenSession.getInstance().notifyTouchUp();
                    return;
                }
                calX = penConvPos.x * scale + limitedPenRegion[0];
                calY = penConvPos.y * scale + limitedPenRegion[1];
            } else {
                // The axes swap and x is flipped against the display width; with iDisGetWidth
                // 1000, point (200, 300), scale 0.5 and offset (10, 20), the result is calX 160
                // and calY 420.
                calX = penConvPos.y * scale + limitedPenRegion[0];
                calY = ((float) MainDefine.iDisGetWidth - penConvPos.x) * scale + limitedPenRegion[1];
            }
            PenEventType penEventType = null;
            // 1: down, 2: move, 3: up, 4: hover
            switch (penData.PenStatus) {
                case 1:
                    penEventType = PenEventType.PEN_DOWN;
                    break;
                case 2:
                    penEventType = PenEventType.PEN_MOVE;
                    break;
                case 3:
                    penEventType = PenEventType.PEN_UP;
                    break;
                case 4:
                    penEventType = PenEventType.PEN_HOVER;
                    break;
            }
            // A status outside 1 to 4 leaves the event null, so that sample is not reported.
            if (penEventType != null) {
                PenSession.getInstance().notifyDataMsg(penEventType, calX, calY, calPress, -1);
            }
        }
    }

    /**
     * Reloads the stored region size and gives the controller a calibration that maps the four
     * stored result points onto the corners of that size. It also sets MainDefine's display size,
     * which the horizontal mapping and lazyCheckCalibration read.
     */
    @Override
    public void initPenRegion() {
        WIDTH = PrefAppStore.getEquilPenRegionWidth(mContext);
        HEIGHT = PrefAppStore.getEquilPenRegionHeight(mContext);
        // 初始化校正点
        PointF[] m_posCoordinate = new PointF[]{
                new PointF(0, 0),
                new PointF(WIDTH, 0),
                new PointF(WIDTH, HEIGHT),
                new PointF(0, HEIGHT)
        };
        // Paired by index with the corners above; the loop below only logs them.
        PointF[] m_posRestultPoint = PrefAppStore.getLastRestultPoint(mContext);
        for (int i = 0; i < m_posRestultPoint.length; i++) {
            Log.d("zc", "get Point" + m_posRestultPoint[i]);
        }
        // Truncates toward zero, so a stored width of 210.7 becomes 210.
        MainDefine.iDisGetWidth = (int) WIDTH;
        MainDefine.iDisGetHeight = (int) HEIGHT;
        MainDefine.penController.setCalibrationData(m_posCoordinate, 0, m_posRestultPoint);
        Log.d("zc", "WIDTH" + WIDTH + "  HEIGHT" + HEIGHT);
    }

    @Override
    public BluetoothLeDevice getConnectionDevice() {
        return null;
    }

    /**
     * Clearing the data handler and the controller's status handler stops data and status from
     * reaching the UI. The read thread also skips its reads while penHandler is null.
     * Unregistering a receiver that was never registered throws, and that exception is swallowed.
     */
    @Override
    public void unregisterActivity(final Activity activity) {
        Log.d("EquilSDK", "unregisterActivity");
        MainDefine.SetRetObj(null);
        MainDefine.penController.SetRetObjForMsg(null);
        if (activity != null) {
            try {
                activity.unregisterReceiver(keyGuardReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void registerActivity(Activity activity) {
        if (activity != null) {
            IntentFilter sysFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // The receiver is tied to this activity, so unregisterActivity must be given the same
            // activity to remove it.
            activity.registerReceiver(keyGuardReceiver, filter);
            // Routes pen samples and status to this SDK again once an activity is attached.
            MainDefine.SetRetObj(mDataHandler);
            MainDefine.penController.SetRetObjForMsg(messageHandler);
        }
    }

    /**
     * Empty; the region changes through the CHANGE_PEN_LIMIT broadcast instead.
     */
    @Override
    public void setLimitedPenRegion(float touchWidth, float touchHeight, IPenRegionListener iPenRegionListener) {

    }

    /**
     * Safe to call repeatedly: it cancels any polling thread, forgets it and ends the controller's
     * read queue whether or not a thread existed.
     */
    void ReadThreadOff() {
        if (penReadThread != null) {
            penReadThread.cancel();
            penReadThread = null;
        }
        if (MainDefine.penController != null) {
            MainDefine.penController.EndReadQ();
        }
    }

    /**
     * Creates a polling thread only when none is referenced, and always asks the controller to
     * start its read queue.
     */
    void ReadThreadStart() {
        if (penReadThread == null) {
            penReadThread = new runReadThread();
            penReadThread.start();
        }
        if (MainDefine.penController != null) {
            MainDefine.penController.StartReadQ();
        }
    }

    /**
     * Maps controller status codes to actions, and codes other than 2, 3, 5 and 7 are ignored.
     * Code 2 reports state 0 and stops polling; code 5 reports 1; code 3 reports 0 but leaves
     * polling running.
     */
    void FreeLogMsg(int what) {
        if (what == 2) {
            stateConnection = 0;
            PenSession.getInstance().notifyStatusChange(stateConnection);
            ReadThreadOff();
        } else if (what == 7) {
            // Bound to the current thread's Looper; the 1500 ms delay runs calibration and then
            // starts polling, and calibration runs only while the region size is still zero.
            Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    if (WIDTH == 0 || HEIGHT == 0) {
                        lazyCheckCalibration();
                    }
                    ReadThreadStart();
                }
            };
            handler.postDelayed(r, 1500);
        } else if (what == 5) {
            stateConnection = 1;
            PenSession.getInstance().notifyStatusChange(stateConnection);
        } else if (what == 3) {
            stateConnection = 0;
            PenSession.getInstance().notifyStatusChange(stateConnection);
        }
    }

    @Override
    public int getStateConnection() {
        return stateConnection;
    }

    /**
     * Picks a calibration mode from the model code and, from code 4 upward, from the station
     * position. It returns true only when the stored mode changes: code 2 gives SP, code 3 gives
     * SP2, and station 1, 4 or anything else gives SM_TOP, SM_BOTTOM or SM_LEFT. A repeat call
     * with the same inputs returns false.
     */
    boolean changeCalibrationMode() {
        if (MainDefine.penController == null) {
            return false;
        }

        boolean ret = false;
        int modelCode = MainDefine.penController.getModelCode();
        if (modelCode < 3) {
            if (MainDefine.calibrationMode != MainDefine.CALIBRATION_MODE_SP) {
                MainDefine.calibrationMode = MainDefine.CALIBRATION_MODE_SP;
                ret = true;
            }
        } else if (modelCode < 4) {
            if (MainDefine.calibrationMode != MainDefine.CALIBRATION_MODE_SP2) {
                MainDefine.calibrationMode = MainDefine.CALIBRATION_MODE_SP2;
                ret = true;
            }
        } else {
            int stationPos = MainDefine.penController.getStationPostion();
            if (stationPos == 1) {
                if (MainDefine.calibrationMode != MainDefine.CALIBRATION_MODE_SM_TOP) {
                    MainDefine.calibrationMode = MainDefine.CALIBRATION_MODE_SM_TOP;
                    ret = true;
                }
            } else if (stationPos == 4) {
                if (MainDefine.calibrationMode != MainDefine.CALIBRATION_MODE_SM_BOTTOM) {
                    MainDefine.calibrationMode = MainDefine.CALIBRATION_MODE_SM_BOTTOM;
                    ret = true;
                }
            } else {
                if (MainDefine.calibrationMode != MainDefine.CALIBRATION_MODE_SM_LEFT) {
                    MainDefine.calibrationMode = MainDefine.CALIBRATION_MODE_SM_LEFT;
                    ret = true;
                }
            }
        }

        return ret;
    }


    /**
     * Acts only when changeCalibrationMode reports a change. It maps a fixed rectangle, chosen by
     * model code and station, onto the current display size, reports the new region and sends the
     * calibration to the controller.
     */
    void lazyCheckCalibration() {
        if (MainDefine.penController == null) return;

        if (changeCalibrationMode()) {
            int modelCode = MainDefine.penController.getModelCode();

            PointF[] m_posCoordinate = new PointF[4];
            PointF[] m_posRestultPoint = new PointF[4];

            // The corners go top-left, top-right, bottom-right, bottom-left, matching the order of
            // m_posCoordinate.
            if (modelCode < 4) {
                m_posRestultPoint[0] = new PointF((float) MainDefine.caliSP_A4.left, (float) MainDefine.caliSP_A4.top);
                m_posRestultPoint[1] = new PointF((float) MainDefine.caliSP_A4.right, (float) MainDefine.caliSP_A4.top);
                m_posRestultPoint[2] = new PointF((float) MainDefine.caliSP_A4.right, (float) MainDefine.caliSP_A4.bottom);
                m_posRestultPoint[3] = new PointF((float) MainDefine.caliSP_A4.left, (float) MainDefine.caliSP_A4.bottom);
            } else {
                int stationPos = MainDefine.penController.getStationPostion();

                if (stationPos == 1) {
                    m_posRestultPoint[0] = new PointF((float) MainDefine.caliSM_TOP_4X6.left, (float) MainDefine.caliSM_TOP_4X6.top);
                    m_posRestultPoint[1] = new PointF((float) MainDefine.caliSM_TOP_4X6.right, (float) MainDefine.caliSM_TOP_4X6.top);
                    m_posRestultPoint[2] = new PointF((float) MainDefine.caliSM_TOP_4X6.right, (float) MainDefine.caliSM_TOP_4X6.bottom);
                    m_posRestultPoint[3] = new PointF((float) MainDefine.caliSM_TOP_4X6.left, (float) MainDefine.caliSM_TOP_4X6.bottom);

                } else if (stationPos == 4) {
                    m_posRestultPoint[0] = new PointF((float) MainDefine.caliSM_BOTTOM_4X6.left, (float) MainDefine.caliSM_BOTTOM_4X6.top);
                    m_posRestultPoint[1] = new PointF((float) MainDefine.caliSM_BOTTOM_4X6.right, (float) MainDefine.caliSM_BOTTOM_4X6.top);
                    m_posRestultPoint[2] = new PointF((float) MainDefine.caliSM_BOTTOM_4X6.right, (float) MainDefine.caliSM_BOTTOM_4X6.bottom);
                    m_posRestultPoint[3] = new PointF((float) MainDefine.caliSM_BOTTOM_4X6.left, (float) MainDefine.caliSM_BOTTOM_4X6.bottom);
                } else {
                    m_posRestultPoint[0] = new PointF((float) MainDefine.caliSM_LEFT_8X5.left, (float) MainDefine.caliSM_LEFT_8X5.top);
                    m_posRestultPoint[1] = new PointF((float) MainDefine.caliSM_LEFT_8X5.right, (float) MainDefine.caliSM_LEFT_8X5.top);
                    m_posRestultPoint[2] = new PointF((float) MainDefine.caliSM_LEFT_8X5.right, (float) MainDefine.caliSM_LEFT_8X5.bottom);
                    m_posRestultPoint[3] = new PointF((float) MainDefine.caliSM_LEFT_8X5.left, (float) MainDefine.caliSM_LEFT_8X5.bottom);
                }
            }

            m_posCoordinate[0] = new PointF(0, 0);
            m_posCoordinate[1] = new PointF((float) MainDefine.iDisGetWidth, 0);
            m_posCoordinate[2] = new PointF((float) MainDefine.iDisGetWidth, (float) MainDefine.iDisGetHeight);
            m_posCoordinate[3] = new PointF(0, (float) MainDefine.iDisGetHeight);
            WIDTH = MainDefine.iDisGetWidth;
            HEIGHT = MainDefine.iDisGetHeight;
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext is not required to be an Activity.
            if (WIDTH == 0 || HEIGHT == 0) {
                Intent intent = new Intent(mContext, CalibrationPointActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            // This step runs even when a size is zero and the calibration screen was launched.
            limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
            PenSession.getInstance().notifyPenRegionData(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
            MainDefine.penController.setCalibrationData(m_posCoordinate, 0, m_posRestultPoint);
        }
    }

    /**
     * Owns its own Thread and polls the controller's queue about every 10 ms until cancel is
     * called. It sends each sample through MainDefine.sendActivityPen and does no reading while no
     * pen handler is installed.
     */
    class runReadThread implements Runnable {
        final int RUNNING = 0;
        final int STOPPED = 1;
        /**
         * Volatile so that cancel from another thread stops the loop at its next check; an
         * iteration already under way still finishes.
         */
        volatile int state = RUNNING;
        /**
         * Records how far the current iteration got, from 0 at its start to 6 after the sleep.
         */
        int testCnt = 0;
        Thread thread;

        public runReadThread() {
            thread = new Thread(this);
            state = RUNNING;
        }

        public void cancel() {
            state = STOPPED;
        }

        public void start() {
            thread.start();
        }

        @Override
        public void run() {
            while (state != STOPPED) {
                try {
                    testCnt = 0;
                    if (MainDefine.penHandler != null) {
                        // Locking on the installed handler keeps a read and its send together
                        // against other code holding the same lock.
                        synchronized (MainDefine.penHandler) {
                            testCnt = 1;
                            PenDataClass penData = MainDefine.penController.ReadQ();
                            testCnt = 2;
                            if (penData != null) {
                                testCnt = 3;
                                MainDefine.sendActivityPen(penData);
                                testCnt = 4;
                            }
                            testCnt = 5;
                        }
                    }
                    // The sleep is outside the lock, so the lock is released between polls.
                    Thread.sleep(10);
                    testCnt = 6;
                } catch (Exception e) {

                }
            }
        }
    }

}
