/*
 * Turns whiteboard protobuf commands into model objects and posts them to a callback, and turns
 * local model objects back into command builders. Incoming commands go through parseCommand, which
 * decodes by type, updates the shared wbCache and its page counts, and posts Messages to
 * mainHandler; dispatchMessage then routes each one to parseCallBack on the thread that built this
 * object. unData runs the reverse path on a lazily started HandlerThread: buildCommand makes the
 * builder, applies the data to the cache, and posts the builder back as WB_UN_PARSE_END.
 * canDispatch decides which events reach the callback, using localUid and the constraint. The
 * constraint, callback and cache setters must be called before any command arrives, because they
 * are used without null checks.
 */
package com.calsazo.livemeeting.sdk.domain.parse;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.calsazo.livemeeting.sdk.biz.core.IWhiteBoardParseCallBack;
import com.calsazo.livemeeting.sdk.domain.cache.IWBCache;
import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.wbkit.proto.WbProto3;

import java.util.ArrayList;
import java.util.List;

import org.norletia.common.util.util.ALog;

/**
 * Description: 直播中解析proto
 */
public class ABCWBParseImpl implements IABCWBParse {

    /**
     * Message what codes posted to mainHandler and routed by dispatchMessage. parseHandler uses
     * its own code 0, so the two queues never share a code.
     */
    public static final int IMAGE_WHAT = 1;
    public static final int PDF_WHAT = 2;
    public static final int SEGMENT_WHAT = 3;
    public static final int CMD_WHAT = 4;
    public static final int WB_PAGE_CHANGE = 5;
    public static final int WB_UN_PARSE_END = 6;
    public static final int SHOW_LASER_POINT = 7;

    /**
     * Compared with each event's uid to tell this user's own data from other users' data.
     */
    private String localUid;
    private static final String TAG = "ABCWBParseImpl";

    /**
     * Bound to the constructing thread's Looper, so that thread must have one. Every callback
     * except onParseError is delivered there.
     */
    private Handler mainHandler;

    private IWhiteBoardParseCallBack parseCallBack;
    private IABCConstraint constraint;
    /**
     * Holds elements per board and page, plus each board's detail. It is changed both by
     * parseCommand on the caller's thread and by buildCommand on the parse thread.
     */
    private IWBCache<ABCWBBaseData> wbCache;

