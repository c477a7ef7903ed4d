/*
 * Reports camera open success or failure and audio failure; each failure comes with an int code.
 */
package com.norletia.core.listener.pub;

public interface ABCDeviceListener {
    void onOpenCameraSuccess();

    void onOpenCameraFail(int code);

    void openAudioFail(int code);
}
