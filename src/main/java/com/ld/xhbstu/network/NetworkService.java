/*
 * Declares the server calls the app makes, as a Retrofit service interface whose implementation
 * Retrofit generates at run time. Each method sends an HTTP POST to the relative path in its
 * annotation. It puts every entry of the caller's map into the URL query string rather than the
 * body, and parses the reply into the declared response class. Calls return cold RxJava 1
 * Observables, so nothing is sent until a subscriber attaches, and each new subscription sends the
 * request again. Some paths appear on several methods, each parsing the same endpoint's reply into
 * a different response class, so the caller picks the method whose class matches the reply it
 * expects.
 */
package com.ld.xhbstu.network;

import com.ld.xhbstu.response.AddedFriendResponse;
import com.ld.xhbstu.response.AddedRoomResponse;
import com.ld.xhbstu.response.BandingACResponse;
import com.ld.xhbstu.response.ComingAVLiveResponse;
import com.ld.xhbstu.response.ComingRoomResponse;
import com.ld.xhbstu.response.DelDataResponse;
import com.ld.xhbstu.response.DelRoomResponse;
import com.ld.xhbstu.response.EditedInfoResponse;
import com.ld.xhbstu.response.EditedRoomResponse;
import com.ld.xhbstu.response.ExitAVLiveForTCResponse;
import com.ld.xhbstu.response.ExitAVLiveResponse;
import com.ld.xhbstu.response.GetABCRoomIDResponse;
import com.ld.xhbstu.response.GetACStateResponse;
import com.ld.xhbstu.response.GetAListsResponse;
import com.ld.xhbstu.response.GetAboutUsResponse;
import com.ld.xhbstu.response.GetApplyListsResponse;
import com.ld.xhbstu.response.GetBBCListsResponse;
import com.ld.xhbstu.response.GetChatsResponse;
import com.ld.xhbstu.response.GetFavoritesResponse;
import com.ld.xhbstu.response.GetMyClassroomsResponse;
import com.ld.xhbstu.response.GetMyFriendsResponse;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.GetMyMsgsResponse;
import com.ld.xhbstu.response.GetPlayBacksResponse;
import com.ld.xhbstu.response.GetQListsResponse;
import com.ld.xhbstu.response.GetRECVideosResponse;
import com.ld.xhbstu.response.GetRechPageURLResponse;
import com.ld.xhbstu.response.GetRoomsForFrdResponse;
import com.ld.xhbstu.response.GetStudForSearchResponse;
import com.ld.xhbstu.response.GetStudListsResponse;
import com.ld.xhbstu.response.GetSysMsg0Response;
import com.ld.xhbstu.response.GetSysMsg1Response;
import com.ld.xhbstu.response.GetSysMsg2Response;
import com.ld.xhbstu.response.GetSysVersionResponse;
import com.ld.xhbstu.response.GetVerifyCodeResponse;
import com.ld.xhbstu.response.InvitedToTClassResponse;
import com.ld.xhbstu.response.Login0Response;
import com.ld.xhbstu.response.PicsSavedResponse;
import com.ld.xhbstu.response.RegResponse;
import com.ld.xhbstu.response.ResetPWD1Response;
import com.ld.xhbstu.response.ResetPWDResponse;
import com.ld.xhbstu.response.SavedABCUserIdResponse;
import com.ld.xhbstu.response.SetFlagForAddedTechResponse;
import com.ld.xhbstu.response.SetLoginPWDResponse;
import com.ld.xhbstu.response.SetRoomClosedResponse;
import com.ld.xhbstu.response.SmtUsedAPPResponse;
import com.ld.xhbstu.response.SmtViewedMClassResponse;
import com.ld.xhbstu.response.SubmitAnswerResponse;
import com.ld.xhbstu.response.SubmitBdPushIDResponse;
import com.ld.xhbstu.response.SubmitChatsResponse;
import com.ld.xhbstu.response.SubmitQuestionResponse;
import com.ld.xhbstu.response.UnBoundResponse;
import com.ld.xhbstu.response.smtFavoritesResponse;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit can only build this interface when it has a base URL for the relative paths to resolve
 * against, a call adapter for rx.Observable, and a converter able to produce each response class.
 * A missing one fails at run time, not at compile time. Every method takes one Map. A null map,
 * key or value makes Retrofit throw IllegalArgumentException, while an empty map sends the POST
 * with no parameters. Retrofit URL-encodes keys and values, so a value such as "a&b" arrives as
 * one parameter rather than being split at the ampersand.
 */
