/*
 * Delivers posted objects to annotated methods of registered objects. A lazily created shared
 * instance keeps one Subscription for each public @Subscribe method that takes exactly one
 * parameter. post walks the subscriptions in registration order and picks those whose parameter
 * type accepts the event. It calls each one inline, through the main-thread Handler or on the
 * cached pool, depending on its ThreadMode and the posting thread. unregister clears a
 * Subscription's active flag before dropping it, so deliveries already queued are skipped.
 */
package com.norletia.core.bus;

import android.os.Handler;
import android.os.Looper;

import com.calsazo.livemeeting.sdk.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.norletia.common.util.util.ALog;

/**
 * The SDK's event bus. A registered object's public methods marked @Subscribe receive every posted
 * event that is an instance of their one parameter type, on the main thread (MAIN) or off it
 * (BACKGROUND).
 */
public class ABCEventBus {

    /**
     * volatile lets the double-checked locking in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile ABCEventBus defaultInstance;

    /**
     * Copy-on-write lets post iterate without locking while register and unregister change the
     * list; each pass sees a snapshot.
     */
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Creates threads as needed, so two BACKGROUND deliveries may run at the same time and in any
     * order.
     */
    private final ExecutorService background = Executors.newCachedThreadPool();

    public static ABCEventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (ABCEventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ABCEventBus();
                }
            }
        }
        return defaultInstance;
    }

    public synchronized void register(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            // Identity check: an object already registered is skipped, so registering it twice
            // does not double its deliveries.
            if (subscription.subscriber == subscriber) {
                return;
            }
        }
        // getMethods returns public methods only, inherited ones included; annotated methods with
        // zero or several parameters are ignored.
        for (Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && method.getParameterTypes().length == 1) {
                subscriptions.add(new Subscription(subscriber, method, subscribe.threadMode()));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                subscription.active = false;
                // Removing while iterating is allowed here because the copy-on-write iterator
                // reads a snapshot.
                subscriptions.remove(subscription);
            }
        }
    }

    public void post(Object event) {
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription subscription : subscriptions) {
            // isInstance is false for null, so a null event reaches nobody; an event of a subclass
            // reaches methods that take its superclass.
            if (!subscription.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            final Object target = event;
            // A MAIN subscriber posted to off the main thread, or a BACKGROUND one posted to on
            // it, runs later. Every other case runs on the caller's thread before post moves on.
            if (subscription.threadMode == ThreadMode.MAIN && !mainThread) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        subscription.invoke(target);
                    }
                });
            } else if (subscription.threadMode == ThreadMode.BACKGROUND && mainThread) {
                background.execute(new Runnable() {
                    @Override
                    public void run() {
                        subscription.invoke(target);
                    }
                });
            } else {
                subscription.invoke(event);
            }
        }
    }

    private static class Subscription {
        final Object subscriber;
        final Method method;
        final ThreadMode threadMode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, ThreadMode threadMode) {
            this.subscriber = subscriber;
            this.method = method;
            this.threadMode = threadMode;
        }

        void invoke(Object event) {
            // An object unregistered after the post no longer receives it.
            if (!active) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                // Exceptions thrown by a subscriber are logged, not rethrown, so the remaining
                // subscriptions still receive the event.
                ALog.e("ABCEventBus", method.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                ALog.e("ABCEventBus", method.getName(), e);
            }
        }
    }
}
