package com.norletia.core.listener.pub;

import com.norletia.open.api.model.ABCUserMo;

/**
 * The audio and video side of a room session.
 */
public interface ABCICloudVideo {
    void registeredCallBack(ABCICoreManagerCallBack callBack);

    void release();

    void onInitICloudVideoToken(String appid, String token);

    void setAddress(String pushUrl, String playUrl);

    void playAudioStream(ABCUserMo userMo);

    void closeAudioStream(ABCUserMo userMo);
}
