/*
 * Holds a response describing one stream: its ids, push and play urls, timestamps, and a set of
 * named host and port pairs in ha_data.
 */
package com.norletia.open.api.resp;

public class RtmpStreamResp extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public int id;
        public int room_id;
        public String stream_id;
        public String stream_url_rtmp_play;
        public String stream_url_push;
        public String stream_url_play;
        public String create_time;
        public String update_time;
        /**
         * Each member of ha_data is a separate AddressBean, and any of them may be absent, leaving
         * the field null.
         */
        public HaDataBean ha_data;
    }

    public static class HaDataBean {
        public AddressBean wb;
        public AddressBean flv_play;
        public AddressBean signal;
        public AddressBean conf;
        public AddressBean rtmp;
        public AddressBean rtmp_play;
        public AddressBean hls;
        public AddressBean rtmp_push2;
    }

    public static class AddressBean {
        public String host;
        /**
         * The port is kept as a string, so callers must parse it before using it as a number.
         */
        public String port;
    }
}
