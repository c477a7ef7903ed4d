package com.norletia.open.api.resp;

import com.norletia.open.api.model.ABCUserMo;

import java.util.List;

/**
 * One page of the users online in a room.
 */
public class OnlineUserListResp extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public int count;
        public List<ABCUserMo> list;
    }
}
