package com.norletia.core.event.room.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import java.util.List;

/**
 * Response model tagged ABC_ROOM_SYSTEM and RESP; msgs holds one MsgModel per message, and each
 * entry has its own result and time.
 */
@ABCSystemActionTag(actionName = "SendMsgResponse", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.RESP)
public class SendMsgResponse extends ABCSystemRoomActionModel {
    public List<MsgModel> msgs;

    /**
     * Static, so each entry can be created without an enclosing SendMsgResponse instance.
     */
    public static class MsgModel {
        public int result;
        public String fuid;
        public String userName;
        public String msg;
        public String avatar;
        public long time;
    }
}
