package com.calsazo.livemeeting.sdk.biz.core;

import com.calsazo.livemeeting.sdk.biz.resp.BaseResponse;
import com.norletia.open.api.resp.BlackResp;
import com.norletia.open.api.resp.CreateRoomResp;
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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * 请求接口数据对象
 */
public interface LiveApiServer {

    /**
     * 获取视频流
     */
    @FormUrlEncoded
    @POST("api/roomstream/getRoomStreamByRoomId")
    Call<RtmpStreamResp> apiGetStream(@Field("room_id") String roomId);

    /**
     * 用户登录授权
     */
    @FormUrlEncoded
    @POST("api/user/loginByOpenId")
    Call<LoginResp> apiUserLoginByOpenId(@Field("appid") String appid, @Field("app_secret") String app_secret,
                                         @Field("openid") String openid, @Field("nickname") String nickname,
                                         @Field("avatarUrl") String avatarUrl);

    /**
     * 创建教室
     */
    @FormUrlEncoded
    @POST("api/liveroom/add")
    Call<CreateRoomResp> apiLiveRoomAdd(@Field("name") String roomName, @Field("action") int action, @Field("type") int type);

    /**
     * 获取教室我的列表
     */
    @POST("api/liveroom/listMy")
    Call<RoomListResp> apiLiveRoomListMy();

    /**
     * 获取教室其他列表
     */
    @POST("api/liveroom/listOther")
    Call<RoomListResp> apiLiveRoomListOther();

    /**
     * 上传到云盘
     */
    @Multipart
    @POST("api/yunpan/uploadFile")
    Call<FileUpLoadUpyResp> yunPanUploadFile(@PartMap  Map<String, RequestBody> partMap);

    /***
     * 上传相册的文件
     * */
    @Multipart
    @POST("api/yun/uploadImage")
    Call<ImageUploadUpyResp> yunPanUploadImage(@PartMap Map<String, RequestBody> partMap);

    /***删除云盘文件接口*/
    @FormUrlEncoded
    @POST("/api/yunpan/deleteFile")
    Call<BaseResponse>yunPanDeleteFile(@Field("filepath") String filepath);

    /***
     * 云盘修改文件名称
     * */
    @FormUrlEncoded
    @POST("api/yunpan/renameFile")
    Call<BaseResponse>reNameYunPanFile(@Field("filepath") String filepath ,@Field("newname") String newname);
    /**
     * 获取云盘列表
     */
    @FormUrlEncoded
    @POST("api/yunpan/getFileList")
    Call<YunPanGetFileListResp> yunPanGetFileList(@Field("page") int pageNum,@Field("pageSize") int pageSize);

    /**
     * 回放接口
     */
    @GET("http://media.example/lives/dvr2/{roomId}")
    Call<PlayBackResp> apiLivesDvr2(@Path("roomId") String roomId);

    /**
     * 用来判断用户是否在教室有进入限制
     */
    @FormUrlEncoded
    @POST("/api/user/isInBlackList")
    Call<BlackResp> apiUserIsInBlackList(@Field("openid") String openid);

    /**
     * 根据roomid获取教室信息
     */
    @FormUrlEncoded
    @POST("/api/liveroom/getRoomByRoomId")
    Call<RoomByRoomIDResp> apiLiveRoomGetRoomByRoomId(@Field("roomId") String roomId);

    /**
     * 获取直播包时长
     */
    @FormUrlEncoded
    @POST("http://media.example/lives/tmstats")
    Call<LiveDurationResp> apiLivesTmStats(@Field("time") long time, @Field("rid") String roomid);

    /**
     * 扫码登陆
     */
    @FormUrlEncoded
    @POST("/api/user/loginByScanning")
    Call<BaseResponse> apiLoginByScanning(@Field("timer") String timer);

    /**
     * 获取白板包
     */
    @FormUrlEncoded
    @POST("/api/wbRecordResource/listByRoomId")
    Call<RoomWBPacketResp> apiGetWhiteboardPacket(@Field("room_id") String roomId);
}
