/*
 * Cloud drive upload response; of the upload record the server returns, only url is declared.
 */
package com.norletia.open.api.resp;

public class FileUpLoadUpyResp extends BaseResponse{


    /**
     * data : {"size":200709,"name":"131080159_11144_17607_11535-Minion6EP07.mkv","time":1480583760,"url":"...","bucket":"upan","type":13,"path":"yunpan/467/19791/2cd56bf098798ba78dd293897b8538ee9533b5e1"}
     */
    public ResultEntity data;

    /**
     * size, name, time, bucket, type and path from the server record have no field here.
     */
    public static class ResultEntity{

        /**
         * size : 200709
         * name : 131080159_11144_17607_11535-Minion6EP07.mkv
         * time : 1480583760
         * url : ...
         * bucket : upan
         * type : 13
         * path : yunpan/467/19791/2cd56bf098798ba78dd293897b8538ee9533b5e1
         */

        public String url;
    }
}
