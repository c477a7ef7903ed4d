/*
 * Builds the LiveApiServer service through ApiManager and exposes room, stream, token, cloud-file
 * and user calls. Most calls are enqueued with an ABCCallBack, and two run synchronously. As
 * ApiManager's intercept listener it supplies three fixed body fields and a token header, and
 * interceptResp can resend a request. The token and its refresh callback are static and shared by
 * every instance: an empty token is fetched during header lookup, and a response whose errorCode
 * is "10006" triggers one refresh and one resend. Nothing refreshes until setTokenCallBack has
 * run.
 */
package com.norletia.open.api;

import android.content.Context;
import android.text.TextUtils;

import com.norletia.common.api.ApiManager;
import com.norletia.common.api.exception.ResultException;
import com.norletia.open.api.callback.ABCCallBack;
import com.norletia.open.api.req.BaseReq;
import com.norletia.open.api.req.CreateRoomReq;
import com.norletia.open.api.req.GetUserTokenReq;
import com.norletia.open.api.resp.ABCAgoraTokenResp;
import com.norletia.open.api.resp.BaseResponse;
import com.norletia.open.api.resp.BlackResp;
import com.norletia.open.api.resp.CreateRoomResp;
import com.norletia.open.api.resp.FileRequestBody;
import com.norletia.open.api.resp.FileUpLoadUpyResp;
import com.norletia.open.api.resp.OnlineUserListResp;
import com.norletia.open.api.resp.RoomWBPacketResp;
import com.norletia.open.api.resp.RtmpStreamResp;
import com.norletia.open.api.resp.StreamsAndAgoraInfoResp;
import com.norletia.open.api.resp.UserInfoResp;
import com.norletia.open.api.resp.UserTokenResp;
import com.norletia.open.api.resp.YunPanGetFileListResp;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

public class ABCOpenApi implements ApiManager.InterceptListener {


    private ApiManager mApiManager;
    private ConcurrentHashMap<String, String> interceptBodys = new ConcurrentHashMap<>();
    /**
     * Reused across calls; the token entry is only ever overwritten, never removed, so after
     * setToken(null) with no successful refresh it still holds the last non-empty token.
     */
    private ConcurrentHashMap<String, String> interceptHeads = new ConcurrentHashMap<>();

    private Gson gson = new Gson();
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Static, so every instance shares one token; written by setToken, by both refresh paths and
     * by the thread that setTokenCallBack starts.
     */
    private static String userToken;

    private volatile boolean test = false;

    /**
     * Static and shared by every instance; it stays null until setTokenCallBack runs, and while it
     * is null no refresh is attempted.
     */
    private static OpenApiTokenCallBack tokenCallBack;

    public String getToken() {
        return userToken;
    }

    /**
     * The base URL is read from ABCLiveEnv once here, so envMode must be set before construction;
     * later changes do not reach this instance. ApiManager gets the application context, not the
     * one passed in.
     */
    public ABCOpenApi(Context context) {
        this.mApiManager = new ApiManager(context.getApplicationContext(), HttpLoggingInterceptor.Level.BASIC);
        mApiManager.addService(LiveApiServer.class, ABCLiveEnv.getNodeApiServerPrefix());
        mApiManager.setInterceptListener(this);
    }

    @Override
    public ConcurrentHashMap<String, String> getInterceptBody(String host) {
        // The host argument is ignored; every host gets the same three values.
        interceptBodys.put("deviceType", "1");
        interceptBodys.put("versionCode", "3");
        interceptBodys.put("versionName", "2.0");
        return interceptBodys;
    }

    @Override
    public ConcurrentHashMap<String, String> getInterceptHead(String host) {
        // Fetches a token lazily, blocking on refreshToken, only when none is held, a callback is
        // set and no synchronous testGetUserToken is running on this instance.
        if (TextUtils.isEmpty(userToken) && tokenCallBack != null && !test) {
            userToken = tokenCallBack.refreshToken();
        }

        if (!TextUtils.isEmpty(userToken)) {
            interceptHeads.put("token", userToken);
        }
        return interceptHeads;
    }

    @Override
    public Response interceptResp(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (isTokenExpired(response) && tokenCallBack != null) {
            // Only one retry: the resent response is returned unchecked even if it carries the
            // same error code.
            userToken = tokenCallBack.refreshToken();
            // Closed before the second proceed, since OkHttp refuses a new request on the chain
            // while the previous response is still open.
            response.close();

            Request.Builder builder = request.newBuilder().removeHeader("token")
                    .addHeader("token", userToken);
            response = chain.proceed(builder.build());
        }
        return response;
    }

    private boolean isTokenExpired(Response response) {
        try {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Buffers the whole body and then reads a clone of the buffer, so the caller can still
            // read the response body.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();

            Charset charset = UTF_8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF_8);
            }

            String bodyString = buffer.clone().readString(charset);

            BaseResponse baseResponse = gson.fromJson(bodyString, BaseResponse.class);

