/*
 * Implements the IAbcApi request methods by forwarding each one to the matching LiveApiServer
 * endpoint and enqueuing the resulting Retrofit call with the caller's ABCCallBack, so every
 * result arrives asynchronously through that callback. The constructor sets up the shared api
 * field once, and each method then asks it for LiveApiServer through a(LiveApiServer.class) on
 * every call. The two upload methods also wrap the file body in FileRequestBody, so the same
 * callback receives upload progress through onLoading before its final result.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;

import com.norletia.core.api.a;
import com.calsazo.livemeeting.sdk.biz.api.IAbcApi;
import com.calsazo.livemeeting.sdk.biz.resp.BaseResponse;
import com.norletia.open.api.resp.BlackResp;
import com.norletia.open.api.resp.CreateRoomResp;
import com.norletia.open.api.resp.FileRequestBody;
import com.norletia.open.api.resp.FileUpLoadUpyResp;
import com.calsazo.livemeeting.sdk.biz.resp.ImageUploadUpyResp;
import com.calsazo.livemeeting.sdk.biz.resp.LiveDurationResp;
import com.calsazo.livemeeting.sdk.biz.resp.LoginResp;
import com.calsazo.livemeeting.sdk.biz.resp.PlayBackResp;
import com.calsazo.livemeeting.sdk.biz.resp.RoomByRoomIDResp;
import com.calsazo.livemeeting.sdk.biz.resp.RoomListResp;
import com.calsazo.livemeeting.sdk.biz.resp.RoomWBPacketResp;
import com.norletia.open.api.resp.RtmpStreamResp;
import com.norletia.open.api.resp.YunPanGetFileListResp;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求接口实现
 */
class ABCApiImpl implements IAbcApi {

    /**
     * Sent unchanged as the "type" form field of every room creation request.
     */
    private static final int ROOM_TYPE = 2;
    /**
     * Sent unchanged as the "action" form field of every room creation request.
     */
    private static final int ROOM_ACTION = 1;
    private a api;

    /**
     * Builds the request helper once from the given Context and calls b with LiveApiServer.class
     * before any request method can call a with that same class.
     */
    public ABCApiImpl(Context mContext) {
        // 初始化 接口请求
        api = new a(mContext);
        api.b(LiveApiServer.class);
    }

    @Override
    public void getRtmpStream(String roomId, ABCCallBack<RtmpStreamResp> callBack) {
        // The room ID goes out as the "room_id" form field.
        api.a(LiveApiServer.class).apiGetStream(roomId).enqueue(callBack);
    }

    @Override
    public void login(String[] appInfo, String openId, String nickName, String avatarUrl, ABCCallBack<LoginResp> callBack) {
        // appInfo must hold at least two entries: index 0 is sent as appid and index 1 as
        // app_secret. A shorter array throws ArrayIndexOutOfBoundsException before any request is
        // made. On success, ABCCallBack stores the returned user and marks the login before it
        // calls onSuccess.
        api.a(LiveApiServer.class).apiUserLoginByOpenId(appInfo[0], appInfo[1], openId, nickName, avatarUrl).enqueue(callBack);
    }

    @Override
    public void createRoom(String roomName, ABCCallBack<CreateRoomResp> callBack) {
        // Only the name comes from the caller; action and type are always the fixed constants
        // above.
        api.a(LiveApiServer.class).apiLiveRoomAdd(roomName, ROOM_ACTION, ROOM_TYPE).enqueue(callBack);
    }

    @Override
    public void getMyRoomList(ABCCallBack<RoomListResp> callBack) {
        api.a(LiveApiServer.class).apiLiveRoomListMy().enqueue(callBack);
    }

    @Override
    public void getOtherRoomList(ABCCallBack<RoomListResp> callBack) {
        api.a(LiveApiServer.class).apiLiveRoomListOther().enqueue(callBack);
    }

    @Override
    public void uploadYunPanFile(File file, ABCCallBack<FileUpLoadUpyResp> callBack) {
        // The whole file becomes a single binary part; nothing is read until the body is written
        // out.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Wrapping the body routes byte-count progress to callBack.onLoading while the upload is
        // written.
        requestBody = new FileRequestBody<>(requestBody, callBack);
        HashMap<String, RequestBody> body = new HashMap<>();
        // Retrofit's PartMap writes each key as name="<key>", so this key adds a filename to the
        // Content-Disposition header. For example, report.pdf becomes name="uploadfile";
        // filename="report.pdf".
        body.put("uploadfile\"; filename=\"" + file.getName(), requestBody);
        api.a(LiveApiServer.class).yunPanUploadFile(body).enqueue(callBack);
    }

    @Override
    public void uploadImageFile(File file, ABCCallBack<ImageUploadUpyResp> callBack) {
        // Built the same way as uploadYunPanFile, but sent to the image upload endpoint and parsed
        // as ImageUploadUpyResp.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        requestBody = new FileRequestBody<>(requestBody, callBack);
        HashMap<String, RequestBody> body = new HashMap<>();
        body.put("uploadfile\"; filename=\"" + file.getName(), requestBody);
        api.a(LiveApiServer.class).yunPanUploadImage(body).enqueue(callBack);
    }

    @Override
    public void getYunPanList(ABCCallBack<YunPanGetFileListResp> callBack, int pageNum, int pageSize) {
        // pageNum is sent as the "page" field and pageSize as "pageSize".
        api.a(LiveApiServer.class).yunPanGetFileList(pageNum, pageSize).enqueue(callBack);
    }

    @Override
    public void getLivePlayback(String roomId, long startTime, long endTime, ABCCallBack<PlayBackResp> callBack) {
        // roomId fills the {roomId} path segment of the absolute playback URL declared on
        // apiLivesDvr2.
        api.a(LiveApiServer.class).apiLivesDvr2(roomId).enqueue(callBack);
    }

    @Override
    public void isInBlackList(String userId, ABCCallBack<BlackResp> callBack) {
        // The user ID is sent in the "openid" form field.
        api.a(LiveApiServer.class).apiUserIsInBlackList(userId).enqueue(callBack);
    }

    @Override
    public void getRoomByRoomId(String roomId, ABCCallBack<RoomByRoomIDResp> callBack) {
        api.a(LiveApiServer.class).apiLiveRoomGetRoomByRoomId(roomId).enqueue(callBack);
    }

    @Override
    public void getLiveDuration(long duration, String roomId, ABCCallBack<LiveDurationResp> callBack) {
        // duration is sent as the "time" field and roomId as "rid", posted to the absolute stats
        // URL on apiLivesTmStats.
        api.a(LiveApiServer.class).apiLivesTmStats(duration, roomId).enqueue(callBack);
    }

    @Override
    public void loginByScanning(String timer, ABCCallBack<BaseResponse> callBack) {
        // The timer string is posted as-is in the "timer" field.
        api.a(LiveApiServer.class).apiLoginByScanning(timer).enqueue(callBack);
    }

    @Override
    public void getWhiteboardPacket(String roomId, ABCCallBack<RoomWBPacketResp> callBack) {
        // The room ID is sent as "room_id" to the whiteboard record listing.
        api.a(LiveApiServer.class).apiGetWhiteboardPacket(roomId).enqueue(callBack);
    }
}
