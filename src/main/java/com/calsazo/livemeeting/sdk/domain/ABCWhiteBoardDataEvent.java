/*
 * Routes each whiteboard socket message by its model class. The binary kinds (a member's single
 * command, a member's batch, and the page, document and notify syncs) have their options bytes
 * parsed as WbProto3 messages and handed to the parser. The JSON kinds (the two sync-end replies
 * and the connect response) are wrapped in an ABCWhiteBoardEvent and posted on the event bus. Any
 * other model is ignored.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKERLIST_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKER_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_LIST_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_RESPONSE;
import com.calsazo.livemeeting.sdk.domain.parse.IABCWBParse;
import com.google.protobuf.InvalidProtocolBufferException;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.action.ABCWBOptionsModel;
import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.listener.OnResponseEvent;
import com.wbkit.proto.WbProto3;

import org.norletia.common.util.util.ALog;

/**
 * 白板消息分发: hands each whiteboard message of the socket to the parser (the binary ones) or to
 * the session over the bus (the ends of the syncs and the connect response).
 */
public class ABCWhiteBoardDataEvent implements OnResponseEvent {
    /**
     * Used only as the log tag when a parse fails.
     */
    private final String uid;
    private final IABCWBParse parser;

    public ABCWhiteBoardDataEvent(String uid, IABCWBParse parser) {
        this.uid = uid;
        this.parser = parser;
    }

    @Override
    public void onResponse(ABCSystemRoomActionModel model) {
        // Only protobuf parse failures are caught; any other exception reaches the caller.
        try {
            if (model instanceof WB_MULTI_COWORKERLIST_SYNC) {
                // A batch becomes a WLNewCommandList and goes to processDrawingSegments.
                parser.processDrawingSegments(WbProto3.WLNewCommandList.parseFrom(((ABCWBOptionsModel) model).options));
            } else if (model instanceof WB_MULTI_COWORKER_SYNC) {
                // A single command is parsed as WLNewCommand, not as a list.
                parser.receiveWhiteboardCmd(WbProto3.WLNewCommand.parseFrom(((ABCWBOptionsModel) model).options));
            } else if (model instanceof WB_MULTI_SYNC_PAGE_RESPONSE || model instanceof WB_MULTI_SYNC_DOC_RESPONSE
                    || model instanceof WB_MULTI_SYNC_NOTIFY || model instanceof WB_MULTI_SYNC_LIST_NOTIFY) {
                // All four kinds share one list format and one parser entry point.
                parser.processWBSyncNotify(WbProto3.WLNewCommandList.parseFrom(((ABCWBOptionsModel) model).options));
            } else if (model instanceof WB_MULTI_SYNC_PAGE_END_RESPONSE) {
                WB_MULTI_SYNC_PAGE_END_RESPONSE end = (WB_MULTI_SYNC_PAGE_END_RESPONSE) model;
                ABCEventUtil.sendEvent(new ABCWhiteBoardEvent(ABCWhiteBoardEvent.PAGE_SYNC_END, end.whiteboardid, end.pageindex));
            } else if (model instanceof WB_MULTI_SYNC_DOC_END_RESPONSE) {
                WB_MULTI_SYNC_DOC_END_RESPONSE end = (WB_MULTI_SYNC_DOC_END_RESPONSE) model;
                // The document end has no page, so 0 is sent in its place.
                ABCEventUtil.sendEvent(new ABCWhiteBoardEvent(ABCWhiteBoardEvent.DOC_SYNC_END, end.whiteboardid, 0));
            } else if (model instanceof WB_CONNECT_RESPONSE) {
                // The whole response is passed on, not selected fields.
                ABCEventUtil.sendEvent(new ABCWhiteBoardEvent((WB_CONNECT_RESPONSE) model));
            }
        } catch (InvalidProtocolBufferException e) {
            // The message is dropped after logging, so the parser never sees partial data.
            ALog.e(uid, "whiteboard data", e);
        }
    }
}
