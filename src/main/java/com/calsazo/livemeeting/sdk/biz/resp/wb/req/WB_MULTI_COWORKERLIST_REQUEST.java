package com.calsazo.livemeeting.sdk.biz.resp.wb.req;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCWBOptionsModel;

/**
 * A batch of drawing commands (binary WLNewCommandList in options); the server acks it, keeps it for the page syncs and relays it to the room as WB_MULTI_COWORKERLIST_SYNC.
 */
@ABCSystemActionTag(actionName = "WB_MULTI_COWORKERLIST_REQUEST", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.REQ)
public class WB_MULTI_COWORKERLIST_REQUEST extends ABCWBOptionsModel {
}
