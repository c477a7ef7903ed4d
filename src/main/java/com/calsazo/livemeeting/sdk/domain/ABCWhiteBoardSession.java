/*
 * Keeps one client's whiteboard state in a live room. It owns the socket, the parser and a cache
 * of page data and board details, and forwards parsed results to a single OnWhiteboardListener.
 * Room notifies arrive on the main thread through the event bus and update the shared and watched
 * board ids. Socket events drive a load chain: requestPDF asks for the document, the document-end
 * event asks for the current page, and the page-end event delivers the cached page. Outgoing
 * strokes go from sendDrawing into the parser, come back through onUnParseEndData and leave over
 * the socket.
 */
package com.calsazo.livemeeting.sdk.domain;

import android.content.Context;
import android.text.TextUtils;

import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.bus.ThreadMode;
import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.ABCRoomSocketErrorCode;
import com.norletia.core.event.bus.event.ABCSendSystemEvent;
import com.norletia.core.event.bus.event.AskEvent;
import com.norletia.core.socket.BaseSocket;
import com.calsazo.livemeeting.sdk.annotation.Subscribe;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.core.IWhiteBoardParseCallBack;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.SWICTH_WBSHARE_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.SWITCH_WBSHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_REQUEST;
import com.calsazo.livemeeting.sdk.domain.cache.IWBCache;
import com.calsazo.livemeeting.sdk.domain.cache.WBLruCacheImpl;
import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.calsazo.livemeeting.sdk.domain.parse.ABCWBParseImpl;
import com.calsazo.livemeeting.sdk.domain.parse.IABCConstraint;
import com.calsazo.livemeeting.sdk.domain.parse.IABCWBParse;
import com.wbkit.proto.WbProto3;

import org.norletia.common.util.util.ALog;

/**
 * 包括socket起连接和解析命令的等操作
 */

public class ABCWhiteBoardSession implements IWhiteBoardParseCallBack, WBConnectListener,IABCConstraint{

    /**
     * Id of the host's own board. A shareWbId equal to it means no other board is shared, and a
     * share notify carrying it means the share was stopped.
     */
    public static final String HOST_WB_ID = "0";
    private static final String TAG = "ABCWhiteBoardSession";
    private Context context;
    private IWBCache<ABCWBBaseData> cache;
    private String userId;
    /**
     * Role 2 stores the user's own board detail under HOST_WB_ID in handleConnectResponse; any
     * other value stores it under userId.
     */
    private int roleType = 1;
    private OnWhiteboardListener listener;
    private WhiteBoardSocket socket;
    private IABCWBParse parser;

    /*******************************************/
    //服务器给的 状态
    private String shareWbId;
    /**
     * Together with shareWbId, stays null until the connect response or a share or switch notify
     * arrives.
     */
    private String watchWbId;
    /*******************************************/


    public ABCWhiteBoardSession(Context context, String accesTocken, String userId, String room_id,
                                int roomType, int role) {
        // Wiring order matters: the parser gets its cache and both callbacks before the data event
        // is built around it. The socket gets that data event, so incoming frames reach the
        // parser. bind then registers the @Subscribe methods on the event bus.
        this.userId = userId;
        this.context = context;
        cache = new WBLruCacheImpl();
        parser = new ABCWBParseImpl(userId);
        parser.setCache(cache);
        parser.setParseCallBack(this);
        parser.setABCConstraint(this);
        this.roleType = role;
        dataEvent = new ABCWhiteBoardDataEvent(userId, parser);
        socket = new WhiteBoardSocket(userId, accesTocken, room_id, roomType, dataEvent);
        socket.setConnectListener(this);
        ABCEventUtil.bind(this);
    }

    /**
     * Stops the socket and the parser and unbinds from the bus, after which onWBEvent and
     * onShareWBEvent no longer fire.
     */
    public void release() {
        if (socket != null) {
            socket.release();
        }
        parser.release();
        ABCEventUtil.unBind(this);
    }