public interface NetworkService {
    /**
     * 登录
     * @param info 请求参数
     * @return
     */
    @POST("login.ashx")
    Observable<Login0Response> loginResponse(@QueryMap Map<String,String> info);

    /**
     * 注册
     * @param info
     * @return
     */
    @POST("Reg.ashx")
    Observable<RegResponse> regResponse(@QueryMap Map<String, String> info);

    /**
     * 账号解绑
     * @param info
     * @return
     */
    @POST("unBound.ashx")
    Observable<UnBoundResponse> unBoundResponse(@QueryMap Map<String, String> info);

/**
 * 获取验证码
 * @param info
 * @return
 */
    @POST("GetVerifyCode.ashx")
    Observable<GetVerifyCodeResponse> getVerifyCodeResponse(@QueryMap Map<String, String> info);

    /**
     * 设置登录密码
     * @param info
     * @return
     */
    @POST("SetLoginPWD.ashx")
    Observable<SetLoginPWDResponse> setLoginPWDResponse(@QueryMap Map<String, String> info);

    /**
     * 重置密码
     * @param info
     * @return
     */
    @POST("ResetPWD.ashx")
    Observable<ResetPWDResponse> resetPWDResponse(@QueryMap Map<String, String> info);

    /**
     * 重置密码
     * @param info
     * @return
     */
    @POST("ResetPWD.ashx")
    Observable<ResetPWD1Response> resetPWD1Response(@QueryMap Map<String, String> info);

    /**
     * 提交百度推送ID
     * @param info
     * @return
     */
    @POST("submitBdPushID.ashx")
    Observable<SubmitBdPushIDResponse> submitBdPushIDResponse(@QueryMap Map<String, String> info);

    /**
     * 获取用户信息
     * @param info
     * @return
     */
    @POST("GetMyInfo.ashx")
    Observable<GetMyInfoResponse> getMyInfoResponse(@QueryMap Map<String, String> info);

    /**
     * 设置课堂关闭
     * @param info
     * @return
     */
    @POST("setRoomClosed.ashx")
    Observable<SetRoomClosedResponse> setRoomClosedResponse(@QueryMap Map<String, String> info);

    /**
     * Posts the map's entries as query parameters to invitedToTClass.ashx and parses the reply
     * into InvitedToTClassResponse. As with every method here, the returned Observable sends
     * nothing until subscribed. A failed connection, an unparseable body or a non-2xx status
     * reaches the subscriber's onError, the status as an HttpException, rather than being thrown
     * by this call.
     */
    @POST("invitedToTClass.ashx")
    Observable<InvitedToTClassResponse> invitedToTClassResponse(@QueryMap Map<String, String> info);

    /**
     * 退出直播课
     * @param info
     * @return
     */
    @POST("ExitAVLive.ashx")
    Observable<ExitAVLiveResponse> exitAVLiveResponse(@QueryMap Map<String, String> info);

    /**
     * 退出直播课
     * @param info
     * @return
     */
    @POST("ExitAVLiveForTC.ashx")
    Observable<ExitAVLiveForTCResponse> exitAVLiveForTCResponse(@QueryMap Map<String, String> info);

    /**
     * 继续直播
     * @param info
     * @return
     */
    @POST("ComingAVLive.ashx")
    Observable<ComingAVLiveResponse> comingAVLiveResponse(@QueryMap Map<String, String> info);

    /**
     * 进入教室
     * @param info
     * @return
     */
    @POST("ComingRoom.ashx")
    Observable<ComingRoomResponse> comingRoomResponse(@QueryMap Map<String, String> info);

    /**
     * 届时直播
     * @param info
     * @return
     */
    @POST("ComingAVLiveT1.ashx")
    Observable<ComingAVLiveResponse> comingAVLiveT1Response(@QueryMap Map<String, String> info);

    /**
     * 届时直播
     * @param info
     * @return
     */
    @POST("ComingAVLiveT2.ashx")
    Observable<ComingAVLiveResponse> comingAVLiveT2Response(@QueryMap Map<String, String> info);

