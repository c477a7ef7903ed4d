package com.calsazo.livemeeting.sdk.biz.resp.wb.req;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCWBOptionsModel;

/**
 * One drawing command (binary WLNewCommand in options).
 */
@ABCSystemActionTag(actionName = "WB_MULTI_COWORKER_REQUEST", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.REQ)
public class WB_MULTI_COWORKER_REQUEST extends ABCWBOptionsModel {
}
