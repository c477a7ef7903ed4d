package com.calsazo.livemeeting.sdk.biz.core;

/**
 * 摄像头配置: the orientation and the facing of the camera.
 */
public class CameraConfiguration {
    public enum Orientation {
        LANDSCAPE, PORTRAIT
    }

    public enum Facing {
        FRONT, BACK
    }
}
