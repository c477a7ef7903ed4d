/*
 * Reports audio and video streams joining or closing for each ABCUserMo, plus onStreamNoting,
 * which takes no argument.
 */
package com.norletia.core.listener.pub;

import com.norletia.open.api.model.ABCUserMo;

public interface ABCStreamListener {
    void onVideoStreamJoin(ABCUserMo userMo);

    void onVideoStreamClose(ABCUserMo userMo);

    void onAudioStreamJoin(ABCUserMo userMo);

    void onAudioStreamClose(ABCUserMo userMo);

    void onStreamNoting();
}
