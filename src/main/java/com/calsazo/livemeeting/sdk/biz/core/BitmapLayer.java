/*
 * Offscreen drawing layer shared by the whiteboard views. Subclasses draw onto canvas, which is
 * backed by bitmap, and then call drawView to invalidate. onDraw copies the bitmap to the screen
 * through the controller's mMainMatrix. setViewSize records the size and calls initLayer, which
 * creates the bitmap and canvas only once. It looks up BitmapLruCache under cacheKey first, so a
 * layer with a cached key reuses that bitmap.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

class BitmapLayer extends View {

	/**
	 * Backing store for canvas; it may come from the shared cache instead of being created here.
	 */
	protected Bitmap bitmap;
	protected Context layerContext;
	protected Canvas canvas; // 内存中的画布，所有东西的绘制都是先画到canvas上
	protected Paint paint;
	protected Paint clearPaint = new Paint();
	/**
	 * Layer size as last passed to setViewSize; the bitmap itself keeps the size it was created
	 * with.
	 */
	protected int sketchWidth = 0;
	protected int sketchHeight = 0;
	/**
	 * Cache key for the bitmap; subclasses set it in their constructor, before initLayer can run.
	 */
	protected String cacheKey = "";
	/**
	 * Mirrors the stroke width set through setPaintWidth; it starts at 0 even though the paint
	 * starts at 6.
	 */
	private float paintWidth = 0;
	protected ABCWBController controller;
	PorterDuffXfermode clearMode, srcMode;

	public BitmapLayer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		layerContext = context;
		this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(0xff000000);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(6);
		if (clearMode == null)
			clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		if (srcMode == null)
			srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

		// With the CLEAR mode, drawPaint(clearPaint) sets every pixel to transparent.
		clearPaint.setXfermode(clearMode);
	}

	private OnViewSizeChangedListener sizeListener;

	public void setOnViewSizeChangedListener(OnViewSizeChangedListener listener) {
		this.sizeListener = listener;
	}

	public void clearLayer() {

		// Needs the canvas that initLayer creates; it erases the whole bitmap and then requests a
		// full redraw.
		canvas.drawPaint(clearPaint);
		drawView(null);
	}

	public Canvas getMainCanvas() {
		return canvas;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is shown until the bitmap, the controller and its matrix all exist.
		if (bitmap != null && controller != null && controller.mMainMatrix != null) {
			canvas.drawBitmap(bitmap, controller.mMainMatrix, null);
		}
	}

	public void setViewSize(int width, int height) {

		sketchWidth = width;
		sketchHeight = height;
		initLayer(width, height);
	}

	/**
	 * Only the first call with no bitmap and no canvas allocates anything; later calls keep the
	 * old bitmap even when the size changes. On a cache miss it creates a width x height ARGB_4444
	 * bitmap and stores it; on a hit it reuses the cached bitmap. Either way, clearLayer then
	 * wipes it.
	 */
	protected void initLayer(int width, int height) {

		if (bitmap != null) {
		} else if (canvas != null) {
		} else {

			// Bitmap缓存->->->
			CacheableBitmapDrawable wrapper = BitmapLruCache.getInstance(getContext()).get(cacheKey);
			if (wrapper == null) {
				if (bitmap == null) {
					bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
					BitmapLruCache.getInstance(getContext()).put(cacheKey, bitmap);
				}
			} else {
				bitmap = wrapper.getBitmap();
			}

			if (bitmap != null && !bitmap.isRecycled()) {
				canvas = new Canvas(bitmap);
				clearLayer();
			}
		}
		// The listener hears about every size change, including ones that did not reallocate the
		// bitmap.
		if (sizeListener != null) {
			sizeListener.onViewSizeChanged(width, height);
		}
	}

	public void release() {
		if (bitmap != null) {
			bitmap = null;
		}
	}

	public Paint getPaint() {
		return paint;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setController(ABCWBController controller) {
		this.controller = controller;
	}

	public void setXfermode(PorterDuffXfermode xfermode) {
		paint.setXfermode(xfermode);
	}

	public void setPaintAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void setColorFilter(PorterDuffColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	public float getPaintWidth() {
		return paintWidth;
	}

	/**
	 * Keeps the cached width and the paint's stroke width in step.
	 */
	public void setPaintWidth(float width) {
		paintWidth = width;
		paint.setStrokeWidth(width);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public float getSketchHeight() {
		return sketchHeight;
	}

	public float getSketchWidth() {
		return sketchWidth;
	}

	public void drawView(RectF dirtyRectF) {

		// For example, a dirty rectangle of (10,10,20,20) invalidates (5,5,25,25), which also
		// covers the edges of round stroke caps.
		int offset = 5;

		// invalidate must run on the UI thread, so other threads use postInvalidate.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			if (dirtyRectF != null) {
				this.postInvalidate((int) (dirtyRectF.left - offset), (int) (dirtyRectF.top - offset), (int) (dirtyRectF.right + offset), (int) (dirtyRectF.bottom + offset));
			} else {
				this.postInvalidate();
			}
		} else {
			if (dirtyRectF != null) {
				this.invalidate((int) (dirtyRectF.left - offset), (int) (dirtyRectF.top - offset), (int) (dirtyRectF.right + offset), (int) (dirtyRectF.bottom + offset));
			} else {
				this.invalidate();
			}
		}
	}
}
