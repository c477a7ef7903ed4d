package com.ld.xhbstu.activity;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

import static org.junit.Assert.fail;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The job tests' wait for a network reply or a screen's state. */
final class Wait {
    private Wait() {
    }

    /** Runs the main thread, its clock moving (a list lays out its rows on the next frame), until the value is there (not null, not false). */
    static <T> T waitFor(Supplier<T> value) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(20));
            T t = value.get();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(20);
        }
        fail("no reply in 30 s; last toast: " + ShadowToast.getTextOfLatestToast());
        return null;
    }
}