    public ABCWBParseImpl(String uid) {
        this.localUid = uid;
        mainHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ABCWBParseImpl.this.dispatchMessage(msg);
            }
        };
    }

    @Override
    public void setABCConstraint(IABCConstraint cst) {
        this.constraint = cst;
    }

    @Override
    public void setParseCallBack(IWhiteBoardParseCallBack callBack) {
        this.parseCallBack = callBack;
    }

    @Override
    public void setCache(IWBCache<ABCWBBaseData> cache) {
        this.wbCache = cache;
    }

    @Override
    public void processWBSyncNotify(WbProto3.WLNewCommandList wlNewCommandList) {
        // Commands are parsed with continueCache false, so this user's own elements are cached as
        // well.
        List<WbProto3.WLNewCommand> infoList = wlNewCommandList.getInfoList();
        if (infoList != null && infoList.size() > 0) {
            for (WbProto3.WLNewCommand newCommand : infoList) {
                parseCommand(newCommand, false);
            }
        } else {
            // 没有指令时 按白板id和页码缓存空页面
            String whiteboardid = wlNewCommandList.getWhiteboardid();
            // An empty list marks the page as known with no content. For example, board "w1" page
            // 2 with no commands caches an empty list under ("w1", 2).
            int pageindex = wlNewCommandList.getPageindex();
            wbCache.put(whiteboardid, pageindex, new ArrayList<ABCWBBaseData>());
        }
    }

    @Override
    public void processDrawingSegments(WbProto3.WLNewCommandList wlNewCommandList) {
        // continueCache true means elements whose uid equals localUid are not put into the cache.
        List<WbProto3.WLNewCommand> infoList = wlNewCommandList.getInfoList();
        for (WbProto3.WLNewCommand newCommand : infoList) {
            parseCommand(newCommand, true);
        }
    }

    @Override
    public void receiveWhiteboardCmd(WbProto3.WLNewCommand wlNewCommand) {
        // Uses the same rule as processDrawingSegments: this user's own elements are not cached.
        parseCommand(wlNewCommand, true);
    }

    /**
     * Created on the first unData call and torn down in release().
     */
    private HandlerThread parseThread;
    private Handler parseHandler;

    @Override
    public void unData(ABCWBBaseData baseData) {
        if (parseHandler == null) {
            // Priority 10 is Android's background thread priority.
            parseThread = new HandlerThread("unParse", 10);
            parseThread.start();
            parseHandler = new Handler(parseThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Runs on the parse thread. buildCommand also updates the cache and may post
                    // page-change or command messages of its own.
                    WbProto3.WLNewCommand.Builder command = buildCommand((ABCWBBaseData) msg
                            .obj);
                    // The builder is null for data types buildCommand does not handle.
                    // dispatchMessage drops messages whose obj is null, so no callback fires in
                    // that case.
                    Message.obtain(mainHandler, WB_UN_PARSE_END, command).sendToTarget();
                }
            };
        }
        // The what value is ignored by the handler, so every message queued here is converted.
        Message.obtain(parseHandler, 0, baseData).sendToTarget();
    }

    @Override
    public void release() {
        // Drops events that have been posted but not yet delivered, so no callback runs after
        // release.
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);

        if (parseHandler != null) {
            // Quitting the looper discards messages still queued on the parse thread.
            parseThread.quit();
            parseHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 解析协议数据
     *
     * @param newCommand    数据
     * @param continueCache 是否重白板id判断收据缓存起来
     */
    private synchronized void parseCommand(WbProto3.WLNewCommand newCommand, boolean continueCache) {
        // Synchronized together with buildCommand, so cache updates from the caller's thread and
        // from the parse thread do not interleave inside these methods.
        try {
            ABCWBBaseData baseData = null;
            // Command types not listed below leave baseData null, so nothing is cached or
            // dispatched for them.
            if (newCommand.getType() == WbProto3.WLNewCommand.Type
                    .CREATE_ELEMENT) {
                // 新建元素
                WbProto3.WLCreateElement element = WbProto3.WLCreateElement.parseFrom
                        (newCommand
                                .getCommandData());
                baseData = parseCreateElement(newCommand, element);
            } else if (newCommand.getType() == WbProto3.WLNewCommand.Type.CLEAR_PAGE) {
                // 清空页面
                WbProto3.WLClearPage clearPage = WbProto3.WLClearPage.parseFrom(newCommand
                        .getCommandData());
                baseData = parseClearPage(newCommand, clearPage);
            } else if (newCommand.getType() == WbProto3.WLNewCommand.Type.ACTIVE_PAGE) {
                // 迭代当前页面
                WbProto3.WLActivePage activePage = WbProto3.WLActivePage.parseFrom(newCommand
                        .getCommandData());
                baseData = parseActivePage(newCommand, activePage);
            } else if (newCommand.getType() == WbProto3.WLNewCommand.Type.RESET_WB) {
                //重置白板
                baseData = parseReset(newCommand);
            } else if (newCommand.getType() == WbProto3.WLNewCommand.Type.SHOW_LASER_POINTER) {
                baseData = parseLaserPointer(newCommand);
            }
            // The parse methods have already posted their messages; this step only applies the
            // data to the cache.
            if (baseData != null)
                dispatchData(baseData, continueCache);
        } catch (Exception e) {
            // Any failure, including a protobuf decode error, is reported synchronously on the
            // calling thread rather than posted. parseCallBack must be set before commands arrive.
            parseCallBack.onParseError(e);
        }

    }

    /**
     * Picks the builder by the runtime class of data, then stamps the page index, board id and
     * user id from data onto it.
     */
    private synchronized WbProto3.WLNewCommand.Builder buildCommand(ABCWBBaseData data) {
        WbProto3.WLNewCommand.Builder wlCommandBuilder = null;
        if (data instanceof ABCCMDData) {
            wlCommandBuilder = buildCmdCommand((ABCCMDData) data);
        } else if (data instanceof ABCSegmentData) {
            wlCommandBuilder = buildSegmentCommand((ABCSegmentData) data);
        } else if (data instanceof ABCImageData) {
            wlCommandBuilder = buildImageCommand((ABCImageData) data);
        } else if (data instanceof ABCPdfData) {
            wlCommandBuilder = buildPdfCommand((ABCPdfData) data);
        }

        if (wlCommandBuilder != null) {
            // This overwrites any page index the type-specific builder already set.
            wlCommandBuilder.setPageindex(data.pageNo);
            wlCommandBuilder.setWhiteboardid(data.wbID);
            wlCommandBuilder.setUserid(data.uid);
        }
        // Runs even when no builder was made. The false flag means local data is always cached or
        // applied; for example, an ABCImageData from localUid is put into the cache here.
        dispatchData(data, false);
        return wlCommandBuilder;
    }

    private WbProto3.WLNewCommand.Builder buildPdfCommand(ABCPdfData from) {
        WbProto3.WLNewCommand.Builder newCommand = WbProto3.WLNewCommand.newBuilder();

        // The file element carries the URI and the total page count.
        WbProto3.WLCreateElement.Builder element = WbProto3.WLCreateElement.newBuilder();
        element.setType(WbProto3.WLCreateElement.Type.FILE);
        WbProto3.WLFile.Builder file = WbProto3.WLFile.newBuilder();
        file.setUri(from.uri);
        element.setElementData(file.build().toByteString());
        element.setTotalpages(from.totalPage);

        // Only grows the board's page count. For example, pageCount 3 with totalPage 10 becomes
        // 10, while pageCount 12 stays 12.
        ABCWBDetailMo wbDetailMo = wbCache.getWBDetailData(from.wbID);
        //画板实体pdf 页码修正
        if (wbDetailMo != null && wbDetailMo.pageCount < from.totalPage) {
            wbDetailMo.pageCount = from.totalPage;
        }
        // Posted even when the detail is null; dispatchMessage ignores that case.
        Message.obtain(mainHandler, WB_PAGE_CHANGE, wbDetailMo).sendToTarget();
        newCommand.setType(WbProto3.WLNewCommand.Type.CREATE_ELEMENT);
        newCommand.setCommandData(element.build().toByteString());
        return newCommand;
    }

    private WbProto3.WLNewCommand.Builder buildImageCommand(ABCImageData from) {
        WbProto3.WLImage.Builder imageBuilder_actual = WbProto3.WLImage.newBuilder();
        imageBuilder_actual.setUri(from.url);
        imageBuilder_actual.setRect(from.rect);
        WbProto3.WLImage image = imageBuilder_actual.build();
        // The second builder starts from the built image, sets the URI again and fixes the
        // orientation to UP, whatever from.orientation holds.
        imageBuilder_actual = WbProto3.WLImage.newBuilder(image);
        imageBuilder_actual.setUri(from.url);
        imageBuilder_actual.setOrientation(WbProto3.WLImage.Orientation.UP);

        // WLCreateElement
        WbProto3.WLCreateElement.Builder createElementBuilder = WbProto3.WLCreateElement
                .newBuilder();
        createElementBuilder.setType(WbProto3.WLCreateElement.Type.IMAGE);
        createElementBuilder.setElementData(imageBuilder_actual.build().toByteString());
        // The element's page id takes the page number; the command's page index is stamped later
        // by buildCommand.
        createElementBuilder.setPageId(from.pageNo);

        // WLNewCommand
        WbProto3.WLNewCommand.Builder commandBuilder = WbProto3.WLNewCommand.newBuilder();
        commandBuilder.setType(WbProto3.WLNewCommand.Type.CREATE_ELEMENT);
        commandBuilder.setCommandData(createElementBuilder.build().toByteString());
        return commandBuilder;
    }

    private WbProto3.WLNewCommand.Builder buildSegmentCommand(ABCSegmentData from) {
        WbProto3.WLBezierSegment.Builder segment = WbProto3.WLBezierSegment
                .newBuilder();
        segment.setStart(from.start);
        segment.setOutHandle(from.outHandle);
        segment.setInHandle(from.inHandle);
        segment.setEnd(from.end);
        segment.setColor(from.color);
        segment.setSize(from.size);
        segment.setPosition(from.position);
        //颜色为0时按 MARKER 上传
        segment.setPenType(from.color == 0 ? WbProto3.WLBezierSegment.PenType.MARKER :
                from.penType);

        // WLNewCommand
        WbProto3.WLNewCommand.Builder newCommand = WbProto3.WLNewCommand.newBuilder();
        newCommand.setType(WbProto3.WLNewCommand.Type.CREATE_ELEMENT);
        newCommand.setPageindex(from.pageNo);

        // WLCreateElement

        WbProto3.WLCreateElement.Builder createElement = WbProto3.WLCreateElement
                .newBuilder();
        // The enum constant is spelled as it is in the proto definition.
        createElement.setType(WbProto3.WLCreateElement.Type.BEZIER_SGEMENT);
        createElement.setElementData(segment.build().toByteString());

        newCommand.setCommandData(createElement.build().toByteString());
        return newCommand;
    }

    private WbProto3.WLNewCommand.Builder buildCmdCommand(ABCCMDData from) {

        WbProto3.WLNewCommand.Builder newCommand = WbProto3.WLNewCommand.newBuilder();
        newCommand.setWhiteboardid(from.wbID);
        // A type other than CLEAN, ACTIVE_PAGE or RESET leaves a builder with only the board id
        // set, and no command type or data.
        switch (from.type) {
            case CLEAN:
                newCommand.setType(WbProto3.WLNewCommand.Type.CLEAR_PAGE);
                newCommand.setPageindex(from.pageNo);

                WbProto3.WLClearPage.Builder clear = WbProto3.WLClearPage.newBuilder();
                clear.setPageId(from.pageNo);

                newCommand.setCommandData(clear.build().toByteString());
                //清空
                wbCache.cleanData(from.wbID, from.pageNo);
                Message.obtain(mainHandler, CMD_WHAT, from).sendToTarget();
                break;
            case ACTIVE_PAGE:
                newCommand.setType(WbProto3.WLNewCommand.Type.ACTIVE_PAGE);
                WbProto3.WLActivePage.Builder wlActivePage = WbProto3.WLActivePage.newBuilder();
                wlActivePage.setPageId(from.pageNo);
                // Both the page id and the page index take pageNo.
                wlActivePage.setPageIndex(from.pageNo);

                newCommand.setCommandData(wlActivePage.build().toByteString());
                //分页
                ABCWBDetailMo wbDetailData = wbCache.getWBDetailData(from.wbID);
                if (wbDetailData != null) {
                    wbDetailData.curPage = from.pageNo;
                    // Keeps pageCount above the active page. For example, pageCount 3 and pageNo 4
                    // gives 2 < 4, so pageCount becomes 5.
                    if (wbDetailData.pageCount - 1 < from.pageNo) {
                        //页码修正
                        wbDetailData.pageCount = from.pageNo + 1;
                    }
                }

                // Sent even when the board detail is null; the receiver drops null objects.
                Message.obtain(mainHandler, WB_PAGE_CHANGE, wbDetailData).sendToTarget();
                break;
            case RESET:
                newCommand.setType(WbProto3.WLNewCommand.Type.RESET_WB);
                // The detail is read before resetData, so this reference is still adjusted
                // whatever the reset does to the cache.
                ABCWBDetailMo abcWBDetailMo = wbCache.getWBDetailData(from.wbID);
                wbCache.resetData(from.wbID);
                //重置
                if (abcWBDetailMo != null) {
                    abcWBDetailMo.pageCount = 1;
                    abcWBDetailMo.curPage = 0;
                }
                // Messages on one Looper are delivered in send order, so listeners get the page
                // reset before the RESET command.
                Message.obtain(mainHandler, WB_PAGE_CHANGE, abcWBDetailMo).sendToTarget();
                Message.obtain(mainHandler, CMD_WHAT, from).sendToTarget();
                break;
        }
        return newCommand;
    }

    /**
     * CLEAN and RESET commands act on the cache; ACTIVE_PAGE changes nothing here. Element data is
     * put into the cache unless it is this user's own and cache is true.
     */
    private void dispatchData(ABCWBBaseData data, boolean cache) {
        if (data instanceof ABCCMDData) {
            ABCCMDData cmd = (ABCCMDData) data;
            switch (cmd.type) {
                case CLEAN:
                    wbCache.cleanData(data.wbID, data.pageNo);
                    break;
                case RESET:
                    wbCache.resetData(data.wbID);
                    break;
            }
        } else {
            // For example, a segment from localUid that arrives through processDrawingSegments is
            // skipped, while the same segment from processWBSyncNotify is cached.
            if ((TextUtils.equals(data.uid, localUid)) && cache)
                return;
                wbCache.put(data);
        }

    }

    /**
     * 激活页面
     *
     * @param newCommand
     * @param activePage
     */
    private ABCWBBaseData parseActivePage(WbProto3.WLNewCommand newCommand, WbProto3
            .WLActivePage activePage) {
        // The page comes from the command envelope's pageindex, not from the decoded WLActivePage
        // fields.
        ABCCMDData cmd = new ABCCMDData(newCommand.getPageindex(), newCommand
                .getWhiteboardid(), newCommand.getUserid());
        cmd.type = ABCCMDData.ABCCMDType.ACTIVE_PAGE;
        ABCWBDetailMo wbDetailData = wbCache.getWBDetailData(cmd.wbID);
        if (wbDetailData != null) {
            wbDetailData.curPage = newCommand.getPageindex();
            // For example, curPage 5 with pageCount 3 gives 5 > 2, so pageCount becomes 6.
            if (wbDetailData.curPage > wbDetailData.pageCount - 1) {
                //页码修正
                wbDetailData.pageCount = wbDetailData.curPage + 1;
            }
            // canDispatch does not filter ACTIVE_PAGE by uid, so this explicit check keeps page
            // changes made by this user from being echoed back.
            if (canDispatch(cmd)) {
                if (!TextUtils.equals(cmd.uid, localUid)) {
                    Message.obtain(mainHandler, WB_PAGE_CHANGE, wbDetailData).sendToTarget();
                }
            }
        }
        //消息过滤
        if (canDispatch(cmd))
            Message.obtain(mainHandler, CMD_WHAT, cmd).sendToTarget();

        return cmd;
    }

    /**
     * 清空页面
     *
     * @param newCommand
     * @param clearPage
     */
    private ABCWBBaseData parseClearPage(WbProto3.WLNewCommand newCommand, WbProto3
            .WLClearPage clearPage) {
        ABCCMDData cmd = new ABCCMDData(newCommand.getPageindex(), newCommand
                .getWhiteboardid(), newCommand.getUserid());
        cmd.type = ABCCMDData.ABCCMDType.CLEAN;
        // The cache is cleared at once; dispatchData then clears the same page again.
        wbCache.cleanData(cmd.wbID, newCommand.getPageindex());
        //消息过滤
        if (canDispatch(cmd))
            Message.obtain(mainHandler, CMD_WHAT, cmd).sendToTarget();

        return cmd;
    }

    /**
     * 重置画板
     *
     * @param newCommand
     */
    private ABCWBBaseData parseReset(WbProto3.WLNewCommand newCommand) {
        ABCCMDData cmd = new ABCCMDData(newCommand.getPageindex(), newCommand
                .getWhiteboardid(), newCommand.getUserid());
        cmd.type = ABCCMDData.ABCCMDType.RESET;
        ABCWBDetailMo wbDetailData = wbCache.getWBDetailData(cmd.wbID);
        wbCache.resetData(cmd.wbID);
        // The detail is rewound only for resets from other users. This user's own reset still
        // resets the cache and still posts CMD_WHAT when the constraint allows it.
        if (wbDetailData != null && canDispatch(cmd)) {
            if (!TextUtils.equals(cmd.uid, localUid)) {
                wbDetailData.curPage = 0;
                wbDetailData.pageCount = 1;
                Message.obtain(mainHandler, WB_PAGE_CHANGE, wbDetailData).sendToTarget();
            }
        }
        //消息过滤
        if (canDispatch(cmd))
            Message.obtain(mainHandler, CMD_WHAT, cmd).sendToTarget();

        return cmd;
    }

    /**
     * 解析激光笔
     *
     * @param newCommand
     */
    private ABCWBBaseData parseLaserPointer(WbProto3.WLNewCommand newCommand) {
        ABCLaserData data = new ABCLaserData(newCommand.getPageindex(),
                newCommand.getWhiteboardid(), newCommand.getUserid());
        try {
            // Decode errors are caught here. The data is still returned with default x and y, so
            // parseCommand goes on to cache it.
            if (newCommand.getType() == WbProto3.WLNewCommand.Type.SHOW_LASER_POINTER) {
                WbProto3.WLShowLaserPointer pointer = WbProto3.WLShowLaserPointer.parseFrom
                        (newCommand.getCommandData());
                float x = pointer.getPostion().getX();
                float y = pointer.getPostion().getY();
                // The casts truncate toward zero; for example, 12.9 becomes 12 and -0.5 becomes 0.
                data.x = (int) x;
                data.y = (int) y;
                if (canDispatch(data))
                    Message.obtain(mainHandler, SHOW_LASER_POINT, data)
                            .sendToTarget();

            }
        } catch (Exception ex) {
            parseCallBack.onParseError(ex);
        }
        return data;
    }


    /**
     * 解析新建元素
     *
     * @param newCommand
     * @param from
     * @return
     * @throws InvalidProtocolBufferException
     */
    private ABCWBBaseData parseCreateElement(WbProto3.WLNewCommand newCommand,
                                             WbProto3.WLCreateElement from) throws
            InvalidProtocolBufferException {
        ABCWBBaseData data = null;
        if (from.getType() == WbProto3.WLCreateElement.Type.IMAGE) {
            ABCImageData imageData = new ABCImageData(newCommand.getPageindex(),
                    newCommand.getWhiteboardid(), newCommand.getUserid());
            WbProto3.WLImage image = WbProto3.WLImage.parseFrom(from.getElementData());

            imageData.url = image.getUri();
            // The orientation is stored as the raw enum number, not as the enum constant.
            imageData.orientation = image.getOrientationValue();
            imageData.alpha = image.getAlpha();
            imageData.rect = image.getRect();
            if (canDispatch(imageData))
                Message.obtain(mainHandler, IMAGE_WHAT, imageData).sendToTarget();
            data = imageData;
        } else if (from.getType() == WbProto3.WLCreateElement.Type.FILE) {
            WbProto3.WLFile file = WbProto3.WLFile.parseFrom(from.getElementData());
            ABCPdfData pdfData = new ABCPdfData(newCommand.getPageindex(),
                    newCommand.getWhiteboardid(), newCommand.getUserid());
            pdfData.uri = file.getUri();
            data = pdfData;
            //数据过滤 消息调配不是当前 不做回调
            int totalpages = from.getTotalpages();
            ABCWBDetailMo wbDetailData = wbCache.getWBDetailData(newCommand.getWhiteboardid());
            if (wbDetailData != null) {
                if (wbDetailData.pageCount < totalpages) {
                    wbDetailData.pageCount = totalpages;
                } else {
                    ALog.d(TAG, "pdf 页数小余 本身的页码 不做处理");
                }
                // This nested condition guards only the page-change message. The PDF load message
                // below has its own check.
                if (canDispatch(data))
                    if (!TextUtils.equals(pdfData.uid, localUid)) {
                        Message.obtain(mainHandler, WB_PAGE_CHANGE, wbDetailData).sendToTarget();
                    }
            } else {
                ALog.e(TAG, "数据解析PDF时 通过白板id 读不到白板实体 读取异常");
            }
            if (canDispatch(pdfData))
                Message.obtain(mainHandler, PDF_WHAT, pdfData).sendToTarget();
        } else if (from.getType() == WbProto3.WLCreateElement.Type.BEZIER_SGEMENT) {
            ABCSegmentData segmentData = new ABCSegmentData(newCommand.getPageindex(),
                    newCommand.getWhiteboardid(), newCommand.getUserid());
            WbProto3.WLBezierSegment segment = WbProto3.WLBezierSegment.parseFrom(from
                    .getElementData());
            // Copies every segment field, including the timestamp and blend mode, which
            // buildSegmentCommand does not send back.
            segmentData.blendMode = segment.getBlendModeValue();
            segmentData.color = segment.getColor();
            segmentData.penType = segment.getPenType();
            segmentData.position = segment.getPosition();
            segmentData.size = segment.getSize();
            segmentData.timestamp = segment.getTimestamp();
            segmentData.start = segment.getStart();
            segmentData.outHandle = segment.getOutHandle();
            segmentData.inHandle = segment.getInHandle();
            segmentData.end = segment.getEnd();
            data = segmentData;
            if (canDispatch(segmentData))
                Message.obtain(mainHandler, SEGMENT_WHAT, segmentData).sendToTarget();
        }
        return data;
    }


    /**
     * CLEAN and RESET go to the constraint whatever their sender. Other commands, such as
     * ACTIVE_PAGE, also reach the constraint without a uid check. Element data from localUid is
     * always rejected. The constraint must be set before any command is parsed.
     */
    private boolean canDispatch(ABCWBBaseData boardEvent) {
        // 清空和重置指令不过滤本人 其余本人数据不回调
        if (boardEvent instanceof ABCCMDData) {
            ABCCMDData cmdEvent = (ABCCMDData) boardEvent;
            switch (cmdEvent.type) {
                case RESET:
                case CLEAN:
                    return constraint.canDoCallBackData(boardEvent.wbID, boardEvent.pageNo);
            }
        } else if (TextUtils.equals(boardEvent.uid, localUid))
            return false;
        return constraint.canDoCallBackData(boardEvent.wbID, boardEvent.pageNo);
    }

    /**
     * Runs on the mainHandler Looper. Messages are dropped when no callback is set or the object
     * is null, and unknown what codes are ignored.
     */
    private void dispatchMessage(Message message) {
        if (parseCallBack == null || message.obj == null)
            return;
        switch (message.what) {
            case IMAGE_WHAT:
                parseCallBack.onWbImageData((ABCImageData) message.obj);
                break;
            case PDF_WHAT:
                parseCallBack.onWbPdfLoad((ABCPdfData) message.obj);
                break;
            case SEGMENT_WHAT:
                parseCallBack.onWbSegmentData((ABCSegmentData) message.obj);
                break;
            case CMD_WHAT:
                parseCallBack.onWbCMDLoad((ABCCMDData) message.obj);
                break;
            case WB_PAGE_CHANGE:
                parseCallBack.onWBPageChange((ABCWBDetailMo) message.obj);
                break;
            case WB_UN_PARSE_END:
                parseCallBack.onUnParseEndData((WbProto3.WLNewCommand.Builder) message.obj);
                break;
            case SHOW_LASER_POINT:
                parseCallBack.onWbLaserPoint((ABCLaserData) message.obj);
                break;
        }
    }
}
