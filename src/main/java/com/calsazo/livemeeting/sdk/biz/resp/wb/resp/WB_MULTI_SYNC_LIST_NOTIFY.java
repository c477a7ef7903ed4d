package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCWBOptionsModel;

/**
 * Board contents pushed by the server (binary WLNewCommandList in options).
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_LIST_NOTIFY", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_MULTI_SYNC_LIST_NOTIFY extends ABCWBOptionsModel {
}
