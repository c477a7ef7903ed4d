package com.calsazo.livemeeting.sdk.biz.core.tx;

import com.calsazo.livemeeting.sdk.biz.core.CameraConfiguration;
import com.calsazo.livemeeting.sdk.biz.core.ResolutionType;

/**
 * 推流配置: hardware encoding, resolution and the orientation of the phone.
 */
public class LiveConfig {
    public boolean isEnableHWVideoEncode = false;
    public ResolutionType videoResolution = ResolutionType.STANDARD;
    public CameraConfiguration.Orientation mobileRotation = CameraConfiguration.Orientation.PORTRAIT;
}