            // Example: a body {"errorCode":"10006"} returns true and {"errorCode":"0"} returns
            // false; a non-JSON body or a missing errorCode throws, is caught below, and also
            // gives false.
            if (baseResponse != null && baseResponse.errorCode.equals("10006")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void testGetUserToken(GetUserTokenReq req, ABCCallBack<UserTokenResp> callBack) {
        // checkReq throws ResultException for a null request before anything is enqueued, so the
        // callback is not called. Unlike the synchronous overload, this one does not set test, so
        // header lookup may still call refreshToken.
        checkReq(req);
        apiService().getUserToken(req.appid, req.expireTime
                , req.uid, req.nonceStr, req.sign, req.nickName, req.avatarUrl, req.type)
                .enqueue(callBack);
    }

    public retrofit2.Response<UserTokenResp> testGetUserToken(GetUserTokenReq req) throws IOException {
        test = true;
        checkReq(req);
        try {
            return apiService().getUserToken(req.appid, req.expireTime
                    , req.uid, req.nonceStr, req.sign, req.nickName, req.avatarUrl, req.type)
                    .execute();
        } finally {
            // Reset in finally, so a failed execute still lets later header lookups refresh the
            // token.
            test = false;
        }
    }

    public void setTokenCallBack(OpenApiTokenCallBack callBack) {
        tokenCallBack = callBack;
        // refreshToken blocks and returns a String, so the first fetch runs on a new thread;
        // whenever it finishes it overwrites userToken, including any value setToken stored in the
        // meantime.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setToken(tokenCallBack.refreshToken());
            }
        }).start();
    }

    public void setToken(String token) {
        // Sets the token shared by all instances; a null or empty value makes the next header
        // lookup try refreshToken.
        userToken = token;
    }

    private LiveApiServer apiService() {
        return mApiManager.getService(LiveApiServer.class);
    }

    public void getAgoraToken(String roomId, ABCCallBack<ABCAgoraTokenResp> callBack) {
        apiService().getAgoraToken(roomId).enqueue(callBack);
    }

    /**
     * Makes the same call as getAgoraToken but blocks the calling thread with execute, so it must
     * not run on Android's main thread.
     */
    public retrofit2.Response<ABCAgoraTokenResp> getAgoraTokenAnsy(String roomId) throws IOException {
        retrofit2.Response<ABCAgoraTokenResp> execute = apiService().getAgoraToken(roomId).execute();
        return execute;
    }

    public void createRoom(CreateRoomReq createRoomReq, ABCCallBack<CreateRoomResp> roomRespABCCallBack) {
        checkReq(createRoomReq);
        apiService().apiLiveRoomAdd(createRoomReq.title, createRoomReq.liveType).enqueue(roomRespABCCallBack);
    }

    public void createRoom(String name, ABCCallBack<CreateRoomResp> roomRespABCCallBack) {
        apiService().apiLiveRoomAdd(name, 1).enqueue(roomRespABCCallBack);
    }

    public void getStreamsByRoomId(String roomId, ABCCallBack<RtmpStreamResp> callBack) {
        // Throws ResultException synchronously for a null or empty roomId; the other roomId calls
        // pass it through unchecked.
        checkReq(roomId);
        apiService().apiGetStream(roomId).enqueue(callBack);
    }

    public void getStreamsAndAgoraInfo(String roomId, String channelName, ABCCallBack<StreamsAndAgoraInfoResp> callBack){
        apiService().getStreamsAndAgoraInfo(roomId, channelName).enqueue(callBack);
    }

    public void uploadCloud(File uploadFile, ABCCallBack<FileUpLoadUpyResp> abcCallBack) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);

        FileRequestBody<FileUpLoadUpyResp> fileRequestBody = new FileRequestBody<>(requestBody, abcCallBack);
        HashMap<String, RequestBody> mParams = new HashMap<>();
        // The key closes the part name's quote and adds a fileName attribute. For report.pdf it
        // reads uploadFile"; fileName="report.pdf, so once it is wrapped in quotes as a part name,
        // the header also carries the file name.
        mParams.put("uploadFile\"; fileName=\"" + uploadFile.getName(), fileRequestBody);
        apiService().yunPanUploadFile(mParams).enqueue(abcCallBack);
    }

    public void getCloudList(int pageNo, int pagesize, ABCCallBack<YunPanGetFileListResp> callBack) {
        apiService().yunPanGetFileList(pageNo, pagesize).enqueue(callBack);
    }

    public void removeCloundList(long id, ABCCallBack<BaseResponse> callBack) {
        apiService().yunpanDeleteById(id).enqueue(callBack);
    }

    public void loginByScanningForWeb(String scaningUrl, ABCCallBack<BaseResponse> callBack) {
        apiService().apiLoginByScanning(scaningUrl).enqueue(callBack);
    }


    public void isInBlackList(ABCCallBack<BlackResp> callBack) {
        apiService().apiUserIsInBlackList().enqueue(callBack);
    }

    public void getRecordForRoomId(String roomId, ABCCallBack<RoomWBPacketResp> callBack) {
        apiService().apiGetWhiteboardPacket(roomId).enqueue(callBack);
    }
    public void getOnLineUser(String roomId, int pageNo, int pageSize, ABCCallBack<OnlineUserListResp> callBack){
        apiService().apiGetRoomOnlineUsers(roomId,pageNo,pageSize).enqueue(callBack);
    }

    public void testUserMo(ABCCallBack<UserInfoResp> respABCCallBack) {
        apiService().apiGetUserInfo().enqueue(respABCCallBack);
    }


    /**
     * 判断参数是否空
     */
    private void checkReq(String req) {
        // ResultException is unchecked here (there is no throws clause), so it reaches the caller
        // directly instead of going to a callback's onError.
        if (TextUtils.isEmpty(req)) {
            throw new ResultException(-1, "参数不能为空");
        }
    }

    private void checkReq(BaseReq req) {
        if (req == null) {
            throw new ResultException(-1, "参数不能为空");
        }
    }


    public interface OpenApiTokenCallBack {
        String refreshToken();
    }


}
