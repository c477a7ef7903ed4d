/*
 * Holds a Bitmap as a BitmapDrawable together with the key it is cached under and a cached flag.
 * The size, validity and mutability checks read the current bitmap on every call, so a recycled
 * bitmap shows up as invalid.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A layer bitmap kept in BitmapLruCache under its key, with whether the cache still holds it.
 */
public class CacheableBitmapDrawable extends BitmapDrawable {
    /**
     * The key passed to BitmapLruCache.put.
     */
    private final String url;
    private boolean cached;

    public CacheableBitmapDrawable(String url, Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * Returns the same flag that setCached writes.
     */
    public boolean isBeingDisplayed() {
        return cached;
    }

    public int getMemorySize() {
        Bitmap bitmap = getBitmap();
        // Gives zero when there is no bitmap; a 100x100 ARGB_8888 bitmap gives 100*100*4 = 40000.
        return bitmap != null ? bitmap.getByteCount() : 0;
    }

    public boolean isBitmapValid() {
        Bitmap bitmap = getBitmap();
        // BitmapLruCache.get returns null for an entry whose bitmap fails this check.
        return bitmap != null && !bitmap.isRecycled();
    }

    public boolean isBitmapMutable() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && bitmap.isMutable();
    }
}
