package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCWBOptionsModel;

/**
 * The stored commands of a board page (binary WLNewCommandList in options, with its board id and page index).
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_PAGE_RESPONSE", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_MULTI_SYNC_PAGE_RESPONSE extends ABCWBOptionsModel {
}
