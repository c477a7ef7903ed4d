/*
 * Room creation response; data uses the open-API RoomMo type, not the sdk model RoomMo used by the
 * other room responses.
 */
package com.norletia.open.api.resp;

import com.norletia.open.api.model.RoomMo;

public class CreateRoomResp extends BaseResponse {


    /**
     * data : {"name":"这里是演讲的名字","roomId":"1036990","type":2,"teacher":{"id":"","name":"哈哈哈","uid":"1"},"student":{"id":"","name":"学生呀","uid":"10012"},"cmp":{"id":"","name":"程序员","uid":"1"}}
     */

    public RoomMo data;


}
