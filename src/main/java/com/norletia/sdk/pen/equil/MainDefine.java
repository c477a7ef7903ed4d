/*
 * Holds the static state that EquilSDK and its read thread share: the single PNFPenController, the
 * handlers that receive pen samples and status messages, the display size used for calibration and
 * the current calibration mode. It also defines paper ids with name and position lookups, plus
 * fixed calibration rectangles and size points, some of which lazyCheckCalibration uses for a
 * default calibration. sendActivityPen is the route by which each polled sample reaches the
 * installed pen handler.
 */
package com.norletia.sdk.pen.equil;

import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;

import com.pnf.bt.lib.PNFPenController;
import com.pnf.bt.lib.PenDataClass;

import java.util.Date;

public class MainDefine {
    //Paper & Background Screen
    public static final int Letter = 0;
    public static final int A4 = 1;
    public static final int A5 = 2;
    public static final int B5 = 3;
    public static final int B6 = 4;
    public static final int Custom = 5;
    public static final int FT6x4 = 6;
    public static final int FT6x5 = 7;
    public static final int FT8x4 = 8;
    public static final int FT8x5 = 9;
    public static final int TFT3x5 = 10;
    public static final int TFT3x6 = 11;
    public static final int TFT4x6 = 12;
    public static final int BFT3x5 = 13;
    public static final int BFT3x6 = 14;
    public static final int BFT4x6 = 15;
    /**
     * Auto has the same value as Custom, so the lookups below cannot tell the two apart.
     */
    public static final int Auto = 5;
    /**
     * The mode starts as CUSTOM, so the first call to changeCalibrationMode always reports a
     * change.
     */
    public static final int CALIBRATION_MODE_CUSTOM = 0;
    public final static int CALIBRATION_MODE_SP = 1;
    public final static int CALIBRATION_MODE_SP2 = 2;
    public final static int CALIBRATION_MODE_SM_TOP = 3;
    public final static int CALIBRATION_MODE_SM_LEFT = 4;
    public final static int CALIBRATION_MODE_SM_RIGHT = 5;
    public final static int CALIBRATION_MODE_SM_BOTTOM = 6;
    /**
     * Stays null until the first EquilSDK is constructed, and is then shared by every caller.
     */
    public static PNFPenController penController = null;
    /**
     * This field is separate from the controller's own message target set through its
     * SetRetObjForMsg; only sendActivityMessage reads it.
     */
    public static Handler messageHandler = null;
    /**
     * The handler that receives each sample from sendActivityPen; setting it to null pauses
     * delivery and makes the read thread skip its reads.
     */
    public static Handler penHandler = null;
    /**
     * Truncated display size, written by initPenRegion and read by the horizontal mapping and
     * lazyCheckCalibration.
     */
    public static int iDisGetWidth = 0;
    public static int iDisGetHeight = 0;
    public static int calibrationMode = CALIBRATION_MODE_CUSTOM;
    /**
     * Each rectangle's left, top, right and bottom become four calibration points in top-left,
     * top-right, bottom-right, bottom-left order when lazyCheckCalibration uses it.
     */
    public final static RectF caliSP_LETTER = new RectF(1737, 541, 5445, 4818);
    public final static RectF caliSP_A4 = new RectF(1768, 563, 5392, 5160);
    public final static RectF caliSP_A5 = new RectF(2341, 542, 4865, 3631);
    public final static RectF caliSP_B5 = new RectF(2027, 561, 5183, 4462);
    public final static RectF caliSP_B6 = new RectF(2500, 544, 4704, 3154);
    public final static Point sizeSP_LETTER = new Point(216, 279);
    public final static Point sizeSP_A4 = new Point(210, 297);
    public final static Point sizeSP_A5 = new Point(148, 210);
    public final static Point sizeSP_B5 = new Point(176, 250);
    public final static Point sizeSP_B6 = new Point(125, 175);

