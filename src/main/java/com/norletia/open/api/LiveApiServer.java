package com.norletia.open.api;

import com.norletia.open.api.resp.ABCAgoraTokenResp;
import com.norletia.open.api.resp.BaseResponse;
import com.norletia.open.api.resp.BlackResp;
import com.norletia.open.api.resp.CreateRoomResp;
import com.norletia.open.api.resp.FileUpLoadUpyResp;
import com.norletia.open.api.resp.OnlineUserListResp;
import com.norletia.open.api.resp.RoomWBPacketResp;
import com.norletia.open.api.resp.RtmpStreamResp;
import com.norletia.open.api.resp.StreamsAndAgoraInfoResp;
import com.norletia.open.api.resp.UserInfoResp;
import com.norletia.open.api.resp.UserTokenResp;
import com.norletia.open.api.resp.YunPanGetFileListResp;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 开放平台接口
 */
public interface LiveApiServer {

    /**
     * 获取房间的信令、白板、推拉流地址和声网信息
     */
    @FormUrlEncoded
    @POST("api/roomstream/getStreamsAndAgoraInfo")
    Call<StreamsAndAgoraInfoResp> getStreamsAndAgoraInfo(@Field("room_id") String roomId, @Field("channelName") String channelName);

    /**
     * 获取房间在线用户
     */
    @FormUrlEncoded
    @POST("api/liveroom/getOnlineUsers")
    Call<OnlineUserListResp> apiGetRoomOnlineUsers(@Field("room_id") String roomId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 获取声网token
     */
    @FormUrlEncoded
    @POST("api/agora/getToken")
    Call<ABCAgoraTokenResp> getAgoraToken(@Field("room_id") String roomId);

    /**
     * 获取视频流
     */
    @FormUrlEncoded
    @POST("api/roomstream/getRoomStreamByRoomId")
    Call<RtmpStreamResp> apiGetStream(@Field("room_id") String roomId);

    /**
     * 获取白板包
     */
    @FormUrlEncoded
    @POST("api/wbRecordResource/listByRoomId")
    Call<RoomWBPacketResp> apiGetWhiteboardPacket(@Field("room_id") String roomId);

    /**
     * 创建教室
     */
    @FormUrlEncoded
    @POST("api/liveroom/add")
    Call<CreateRoomResp> apiLiveRoomAdd(@Field("title") String title, @Field("liveType") int liveType);

    /**
     * 上传到云盘
     */
    @Multipart
    @POST("api/yunpan/uploadFile")
    Call<FileUpLoadUpyResp> yunPanUploadFile(@PartMap Map<String, RequestBody> partMap);

    /**
     * 获取云盘列表
     */
    @FormUrlEncoded
    @POST("api/yunpan/getFileList")
    Call<YunPanGetFileListResp> yunPanGetFileList(@Field("page") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 删除云盘文件
     */
    @FormUrlEncoded
    @POST("api/yunpan/deleteById")
    Call<BaseResponse> yunpanDeleteById(@Field("id") long id);

    /**
     * 扫码登陆
     */
    @FormUrlEncoded
    @POST("api/user/loginByScanning")
    Call<BaseResponse> apiLoginByScanning(@Field("timer") String timer);

    /**
     * 用来判断用户是否在教室有进入限制
     */
    @POST("api/user/isInBlackList")
    Call<BlackResp> apiUserIsInBlackList();

    /**
     * 当前用户信息
     */
    @POST("api/user/getUserInfo")
    Call<UserInfoResp> apiGetUserInfo();

    /**
     * 获取用户token
     */
    @FormUrlEncoded
    @POST("api/user/getUserToken")
    Call<UserTokenResp> getUserToken(@Field("appid") String appid, @Field("expireTime") long expireTime, @Field("uid") String uid,
                                     @Field("nonceStr") String nonceStr, @Field("sign") String sign, @Field("nickName") String nickName,
                                     @Field("avatarUrl") String avatarUrl, @Field("type") int type);
}