    /**
     * 手机端记录使用了手机端教学利器
     * @param info
     * @return
     */
    @POST("smtUsedAPP.ashx")
    Observable<SmtUsedAPPResponse> smtUsedAPPResponse(@QueryMap Map<String, String> info);
    /**
     * 手机端记录查看过回看
     * @param info
     * @return
     */
    @POST("smtViewedMClass.ashx")
    Observable<SmtViewedMClassResponse> smtViewedMClassResponse(@QueryMap Map<String, String> info);
    /**
     * 获取悄悄话、主老师、讨论组列表
     * @param info
     * @return





     */
    @POST("GetALists.ashx")
    Observable<GetAListsResponse> getAListsResponse(@QueryMap Map<String, String> info);
    /**
     * 获取好友申请列表
     * @param info
     * @return

     */
    @POST("GetApplyLists.ashx")
    Observable<GetApplyListsResponse> getApplyListsResponse(@QueryMap Map<String, String> info);
    /**
     * 获取附近的人
     * @param info
     * @return

     */
    @POST("GetBBCLists.ashx")
    Observable<GetBBCListsResponse> getBBCListsResponse(@QueryMap Map<String, String> info);
    /**
     * 获取备课、午间辅导、晚上自修、精华集锦列表
     * @param info
     * @return
     */
    @POST("GetQLists.ashx")
    Observable<GetQListsResponse> getQListsResponse(@QueryMap Map<String, String> info);
    /**
     * 获取聊天记录
     * @param info
     * @return
     */
    @POST("GetChats.ashx")
    Observable<GetChatsResponse> getChatsResponse(@QueryMap Map<String, String> info);
    /**
     * 获取用户发送的消息
     * @param info
     * @return
     */
    @POST("GetMyMsgs.ashx")
    Observable<GetMyMsgsResponse> getMyMsgsResponse(@QueryMap Map<String, String> info);
    /**
     * 获取好友列表
     * @param info
     * @return
     */
    @POST("GetMyFriends.ashx")
    Observable<GetMyFriendsResponse> getMyFriendsResponse(@QueryMap Map<String, String> info);
    /**
     * 获取用户创建和加入的班级
     * @param info
     * @return
     */
    @POST("GetMyClassrooms.ashx")
    Observable<GetMyClassroomsResponse> getMyClassroomsResponse(@QueryMap Map<String, String> info);
    /**
     * 获取正在直播、即将直播、推荐的视频
     * @param info
     * @return

     */
    @POST("GetRoomsForFrd.ashx")
    Observable<GetRoomsForFrdResponse> getRoomsForFrdResponse(@QueryMap Map<String, String> info);
    /**
     * 获取收藏的视频列表
     * @param info
     * @return
     */
    @POST("GetFavorites.ashx")
    Observable<GetFavoritesResponse> getFavoritesResponse(@QueryMap Map<String, String> info);
    /**
     * 投放过的视频
     * @param info
     * @return
     */
    @POST("GetPlayBacks.ashx")
    Observable<GetPlayBacksResponse> getPlayBacksResponse(@QueryMap Map<String, String> info);
    /**
     * 为搜索查询学生
     * @param info
     * @return

     */
    @POST("GetStudForSearch.ashx")
    Observable<GetStudForSearchResponse> getStudForSearchResponse(@QueryMap Map<String, String> info);
    /**
     * 获取学生列表,添加学生页面的列表
     * @param info
     * @return

     */
    @POST("GetStudLists.ashx")
    Observable<GetStudListsResponse> getStudListsResponse(@QueryMap Map<String, String> info);
    /**
     * 获取系统消息
     * @param info
     * @return
     */
    @POST("GetSysMsg.ashx")
    Observable<GetSysMsg0Response> getSysMsg0Response(@QueryMap Map<String, String> info);
    /**
     * 获取系统消息
     * @param info
     * @return
     */
    @POST("GetSysMsg.ashx")
    Observable<GetSysMsg1Response> getSysMsg1Response(@QueryMap Map<String, String> info);
    /**
     * 获取系统消息
     * @param info
     * @return
     */
    @POST("GetSysMsg.ashx")
    Observable<GetSysMsg2Response> getSysMsg2Response(@QueryMap Map<String, String> info);
    /**
     * 获取页面地址
     * @param info
     * @return
     */
    @POST("GetRechPageURL.ashx")
    Observable<GetRechPageURLResponse> getRechPageURLResponse(@QueryMap Map<String, String> info);
    /**
     * 获取精华推荐
     * @param info
     * @return
     */
    @POST("GetRECVideos.ashx")
    Observable<GetRECVideosResponse> getRECVideosResponse(@QueryMap Map<String, String> info);
    /**
     * 获取收藏的视频列表
     * @param info
     * @return
     */
    @POST("GetFavorites.ashx")
    Observable<GetRECVideosResponse> getWeiKeFavoritesResponse(@QueryMap Map<String, String> info);
    /**
     * 领取过的图片
     * @param info
     * @return
     */
    @POST("PicsSaved.ashx")
    Observable<PicsSavedResponse> picsSavedResponse(@QueryMap Map<String, String> info);
    /**
     *获取关于我们
     * @param info
     * @return

     */
    @POST("GetAboutUs.ashx")
    Observable<GetAboutUsResponse> getAboutUsResponse(@QueryMap Map<String, String> info);
    /**
     * 手机端申请更新
     * @param info
     * @return

     */
    @POST("GetSysVersion.ashx")
    Observable<GetSysVersionResponse> getSysVersionResponse(@QueryMap Map<String, String> info);
    /**
     * 保存ABC用户ID
     * @param info
     * @return

     */
    @POST("SavedABCUserId.ashx")
    Observable<SavedABCUserIdResponse> savedABCUserIdResponse(@QueryMap Map<String, String> info);
    /**
     * 编辑用户信息
     * @param info
     * @return

     */
    @POST("EditedInfo.ashx")
    Observable<EditedInfoResponse> editedInfoResponse(@QueryMap Map<String, String> info);
    /**
     * 编辑课堂
     * @param info
     * @return
     */
    @POST("EditedRoom.ashx")
    Observable<EditedRoomResponse> editedRoomResponse(@QueryMap Map<String, String> info);
    /**
     * 添加课堂
     * @param info
     * @return

     */
    @POST("AddedRoom.ashx")
    Observable<AddedRoomResponse> addedRoomResponse(@QueryMap Map<String, String> info);
    /**
     * 删除数据
     * @param info
     * @return
     */
    @POST("DelData.ashx")
    Observable<DelDataResponse> delDataResponse(@QueryMap Map<String, String> info);
    /**
     * 删除课堂
     * @param info
     * @return

     */
    @POST("DelRoom.ashx")
    Observable<DelRoomResponse> delRoomResponse(@QueryMap Map<String, String> info);
    /**
     * 绑定教学
     * @param info
     * @return
     */
    @POST("BandingAC.ashx")
    Observable<BandingACResponse> bandingACResponse(@QueryMap Map<String, String> info);
    /**
     * 确认加好友
     * @param info
     * @return
     */
    @POST("AddedFriend.ashx")
    Observable<AddedFriendResponse> addedFriendResponse(@QueryMap Map<String, String> info);
    /**
     * 获取该用户的ABC课堂ID
     * @param info
     * @return
     */
    @POST("GetABCRoomID.ashx")
    Observable<GetABCRoomIDResponse> getABCRoomIDResponse(@QueryMap Map<String, String> info);
    /**
     * 获取微课之家该用户是否绑定过教学微助手
     * @param info
     * @return
     */
    @POST("GetACState.ashx")
    Observable<GetACStateResponse> getACStateResponse(@QueryMap Map<String, String> info);

