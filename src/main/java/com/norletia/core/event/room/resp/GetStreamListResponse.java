package com.norletia.core.event.room.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.calsazo.livemeeting.sdk.model.StreamMo;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import java.util.ArrayList;

/**
 * Response model tagged ABC_ROOM_SYSTEM and RESP whose streams field is declared as an ArrayList
 * of StreamMo rather than a List; it stays null, not empty, when the message has no streams.
 */
@ABCSystemActionTag(actionName = "GetStreamListResponse", type = ABCActionType.ABC_ROOM_SYSTEM, method = ABCMethodType.RESP)
public class GetStreamListResponse extends ABCSystemRoomActionModel {
    public ArrayList<StreamMo> streams;
}