    /**
     * The SM rectangles are picked by station position in lazyCheckCalibration, which uses the
     * LEFT_8X5, TOP_4X6 and BOTTOM_4X6 entries.
     */
    public final static RectF caliSM_LEFT_6X4 = new RectF(1728, 45372, 15524, 54824);
    public final static RectF caliSM_LEFT_6X5 = new RectF(1830, 44156, 15506, 56034);
    public final static RectF caliSM_LEFT_8X4 = new RectF(1868, 45377, 20153, 54735);
    public final static RectF caliSM_LEFT_8X5 = new RectF(1810, 44163, 20164, 55938);
    public final static Point sizeSM_6X4 = new Point(1828, 1219);
    public final static Point sizeSM_6X5 = new Point(1828, 1524);
    public final static Point sizeSM_8X4 = new Point(2438, 1219);
    public final static Point sizeSM_8X5 = new Point(2438, 1524);
    public final static RectF caliSM_TOP_3X5 = new RectF(12790, 1547, 19966, 13248);
    public final static RectF caliSM_TOP_3X6 = new RectF(12790, 1532, 19966, 15298);
    public final static RectF caliSM_TOP_4X6 = new RectF(11551, 1532, 21303, 15298);
    public final static RectF caliSM_BOTTOM_3X5 = new RectF(46612, 53961, 53788, 65662);
    public final static RectF caliSM_BOTTOM_3X6 = new RectF(46612, 51800, 53788, 65566);
    public final static RectF caliSM_BOTTOM_4X6 = new RectF(45338, 51900, 55089, 65666);
    public final static Point sizeSM_3X5 = new Point(914, 1524);
    public final static Point sizeSM_3X6 = new Point(914, 1828);
    public final static Point sizeSM_4X6 = new Point(1219, 1828);

    /**
     * Whole seconds since the epoch; integer division truncates, so 1,500,999 ms gives 1500.
     */
    public static long GetCurrentSec() {
        long time;

        Date date = new Date();
        time = date.getTime() / 1000;

        return time;
    }

    public static void SetRetObjForMsg(Handler aObject) {
        messageHandler = aObject;
    }

    /**
     * Does nothing while no message handler is set; otherwise it posts an empty message with the
     * given code.
     */
    public static void sendActivityMessage(int what) {
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(what);
        }
    }

    public static void SetRetObj(Handler aObject) {
        penHandler = aObject;
    }

    /**
     * Posts the sample to penHandler as a message with what 0 and the sample as obj, then calls
     * removeQ on the controller; with no handler set, nothing is posted and removeQ is not called.
     */
    public static void sendActivityPen(PenDataClass pen) {
        if (penHandler != null) {
            penHandler.obtainMessage(0, pen).sendToTarget();
            penController.removeQ();
        }
    }

    /**
     * Maps a paper id to its label; any value not listed, including Custom and Auto, gives
     * "Custom".
     */
    public static String getPaperName(int _paper) {
        String rtnStr;

        switch (_paper) {
            case Letter:
                rtnStr = "Letter";
                break;
            case A4:
                rtnStr = "A4";
                break;
            case A5:
                rtnStr = "A5";
                break;
            case B5:
                rtnStr = "B5";
                break;
            case B6:
                rtnStr = "B6";
                break;
            case FT6x4:
                rtnStr = "FT_6x4";
                break;
            case FT6x5:
                rtnStr = "FT_6x5";
                break;
            case FT8x4:
                rtnStr = "FT_8x4";
                break;
            case FT8x5:
                rtnStr = "FT_8x5";
                break;
            case TFT3x5:
                rtnStr = "TFT_3x5";
                break;
            case TFT3x6:
                rtnStr = "TFT_3x6";
                break;
            case TFT4x6:
                rtnStr = "TFT_4x6";
                break;
            case BFT3x5:
                rtnStr = "BFT_3x5";
                break;
            case BFT3x6:
                rtnStr = "BFT_3x6";
                break;
            case BFT4x6:
                rtnStr = "BFT_4x6";
                break;
            default:
                rtnStr = "Custom";
                break;
        }

        return rtnStr;
    }

    /**
     * Groups paper ids by label: Letter through B6 and the TFT sizes give "Top", the FT sizes
     * "Left", the BFT sizes "Bottom", and any other value "Custom".
     */
    public static String getPositionName(int _paper) {
        String rtnStr;

        switch (_paper) {
            case Letter:
            case A4:
            case A5:
            case B5:
            case B6:
                rtnStr = "Top";
                break;
            case FT6x4:
            case FT6x5:
            case FT8x4:
            case FT8x5:
                rtnStr = "Left";
                break;
            case TFT3x5:
            case TFT3x6:
            case TFT4x6:
                rtnStr = "Top";
                break;
            case BFT3x5:
            case BFT3x6:
            case BFT4x6:
                rtnStr = "Bottom";
                break;
            default:
                rtnStr = "Custom";
                break;
        }

        return rtnStr;
    }
}
