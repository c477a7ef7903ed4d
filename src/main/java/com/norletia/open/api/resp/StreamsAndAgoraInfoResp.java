package com.norletia.open.api.resp;

/**
 * The addresses of a room (room socket, whiteboard socket, RTMP push and play) and its Agora app
 * id and token. Each host is a full URL.
 */
public class StreamsAndAgoraInfoResp extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public StreamInfoBean streamInfo;
        public AgoraInfoBean agoraInfo;

        public static class StreamInfoBean {
            public RtmpStreamResp.AddressBean signal;
            public RtmpStreamResp.AddressBean wb;
            public RtmpStreamResp.AddressBean rtmp_push2;
            public RtmpStreamResp.AddressBean rtmp_play;
        }

        public static class AgoraInfoBean {
            public String agoraAppId;
            public String agoraToken;
        }
    }
}
