/*
 * A Runnable that holds its target only weakly and, when run, passes it to run(T) only if it has
 * not been garbage-collected; otherwise it does nothing.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import java.lang.ref.WeakReference;

abstract class WeakReferenceRunnable<T> implements Runnable {
    private final WeakReference<T> reference;

    public WeakReferenceRunnable(T object) {
        this.reference = new WeakReference<>(object);
    }

    @Override
    public final void run() {
        T object = reference.get();
        if (object != null) {
            run(object);
        }
    }

    public abstract void run(T object);

}
