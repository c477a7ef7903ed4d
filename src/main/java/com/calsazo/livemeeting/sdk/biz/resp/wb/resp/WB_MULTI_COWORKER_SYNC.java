package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCWBOptionsModel;

/**
 * Another member's drawing command (binary WLNewCommand in options).
 */
@ABCSystemActionTag(actionName = "WB_MULTI_COWORKER_SYNC", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_MULTI_COWORKER_SYNC extends ABCWBOptionsModel {
}
