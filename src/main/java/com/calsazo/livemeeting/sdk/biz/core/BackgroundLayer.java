/*
 * Draws the whiteboard background into the shared backing bitmap from BitmapLayer. The layer holds
 * a dashed border inset from the view edges, an optional dashed pen-region rectangle and at most
 * one page image, which Glide loads asynchronously. redrawContent wipes the layer and repaints it
 * in that order, adding the rectangle only when showPenRegion is set. Pen coordinates and image
 * positions are in board units and are scaled through the controller when drawn, so setController
 * must run before any of them are drawn.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calsazo.livemeeting.sdk.WBImageModel;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;

@SuppressLint("AppCompatCustomView")
public class BackgroundLayer extends BitmapLayer {

	/**
	 * Pen-region edges in board units; drawScaledLine converts them to pixels when they are drawn.
	 */
	private float penLeft, penTop, penRight, penBottom;
	/**
	 * Border inset in raw pixels, unlike the pen region, which is scaled.
	 */
	private final static int BORDER_INSET = 5;
    public boolean showPenRegion=false;
	/**
	 * The image currently shown; the Glide callback compares against it by identity.
	 */
	private WBImageModel pdfImage = null;
	Paint dashPaint = new Paint();
	public BackgroundLayer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		cacheKey = "BG_LAYER";

		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setStrokeWidth(2);
		dashPaint.setColor(0xffd7d7d7);
		// Dashes of 10 pixels on and 4 off, starting at phase 0.
		PathEffect effects = new DashPathEffect(new float[] { 10, 4, 10, 4 }, 0);
		dashPaint.setPathEffect(effects);
	}

	@Override
	protected void initLayer(int width, int height) {
		// The border is drawn right after the backing canvas exists, so an empty layer still shows
		// its frame.
		super.initLayer(width, height);
		drawBorder(canvas);
	}

	/**
	 * Draws onto the backing canvas only, without wiping earlier lines or requesting a redraw.
	 */
	public void drawDashRect() {
		drawScaledLine(canvas, dashPaint, penLeft, penTop, penLeft, penBottom);
		drawScaledLine(canvas, dashPaint, penLeft, penTop, penRight, penTop);
		drawScaledLine(canvas, dashPaint, penRight, penBottom, penLeft, penBottom);
		drawScaledLine(canvas, dashPaint, penRight, penBottom, penRight, penTop);
	}

	private void drawBorder(Canvas canvas) {
		canvas.drawLine(BORDER_INSET, BORDER_INSET, BORDER_INSET, sketchHeight - BORDER_INSET, dashPaint);
		canvas.drawLine(BORDER_INSET, BORDER_INSET, sketchWidth - BORDER_INSET, BORDER_INSET, dashPaint);
		canvas.drawLine(sketchWidth - BORDER_INSET, sketchHeight - BORDER_INSET, BORDER_INSET, sketchHeight - BORDER_INSET, dashPaint);
		canvas.drawLine(sketchWidth - BORDER_INSET, sketchHeight - BORDER_INSET, sketchWidth - BORDER_INSET, BORDER_INSET, dashPaint);
	}

	/**
	 * Each point is multiplied by dip2px(controller.scale), which converts the current zoom from
	 * dp to pixels.
	 */
	private void drawScaledLine(Canvas canvas, Paint paint, float x, float y, float x1, float y1) {
		float scale = BitmapUtil.dip2px(getContext(), controller.scale);
		x *= scale;
		x1 *= scale;
		y1 *= scale;
		y *= scale;
		canvas.drawLine(x, y, x1, y1, paint);
	}

	/**
	 * Draws at once even when showPenRegion is false; a later redrawContent drops it again unless
	 * that flag is set.
	 */
	public void setPenRegion(float left, float top, float right, float bottom) {

		penLeft = left;
		penTop = top;
		penRight = right;
		penBottom = bottom;
		drawDashRect();
	}

	public void addPDFImage(WBImageModel model) {
		pdfImage = model;
		redrawContent();
	}

	private void redrawContent() {
		
		// The wipe must come first, because the other steps only add strokes; the image request
		// below only finishes later, so its bitmap is painted over whatever has been drawn by
		// then.
		clearLayer();
		loadPdfImage(pdfImage);
		drawBorder(canvas);
		if (showPenRegion)
        {
            drawDashRect();
        }
	}

	private void loadPdfImage(final WBImageModel model) {
		if (model != null && !TextUtils.isEmpty(model.local_url)) {
			// Decodes the image at its board size times dipScale, so the bitmap roughly matches
			// its final on-screen size.
			RequestOptions options = new RequestOptions()
					.override((int) (model.width * controller.dipScale), (int) (model.height * controller.dipScale));
			Glide.with(getContext()).applyDefaultRequestOptions(options).asBitmap().load(model.local_url).into(
					new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					// A load that completes after addPDFImage or a clear has replaced the model is
					// ignored, so a stale page cannot paint over a newer one.
					if (resource != null && !resource.isRecycled() && pdfImage == model) {
						Rect sRect = new Rect(0, 0, resource.getWidth(), resource.getHeight());
						// For example, with a factor of 2, x = 10 and width = 100 give a
						// destination from 20 to 220 pixels.
						float scale = BitmapUtil.dip2px(getContext(), 1) * controller.scale;
						RectF dest = new RectF(model.x * scale, model.y * scale, (model.width + model.x) * scale,(model.height + model.y) * scale);
						canvas.drawBitmap(resource, sRect, dest, paint);
						// A null dirty rectangle invalidates the whole view, using postInvalidate
						// when called off the main thread.
						drawView(null);
					}
				}
			});

		}
	}

	public void clearPdfView() {
		pdfImage = null;
		redrawContent();
	}

	public void clearContent() {
		pdfImage = null;
		clearLayer();
		redrawContent();
	}
}
