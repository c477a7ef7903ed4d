/*
 * Turns finger and stylus input on a bitmap layer into two outputs: a live preview path in screen
 * pixels, and cubic Bézier segments that are stored in the current stroke and sent through the
 * controller. onTouchDown locks the gesture to pen or finger, restarts the preview path and calls
 * startStroke. Subclasses then feed move points through addTouchPoint, which fills a five-slot
 * window and emits HEAD and MID segments. onTouchUp burns the preview into the layer canvas and
 * calls finishStroke, which emits the closing TAIL or BOTH segment and hands the stroke to the
 * controller. restorePage and drawSegmentNow redraw stored strokes and images into the same canvas
 * from dp coordinates.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.norletia.live.wb.R;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.util.ABCPoolLineStroke;
import com.calsazo.livemeeting.sdk.util.ABCPoolPaint;
import com.calsazo.livemeeting.sdk.util.ABCPoolPath;
import com.calsazo.livemeeting.sdk.util.ABCUtils;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;
import com.wbkit.proto.WbProto3;

import java.util.ArrayList;

import org.norletia.common.util.util.ALog;

/**
 * 绘制Layer
 */
public abstract class ABCBaseSketch extends BitmapLayer implements IABCSketch {

	/**
	 * Values of gestureState: whichever input type starts a gesture owns it until touch up or
	 * clearGesture puts it back to TOUCH_NONE.
	 */
	protected static final int TOUCH_FINGER = 0;
	protected static final int TOUCH_PEN = 1;
	protected static final int TOUCH_NONE = -1;

	// 橡皮擦混合模式
	PorterDuffXfermode eraseXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

	/**
	 * Raw screen coordinates of the last down or up event, before any inverse-matrix mapping.
	 */
	protected float lastX, lastY;

	protected static final float DEFAULT_STROKE_DIST = 4;

	/**
	 * onDraw draws the pen icon at the hover position only while this is true.
	 */
	public boolean showPenIcon = true;
	private RectF penIconRect = new RectF();
	private Paint fillPaint;

	// 铅笔 hover
	private int hoverX = -1;
	private int hoverY = -1;
	// 激光笔
	private int laserX = -1;
	/**
	 * setLaserPos sets these; drawLaserIcon draws only while both are positive, so the initial -1
	 * keeps the laser icon hidden.
	 */
	private int laserY = -1;

	private TextPaint textPaint;
	private Paint strokePaint;
	// mapPoints from matrix
	float[] mappedPoint = new float[] { 0, 0 };
	/**
	 * Finger events copy screen coordinates into rawPoint, and mInvertMatrix.mapPoints writes the
	 * mapped pair into mappedPoint; both arrays are reused on every event.
	 */
	float[] rawPoint = new float[] { 0, 0 };
	// 当前笔迹路径
	protected Path strokePath = new Path();
	/**
	 * Screen-space points of the stroke in progress, used by isAllSamePoint to choose between a
	 * dot and the path; cleared on touch down and after touch up.
	 */
	protected ArrayList<PointF> pathPoints = new ArrayList<PointF>();

	/**
	 * Decoded once in the constructor and recycled in release.
	 */
	private Bitmap penIconBitmap;
	private Bitmap laserIconBitmap;

	private boolean showLaserIcon = false;
	private RectF laserIconRect = new RectF();
	private Rect laserIconSrcRect = new Rect();

	/**
	 * Covers the whole pen icon bitmap, so drawPenIcon draws it unscaled into penIconRect.
	 */
	private Rect penIconSrcRect;

	public ABCBaseSketch(Context context, AttributeSet attrs) {
		super(context, attrs);
		cacheKey = "DRAWING_LAYER";

		// Used only by drawPhotoImage; its FILL_AND_STROKE style and width do not affect
		// drawBitmap.
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(true);
		fillPaint.setColor(Color.BLACK);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setStrokeJoin(Paint.Join.ROUND);
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		fillPaint.setStrokeWidth(6);

		textPaint = new TextPaint();
		textPaint.setStrokeWidth(4);
		textPaint.setAntiAlias(true);

		// draw path
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);

		penIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pen_icon);
		laserIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.laserpoint);

		penIconSrcRect = new Rect(0, 0, penIconBitmap.getWidth(),
									penIconBitmap.getHeight());
		laserIconSrcRect = new Rect(0, 0, laserIconBitmap.getWidth(),
				laserIconBitmap.getHeight());
	}

	@Override
	public void hover(float x, float y) {
		// Coordinates are truncated to int; invalidate schedules onDraw so the pen icon follows
		// the hover point.
		hoverX = (int) x;
		hoverY = (int) y;

		invalidate();
	}

	@Override
	public void clearGesture() {
		// After this, the next onTouchDown accepts either pen or finger and sets the lock again.
		gestureState = TOUCH_NONE;
	}

	@Override
	public void restorePage() {
		// Replays the controller's current elements in list order onto the layer canvas, so later
		// elements paint over earlier ones; erasing strokes clear what came before them. A null
		// list draws nothing.
		ArrayList<ABCElement> elements = controller.getCurElements();
		if (null != elements) {
			long time1 = System.currentTimeMillis();
			ALog.d("element " + elements.size() + " time1 " + time1);
			for (ABCElement e : elements) {
				if (e instanceof ABCLineStroke) {
					ABCLineStroke path = (ABCLineStroke) e;
					drawLineStroke(path, controller.scale);
				} else if (e instanceof ABCBitmapTexture) {
					ABCBitmapTexture bitmap = (ABCBitmapTexture) e;
					drawPhotoImage(bitmap, canvas);
				}
			}
			long time2 = System.currentTimeMillis();
			ALog.d("element " + elements.size() + " time2 - time1 " + (time2 - time1));
		}
	}

	public float calWidthWithPressure(float startSize, float pressure) {
		// Linear pressure scaling, e.g. startSize 4 at pressure 0.5 gives 2.
		return (startSize * pressure);
	}

	public float calcWidth(float dist, float startSize) {
		// Width grows as the distance shrinks: dist 15 gives log2(4) = 2, so startSize 10 yields 6
		// + 1 = 7; dist 60 gives 0.6 × startSize, and larger distances make the log term negative.
		float log2 = (float) (Math.log(60 / dist) / Math.log(2.0));
		return 0.6F * startSize + 0.5F * log2;
	}

	public double length(float x, float y) {
		// Euclidean length of the vector, e.g. (3, 4) gives 5.
		return Math.sqrt(x * x + y * y);
	}


	@Override
	public void drawPhotoImage(ABCBitmapTexture e, Canvas canvas) {
		if (e != null) {
			Bitmap bitmap = BitmapUtil.getResizeBitmap(e.getImage().local_url);
			float scale = e.getImage().scale;
			Matrix m = new Matrix();
			if (bitmap != null) {
				if (e.getImage().isReverseImg){
					m.postScale(-1,1);   //镜像水平翻转
					m.postTranslate(bitmap.getWidth(),0);
				}
				if (e.getImage().isVerticalInversion){
					m.postScale(1,-1);   //镜像垂直翻转
					m.postTranslate(0,bitmap.getHeight());
				}
				m.postTranslate(-bitmap.getWidth() / 2.0f, -bitmap.getHeight() / 2.0f);
				m.postRotate(e.getImage().rotate);
				m.postScale(scale, scale);
				m.postTranslate(e.getImage().x, e.getImage().y);
				canvas.drawBitmap(bitmap, m, fillPaint);
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	@Override
	public void resetTouchUp(int x, int y) {
		// Moves the hover point without invalidating; values of zero or less hide the pen icon on
		// the next redraw.
		hoverX = x;
		hoverY = y;
	}

	@Override
	public void setIsShowPenIcon(boolean isShow) {
		showPenIcon = isShow;
		invalidate();
	}

	@Override
	public void setIsShowLaserIcon(boolean isShow) {
		showLaserIcon = isShow;
		invalidate();
	}

	private void drawPenIcon(Canvas canvas) {
		// The hover point is the icon's bottom-left corner, so the icon sits above and to the
		// right of it; a zero or negative coordinate hides it.
		if (hoverX > 0 && hoverY > 0) {
			penIconRect.set(hoverX, hoverY - penIconBitmap.getHeight(), hoverX
					+ penIconBitmap.getWidth(), hoverY);
			canvas.drawBitmap(penIconBitmap, penIconSrcRect, penIconRect, null);
		}
	}

	private void drawLaserIcon(Canvas canvas) {
		if (laserX > 0 && laserY > 0) {
			laserIconRect.set(laserX, laserY - laserIconBitmap.getHeight(),
					laserX + laserIconBitmap.getWidth(), laserY);
			canvas.drawBitmap(laserIconBitmap, laserIconSrcRect, laserIconRect,
					null);
		}
	}

	private WbProto3.WLTouchPoint currentPoint;
	private ABCLineStroke currentStroke;
	private float scaledLineWidth;
	private int currentColor;
	private int pointCount;

	private void sendSegment(WbProto3.WLBezierSegment segment) {
		controller.sendSegment(segment);
	}

	private void addSegmentToStroke(WbProto3.WLBezierSegment segment) {
		controller.addSegment(currentStroke, segment);
	}

	/**
	 * A TRANSPARENT stroke colour marks an eraser. DST_OUT removes destination pixels wherever the
	 * paint has alpha, so the opaque white only supplies coverage. Other colours use ink-density
	 * alpha, and a SRC_ATOP filter tints the paint to the stroke colour. drawView is then given
	 * the stroke's bounding box.
	 */
	private void drawLineStroke(ABCLineStroke stroke, float scale) {
		if (stroke.getColor() == Color.TRANSPARENT) {
			strokePaint.setXfermode(eraseXfermode);
			strokePaint.setColor(Color.WHITE);
		} else {
			strokePaint.setXfermode(null);
			strokePaint.setAlpha(controller.mInkDensity);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setColorFilter(new PorterDuffColorFilter(
					stroke.getColor(), PorterDuff.Mode.SRC_ATOP));
		}
		strokePaint.setStrokeWidth(stroke.getLineWidth() * controller.dipScale);
		for (ABCSegmentData segment : stroke.getSegments()) {
			drawSegment(segment, scale, canvas);
		}

		drawView(stroke.getBoundingBox());
	}


	/**
	 *
	 * @param segment
	 * @param scale 除以 1/scale
	 */
	public void drawSegment(ABCSegmentData segment, float scale,Canvas canvas) {
		// Stored coordinates are in dp divided by controller.scale (see onTouchDown), so
		// multiplying by scale and converting dp to px returns them to layer pixels.
		float x = BitmapUtil.dip2px(getContext(),segment.start.getX() * scale);
		float y = BitmapUtil.dip2px(getContext(),segment.start.getY() * scale);

		float ox = BitmapUtil.dip2px(getContext(),segment.outHandle.getX() * scale);
		float oy = BitmapUtil.dip2px(getContext(),segment.outHandle.getY() * scale);

		float ix = BitmapUtil.dip2px(getContext(),segment.inHandle.getX() * scale);
		float iy = BitmapUtil.dip2px(getContext(),segment.inHandle.getY() * scale);

		float ex = BitmapUtil.dip2px(getContext(),segment.end.getX() * scale);
		float ey = BitmapUtil.dip2px(getContext(),segment.end.getY() * scale);
		//a single point handle as small round circle
		if (segment.start.getX() == segment.end.getX()
				&& segment.start.getY() == segment.end.getY()
				&& segment.outHandle.getX() == segment.inHandle.getX()
				&& segment.outHandle.getY() == segment.inHandle.getY()) {

			// Copies strokePaint into a pooled paint so switching to FILL leaves the shared stroke
			// paint unchanged; the dot radius is half the stroke width.
			ABCPoolPaint pp = ABCPoolPaint.obtain();
			pp.set(strokePaint);
			pp.setStyle(Paint.Style.FILL);

			canvas.drawCircle(x, y,
					(int) (strokePaint.getStrokeWidth() * 0.5), pp);

		} else {
			// segmentPath is reused for every segment, so reset clears the previous curve first.
			segmentPath.reset();
			segmentPath.moveTo(x, y);
			segmentPath.cubicTo(ox, oy, ix, iy, ex, ey);
			canvas.drawPath(segmentPath, strokePaint);
		}
	}

	@Override
	public void drawSegmentNow(ABCSegmentData segment, float scale,Canvas canvas) {
		float x = BitmapUtil.dip2px(getContext(),segment.start.getX()* scale);
		float y = BitmapUtil.dip2px(getContext(),segment.start.getY()* scale);

		float ox = BitmapUtil.dip2px(getContext(),segment.outHandle.getX()* scale);
		float oy = BitmapUtil.dip2px(getContext(),segment.outHandle.getY()* scale);

		float ix = BitmapUtil.dip2px(getContext(),segment.inHandle.getX()* scale);
		float iy = BitmapUtil.dip2px(getContext(),segment.inHandle.getY()* scale);

		float ex = BitmapUtil.dip2px(getContext(),segment.end.getX()* scale);
		float ey = BitmapUtil.dip2px(getContext(),segment.end.getY()* scale);

		ABCPoolLineStroke ls = new ABCPoolLineStroke(0, 0, "0");

		ls.init();
		ls.addPoint(segment.start);
		ls.addPoint(segment.outHandle);
		ls.addPoint(segment.inHandle);
		ls.addPoint(segment.end);

		ABCPoolPaint pp = ABCPoolPaint.obtain();
		pp.init();

		if (segment.color == Color.TRANSPARENT) {
			pp.setXfermode(eraseXfermode);
			pp.setColor(Color.WHITE);
		} else {
			pp.setXfermode(null);
			pp.setAlpha(controller.mInkDensity);
			pp.setColorFilter(new PorterDuffColorFilter(segment.color,
					PorterDuff.Mode.SRC_ATOP));

		}
		pp.setStrokeWidth(BitmapUtil.dip2px(getContext(),segment.size * scale));

		if (segment.start.getX() == segment.end.getX()
				&& segment.start.getY() == segment.end.getY()
				&& segment.outHandle.getX() == segment.inHandle.getX()
				&& segment.outHandle.getY() == segment.inHandle.getY()) {

			ABCPoolPaint p = ABCPoolPaint.obtain();
			p.set(pp);
			p.setStyle(Paint.Style.FILL);

			canvas.drawCircle(x, y,
					(int) (pp.getStrokeWidth() * 0.5), p);

		} else {
			ABCPoolPath pl = ABCPoolPath.obtain();
			pl.init();

			pl.moveTo(x, y);
			pl.cubicTo(ox, oy, ix, iy, ex, ey);

			canvas.drawPath(pl, pp);
		}

		drawView(null);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (controller.getCurColor() == Color.TRANSPARENT) {
			drawPathToCanvas(-1);
		} else {
			drawCurrentStroke(canvas);
		}
		if (showPenIcon) {
			drawPenIcon(canvas);
		}
		if (showLaserIcon) {
			drawLaserIcon(canvas);
		}
	}

	protected boolean canDraw = false;// 标记是否可绘制
	/**
	 * TOUCH_NONE, TOUCH_FINGER or TOUCH_PEN; a negative value means no gesture is in progress.
	 */
	protected int gestureState = TOUCH_NONE;

	/**
	 * Holds the paint's base width while it is temporarily scaled for drawing, so the scale does
	 * not compound across frames.
	 */
	float savedStrokeWidth = 1.0f;

	// 画当前点的笔迹
	private void drawCurrentStroke(Canvas canvas) {
		// Preview width follows the current zoom: values[0] × mCurrentScale. For example, base 5
		// at 2 × 1.5 is drawn 15 wide. A product of 0 falls back to the base width.
		float scale = controller.mMainMatrixValues[0] * controller.mCurrentScale;
		// 保存宽度
		savedStrokeWidth = paint.getStrokeWidth();

		if (scale == 0) {
			paint.setStrokeWidth(savedStrokeWidth);
		} else
			paint.setStrokeWidth(savedStrokeWidth * scale);

		canvas.drawPath(strokePath, paint);

		paint.setStrokeWidth(savedStrokeWidth);
	}

	/**
	 * 1.画笔是首先接收画笔事件
	 *
	 * @param x
	 * @param y
	 * @param pressure
	 */
	@Override
	public void onTouchDown(float x, float y, float pressure, boolean isPenDown, int timeStamp) {
		// The first down event sets the lock. While it is held, a down of the other input type is
		// ignored, but a down of the same type restarts the stroke.
		if(controller.isEnabled()) {
			if (gestureState < 0) {
				gestureState = isPenDown ? TOUCH_PEN : TOUCH_FINGER;
			} else if (isPenDown && gestureState != TOUCH_PEN) {
				return;
			} else if (!isPenDown && gestureState != TOUCH_FINGER) {
				return;
			}
			strokePath.reset();
			pathPoints.clear();
			float sendX = 0f, sendY = 0f;
			// Finger coordinates pass through mInvertMatrix before px→dp and division by
			// controller.scale; pen coordinates skip the matrix. With density 2 and scale 1.5, a
			// mapped 300 px becomes 150 dp and then 100. strokePath keeps the raw screen point.
			if(!isPenDown){
				rawPoint[0] = x;
				rawPoint[1] = y;
			controller.mInvertMatrix.mapPoints(mappedPoint, rawPoint);

			sendX = BitmapUtil.px2dip(getContext(),mappedPoint[0]) /controller.scale;
			sendY = BitmapUtil.px2dip(getContext(),mappedPoint[1]) /controller.scale;
			}else{
				sendX = BitmapUtil.px2dip(getContext(),x) /controller.scale;
				sendY = BitmapUtil.px2dip(getContext(),y) /controller.scale;

			}

			lastX = x;
			lastY = y;
			strokePath.moveTo(x,y);

			startStroke(sendX, sendY, pressure, isPenDown, timeStamp);
		}
	}

	/**
	 * 画笔事件仍然由画笔捕捉
	 *
	 * @param x
	 * @param y
	 * @param pressure
	 */
	@Override
	public void onTouchUp(float x, float y, float pressure, boolean isPenDown, int timeStamp, int touchSource) {
		// With no gesture in progress, the up event is ignored and pointCount reset. An up from
		// the other input type releases the lock without finishing the stroke.
		if(controller.isEnabled()) {
			if (gestureState < 0) {
				pointCount = 0;
				return;
			} else if (isPenDown && gestureState != TOUCH_PEN) {
				gestureState = TOUCH_NONE;
				return;
			} else if (!isPenDown && gestureState != TOUCH_FINGER) {
				gestureState = TOUCH_NONE;
				return;
			}
			gestureState = TOUCH_NONE;

			float sendX = 0f, sendY = 0f;
			if(isPenDown) {
				sendX = BitmapUtil.px2dip(getContext(),x) /controller.scale;
				sendY = BitmapUtil.px2dip(getContext(),y) /controller.scale;
			}else {
				rawPoint[0] = x;
				rawPoint[1] = y;
				controller.mInvertMatrix.mapPoints(mappedPoint, rawPoint);
				sendX = BitmapUtil.px2dip(getContext(),mappedPoint[0]) /controller.scale;
				sendY = BitmapUtil.px2dip(getContext(),mappedPoint[1]) /controller.scale;
			}
			// The final point is appended before drawPathToCanvas, so a tap without moves leaves a
			// single point and reaches the dot branch.
			strokePath.lineTo(x, y);
			pathPoints.add(new PointF(x, y));

			// The preview is burned into the layer canvas and cleared before finishStroke runs, so
			// the segments sent afterwards do not change the local drawing.
			drawPathToCanvas(touchSource);

			drawView(null);

			strokePath.reset();
			pathPoints.clear();

			finishStroke(sendX, sendY, pressure, isPenDown, timeStamp);

			lastX = x;
			lastY = y;
		}
	}

	/**
	 * 2.开始进入笔迹捕捉
	 *
	 * @param sendX
	 * @param sendY
	 * @param p
	 */
	private void startStroke(float sendX, float sendY, float p, boolean isPress, int timeStamp) {
		// Starts a new stroke with the controller's current colour and width and puts the first
		// point in slot 0. Pressure is kept only when isPress; otherwise -999 is stored in its
		// place.
		pointCount = 0;
		currentStroke = new ABCLineStroke(controller.getCurColor(),
				controller.getStrokeWidth(), "0");
		currentPoint = ABCUtils.getPointByXY(sendX, sendY, isPress ? p : -999, timeStamp);
		touchPoints[pointCount] = currentPoint;
	}

	// 记录笔迹状态经过的过程，用于传输
	WbProto3.WLTouchPoint[] touchPoints = new WbProto3.WLTouchPoint[5];
	// 画贝塞尔的路径
	Path segmentPath = new Path();

	/**
	 * 当移动时记录笔迹信息
	 *
	 * @param sendX
	 * @param sendY
	 * @param p
	 */
	protected void addTouchPoint(float sendX, float sendY, float p, boolean isDown, int timeStamp) {
		// Slots fill up to index 4. When pointCount reaches 4, slot 3 becomes the midpoint of
		// slots 2 and 4, and a segment is built from all five slots. It is HEAD if the stroke has
		// no segments yet, otherwise MID. Slots 0 and 1 then take that midpoint and the newest
		// point, and pointCount drops to 1. The next segment therefore starts where the last one
		// ended, after three more points.
		if (currentStroke != null) {
			currentPoint = ABCUtils.getPointByXY(sendX, sendY, isDown ? p : -999, timeStamp);
			// Width is divided by controller.scale to match the scaled dp coordinates sent for
			// each point.
			scaledLineWidth = (currentStroke.getLineWidth() / controller.scale);
			currentColor = controller.getCurColor();

			pointCount++;
			touchPoints[pointCount] = currentPoint;
			WbProto3.WLBezierSegment wlSegment;
			if (pointCount == 4) {
				// calculate means
				touchPoints[3] = ABCUtils.getMidPoint(touchPoints[2],
						touchPoints[4]);
				if (currentStroke.getSegments().size() == 0) {
					wlSegment = ABCUtils.getSegmentFromPoints(touchPoints,
							currentColor, scaledLineWidth,
							WbProto3.WLBezierSegment.Type.HEAD,controller.penType);
					addSegmentToStroke(wlSegment);
				} else {
					wlSegment = ABCUtils.getSegmentFromPoints(touchPoints,
							currentColor, scaledLineWidth,
							WbProto3.WLBezierSegment.Type.MID,controller.penType);
					addSegmentToStroke(wlSegment);
				}
				// 完成笔迹段捕获后立即发送
				sendSegment(wlSegment);
				touchPoints[0] = touchPoints[3];
				touchPoints[1] = touchPoints[4];
				pointCount = 1;

			}
		}
	}

	/**
	 * 3.完成此次笔迹捕捉
	 *
	 * @param sendX
	 * @param sendY
	 * @param p
	 */
	private void finishStroke(float sendX, float sendY, float p, boolean isPress, int timeStamp) {
		// pointCount starts at 0 to 3 here, so after the increment it is 1 to 4. Unfilled slots
		// are padded with the last real point. A stroke with no earlier segments is closed as
		// BOTH, otherwise as TAIL. A down followed directly by up gives pointCount 1 and a single
		// BOTH segment.
		if (currentStroke != null) {
			currentPoint = ABCUtils.getPointByXY(sendX, sendY, isPress ? p : -999, timeStamp);

			scaledLineWidth = (currentStroke.getLineWidth() / controller.scale);
			currentColor = controller.getCurColor();

			pointCount++;
			touchPoints[pointCount] = currentPoint;
			WbProto3.WLBezierSegment wlSegment;
			if (pointCount == 4) {
				// calculate means
				touchPoints[3] = ABCUtils.getMidPoint(touchPoints[2],
						touchPoints[4]);
				if (currentStroke.getSegments().size() == 0) {
					wlSegment = ABCUtils.getSegmentFromPoints(touchPoints,
							currentColor, scaledLineWidth,
							WbProto3.WLBezierSegment.Type.HEAD,controller.penType);
					addSegmentToStroke(wlSegment);

				} else {
					wlSegment = ABCUtils.getSegmentFromPoints(touchPoints,
							currentColor, scaledLineWidth,
							WbProto3.WLBezierSegment.Type.MID,controller.penType);
					addSegmentToStroke(wlSegment);
				}
				// 完成笔迹段捕获后立即发送
				sendSegment(wlSegment);

				// Slot 0 takes the midpoint just used as this segment's end, and slots 1 to 3 take
				// the final point, so the TAIL runs from that midpoint to where the touch lifted.
				touchPoints[0] = touchPoints[3];
				touchPoints[1] = touchPoints[2] = touchPoints[3] = touchPoints[4];
				wlSegment = ABCUtils.getSegmentFromPoints(touchPoints,
						currentColor, scaledLineWidth,
						WbProto3.WLBezierSegment.Type.TAIL,controller.penType);
				addSegmentToStroke(wlSegment);
				sendSegment(wlSegment);

			} else if (pointCount == 3) {
				touchPoints[4] = touchPoints[3];
				if (currentStroke.getSegments().size() == 0) {
					wlSegment = ABCUtils.getSegmentFromPoints(touchPoints,
							currentColor, scaledLineWidth,
							WbProto3.WLBezierSegment.Type.BOTH,controller.penType);
					// 添加笔迹段
					addSegmentToStroke(wlSegment);
				} else {
					wlSegment = ABCUtils.getSegmentFromPoints(touchPoints,
							currentColor, scaledLineWidth,
							WbProto3.WLBezierSegment.Type.TAIL,controller.penType);
					// 添加笔迹段
					addSegmentToStroke(wlSegment);
				}
				sendSegment(wlSegment);

			} else if (pointCount == 2) {
				touchPoints[3] = touchPoints[2];
				touchPoints[4] = touchPoints[2];
				if (currentStroke.getSegments().size() == 0) {
					wlSegment = ABCUtils
							.getSegmentFromPoints(touchPoints, currentColor, scaledLineWidth,
									WbProto3.WLBezierSegment.Type.BOTH,controller.penType);
					// 添加笔迹段
					addSegmentToStroke(wlSegment);
				} else {
					wlSegment = ABCUtils
							.getSegmentFromPoints(touchPoints, currentColor, scaledLineWidth,
									WbProto3.WLBezierSegment.Type.TAIL,controller.penType);
					// 添加笔迹段
					addSegmentToStroke(wlSegment);
				}
				sendSegment(wlSegment);

			} else if (pointCount == 1) {
				touchPoints[2] = touchPoints[1];
				touchPoints[3] = touchPoints[1];
				touchPoints[4] = touchPoints[1];
				if (currentStroke.getSegments().size() == 0) {
					wlSegment = ABCUtils
							.getSegmentFromPoints(touchPoints, currentColor, scaledLineWidth,
									WbProto3.WLBezierSegment.Type.BOTH,controller.penType);
					// 添加笔迹段
					addSegmentToStroke(wlSegment);
				} else {
					wlSegment = ABCUtils
							.getSegmentFromPoints(touchPoints, currentColor, scaledLineWidth,
									WbProto3.WLBezierSegment.Type.TAIL,controller.penType);
					// 添加笔迹段
					addSegmentToStroke(wlSegment);
				}
				sendSegment(wlSegment);
			}

			// The stroke is handed to the controller only after its last segment has been added
			// and sent.
			pointCount = 0;
			controller.addElement(currentStroke);
		}
	}


	// 画路径到canvas 上
	private void drawPathToCanvas(int touchSource) {
		// strokePath is in screen pixels, so the canvas matrix is temporarily set to mInvertMatrix
		// to map it into layer-bitmap coordinates. Width scaling matches drawCurrentStroke. A path
		// with no distinct points is drawn as a filled dot only when touchSource is 16; otherwise
		// nothing is drawn.
		float scale = controller.mMainMatrixValues[0] * controller.mCurrentScale;

		canvas.save();
		canvas.setMatrix(controller.mInvertMatrix);
		// 保存宽度
		savedStrokeWidth = paint.getStrokeWidth();

		if (scale == 0) {
			paint.setStrokeWidth(savedStrokeWidth);
		} else
			paint.setStrokeWidth(savedStrokeWidth * scale);

		if (controller.getCurColor() == Color.TRANSPARENT) {
			paint.setXfermode(eraseXfermode);
			paint.setColor(Color.WHITE);
		} else {
			paint.setXfermode(null);
			paint.setColorFilter(new PorterDuffColorFilter(
					controller.getCurColor(), PorterDuff.Mode.SRC_ATOP));
		}
		if (isAllSamePoint(pathPoints)) {
			if(touchSource == 16)
			{
				ABCPoolPaint pp = ABCPoolPaint.obtain();
				pp.set(paint);
				pp.setStyle(Paint.Style.FILL);
				canvas.drawCircle(pathPoints.get(0).x,pathPoints.get(0).y,(int) (paint.getStrokeWidth() * 0.5F), pp);
			}
		} else {
			canvas.drawPath(strokePath, paint);
		}

		// 取消matrix
		canvas.setMatrix(controller.mMainMatrix);
		canvas.restore();

		// Restores the base width, and for the eraser clears DST_OUT and leaves a white SRC_ATOP
		// filter on the shared paint.
		paint.setStrokeWidth(savedStrokeWidth);

		if (controller.getCurColor() == Color.TRANSPARENT) {
			paint.setXfermode(null);
			paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE,
					PorterDuff.Mode.SRC_ATOP));
		}
	}

	/**
	 * Null or fewer than two points count as one point. Otherwise each neighbouring pair is
	 * compared, e.g. (1,1), (1,1), (2,1) returns false at the third point.
	 */
	private boolean isAllSamePoint(ArrayList<PointF> mPathPoints) {
		if (mPathPoints == null || mPathPoints.size() <= 1)
			return true;

		for (int i = 1; i < mPathPoints.size(); i++) {
			PointF preP = mPathPoints.get(i);
			PointF curP = mPathPoints.get(i - 1);

			if (curP.x - preP.x != 0 || curP.y - preP.y != 0)
				return false;
		}

		return true;
	}

	@Override
	public void release() {
		// Recycles both icon bitmaps after the base layer releases its own resources.
		super.release();
		if (penIconBitmap != null && !penIconBitmap.isRecycled()) {
			penIconBitmap.recycle();
		}

		if (laserIconBitmap != null && !laserIconBitmap.isRecycled()) {
			laserIconBitmap.recycle();
		}
	}

	public void setCanDraw(boolean canDraw) {
		this.canDraw = canDraw;
	}

	/**
	 * @param x 激光笔位置
	 * @param y 激光笔位置
	 */
	public void setLaserPos(float x, float y) {
		// Truncated to int and not invalidated, so the laser icon moves on the next redraw.
		laserX = (int) x;
		laserY = (int) y;
	}
}
