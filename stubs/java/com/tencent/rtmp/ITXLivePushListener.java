/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp.ITXLivePushListener): the pusher's event callback.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
