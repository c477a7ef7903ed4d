/*
 * A bitmap layer that shows at most one whiteboard image. Each of addImage, clearPic and
 * clearContent sets the current image and then redraws from scratch: the layer is cleared and an
 * asynchronous Glide load of the image's local file starts. When the bitmap arrives, it is drawn
 * onto the layer's canvas at the image's position and size, scaled to pixels, and then drawView is
 * called. A load that finishes after the current image has changed is ignored.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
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
public class PicLayer extends BitmapLayer {


    private WBImageModel image = null;

    Paint dashedPaint = new Paint();

    public PicLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cacheKey = "PIC_LAYER";

        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(2);//虚线的宽度
        dashedPaint.setColor(0xFFD7D7D7);
        // The dash pattern alternates 10px strokes with 4px gaps.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{10, 4, 10, 4}, 0));
    }

    @Override
    protected void initLayer(int width, int height) {
        super.initLayer(width, height);
    }

    private void refreshImage() {
        clearLayer();
        loadImage(image);
    }

    private void loadImage(final WBImageModel image) {
        // With no image, or an empty local path, the layer stays cleared and nothing is loaded.
        if (image == null)
            return;
        if (TextUtils.isEmpty(image.local_url))
            return;
        // Glide is asked to decode at the model size times controller.dipScale; for example,
        // 200x100 with dipScale 2 decodes to 400x200.
        RequestOptions options = new RequestOptions()
                .override((int) (image.width * controller.dipScale), (int) (image.height * controller.dipScale));

        Glide.with(getContext())
                .applyDefaultRequestOptions(options)
                .asBitmap()
                .load(image.local_url)
                .into(new SimpleTarget<Bitmap>(){

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The reference comparison drops the results of stale loads, such as one
                        // started before clearPic or before another addImage.
                        if(bitmap!=null&&!bitmap.isRecycled()&&image==PicLayer.this.image){
                            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            // Pixels per dip times controller.scale. For example, at 3px per dip
                            // with scale 0.5 the factor is 1.5, so an image at x=10 with width 100
                            // spans 15 to 165.
                            final float scale = BitmapUtil.dip2px(getContext(),1) * controller.scale;
                            RectF dstF = new RectF(image.x * scale,
                                    image.y * scale,
                                    (image.width + image.x) * scale,
                                    (image.height + image.y) * scale
                            );
                            canvas.drawBitmap(bitmap, src, dstF, paint);
                            drawView(null);
                        }
                    }
                });
    }

    public void clearPic() {
        this.image = null;
        refreshImage();
    }

    public void addImage(WBImageModel image) {
        this.image = image;
        refreshImage();
    }

    public void clearContent() {
        this.image = null;
        clearLayer();
        // The layer ends up empty, because refreshImage clears it again and then finds no image to
        // load.
        refreshImage();
    }


}
