/*
 * Ties the whiteboard's sketch, background layer and picture layer to the hosting fragment. The
 * constructor hands itself to each layer and builds a gesture detector around a listener that
 * holds it and the event sink. Input in page units (mouse, laser, double finger) is multiplied by
 * the scale in pixels before it reaches the sketch. Bezier segments are copied into segment
 * records that the fragment either sends or stores on the current page. The controller also holds
 * the view matrices the sketch reads, the pen state and the screenshot task, and passes clear,
 * invalidate and release calls on to the layers.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calsazo.livemeeting.sdk.Constants;
import com.calsazo.livemeeting.sdk.ScreenShotTask;
import com.calsazo.livemeeting.sdk.WBImageModel;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;
import com.calsazo.livemeeting.sdk.wb.WBEvent;
import com.calsazo.livemeeting.sdk.wb.hub.WBInterface;
import com.wbkit.proto.WbProto3;

import java.util.ArrayList;

import org.norletia.common.util.util.ABCBaseFileUtils;
import org.norletia.common.util.util.ALog;

/**
 * sdk 白板业务控制器
 * <p>
 * 承载着视图和网络以及本地缓存交互的桥梁
 */

public class ABCWBController {
    /**
     * ARGB colour, opaque black by default; changed only through setColor.
     */
    private int curColor = 0xff000000;
    /**
     * In dip; recomputed from scale by setSize and setStrokeWidth.
     */
    private float strokeWidth = 6;
    public boolean initPortrait = true;
    public int mInkDensity = 255;

    public static final int SINGLE_FINGER_UP = 16;
    public static final int DOUBLE_FINGER_DOWN = 17;

    private final BackgroundLayer bgLayer;
    private final ABCBaseSketch sketch;
    private final PicLayer picLayer;
    private final ABCBaseFragment fragment;
    public WbProto3.WLBezierSegment.PenType penType = WbProto3.WLBezierSegment.PenType.INKPEN;
    private ScreenShotTask screenShotTask;
    /**
     * Page scale set by setSize: the view width in dip divided by Constants.STANDARD_HEIGHT.
     * dipScale holds the same value converted to pixels.
     */
    public float scale = 1;
    public float dipScale = 1;

    private long startTime = System.currentTimeMillis();

    /**
     * ABCSketch maps finger points back to page space through mInvertMatrix; resetViewport returns
     * both matrices to identity.
     */
    public Matrix mMainMatrix = new Matrix();
    public Matrix mInvertMatrix = new Matrix();
    public float[] mMainMatrixValues = new float[9];
    public float mCurrentScale = 1f;
    private boolean enabled = true;
    private GestureDetector gestureDetector;
    /**
     * Static, so the last setSize call on any controller sets these for all instances.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    /**
     * Each layer receives this controller before init runs, and init sets the default colour,
     * which already touches the sketch.
     */
    public ABCWBController(ABCBaseFragment fragment, ABCBaseSketch sketch, BackgroundLayer bgLayer, PicLayer picLayer, boolean isPortrait, WBEvent wbEvent) {
        this.fragment = fragment;
        this.sketch = sketch;
        this.bgLayer = bgLayer;
        this.picLayer = picLayer;
        sketch.setController(this);
        bgLayer.setController(this);
        picLayer.setController(this);
        init(isPortrait);
        gestureDetector = new GestureDetector(fragment.getActivity(), new ABCWBControllerListener(this,wbEvent));
    }

    public void addElement(ABCElement wbElement) {
        fragment.addElement(wbElement);
    }

    public void init(boolean isPortrait) {
        initPortrait = isPortrait;
        setColor(0xff000000);
    }

    public void setSize(int width, int height) {
        SCREEN_WIDTH = width;
        SCREEN_HEIGHT = height;
        // px2dip followed by the division gives a ratio. The default stroke is then reset to 6
        // times that ratio, which drops any width chosen before.
        scale = BitmapUtil.px2dip(fragment.getActivity(), SCREEN_WIDTH);
        scale = scale / Constants.STANDARD_HEIGHT;
        dipScale = BitmapUtil.dip2px(fragment.getActivity(), scale);
        strokeWidth = 6 * scale;
    }

