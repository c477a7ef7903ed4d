package com.calsazo.livemeeting.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.calsazo.livemeeting.sdk.Constants;

/**
 * 位图工具: dip conversion, the pen palette and where a picture sits on the board (x along the
 * long side, 0..STANDARD_HEIGHT; y along the short side, 0..STANDARD_WIDTH).
 */
public class BitmapUtil {

    /**
     * The pen colours by index; index 0 is the eraser (transparent).
     */
    private static final int[] COLORS = {Color.TRANSPARENT, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.BLUE, 0xFF9C27B0, Color.WHITE};

    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    public static int getAndroidColorByIndex(int index) {
        return index >= 0 && index < COLORS.length ? COLORS[index] : Color.BLACK;
    }

    /**
     * {x, y, w, h} of a w x h picture fitted into the board and centred on it.
     */
    public static float[] getPicArea(float width, float height) {
        return fit(width, height, false);
    }

    /**
     * {x, y, w, h} of the picture file fitted into the board (or covering it, with crop) and
     * centred on it; all 0 when the file cannot be read.
     */
    public static float[] getBitmapCenterParams(Context context, String path, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new float[4];
        }
        return fit(options.outWidth, options.outHeight, crop);
    }

    private static float[] fit(float width, float height, boolean crop) {
        float boardW = Constants.STANDARD_HEIGHT;
        float boardH = Constants.STANDARD_WIDTH;
        if (width <= 0 || height <= 0) {
            return new float[4];
        }
        float scale = crop ? Math.max(boardW / width, boardH / height) : Math.min(boardW / width, boardH / height);
        float w = width * scale;
        float h = height * scale;
        return new float[]{(boardW - w) / 2, (boardH - h) / 2, w, h};
    }

    /**
     * The picture file decoded at a size no larger than twice the board's long side.
     */
    public static Bitmap getResizeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > Constants.STANDARD_HEIGHT * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
