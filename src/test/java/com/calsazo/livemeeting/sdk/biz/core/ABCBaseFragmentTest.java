/*
 * Draws a stroke by touch on one whiteboard fragment and checks that it appears on another
 * fragment in the same room. A teacher board (role 2) and a student board (role 1) each connect to
 * the address from WhiteboardSocketStub.start(). A gesture is dispatched onto the teacher's
 * control view, and the test waits until the student's first page holds a line stroke. Every wait
 * idles the Robolectric main looper by hand, so work posted to it runs while the test thread
 * polls.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stubserver.WhiteboardSocketStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ABCBaseFragmentTest {

    @Test
    public void strokeDrawnByTouchAppearsOnTheOtherMembersBoard() {
        ABCWhiteboardFragment teacher = board("t1", 2);
        ABCWhiteboardFragment student = board("s1", 1);
        // Lets both boards run for a second before the gesture, so setup still in flight has
        // settled.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);

        View control = teacher.getView().findViewById(com.norletia.live.wb.R.id.control_view);
        // Every coordinate is a fraction of the view width, so the gesture scales with the
        // laid-out size. With w = 1000 the path runs (100,100), (200,160), (300,240), (400,320),
        // (500,400), then UP at (500,400).
        float w = control.getWidth();
        long down = SystemClock.uptimeMillis();
        control.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0.1f * w, 0.1f * w, 0));
        for (int i = 2; i <= 5; i++) {
            // MOVE events are stamped 10 ms apart, at down+20 through down+50; UP follows at
            // down+60.
            control.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, i * 0.1f * w, i * 0.08f * w, 0));
        }
        control.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 0.5f * w, 0.4f * w, 0));

        // the stroke's segments come in batches: wait for more than the first
        await(() -> student.pages.get(0) != null && !student.pages.get(0).getElements().isEmpty()
                && ((ABCLineStroke) student.pages.get(0).getElements().get(0)).getSegments().size() >= 2);
        ABCLineStroke stroke = (ABCLineStroke) student.pages.get(0).getElements().get(0);
        // The stroke carries the uid of the board that drew it, not the receiver's.
        assertEquals("t1", stroke.uid);
        teacher.onDestroy();
        student.onDestroy();
    }

    /**
     * Builds a fragment for the role in a fresh Activity and binds it to "room-touch", so both
     * boards meet in the same room. It connects, then blocks until the controller exists, a
     * current board detail is set and loading has finished.
     */
    private static ABCWhiteboardFragment board(String uid, int role) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ABCWhiteboardFragment board = ABCWhiteboardFragment.getInstance(role, 1080, 1920, null);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, board).commitNow();
        board.initWhiteBoardAdapter("token", uid, "room-touch", 2, role);
        board.getWhiteBoardDrive().connect(WhiteboardSocketStub.start(), role, null);
        await(() -> board.wbController != null && board.getCurWBIdDetail() != null && !board.isLoading());
        return board;
    }

    /**
     * Polls every 20 ms for up to 30 s, idling the main looper before each check. A timeout throws
     * AssertionError, so a hung connection fails the test instead of blocking it.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
