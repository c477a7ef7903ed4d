/*
 * Room list response whose data wraps a count and the list of RoomMo entries.
 */
package com.calsazo.livemeeting.sdk.biz.resp;

import com.calsazo.livemeeting.sdk.model.RoomMo;

import java.util.List;

public class RoomListResp extends BaseResponse {

    /**
     * code : 0
     * msg : 请求成功
     * data : {"count":1,"list":[{"name":"这里是演讲的名字","roomId":"1036990","type":2,"teacher":{"id":"","name":"哈哈哈","uid":"1"},"student":{"id":"","name":"学生呀","uid":"10012"},"cmp":{"id":"","name":"程序员","uid":"1"}}]}
     */

    public DataBean data;


    /**
     * Holds the paging count next to the room entries.
     */
    public static class DataBean {
        /**
         * count : 1
         * list : [{"name":"这里是演讲的名字","roomId":"1036990","type":2,"teacher":{"id":"","name":"哈哈哈","uid":"1"},"student":{"id":"","name":"学生呀","uid":"10012"},"cmp":{"id":"","name":"程序员","uid":"1"}}]
         */

        public int count;
        /**
         * count is its own server field and is not computed from this list.
         */
        public List<RoomMo> list;

    }
}
