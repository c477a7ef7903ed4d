/*
 * LRU cache of drawables keyed by URL, sized by each drawable's memory footprint. When an entry
 * leaves the cache, it is marked as not cached. If the recycle policy allows inBitmap, the entry
 * is also kept through a soft reference in a synchronized set. findReusableBitmap then hands out a
 * bitmap from that set with exactly the requested dimensions. trimUnused drops entries that are
 * not being displayed.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class BitmapMemoryLruCache extends LruCache<String, CacheableBitmapDrawable> {

	/**
	 * Null when the policy disallows inBitmap; soft references let the garbage collector reclaim
	 * idle bitmaps.
	 */
	private final Set<SoftReference<CacheableBitmapDrawable>> reusableBitmaps;

	private final BitmapLruCache.RecyclePolicy recyclePolicy;

	@Override
	protected void entryRemoved(boolean evicted, String key, CacheableBitmapDrawable oldValue, CacheableBitmapDrawable newValue) {
		onEntryEvicted(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(String key, CacheableBitmapDrawable value) {
		// maxSize is measured in the same units that getMemorySize returns.
		return drawableSize(key, value);
	}

	BitmapMemoryLruCache(int maxSize, BitmapLruCache.RecyclePolicy recyclePolicy) {
		super(maxSize);
		this.recyclePolicy = recyclePolicy;
		this.reusableBitmaps = (recyclePolicy.canInBitmap() ? Collections.synchronizedSet(new HashSet<SoftReference<CacheableBitmapDrawable>>()) : null);
	}

	CacheableBitmapDrawable putDrawable(CacheableBitmapDrawable value) {
		CacheableBitmapDrawable previous = null;
		if (value != null) {
			// The new value is flagged cached before insertion; a replaced value is unflagged
			// through entryRemoved and also returned.
			value.setCached(true);
			previous = put(value.getUrl(), value);
		}
		return previous;
	}

	BitmapLruCache.RecyclePolicy getRecyclePolicy() {
		return recyclePolicy;
	}

	protected int drawableSize(String url, CacheableBitmapDrawable value) {
		return value.getMemorySize();
	}

	/**
	 * Called when an entry is removed
	 * <p/>
	 * Removed entries whose bitmaps are still valid and mutable are added to a reuse set
	 */
	protected void onEntryEvicted(boolean evicted, String url, CacheableBitmapDrawable oldValue, CacheableBitmapDrawable newValue) {
		// Every removed entry loses its cached flag, whatever the evicted flag says.
		oldValue.setCached(false);
		if (reusableBitmaps != null && oldValue.isBitmapValid() && oldValue.isBitmapMutable()) {
			// Locks the set itself, the same lock that its synchronized wrapper uses, so this add
			// cannot interleave with a scan in findReusableBitmap.
			synchronized (reusableBitmaps) {
				reusableBitmaps.add(new SoftReference<>(oldValue));
			}
		}
	}

	/**
	 * Prunes cleared, recycled or immutable entries while scanning. The first exact size match is
	 * removed and returned; otherwise the result is null, so a request for 200x100 skips a 200x120
	 * entry.
	 */
	Bitmap findReusableBitmap(int width, int height) {
		Bitmap reused = null;
		if (reusableBitmaps != null) {
			synchronized (reusableBitmaps) {
				Iterator<SoftReference<CacheableBitmapDrawable>> iterator = reusableBitmaps.iterator();
				while (iterator.hasNext()) {
					CacheableBitmapDrawable avialable = iterator.next().get();
					if (avialable == null || !avialable.isBitmapValid() || !avialable.isBitmapMutable()) {
						iterator.remove();
					} else if (avialable.getIntrinsicWidth() == width && avialable.getIntrinsicHeight() == height) {
						iterator.remove();
						reused = avialable.getBitmap();
						break;
					}
				}
			}
		}
		return reused;
	}

	void trimUnused() {
		// Iterates over a snapshot copy, so remove can change the live cache during the loop.
		Set<Map.Entry<String, CacheableBitmapDrawable>> memoryCacheSet = snapshot().entrySet();
		for (Map.Entry<String, CacheableBitmapDrawable> item : memoryCacheSet) {
			CacheableBitmapDrawable memoryCacheItem = item.getValue();
			if (memoryCacheItem == null || !memoryCacheItem.isBeingDisplayed()) {
				remove(item.getKey());
			}
		}
	}
}
