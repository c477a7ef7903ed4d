package com.calsazo.livemeeting.sdk.biz.resp;

import com.calsazo.livemeeting.sdk.model.RoomMo;

import java.util.ArrayList;

/**
 * 获取教室列表
 */
public class GetRoomListResp extends ArrayList<RoomMo> implements ApiResponse{

}