    public void setToolType(int penColor, int times, int penType) {
        setColor(penColor);
        setPenType(penType);
        setStrokeWidth(times, penType);
    }

    /**
     * Pen type 5 gets a fixed 32 * scale whatever times is; other types get 6 * times * scale, so
     * times 2 at scale 0.5 gives 6. The dip width is converted to pixels for the sketch paint.
     */
    public void setStrokeWidth(int times, int penType) {
        if (penType == 5) {
            strokeWidth = 32 * scale;
        } else {
            strokeWidth = 6 * times * scale;
        }
        sketch.setPaintWidth(BitmapUtil.dip2px(fragment.getActivity(), strokeWidth));
    }

    public void setPenType(int penType) {
        // Types 0, 3 and 5 map to INKPEN and type 4 maps to MARKER; any other value leaves penType
        // as it was.
        if (penType == 0) {
            this.penType = WbProto3.WLBezierSegment.PenType.INKPEN;
        } else if (penType == 3) {
            this.penType = WbProto3.WLBezierSegment.PenType.INKPEN;
        } else if (penType == 4) { //mark笔
            this.penType = WbProto3.WLBezierSegment.PenType.MARKER;
        } else if (penType == 5) {
            this.penType = WbProto3.WLBezierSegment.PenType.INKPEN;
        }
    }

