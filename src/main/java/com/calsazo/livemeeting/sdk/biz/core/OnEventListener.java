/*
 * A touch listener that passes every event on a view to a GestureDetector and turns the results
 * into tap callbacks that subclasses override. onTouch records the view. The inner GestureListener
 * then acts on that recorded view: a confirmed single tap is posted to the view and delivered
 * after a delay, while a double tap cancels any pending single tap and fires onDoubleTap at once.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnEventListener implements View.OnTouchListener {

	// delay before a confirmed single tap is delivered
	private static final int TAP_DELAY_MS = 150;
	private boolean touchActive = false;
	private GestureDetector gestureDetector;
	/**
	 * This is the most recently touched view, shared by the runnable and the gesture listener. It
	 * is never cleared.
	 */
	private View touchedView;
	/**
	 * The runnable reads touchedView when it runs, not when it is posted.
	 */
	Runnable singleTapRunnable = new Runnable() {
		@Override
		public void run() {
			onSingleTapUp(touchedView);

		}
	};

	public OnEventListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		touchedView = view;
		gestureDetector.onTouchEvent(event);
		// Consuming every event, including ACTION_DOWN, keeps later events of the gesture coming
		// to this listener.
		return true;
	}

	public void onDoubleTap(View view, MotionEvent event) {

	}

	public void onSingleTapUp(View view) {

	}

	public void onSingleTapUp() {

	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent event) {
			// Returning true from onDown is what lets the detector go on to recognise taps and
			// double taps.
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			if (touchedView != null) {
				touchedView.removeCallbacks(singleTapRunnable);
				OnEventListener.this.onDoubleTap(touchedView, event);
			}
			return super.onDoubleTap(event);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			if (touchedView != null) {
				touchedView.removeCallbacks(singleTapRunnable);
				// Removing before posting keeps at most one single-tap delivery pending per view.
				touchedView.postDelayed(singleTapRunnable, TAP_DELAY_MS);
			}
			return super.onSingleTapConfirmed(event);
		}

	}

}
