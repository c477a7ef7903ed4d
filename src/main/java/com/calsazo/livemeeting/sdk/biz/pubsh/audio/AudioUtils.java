/*
 * Derives AudioRecord settings from an AudioConfiguration and checks whether the microphone
 * actually delivers data. getAudioRecord and checkMicSupport both size their buffers with
 * getRecordBufferSize, the platform minimum for the configured rate, channel layout and encoding.
 */
package com.calsazo.livemeeting.sdk.biz.pubsh.audio;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.calsazo.livemeeting.sdk.biz.pubsh.configuration.AudioConfiguration;

public class AudioUtils {

	/**
	 * Returns true only when reading one minimum-size buffer gives a non-negative count; a failed
	 * startRecording is only printed, and the read that follows decides the result.
	 */
	public static boolean checkMicSupport(AudioConfiguration configuration) {
		boolean haveMic = false;
		int bufferSize = getRecordBufferSize(configuration);
		// A negative error value from getMinBufferSize means the configuration is unsupported.
		if (bufferSize < 0) {
			return false;
		}
		byte[] emptyBuffer = new byte[bufferSize];
		AudioRecord audioRecord = AudioUtils.getAudioRecord(configuration);
		try {
			audioRecord.startRecording();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int readSize = audioRecord.read(emptyBuffer, 0, bufferSize);
		if (readSize >= 0) {
			haveMic = true;
		} else {
			haveMic = false;
		}
		try {
			audioRecord.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return haveMic;
	}

	public static int getRecordBufferSize(AudioConfiguration configuration) {
		int rate = configuration.frequency;
		int encoding = configuration.encoding;
		// A channel count of 2 selects stereo, and any other count selects mono.
		int channel = configuration.channelCount == 2 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;

		int bufferSize = AudioRecord.getMinBufferSize(rate, channel, encoding);
		return bufferSize;
	}

	@TargetApi(18)
	public static AudioRecord getAudioRecord(AudioConfiguration configuration) {
		int rate = configuration.frequency;
		int encoding = configuration.encoding;
		int channel = configuration.channelCount == 2 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;

		// With aec enabled, recording uses the voice communication source instead of the plain
		// microphone.
		int audioSource = configuration.aec ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC;
		// The buffer is exactly the platform minimum; checkMicSupport checks that size for a
		// negative error before it calls this.
		AudioRecord audioRecord = new AudioRecord(audioSource, rate, channel, encoding, getRecordBufferSize(configuration));

		return audioRecord;
	}
}