    public void setColor(int penColor) {
        this.curColor = penColor;
        // Any xfermode is cleared first. For 0 the paint colour is set to white, and the filter
        // below is still built from curColor with SRC_ATOP.
        sketch.setXfermode(null);
        if (penColor == 0) {
            sketch.setColor(Color.WHITE);
        }
        sketch.setColorFilter(new PorterDuffColorFilter(curColor, PorterDuff.Mode.SRC_ATOP));
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getCurColor() {
        return curColor;
    }

    /**
     * Clears strokes and gesture state, then resets the matrices so the new screen starts with an
     * identity view.
     */
    public void requestChangeDrawScreen() {
        sketch.clearLayer();
        sketch.clearGesture();
        resetViewport();
    }

    public void addPhotoImage(WBImageModel wbImageModel) {
        ABCBitmapTexture bitmap = new ABCBitmapTexture(wbImageModel.uid);
        sketch.drawPhotoImage(bitmap, sketch.getMainCanvas());
    }

    //---------------------------画笔相关的方法---------------------------
    public void doMouseDown(float x, float y, float pressure) {
        // The local scale shadows the field and holds the page scale in pixels. Incoming points
        // are in page units and become view pixels. The timestamp is milliseconds since the
        // controller was built, cut to int.
        float scale = BitmapUtil.dip2px(fragment.getActivity(), this.scale);
        Log.e("doMouseDown", "x " + x + " y " + y + " scale " + this.scale);
        sketch.onTouchDown(x * scale, y * scale, pressure, true, (int) getGapRecTime());
    }

    public void doMouseDragged(float x, float y, float pressure) {
        Log.e("doMouseDragged", "x " + x + " y " + y + " scale " + scale);
        float scale = BitmapUtil.dip2px(fragment.getActivity(), this.scale);
        // Each dragged point also moves the hover pen icon.
        sketch.onTouchMove(x * scale, y * scale, pressure, true, (int) getGapRecTime());
        sketch.hover(x * scale, y * scale);
    }

    public void doMouseUp(float x, float y, float pressure) {
        Log.e("doMouseDragged", "x " + x + " y " + y + " scale " + scale);
        float scale = BitmapUtil.dip2px(fragment.getActivity(), this.scale);
        // Ends the stroke with SINGLE_FINGER_UP as its source.
        sketch.onTouchUp(x * scale, y * scale, pressure, true, (int) getGapRecTime(), SINGLE_FINGER_UP);
    }

    public void doHangDraw(float x, float y) {
        float scale = BitmapUtil.dip2px(fragment.getActivity(), this.scale);
        sketch.hover(x * scale, y * scale);
    }

    public void setEnabled(boolean b) {
        // Stored here and also pushed to the sketch; ABCSketch reads isEnabled to drop moves while
        // drawing is disabled.
        this.enabled = b;
        sketch.setCanDraw(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void resetTouchUp(int lastGestureState, int gestureState) {
        sketch.resetTouchUp(lastGestureState,gestureState);
    }

    public void getScreenShot(String path, WBInterface wbInterface) {
        if (sketch != null) {
            // The pen icon is hidden before the drawing cache is built so it is not captured. It
            // is shown again by the task callbacks, or at once when no task runs while loading.
            sketch.setIsShowPenIcon(false);
            sketch.buildDrawingCache();
        }
        // While the fragment is loading no task runs. Otherwise any earlier task is cancelled
        // before a new one is built from the drawing cache.
        if (!fragment.isLoading()) {
            if (screenShotTask != null) {
                screenShotTask.cancel(true);
                screenShotTask = null;
            }
            screenShotTask = new ScreenShotTask(sketch.getDrawingCache(), fragment.getCurWBPage(), path, new ScreenShotTask.OnScreenShotLinstener() {
                @Override
                public void onScreenShotError() {
                    ALog.e("getScreenshot error", "mRestorePath " + path);
                    if (sketch != null) {
                        sketch.setIsShowPenIcon(true);
                    }
                }

                @Override
                public void onScreenShotComplete() {
                    ALog.e("getScreenshot success", "mRestorePath " + path);
                    if (sketch != null) {
                        sketch.setIsShowPenIcon(true);
                    }
                    if (wbInterface != null) {
                        wbInterface.onScreenShot(path);
                    }
                }
            });
            screenShotTask.execute();
        } else if (sketch != null) {
            sketch.setIsShowPenIcon(true);
        }
    }

    public void setPenRegion(float bx, float by, float mapWidth, float imageViewHeight) {
        bgLayer.showPenRegion = true;
        bgLayer.setPenRegion(bx, by, mapWidth, imageViewHeight);
    }

    public void sendSegment(WbProto3.WLBezierSegment seg) {
        // A null segment is ignored. Page and board come from the fragment, not from
        // getCurWBIdDetail as in toSegmentData.
        if (seg != null) {
            ABCSegmentData segmentData = new ABCSegmentData(fragment.getCurWBPage(), fragment.getCurWBId(), fragment.getUid());
            segmentData.timestamp = seg.getTimestamp();
            segmentData.color = seg.getColor();
            segmentData.size = seg.getSize();
            segmentData.position = seg.getPosition();
            segmentData.blendMode = seg.getBlendModeValue();
            segmentData.penType = seg.getPenType();
            segmentData.start = seg.getStart();
            segmentData.outHandle = seg.getOutHandle();
            segmentData.inHandle = seg.getInHandle();
            segmentData.end = seg.getEnd();
            fragment.sendWBCommand(segmentData);
        }
    }

    public void setLoading(boolean loading) {
        fragment.setLoading(loading);
    }

    /**
     * Milliseconds since construction; the int casts made by callers wrap after 2^31 ms, about
     * 24.8 days.
     */
    public long getGapRecTime() {
        return System.currentTimeMillis() - startTime;
    }

    public void drawSegment(ABCSegmentData abcSegmentData) {
        sketch.drawSegmentNow(abcSegmentData, scale, sketch.getMainCanvas());
    }

    /**
     * Removes pictures first, then lets the sketch restore the current page's content.
     */
    public void changeDrawScreen() {
        clearPic();
        if(sketch != null){
            sketch.restorePage();
        }
    }

    public void addSegment(ABCLineStroke curTempStroke, WbProto3.WLBezierSegment wlBezierSegment) {
        ABCSegmentData ABCSegmentData = toSegmentData(wlBezierSegment);
        // Null when the fragment has no current board detail, in which case the segment is added
        // neither to the stroke nor to the page.
        if (ABCSegmentData != null) {
            //添加轨迹点到current线上
            curTempStroke.addSegment(ABCSegmentData);
            fragment.addSegmentToPage(ABCSegmentData, true);
        }
    }

    public ArrayList<ABCElement> getCurElements() {
        return fragment.getCurPageElements();
    }

    private ABCSegmentData toSegmentData(WbProto3.WLBezierSegment wlBezierSegment) {
        // Page and board id come from the fragment's current detail; every segment field is copied
        // across as it is.
        ABCWBDetailMo curLayerMo = fragment.getCurWBIdDetail();
        if (curLayerMo == null) {
            return null;
        }
        ABCSegmentData ABCSegmentData = new ABCSegmentData(curLayerMo.curPage, curLayerMo.wbID, fragment.getUid());
        ABCSegmentData.blendMode = wlBezierSegment.getBlendModeValue();
        ABCSegmentData.color = wlBezierSegment.getColor();
        ABCSegmentData.penType = wlBezierSegment.getPenType();
        ABCSegmentData.position = wlBezierSegment.getPosition();
        ABCSegmentData.size = wlBezierSegment.getSize();
        ABCSegmentData.timestamp = wlBezierSegment.getTimestamp();
        ABCSegmentData.start = wlBezierSegment.getStart();
        ABCSegmentData.outHandle = wlBezierSegment.getOutHandle();
        ABCSegmentData.inHandle = wlBezierSegment.getInHandle();
        ABCSegmentData.end = wlBezierSegment.getEnd();
        return ABCSegmentData;
    }

    public GestureDetector getEventGestureDetector() {
        return gestureDetector;
    }

    public void resetViewport() {
        mMainMatrix.reset();
        mInvertMatrix.reset();
        // A new zeroed array, not filled from the reset matrix.
        mMainMatrixValues = new float[9];
        picLayer.invalidate();
        bgLayer.invalidate();
        sketch.invalidate();
    }

    public void onTouchDown(float x, float y, float pressure, boolean isStylus, int strokeId) {

        sketch.onTouchDown(x, y, pressure, isStylus, strokeId);
    }

    public void onTouchMove(MotionEvent event, boolean isStylus, int mTimeStamp) {
        sketch.onTouchMove(event, isStylus, mTimeStamp);
    }

    public void onTouchUp(float x, float y, float pressure, boolean isStylus, int strokeId, int source) {
        sketch.onTouchUp(x, y, pressure, isStylus, strokeId,source);
    }

    public void onPointerUp(float x, float y, int pointerId) {
    }

    public float getHeight() {
        return sketch.getSketchHeight();
    }

    public float getWidth() {
        return sketch.getSketchWidth();
    }

    public void invalidate() {
        bgLayer.invalidate();
        sketch.invalidate();
        picLayer.invalidate();
    }

    public void addPDFImage(WBImageModel wbImageModel) {
        // The image is added only when the model is present and its local file exists.
        if (wbImageModel != null && ABCBaseFileUtils.isExist(wbImageModel.local_url)) {
            bgLayer.addPDFImage(wbImageModel);
        }
    }

    public void release() {
        if(sketch != null){
            sketch.release();
        }
        if(bgLayer != null){
            bgLayer.release();
        }
        if(picLayer != null){
            picLayer.release();
        }
    }

    public void clearWhiteboard() {
        sketch.clearLayer();
        bgLayer.clearContent();
        picLayer.clearContent();
    }

    public void clearPic() {
        picLayer.clearPic();
    }

    public void clearPdfView() {
        bgLayer.clearPdfView();
    }

    public void clearDrawing() {
        sketch.clearLayer();
    }

    /**
     * The laser position arrives in page units and is scaled to pixels in the same way as mouse
     * input.
     */
    public void setLaserPos(float x, float y) {
        float scale = BitmapUtil.dip2px(fragment.getActivity(), this.scale);
        sketch.setLaserPos(x * scale, y * scale);
    }

    public void setLaserEnabled(boolean enabled) {
        sketch.setIsShowLaserIcon(enabled);
    }

    public void drawImage(WBImageModel wbImageModel) {
        if (picLayer != null) {
            picLayer.addImage(wbImageModel);
            picLayer.invalidate();
        }
    }

    /**
     * A second finger ends the current stroke through onTouchUp with source DOUBLE_FINGER_DOWN,
     * after the same page-to-pixel scaling.
     */
    public void onDoubleFingerDown(float x, float y, float pressure, boolean isStylus, int strokeId) {
        float scale = BitmapUtil.dip2px(fragment.getActivity(), this.scale);
        sketch.onTouchUp(x * scale, y * scale, pressure, isStylus, strokeId, DOUBLE_FINGER_DOWN);
    }
}
