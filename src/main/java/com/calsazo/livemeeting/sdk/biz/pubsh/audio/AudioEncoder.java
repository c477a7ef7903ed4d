/*
 * Encodes raw audio byte arrays through a MediaCodec built from an AudioConfiguration and hands
 * each encoded output buffer to a listener. startCodec must run first; while codec is null, encode
 * does nothing, and stop releases the codec until startCodec runs again.
 */
package com.calsazo.livemeeting.sdk.biz.pubsh.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;

import com.calsazo.livemeeting.sdk.biz.pubsh.configuration.AudioConfiguration;
import com.calsazo.livemeeting.sdk.biz.pubsh.mediacodec.AudioMediaCodec;

import java.nio.ByteBuffer;

@TargetApi(18)
public class AudioEncoder {
	private AudioConfiguration config;
	private MediaCodec codec;
	private OnAudioEncodeListener listener;
	MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

	public AudioEncoder(AudioConfiguration config) {
		this.config = config;
	}

	public void setOnAudioEncodeListener(OnAudioEncodeListener listener) {
		this.listener = listener;
	}

	void startCodec() {
		codec = AudioMediaCodec.getAudioMediaCodec(config);
		codec.start();

	}

	public synchronized void stop() {
		if (codec != null) {
			codec.stop();
			codec.release();
			codec = null;
		}
	}

	synchronized void encode(byte[] buffer) {
		if (codec != null) {
			ByteBuffer[] inBuffers = codec.getInputBuffers();
			ByteBuffer[] outBuffers = codec.getOutputBuffers();

			// Waits up to 12000 microseconds for an input slot; if none comes free, this chunk is
			// dropped.
			int inIndex = codec.dequeueInputBuffer(12000);
			if (inIndex >= 0) {
				ByteBuffer buffer1 = inBuffers[inIndex];
				buffer1.clear();
				buffer1.put(buffer);
				// Presentation time is always 0 for queued input.
				codec.queueInputBuffer(inIndex, 0, buffer.length, 0, 0);
			}
			// Waits once, then drains with zero timeout until a negative index, so each call hands
			// over all output that is ready.
			for (int outIndex = codec.dequeueOutputBuffer(bufferInfo, 12000); outIndex >= 0; outIndex = codec.dequeueOutputBuffer(bufferInfo, 0)) {
				ByteBuffer buffer1 = outBuffers[outIndex];
				if (listener != null) {
					listener.onAudioEncode(buffer1, bufferInfo);
				}
				// The buffer goes back to the codec once the listener returns, so the listener
				// must use the data before returning.
				codec.releaseOutputBuffer(outIndex, false);
			}
		}
	}

}
