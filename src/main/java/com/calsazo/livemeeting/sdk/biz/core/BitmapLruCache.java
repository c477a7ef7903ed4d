package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图层位图缓存: one memory cache (an eighth of the heap) of the layers' bitmaps by layer key, so a
 * recreated layer takes its bitmap back.
 */
public class BitmapLruCache {
    private static BitmapLruCache instance;
    private final Context context;
    private final BitmapMemoryLruCache memoryCache;

    /**
     * Whether evicted bitmaps may be reused for new ones of the same size.
     */
    public enum RecyclePolicy {
        DISABLED, ALWAYS;

        boolean canInBitmap() {
            return this == ALWAYS;
        }
    }

    private BitmapLruCache(Context context) {
        this.context = context.getApplicationContext();
        memoryCache = new BitmapMemoryLruCache((int) (Runtime.getRuntime().maxMemory() / 8), RecyclePolicy.DISABLED);
    }

    public static synchronized BitmapLruCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapLruCache(context);
        }
        return instance;
    }

    public CacheableBitmapDrawable get(String key) {
        CacheableBitmapDrawable drawable = memoryCache.get(key);
        return drawable != null && drawable.isBitmapValid() ? drawable : null;
    }

    public CacheableBitmapDrawable put(String key, Bitmap bitmap) {
        CacheableBitmapDrawable drawable = new CacheableBitmapDrawable(key, context.getResources(), bitmap);
        memoryCache.putDrawable(drawable);
        return drawable;
    }
}
