/*
 * Static factories for the meeting's interactive cores and for the surface views that render
 * video.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;

public class InteractiveCoreUtil {


	public static ABCInteractiveCore createDefaultInteractiveCore(Context context, int handler) {
		return null;
	}

	/**
	 * Builds an RTC-backed core that reports its events to the given listener.
	 */
	public static ABCInteractiveCore createRtcInteractiveCore(Context context, ABCRtcInteractiveCore.ABCRtcInteractiveListener abcRtcInteractiveListener) {
		return new ABCRtcInteractiveCore(context, abcRtcInteractiveListener);
	}


	public static SurfaceView createRendererView(Context context) {
		// The renderer is created from the application context rather than the caller's context.
		return RtcEngine.CreateRendererView(context.getApplicationContext());
	}

	

}
