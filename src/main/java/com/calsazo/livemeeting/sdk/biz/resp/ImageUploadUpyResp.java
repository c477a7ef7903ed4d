package com.calsazo.livemeeting.sdk.biz.resp;

/***
 *
 * 上传照片回调实体类
 *
 * */

public class ImageUploadUpyResp extends BaseResponse{


    /**
     * code : 0
     * message : 成功
     * data : {"size":7122,"time":1480392117,"url":"...","bucket":"camera","type":"jpg","path":"camera/467/26ff199d2eb286e96be66e2b34dde850e1e0e7bf"}
     */

    public Data data;

    /**
     * Only url is declared; size, time, bucket, type and path from the sample have no member here.
     */
    public static class Data {
        /**
         * size : 7122
         * time : 1480392117
         * url : ...
         * bucket : camera
         * type : jpg
         * path : camera/467/26ff199d2eb286e96be66e2b34dde850e1e0e7bf
         * */
        public String url;
    }
}