    //region /***************** 网络切换分享白板时候的处理**********/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareWBEvent(AskEvent event) {
        // Only two notify types are handled; any other result in the event is ignored.
        ABCSystemRoomActionModel model = event.result;
        if (model instanceof SWITCH_WBSHARE_NOTIFY) {
            handleSwitchNotify((SWITCH_WBSHARE_NOTIFY) model);
        } else if (model instanceof WHITEBOARD_SHARE_NOTIFY) {
            handleShareNotify((WHITEBOARD_SHARE_NOTIFY) model);
        }
    }


    /**
     * 服务器发起的分享行为(分享 ,取消分享)
     *
     * @param model
     */
    private void handleShareNotify(WHITEBOARD_SHARE_NOTIFY model) {
        // Trace: with shareWbId "0", a notify for "1001" skips onShareStop and cache removal,
        // stores a detail for 1001 and reports onShareChange. A later notify for "0" finds 1001
        // shared, drops its cache unless it is the user's own board, reports onShareStop and
        // resets shareWbId to "0". A repeated notify for the id already shared changes nothing.
        String notifyWBId = model.wb_id;
        ALog.d("SDBUG", "shareWBChange begin curShareWbID curWatchWbId", shareWbId, watchWbId);
        if (!TextUtils.equals(notifyWBId, HOST_WB_ID)) {    //不是老师取消分享,都认为是分享某个id
            //这块会产生缓存 判断是否相同逻辑
            if (!TextUtils.equals(shareWbId, model.wb_id)) {
                if (listener != null && !TextUtils.equals(shareWbId, HOST_WB_ID)) {
                    listener.onShareStop(cache.getWBDetailData(shareWbId));
                }
                //删除原来的缓存和详情
                if (!TextUtils.equals(shareWbId, HOST_WB_ID) && !TextUtils.equals(shareWbId, userId)) {
                    cache.removeData(shareWbId);
                    cache.removeWBDetailData(shareWbId);
                }
                ABCWBDetailMo shareDetailData = new ABCWBDetailMo(model.wb_id, model.currpage, model.totalpage, model.uid);
                cache.addWBDetailData(shareDetailData);
                shareWbId = model.wb_id;
                if (listener != null) listener.onShareChange(shareDetailData, false);
            }
        } else {    //老师取消分享
            if (!TextUtils.equals(shareWbId, HOST_WB_ID)) {
                ABCWBDetailMo detailMo1 = cache.getWBDetailData(shareWbId);
                if (!TextUtils.equals(shareWbId, userId)) {
                    cache.removeData(shareWbId);
                    cache.removeWBDetailData(shareWbId);
                }
                // A missing detail or listener is reported as an error event instead of a stop
                // callback.
                if (listener == null || detailMo1 == null) {
                    ABCEventUtil.sendError(new ABCRoomSocketErrorCode(-10000, " cache not find wb"));
                } else {
                    listener.onShareStop(detailMo1);
                }
            } else {
                // In both branches shareWbId is then set to the host id.
                ABCEventUtil.sendError(new ABCRoomSocketErrorCode(-10000, " unShare userId error  , wb is not share"));
            }
            shareWbId = notifyWBId;
        }
        ALog.d("SDBUG", "shareWBChange end curShareWbID curWatchWbId", shareWbId, watchWbId);
    }

    /**
     * 网络行为 触发
     *
     * @param model
     */
    private void handleSwitchNotify(SWITCH_WBSHARE_NOTIFY model) {
        // The watched id is set before the lookup, so it changes even when no detail is cached for
        // the new board.
        watchWbId = model.wb_id;
        ABCWBDetailMo detailMo = cache.getWBDetailData(model.wb_id);
        if (detailMo != null) {
            // The cached detail object is updated in place, so later lookups by this id see the
            // new page numbers.
            if (model.currpage != detailMo.curPage
                    || model.totalpage != detailMo.pageCount)
            {
                detailMo.pageCount = model.totalpage;
                detailMo.curPage = model.currpage;
            }
        } else {
            ALog.e(TAG, "白板异常  操作白板watch到时候 找不到当前白板 数据读取异常");
        }

        if (listener != null) listener.onWatchChange(cache.getWBDetailData(model.wb_id));
        // The page callback fires only when canDoCallBackData allows it; the current page number
        // goes in as its second argument.
        if (canDoCallBackData(model.wb_id, model.currpage)) {
            listener.onWBPageChange(detailMo);
        }
    }
    //endregion


    //region /*********************socket 回调返回的事件 *********************************/
    private ABCWhiteBoardDataEvent dataEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWBEvent(ABCWhiteBoardEvent event) {
        ALog.d("wb  onWBEvent");
        // Without a listener every socket event is dropped, including the connect response, so the
        // initial board state is never stored.
        if (listener != null)
            switch (event.action) {
                // connect response
                case 6:
                    handleConnectResponse(event.wb_connect_response);
                    break;
                // page sync end
                case 3:
                    ALog.d("SDBUG", "SYNC_END, ABCWBDetailMo.COMPLET", event.wbID, event.pageIndex);
                    // Status 1 marks the page finished, and requestSyncWB sets 0 when it sends. An
                    // empty entry is created if no data arrived, before the page is read for the
                    // callback.
                    cache.setPageDataStatus(event.wbID, event.pageIndex, 1);
                    if (cache.get(event.wbID, event.pageIndex) == null) {
                        cache.newCache(event.wbID, event.pageIndex);
                    }
                    if (listener.canCallBack(event.wbID)) {
                        listener.onWhiteboardSyncEnd(event.wbID, event.pageIndex, cache.get(event.wbID, event.pageIndex));
                    }
                    break;
                // document sync end
                case 5:
                    ALog.d("SDBUG", "SYNC_DOC_END, ABCWBDetailMo.COMPLET", event.wbID, event.pageIndex);
                    // Same as the page case, but for the board's document.
                    cache.setPageDocStatus(event.wbID, 1);
                    if (cache.getPDFData(event.wbID) == null) {
                        cache.newCachePDF(event.wbID);
                    }
                    if (listener.canCallBack(event.wbID)) {
                        listener.onProcessWBDocEnd(event.wbID, cache.getPDFData(event.wbID));
                    }
                    // After the document, the board's current page is requested, which leads to
                    // the page sync end case above.
                    ABCWBDetailMo wbDetailMo = cache.getWBDetailData(event.wbID);
                    if (wbDetailMo != null) {
                        requestSyncWB(event.wbID, wbDetailMo.curPage);
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * example:
     * tea perview
     * shrare{tea: perview..} + {name: mypage}
     * watch{tea: }
     */
    public String getShareWBData(boolean needBroke) {
        // With needBroke, a switch to the shared board goes to the server and the shared id is
        // returned; the watch state changes later when the switch notify arrives. Without it, the
        // watched board's detail is replayed to the listener and the watched id is returned.
        ALog.d("SDBUG", "getShareWBData curShareWbID curWatchWbId", shareWbId, watchWbId);
        String wbIndex = shareWbId;
        if (needBroke) {
            sendSwitchRequest(shareWbId);
        } else {
            if (listener != null) {
                listener.onWBPageChange(cache.getWBDetailData(watchWbId));
            }
            wbIndex = watchWbId;
        }
        return wbIndex;
    }

    /**
     * Replays the watched board's detail and returns its id without sending anything to the
     * server.
     */
    public String followWatchChange() {
        if (listener != null) {
            //此时回复之前的观看状态分享
            listener.onWBPageChange(cache.getWBDetailData(watchWbId));
        }
        return watchWbId;
    }

    public String getMineWbData(boolean needBroke) {
        // With needBroke, the server is asked to switch to the host board and "0" is returned.
        // Otherwise the detail looked up by userId is replayed and userId is returned.
        String wbIndex = userId;
        if (needBroke) {
            sendSwitchRequest(HOST_WB_ID);
            wbIndex = HOST_WB_ID;
        } else {
            if (listener != null) {
                listener.onWBPageChange(cache.getWBDetailData(userId));
            }
        }
        return wbIndex;
    }


    public void shareWbData(String wbid) {
        ALog.d(TAG, "shareWbData wbid ", wbid);
        sendShareRequest(wbid);
    }

    /**
     * The cache and shareWbId change only when the matching share notify comes back.
     */
    private void sendShareRequest(String wbid) {
        ALog.d("sendShareWBData", "wb " + wbid);
        ABCSendSystemEvent event = new ABCSendSystemEvent();
        WHITEBOARD_SHARE_REQUEST model = new WHITEBOARD_SHARE_REQUEST();
        model.wb_id = wbid;
        event.model = model;
        ABCLiveSDK.getInstance(context).sendRoomSystemAction(event);
    }


    /**
     * 老师游客所有者 share 1001  0
     * (watch 1001) -> Me
     *
     * @param wbID
     */
    private void sendSwitchRequest(String wbID) {
        // Sent on the same channel as sendShareRequest; the result returns as a switch notify
        // handled in handleSwitchNotify.
        ABCSendSystemEvent event = new ABCSendSystemEvent();
        SWICTH_WBSHARE_REQUEST requestModel = new SWICTH_WBSHARE_REQUEST();
        requestModel.wb_id = wbID;
        event.model = requestModel;
        ABCLiveSDK.getInstance(context).sendRoomSystemAction(event);
    }

    /**
     * 初始化
     *
     * @param response
     */
    private void handleConnectResponse(WB_CONNECT_RESPONSE response) {
        // Builds the first board details in three cases. Share and watch both "0": one detail
        // under "0" with currpage and totalpages. Both the same other id, e.g. "1001": the watched
        // detail takes the shared page numbers, and a detail under "0" takes currpage and
        // totalpages. Different ids: the watched detail takes currpage and totalpages, and the
        // shared detail takes the shared numbers.
        int currpage = response.currpage;
        int totalpages = response.totalpages;
        shareWbId = response.shared_whiteboard_id;
        watchWbId = response.watched_whiteboaed_id;
        int shared_wb_totalpages = response.shared_wb_totalpages;
        int shared_wb_currpage = response.shared_wb_currpage;
        int user_wb_currpage = response.user_wb_currpage;
        int user_wb_totalpages = response.user_wb_totalpages;
        /** 首先设置自己白板的信息 学生是用户id 老师是HOST_ID*/
        ABCWBDetailMo mine;
        if (roleType == 2) {
            mine = new ABCWBDetailMo(HOST_WB_ID, user_wb_currpage, user_wb_totalpages, userId);
        } else {
            mine = new ABCWBDetailMo(userId, user_wb_currpage, user_wb_totalpages, userId);
        }
        cache.addWBDetailData(mine);
        ABCWBDetailMo share;
        ABCWBDetailMo watch;
        if (TextUtils.equals(shareWbId, watchWbId)) {
            // after onBack to screen
            if (TextUtils.equals(shareWbId, HOST_WB_ID)) {//one page
                watch = new ABCWBDetailMo(shareWbId, currpage, totalpages, watchWbId);
            } else {
                //follower watch other shared
                watch = new ABCWBDetailMo(shareWbId, shared_wb_currpage, shared_wb_totalpages, watchWbId);
                ABCWBDetailMo otherWatch = new ABCWBDetailMo(HOST_WB_ID, currpage, totalpages, watchWbId);
                cache.addWBDetailData(otherWatch);
            }
            cache.addWBDetailData(watch);
            share = watch;
        } else {
            //normal one
            watch = new ABCWBDetailMo(watchWbId, currpage, totalpages, watchWbId);
            cache.addWBDetailData(watch);
            share = new ABCWBDetailMo(shareWbId, shared_wb_currpage, shared_wb_totalpages, shareWbId);
            cache.addWBDetailData(share);
        }
        // Page data is cleared after the details are stored; the watched board's document is then
        // requested to start the load chain.
        cache.cleanAll();
        requestPDF(watchWbId);
        // Share and watch callbacks fire only when a board other than the host's is shared;
        // onInitWb follows whenever a listener exists.
        if (!TextUtils.equals(shareWbId, HOST_WB_ID)) {
            listener.onShareChange(share, true);
            listener.onWatchChange(watch);
        }
        if (listener != null) {
            listener.onInitWb(watch, mine);
        }
    }
    //endregion

    public ABCWBDetailMo getWatchWhiteboardDetail() {
        return cache.getWBDetailData(watchWbId);
    }

    public ABCWBDetailMo getWhiteboardDetail(String wbId) {
        return cache.getWBDetailData(wbId);
    }

    //region /******************画笔的命令的发送和接收*******************/
    //画笔的绘制
    public void sendDrawing(ABCWBBaseData data) {
        // The parser encodes the data and hands the command back through onUnParseEndData, which
        // sends it on the socket.
        parser.unData(data);
    }

    public void setOnWhiteboardListener(OnWhiteboardListener listener) {
        this.listener = listener;
    }

    //请求白板内容
    public void requestSyncWB(String wbid, int pageindex) {
        // Does nothing unless a detail is cached for the board. Cached page data is delivered at
        // once, and the page is still re-requested when the detail reports it ready, with its
        // status set to 0 until the sync end event sets 1.
        ALog.d("PAGEDEBUG", "requestSyncWB, wbid ,pageindex", wbid, pageindex);
        ABCWBDetailMo wbDetailMo = cache.getWBDetailData(wbid);
        if (wbDetailMo != null) {
            if (cache.hasCache(wbid, pageindex)) {
                if (listener != null) {
                    listener.onWhiteboardSyncEnd(wbid, pageindex, cache.get(wbid, pageindex));
                }
            }
            if (wbDetailMo.getIsReady(pageindex)) {
                ALog.d("SDBUG", "requestSyncWB, ABCWBDetailMo.LOADING", wbid, pageindex);
                cache.setPageDataStatus(wbid, pageindex, 0);
                socket.sendWBSyncRequest(wbid, pageindex);
            }
        }
    }


    //请求白板资源PDF  丰富SDK
    public void requestAllWbData(String wbid) {
        // Starts the same chain as requestPDF: the document first, then the current page.
        requestPDF(wbid);
    }


    //请求白板资源PDF
    public void requestPDF(String wbid) {
        // A cached document is delivered straight away and the current page is then requested.
        // Otherwise the document status is set to 0 and the server is asked, and the page request
        // follows in the document sync end case.
        ALog.d("SDBUG", "requestPDF, ABCWBDetailMo.LOADING", wbid);
        if (cache.hasCachePDF(wbid)) {
            if (listener.canCallBack(wbid)) {
                listener.onProcessWBDocEnd(wbid, cache.getPDFData(wbid));
            }
            ABCWBDetailMo wbDetailMo = cache.getWBDetailData(wbid);
            if (wbDetailMo != null) {
                requestSyncWB(wbid, wbDetailMo.curPage);
            }
        } else {
            cache.setPageDocStatus(wbid, 0);
            socket.sendPDFSyncRequest(wbid);
        }
    }

    /***************** socket *******************/

    public BaseSocket getWhiteBoardDrive() {
        return socket;
    }
    //endregion

    //region /******************session的回调解析和重连后 将成本清除*******************/

    @Override
    public void onReconnect() {
        // Page data is cleared on every reconnect and connect, so pages loaded before are fetched
        // again.
        cache.cleanAll();
    }

    @Override
    public void onConnect() {
        cache.cleanAll();
    }

    /**********************  白板数据回调解析 parse回调   ************************/
    @Override
    public boolean canDoCallBackData(String wbId, int currentDrawType) {
        // Allowed when the board has no detail, or its detail reports the given value ready, and
        // then only if the listener agrees. Returns false when there is no listener.
        ABCWBDetailMo wbDetailMo = cache.getWBDetailData(wbId);
        if (wbDetailMo == null || wbDetailMo.getIsReady(currentDrawType)) {
            if (listener != null) {
                return listener.canCallBack(wbId);
            }
        }
        return false;
    }

    @Override
    public void onWbImageData(ABCImageData imageData) {
        if (listener != null) {
            listener.onWbImageData(imageData);
        }
    }

    @Override
    public void onWbPdfLoad(ABCPdfData pdfData) {
        if (listener != null) {
            listener.onWbPdfLoad(pdfData);
        }
    }

    @Override
    public void onWbCMDLoad(ABCCMDData drawModel) {
        if (listener != null) {
            listener.onWbCMDLoad(drawModel);
        }
    }

    @Override
    public void onWbSegmentData(ABCSegmentData segmentData) {
        if (listener != null) {
            listener.onWbSegmentData(segmentData);
        }
    }

    @Override
    public void onParseError(Exception e) {
        if (listener != null)
            listener.onParseError(e);
    }

    //区别于onChangePage 其中包含了主动翻页和网络操作等
    @Override
    public void onWBPageChange(ABCWBDetailMo abcwbDetailMo) {
        ALog.d(TAG,"onWBPageChange",abcwbDetailMo);
        if (listener != null) {
            listener.onWBPageChange(abcwbDetailMo);
        }
    }
    //endregion


    /***********************命令解析回调   ************************/

    @Override
    public void onUnParseEndData(WbProto3.WLNewCommand.Builder obj) {
        // End of the outgoing path started by sendDrawing.
        socket.sendDrawing(obj);
    }


    /*****************ppt *************************/
    @Override
    public void onWbLaserPoint(ABCLaserData laserData) {
        ALog.d(TAG,"laserData",laserData);
        if (listener != null) {
            listener.onWBLaserData(laserData);
        }
    }

}
