/*
 * Handles the response to a stream-info request made for a room control. It starts the control's
 * signal socket on the returned host, records the whiteboard host, and publishes the push and play
 * addresses and the media-engine credentials as bus events, which ABCRoomSession turns into engine
 * calls. Errors are only logged.
 */
package com.norletia.core.control;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCAddressEvent;
import com.norletia.core.event.bus.event.ABCInterCoreEvent;
import com.norletia.open.api.callback.ABCCallBack;
import com.norletia.open.api.resp.RtmpStreamResp;
import com.norletia.open.api.resp.StreamsAndAgoraInfoResp;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;

import org.norletia.common.util.util.ALog;

class StreamInfoCallback extends ABCCallBack<StreamsAndAgoraInfoResp> {
    final ABCRoomControlImpl control;
    /**
     * Passed unchanged to the socket connect call.
     */
    final int connectType;
    StreamInfoCallback(ABCRoomControlImpl control, int connectType) {
        this.control = control;
        this.connectType = connectType;
    }

    @Override
    public void onError(int code, String error) {
        ALog.d("getRtmpStream error: code=" + code + ", error=" + error);
    }

    @Override
    public void onSuccess(StreamsAndAgoraInfoResp streamsAndAgoraInfoResp) {
        handleStreamInfo(streamsAndAgoraInfoResp);
    }


    /**
     * Each part of the response is optional and handled on its own; a null response or null data
     * ends early.
     */
    public void handleStreamInfo(StreamsAndAgoraInfoResp streamsAndAgoraInfoResp) {
        if (streamsAndAgoraInfoResp == null || streamsAndAgoraInfoResp.data == null || streamsAndAgoraInfoResp.data == null) {
            return;
        }
        StreamsAndAgoraInfoResp.DataBean.StreamInfoBean stream = streamsAndAgoraInfoResp.data.streamInfo;
        if (stream != null) {
            RtmpStreamResp.AddressBean signal = stream.signal;
            if (null != signal) {
                // Only an existing socket that is not yet connected is started, so a repeated
                // response leaves a live connection alone. The token is set before connecting.
                if (control.socketClient != null && !control.socketClient.isConnected()) {
                    control.socketClient.setToken(ABCLiveSDK.getInstance(control.context).getApiServer().getToken());
                    control.signalHost = signal.host;
                    control.socketClient.connect(control.signalHost, connectType, null);
                }
            }
            RtmpStreamResp.AddressBean wb = stream.wb;
            if (null != wb) {
                control.wbHost = wb.host;
            }
            RtmpStreamResp.AddressBean rtmp_push = stream.rtmp_push2;
            RtmpStreamResp.AddressBean rtmp_play = stream.rtmp_play;
            // Addresses are published only as a pair; ABCRoomSession.onAddressResp builds the push
            // URL from them.
            if (rtmp_push != null && rtmp_play != null) {
                ABCEventUtil.sendEvent(new ABCAddressEvent(1, rtmp_push, rtmp_play, control.isRecord));
            }
        }

        StreamsAndAgoraInfoResp.DataBean.AgoraInfoBean agoraInfoBean = streamsAndAgoraInfoResp.data.agoraInfo;
        if (agoraInfoBean != null) {
            // Published even when the stream info is absent.
            ABCEventUtil.sendEvent(new ABCInterCoreEvent(agoraInfoBean.agoraAppId, agoraInfoBean.agoraToken));
        }
        ALog.d("getRtmpStream end");
    }

}
