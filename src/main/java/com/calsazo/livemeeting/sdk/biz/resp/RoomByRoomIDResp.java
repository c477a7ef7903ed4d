/*
 * Response for a room lookup by ID, with the room record in data.
 */
package com.calsazo.livemeeting.sdk.biz.resp;

import com.calsazo.livemeeting.sdk.model.RoomMo;

public class RoomByRoomIDResp extends BaseResponse {
    public RoomMo data;
}