    /**
     * Posts the map's entries as query parameters to SetFlagForAddedTech.ashx and parses the reply
     * into SetFlagForAddedTechResponse. The Observable is cold, so subscribing to one returned
     * Observable twice reaches the server twice. A caller that wants one request with several
     * listeners must share or cache the result first.
     */
    @POST("SetFlagForAddedTech.ashx")
    Observable<SetFlagForAddedTechResponse> setFlagForAddedTechResponse(@QueryMap Map<String, String> info);
    /**
     * 提交收藏
     * @param info
     * @return
     */
    @POST("smtFavorites.ashx")
   Observable<smtFavoritesResponse> smtFavoritesResponse(@QueryMap Map<String, String> info);
    /**
     * 向聊天联系人发送消息
     * @param info
     * @return
     */
    @POST("submitChats.ashx")
    Observable<SubmitChatsResponse> mSubmitChatsResponse(@QueryMap Map<String, String> info);
    /**
     * 提交问题
     * @param info
     * @return

     */
    @POST("submitQuestion.ashx")
    Observable<SubmitQuestionResponse> submitQuestionResponse(@QueryMap Map<String, String> info);
    /**
     * 提交回答
     * @param info
     * @return

     */
    @POST("submitAnswer.ashx")
    Observable<SubmitAnswerResponse> submitAnswerResponse(@QueryMap Map<String, String> info);


}
