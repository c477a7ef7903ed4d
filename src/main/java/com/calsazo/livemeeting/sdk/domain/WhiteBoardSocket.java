/*
 * Connects a whiteboard channel over a socket.io socket, sending request models and turning
 * incoming events into response models for the response event. On connection it emits a connect
 * request, and registered() binds one listener per response-tagged class plus a separate one for
 * the connect response. Drawing commands pass from a single-thread executor into a blocking queue.
 * A scheduled task drains that queue every sendTime milliseconds into one batch, caches it and
 * emits it with an ack, and the ack removes it. On reconnect with cached batches, all are resent,
 * and onReconnect and the connect response wait until the cache empties, with cacheLock guarding
 * the shared cache state.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.action.ABCWBOptionsModel;
import com.norletia.core.listener.OnResponseEvent;
import com.norletia.core.socket.BaseSocket;
import com.google.gson.Gson;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_CONNECT_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_COWORKERLIST_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_COWORKER_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_DOC_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_PAGE_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKERLIST_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKER_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKER_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_LIST_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_RESPONSE;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.wbkit.proto.WbProto3;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.norletia.common.util.util.ALog;
import org.json.JSONObject;

 /**
  * Extends the base socket, whose mSocket, gson, token, ids, sendTime and isReconnect fields are
  * read here but set elsewhere.
  */
 class WhiteBoardSocket extends BaseSocket {

    /**
     * Batches sent with an ack that have not yet been acknowledged; read and changed only while
     * holding cacheLock.
     */
    private WhiteboardSendCache sendCache = null;
    private final static String TAG="WhiteBoardSocket";
    /**
     * Built once in the constructor; emitRoomAction and emitWithAck send only classes found here,
     * and registered() listens only for entries found here.
     */
    private Map<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag> actionTags;
    /**
     * Receives onConnect and onReconnect; release() sets it to null, after which neither callback
     * fires.
     */
    private WBConnectListener connectListener2;
    private IWBSendResult<ABCWBBaseData> sendResult;

    public void setConnectListener(WBConnectListener connectListener) {
        this.connectListener2 = connectListener;
    }

    /**
     * initWhiteBoardActions runs first, so a class without a tag throws before any executor
     * exists; the cache and both executors must exist before createDefaultOptions schedules the
     * task that uses them.
     */
    public WhiteBoardSocket(String uid, String token, String rid, int roomType,
                            OnResponseEvent responseEvent) {
        super(uid, token, rid, roomType, responseEvent);
        initWhiteBoardActions();
        sendCache = new WhiteboardSendCache();
        sendScheduler = Executors.newSingleThreadScheduledExecutor();
        commandExecutor = Executors.newSingleThreadExecutor();
        createDefaultOptions();
    }

    @Override
    public int getSocketType() {
        return 1;
    }

    @Override
    public void onConnection(Object... objects) {
        WB_CONNECT_REQUEST wb_connect_request = new WB_CONNECT_REQUEST();
        wb_connect_request.liveType = mLiveType;
        wb_connect_request.t = token;
        wb_connect_request.roleType= mRoleType;
        emitRoomAction(wb_connect_request);
    }

    /**
     * Reads the tag annotation from the class; a missing tag is logged and throws
     * RuntimeException, so any untagged class listed in initWhiteBoardActions makes the
     * constructor fail.
     */
    public ABCSystemActionTag getClassActionTag(Class clazz) {
        ABCSystemActionTag  tag = (ABCSystemActionTag) clazz.getAnnotation(ABCSystemActionTag.class);
        if (tag == null) {
            ALog.e("actionName:==>" + tag + " className" + clazz.getSimpleName());
            throw new RuntimeException("className " + clazz.getSimpleName() + " is not add actionTag");
        }
        return tag;
    }

    /**
     * Keys are looked up later by exact runtime class; whether an entry is sent or listened for is
     * decided by each tag's method(), not by this map, and WB_CONNECT_RESPONSE is bound separately
     * by name.
     */
    public void initWhiteBoardActions() {
        actionTags = new HashMap<>();
        actionTags.put(WB_CONNECT_REQUEST.class, getClassActionTag(WB_CONNECT_REQUEST.class));
        actionTags.put(WB_MULTI_COWORKER_REQUEST.class, getClassActionTag(WB_MULTI_COWORKER_REQUEST.class));
        actionTags.put(WB_MULTI_COWORKERLIST_REQUEST.class, getClassActionTag(WB_MULTI_COWORKERLIST_REQUEST.class));
        actionTags.put(WB_MULTI_SYNC_DOC_REQUEST.class, getClassActionTag(WB_MULTI_SYNC_DOC_REQUEST.class));
        actionTags.put(WB_MULTI_SYNC_PAGE_REQUEST.class, getClassActionTag(WB_MULTI_SYNC_PAGE_REQUEST.class));
        actionTags.put(WB_MULTI_SYNC_REQUEST.class, getClassActionTag(WB_MULTI_SYNC_REQUEST.class));

        actionTags.put(WB_MULTI_COWORKER_RESPONSE.class, getClassActionTag(WB_MULTI_COWORKER_RESPONSE.class));
        actionTags.put(WB_MULTI_COWORKER_SYNC.class, getClassActionTag(WB_MULTI_COWORKER_SYNC.class));
        actionTags.put(WB_MULTI_COWORKERLIST_SYNC.class, getClassActionTag(WB_MULTI_COWORKERLIST_SYNC.class));
        actionTags.put(WB_MULTI_SYNC_DOC_END_RESPONSE.class, getClassActionTag(WB_MULTI_SYNC_DOC_END_RESPONSE.class));
        actionTags.put(WB_MULTI_SYNC_DOC_RESPONSE.class, getClassActionTag(WB_MULTI_SYNC_DOC_RESPONSE.class));
        actionTags.put(WB_MULTI_SYNC_LIST_NOTIFY.class, getClassActionTag(WB_MULTI_SYNC_LIST_NOTIFY.class));
        actionTags.put(WB_MULTI_SYNC_NOTIFY.class, getClassActionTag(WB_MULTI_SYNC_NOTIFY.class));
        actionTags.put(WB_MULTI_SYNC_PAGE_END_RESPONSE.class, getClassActionTag(WB_MULTI_SYNC_PAGE_END_RESPONSE.class));
        actionTags.put(WB_MULTI_SYNC_PAGE_RESPONSE.class, getClassActionTag(WB_MULTI_SYNC_PAGE_RESPONSE.class));

    }


    @Override
    public void registered() {
        Set<Map.Entry<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag>> entries = actionTags.entrySet();
        for (Map.Entry item : entries) {
            if (item != null) {
                if (((ABCSystemActionTag)item.getValue()).type() == ABCActionType.ABC_WB_SYSTEM
                        && ((ABCSystemActionTag)item.getValue()).method() == ABCMethodType.RESP) {
                    mSocket.on(((ABCSystemActionTag)item.getValue()).actionName(), new Emitter.Listener() {
                        @Override
                        public void call(Object... objects) {
                            ABCSystemRoomActionModel roomActionModel = null;
                            // Without a gson instance the event is dropped before any parsing.
                            if (gson==null){
                                return;
                            }
                            try {
                                // Only the direct superclass is checked, so a class that extends
                                // ABCWBOptionsModel through an intermediate class takes the JSON
                                // path.
                                Class<?> superClazz =  ((Class)item.getKey()).getSuperclass();
                                // binary payloads are passed through as raw options instead of parsed as JSON
                                if (superClazz == ABCWBOptionsModel.class) {
                                    // Needs an accessible no-argument constructor, and objects[0]
                                    // must be a byte array; any failure is caught below and only
                                    // logged, with nothing delivered.
                                    roomActionModel = (ABCSystemRoomActionModel) ((Class)item.getKey()).newInstance();
                                    if (roomActionModel instanceof ABCWBOptionsModel) {
                                        ((ABCWBOptionsModel) roomActionModel).options = (byte[]) objects[0];
                                    }
                                }else {
                                    // The first event argument's text form is parsed as JSON into
                                    // the mapped class.
                                    roomActionModel = (ABCSystemRoomActionModel) gson.fromJson(objects[0].toString(), (Class)item.getKey());
                                }

                                if (mOnResponseEvent != null) {
                                    mOnResponseEvent.onResponse(roomActionModel);
                                }
                            } catch (Exception e) {
                                // roomActionModel stays null when creation or parsing itself
                                // failed, which is why the name falls back to " empty".
                                ALog.e(e.getMessage() + "class name" + (roomActionModel != null ? roomActionModel.getClass().getSimpleName() : " empty"));
                            }
                        }
                    });
                }
            }
        }

        // Bound by the class's simple name instead of through actionTags.
        mSocket.on(WB_CONNECT_RESPONSE.class.getSimpleName(), new Emitter.Listener() {
            @Override
            public void call(final Object... objects) {
                // On reconnect with unacked batches, onReconnect and the connect response are held
                // back. The ack that empties the cache releases them.
                if (isReconnect) {
                    // The size check and the setting of the deferral fields happen under one lock,
                    // so an ack cannot empty the cache in between; otherwise
                    // releaseDeferredReconnect would find no pending args and the deferred
                    // callback would never fire.
                    synchronized (cacheLock) {
                        if (sendCache.size() > 0) {
                            pendingConnectArgs = objects[0];
                            resending = true;
                            // Acks take the same lock, so none can run before this block ends.
                            // Example: two cached batches are resent; the first ack leaves size 1
                            // and nothing fires; the second leaves size 0, firing onReconnect and
                            // the stored connect response.
                            resendCache(sendCache);
                        } else { // nothing left to resend
                            // If no listener is set, neither onReconnect nor the connect response
                            // is delivered.
                            if (connectListener2 != null) {
                                connectListener2.onReconnect();
                                sendInitWBReq(objects[0]);
                            }
                        }
                    }
                }else {
                    if (connectListener2 != null) {
                        connectListener2.onConnect();
                        sendInitWBReq(objects[0]);
                    }
                }
            }
        });

    }

    /**
     * Expects a JSONObject; any other argument causes a ClassCastException that is caught and
     * printed, so nothing is forwarded.
     */
    public void sendInitWBReq(Object o) {
        try {
            JSONObject jsonObject = (JSONObject) o;
            WB_CONNECT_RESPONSE wb_connect_response = new Gson().fromJson(jsonObject.toString(), WB_CONNECT_RESPONSE.class);
            if (mOnResponseEvent != null) {
                mOnResponseEvent.onResponse(wb_connect_response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * Sends a single target entry addressed to "all" with the board id and page, immediately
         * and without batching or caching.
         */
        public void sendWBSyncRequest(String whiteboardid,int pageindex){
            WB_MULTI_SYNC_PAGE_REQUEST wb_multi_sync_request=new WB_MULTI_SYNC_PAGE_REQUEST();
            wb_multi_sync_request.destUsers=new ArrayList<>();
            WB_MULTI_SYNC_PAGE_REQUEST.DestUsers destUsers = new WB_MULTI_SYNC_PAGE_REQUEST.DestUsers();
            destUsers.destUId="all";
            destUsers.pageIndex=pageindex;
            destUsers.whiteboardid=whiteboardid;
            wb_multi_sync_request.userid=mUid;
            wb_multi_sync_request.destUsers.add(destUsers);
            emitRoomAction(wb_multi_sync_request);
        }

        /**
         * Writes page index and user id into the caller's builder, then sends at once through
         * emitRoomAction, which serializes the whole model with gson rather than sending raw
         * bytes; nothing is queued or cached.
         */
        public void sendWhiteboardCmd(WbProto3.WLNewCommand.Builder cmd,int pageIndex){
            ABCWBOptionsModel wb_request = new WB_MULTI_COWORKER_REQUEST();
            cmd.setPageindex(pageIndex);
            cmd.setUserid(String.valueOf(mUid));
            WbProto3.WLNewCommand cmdInfo = cmd.build();
            wb_request.options = cmdInfo.toByteArray();
            emitRoomAction((WB_MULTI_COWORKER_REQUEST) wb_request);
        }
        /**
         * Single-threaded, so two batch ticks never run at the same time.
         */
        ScheduledExecutorService sendScheduler = null;
        /**
         * Filled only on commandExecutor's thread and drained on the scheduler's thread; the
         * blocking queue makes that hand-off thread-safe.
         */
        private LinkedBlockingQueue<WbProto3.WLNewCommand.Builder> commandQueue = new LinkedBlockingQueue<>();
        public void sendDrawing(WbProto3.WLNewCommand.Builder cmd) {
            if (cmd != null) {
                enqueueCommand(cmd);
            }
        }
        private void enqueueCommand(final WbProto3.WLNewCommand.Builder command) {
            // After release() shuts the executor down, new commands are dropped without any log.
            if (!commandExecutor.isShutdown()) {
                commandExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        commandQueue.offer(command);
                    }
                });
            }
        }
        /**
         * Guards sendCache, resending and pendingConnectArgs across the scheduler, ack and
         * socket-event threads.
         */
        private Object cacheLock = new Object();
        // Periodically drains queued drawing commands into the send cache and sends them as one batch.
        private void createDefaultOptions() {
            sendScheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // drainTo moves everything queued so far, so five commands queued within one
                    // period become one batch of five; an empty tick returns without touching the
                    // cache.
                    ArrayList<WbProto3.WLNewCommand.Builder> segmentsToSend = new ArrayList<>();
                    commandQueue.drainTo(segmentsToSend);
                    if (segmentsToSend.size() == 0) {
                        return;
                    }
                    synchronized (cacheLock) {
                        // Only this task adds to the cache and it holds the lock, so getLast
                        // returns the batch just added.
                        sendCache.add(segmentsToSend);
                        sendCommand(sendCache.getLast());
                    }
                }
            }, sendTime, sendTime, TimeUnit.MILLISECONDS);
        }

        ExecutorService commandExecutor = null;

        /**
         * Packs every builder of the batch into one command list. The board id is overwritten on
         * each pass, so the list carries the last command's id: for boards A, A, B the list gets
         * B.
         */
        private void sendCommand(final WhiteboardSendCache.WhiteboardCommand cmd) {
            if (cmd != null) {
                final ArrayList<WbProto3.WLNewCommand.Builder> wlnewCommands = cmd.mCmd;
                if (wlnewCommands.size() > 0) {
                    ABCWBOptionsModel wb_request = new WB_MULTI_COWORKERLIST_REQUEST();
                    WbProto3.WLNewCommandList.Builder wlCommandList = WbProto3.WLNewCommandList.newBuilder();
                    for (int j = 0; j < wlnewCommands.size(); j++) {
                        wlCommandList.addInfo(wlnewCommands.get(j));
                        wlCommandList.setWhiteboardid(wlnewCommands.get(j).getWhiteboardid());
                    }
                    wb_request.options = wlCommandList.build().toByteArray();
                    // The batch stays cached until its ack arrives, so a batch never acknowledged
                    // is sent again on the next reconnect.
                    emitWithAck(wb_request, new Ack() {
                        @Override
                        public void call(Object... objects) {
                            synchronized (cacheLock) {
                                sendCache.remove(cmd);
                                releaseDeferredReconnect();
                            }
                        }
                    });

                }
            }
        }




        /**
         * Set only when a reconnect finds cached batches, and cleared by releaseDeferredReconnect.
         */
        protected boolean resending = false;

        /**
         * Stamps rid and uid and looks up the tag by exact runtime class; only REQ tags of type
         * ABC_WB_SYSTEM are sent, as JSON text, and the ack is only logged. With no socket,
         * nothing is sent and nothing is logged.
         */
        private void emitRoomAction(ABCSystemRoomActionModel roomActionModel) {
            if (mSocket != null) {
                roomActionModel.rid = mRid;
                roomActionModel.uid = mUid;
                if (actionTags.containsKey(roomActionModel.getClass())) {
                    ABCSystemActionTag tag = actionTags.get(roomActionModel.getClass());
                    if (tag != null&& tag.method() == ABCMethodType.REQ && tag.type() == ABCActionType.ABC_WB_SYSTEM) {
                        mSocket.emit(tag.actionName(), gson.toJson(roomActionModel), new Ack() {
                            @Override
                            public void call(Object... objects) {
                               ALog.e("ack ",objects);
                            }
                        });

                    } else {
                        ALog.e("this " + roomActionModel.getClass() + " is not send actionTag={\t" + tag + "\t}");
                    }
                } else {
                    ALog.e("this " + roomActionModel.getClass() + " is not add action ");
                }
            }
        }
        // 带ack
        private void emitWithAck(ABCWBOptionsModel wb_request, Ack ack) {
            if (mSocket != null) {
                wb_request.rid = mRid;
                wb_request.uid = mUid;
                if (actionTags.containsKey(wb_request.getClass())) {
                    ABCSystemActionTag tag = actionTags.get(wb_request.getClass());
                    if (tag != null && tag.method() == ABCMethodType.REQ && tag.type() == ABCActionType.ABC_WB_SYSTEM) {
                         mSocket.emit(tag.actionName(), wb_request.options, ack);
                    }
                }
            }
        }

        /**
         * Connect-response payload held back while cached batches are being resent.
         */
        private Object pendingConnectArgs;

        // resending and pendingConnectArgs make the deferred reconnect fire once, on the ack that
        // empties the cache. Callers hold cacheLock.
        private void releaseDeferredReconnect() {
            // resending and pendingConnectArgs are set together on reconnect; clearing both after
            // firing means later acks that find an empty cache do nothing.
            if (sendCache.size() == 0 && resending && pendingConnectArgs != null) {
                resending = false;
                WBConnectListener listener = connectListener2;
                if (listener != null) {
                    listener.onReconnect();
                    sendInitWBReq(pendingConnectArgs);
                }
                pendingConnectArgs = null;
            }
        }
        /**
         * Resends every cached batch, as sendCommand sends it. Entries stay cached until their own
         * ack arrives.
         */
        private void resendCache(WhiteboardSendCache whiteboardCache) {
            if (whiteboardCache != null) {
                ArrayList<WhiteboardSendCache.WhiteboardCommand> commands = whiteboardCache.getCommands();
                if (commands != null && commands.size()!=0) {
                    for (int i = 0; i < commands.size(); i++) {
                        final WhiteboardSendCache.WhiteboardCommand cmd = commands.get(i);
                        final ArrayList<WbProto3.WLNewCommand.Builder> wlnewCommands = cmd.mCmd;
                        if (wlnewCommands.size() > 0) {
                            ABCWBOptionsModel wb_request = new WB_MULTI_COWORKERLIST_REQUEST();
                            WbProto3.WLNewCommandList.Builder wlCommandList = WbProto3.WLNewCommandList.newBuilder();
                            for (int j = 0; j < wlnewCommands.size(); j++) {
                                wlCommandList.addInfo(wlnewCommands.get(j));
                                wlCommandList.setWhiteboardid(wlnewCommands.get(j).getWhiteboardid());
                            }
                            wb_request.options = wlCommandList.build().toByteArray();
                            emitWithAck(wb_request, new Ack() {
                                @Override
                                public void call(Object... objects) {
                                    synchronized (cacheLock) {
                                        sendCache.remove(cmd);
                                        releaseDeferredReconnect();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        /**
         * The rid set here is overwritten with the same mRid by emitRoomAction.
         */
        public void sendPDFSyncRequest(String whiteboardid){
            WB_MULTI_SYNC_DOC_REQUEST wb_multi_sync_doc_request = new WB_MULTI_SYNC_DOC_REQUEST();
            wb_multi_sync_doc_request.userid=mUid;
            wb_multi_sync_doc_request.rid=mRid;
            wb_multi_sync_doc_request.whiteboardid=whiteboardid;
            emitRoomAction(wb_multi_sync_doc_request);
        }

    @Override
    public void release() {
        if (sendCache != null) {
            sendCache.clear();
        }
        if (sendScheduler != null) {
            sendScheduler.shutdown();
        }
        if (commandExecutor != null) {
            commandExecutor.shutdown();
        }
        if (commandQueue != null) {
            commandQueue.clear();
        }

        mOnResponseEvent = null;
        connectListener2 = null;
    }

}
