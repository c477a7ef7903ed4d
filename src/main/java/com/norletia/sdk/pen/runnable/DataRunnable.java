/*
 * The two static factories build either a touch-up runnable or a point runnable over a shared
 * listener Vector. Whoever posts it runs run(), which copies the listeners and calls
 * onResetTouchUp or onDataSet on each copy. The Vector is referenced, not copied, so listeners
 * registered before run() starts are still reached.
 */
package com.norletia.sdk.pen.runnable;

import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.listener.IPenDataListener;

import java.util.Vector;

/**
 * 在主线程上把一个笔迹点或一次抬笔分发给数据监听，最新注册的先收到
 */
public class DataRunnable implements Runnable {

    /**
     * Owned by the caller; run() only reads it, under the Vector's own lock.
     */
    private final Vector<IPenDataListener> listeners;
    private final boolean touchUp;
    private PenEventType penEventType;
    private float x;
    private float y;
    private float press;
    private int page;

    private DataRunnable(Vector<IPenDataListener> listeners, boolean touchUp) {
        this.listeners = listeners;
        this.touchUp = touchUp;
    }

    public static DataRunnable obtainTouchUpRunnable(Vector<IPenDataListener> listeners) {
        return new DataRunnable(listeners, true);
    }

    /**
     * A new object is made on every call; nothing is pooled or reused.
     */
    public static DataRunnable obtainDataRunnable(Vector<IPenDataListener> listeners, PenEventType penEventType, float x, float y, float press, int page) {
        DataRunnable runnable = new DataRunnable(listeners, false);
        runnable.penEventType = penEventType;
        runnable.x = x;
        runnable.y = y;
        runnable.press = press;
        runnable.page = page;
        return runnable;
    }

    @Override
    public void run() {
        Object[] objectListeners;
        // Copying under the Vector's lock lets the callbacks run without holding it, so a listener
        // may add or remove listeners during dispatch without changing this pass.
        synchronized (listeners) {
            objectListeners = listeners.toArray();
        }
        for (int i = objectListeners.length - 1; i >= 0; i--) {
            IPenDataListener listener = (IPenDataListener) objectListeners[i];
            if (touchUp) {
                // A touch-up carries no position, so -1, -1 is passed; the point fields keep their
                // defaults in this case.
                listener.onResetTouchUp(-1, -1);
            } else {
                listener.onDataSet(penEventType, x, y, press, page);
            }
        }
    }
}
