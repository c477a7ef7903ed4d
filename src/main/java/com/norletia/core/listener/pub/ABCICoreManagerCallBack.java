/*
 * Two notices, each taking an int stream type; ABCICloudVideo.registeredCallBack accepts this
 * callback.
 */
package com.norletia.core.listener.pub;

public interface ABCICoreManagerCallBack {
    void sendDownStreamNotify(int streamType);

    void sendSpeakerStreamNotify(int streamType);
}
