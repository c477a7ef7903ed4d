package com.calsazo.livemeeting.sdk.biz.resp;

public class RoomAddressResp extends BaseResponse{


    /**
     * code : 0
     * msg : 请求成功
     * wb : {"host":"...","port":"12069"}
     * signal : {"host":"...","port":"12046"}
     * conf : {"host":"","port":"12145"}
     * rtmp : {"host":"...","port":"3425"}
     */

    public AddressBean wb;
    public AddressBean signal;
    public AddressBean conf;
    public AddressBean rtmp;

    /**
     * port is a String, e.g. "12069", and host may be empty, as conf is in the sample.
     */
    public static class AddressBean {
        /**
         * host : ...
         * port : 12069
         */

        public String host;
        public String port;
    }
}
