/*
 * Turns a Retrofit service interface into callback-style calls, so a screen can reach each backend
 * endpoint with a Subscriber and a String-to-String parameter map. One lazily created instance
 * builds a single OkHttp client and Retrofit with Gson parsing and the RxJava call adapter, then
 * creates the NetworkService proxy once. Each public method asks that proxy for one endpoint's
 * Observable and passes it, with the caller's Subscriber, to toSubscribe. toSubscribe runs the
 * request on the IO scheduler and delivers the result on the Android main thread. The client and
 * proxy are the only shared state, so any order between endpoints, such as the two password-reset
 * steps, is left to callers.
 */
package com.ld.xhbstu.network;

import android.util.Log;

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
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpMethods {

    // 主接口地址
    public static final String MAIN_ENGINE = "http://www.edu-service.example/api/s20/";

    /**
     * Measured in seconds through the TimeUnit.SECONDS passed at 96. It only bounds establishing
     * the connection, so a server that accepts but answers slowly is limited by OkHttp's own
     * default read timeout instead.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * Proxy built from retrofit at 105. Every public method below goes through it, and it exists
     * once per process because the constructor runs only from SingletonHolder.
     */
    private final NetworkService networkService;
    /**
     * Holds the configured client, Gson converter, RxJava adapter and base URL from which the
     * proxy is created.
     */
    private final Retrofit retrofit;

    /**
     * Private, so the only instance comes from SingletonHolder. The order matters: the client must
     * be built before Retrofit, and Retrofit before the proxy.
     */
    private HttpMethods(){

        // Each line is logged under the tag "fan" with a "retrofitBack = " prefix. OkHttp calls
        // this logger only when the level is above NONE, so as configured it receives nothing.
        HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("fan", "retrofitBack = " + message );
            }
        });
        // 请求参数中含有密码等敏感信息，不记录请求内容
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Added as an application interceptor, so raising its level would log every request and
        // response through this client, including the parameter maps of the login and password
        // calls.
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).addInterceptor(mHttpLoggingInterceptor);

        // The Gson converter turns each JSON body into the response class named in the
        // NetworkService method's Observable type. The RxJava adapter lets those methods return
        // Observable instead of Call. Retrofit rejects a base URL without a trailing '/', and
        // relative endpoint paths resolve against MAIN_ENGINE.
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(MAIN_ENGINE)
                .build();

        // Retrofit validates NetworkService annotations lazily by default. A malformed endpoint
        // declaration therefore fails the first time its wrapper below is called, not here.
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this nested class, and so runs the
     * constructor, only when getInstance first reads INSTANCE. Class initialization happens once
     * under the JVM's lock, so concurrent first callers see the same instance.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * If the constructor throws, this call surfaces it as ExceptionInInitializerError, and every
     * later call gets NoClassDefFoundError, because the holder class stays uninitialized.
     */
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 连接、订阅的方法
     *
     * @param observable 被观察者
     * @param observer 观察者
     */
    private void toSubscribe(Observable observable, Subscriber observer){
        // Retrofit's Observable is cold: the HTTP call starts only at subscribe, once per
        // subscription. subscribeOn keeps the blocking network work on the IO pool. observeOn
        // delivers onNext, onError and onCompleted on the UI thread, so subscribers may touch
        // views. unsubscribeOn moves cancelling the underlying call off the main thread when the
        // caller unsubscribes. The raw types compile unchecked; each public wrapper gives the
        // pairing of Subscriber<T> with Observable<T>.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取 验证码
     *
     * @param map 参数集合
     */
    public void getVerifyCode(Subscriber<GetVerifyCodeResponse> subscriber, Map<String,String> map){
        // Every public method below follows this pattern: fetch the endpoint's Observable with the
        // caller's map, then hand it to toSubscribe. The method returns at once. The result
        // arrives later as onNext followed by onCompleted, or as onError for network failure, a
        // non-2xx status or JSON Gson cannot parse.
        Observable<GetVerifyCodeResponse> observable = networkService.getVerifyCodeResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 注册
     *
     * @param map 参数集合
     */
    public void reg(Subscriber<RegResponse> subscriber, Map<String,String> map){
        // The map goes to the proxy unchanged; nothing here checks for required keys or empty
        // values, so an incomplete map is reported only through the server's reply.
        Observable<RegResponse> observable = networkService.regResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 登录
     *
     * @param map 参数集合
     */
    public void login(Subscriber<Login0Response> subscriber, Map<String,String> map){
        // Nothing from the reply is cached in this class; any session value in Login0Response must
        // be stored by the subscriber for later calls' maps.
        Observable<Login0Response> observable = networkService.loginResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 重置密码 第一步
     *
     * @param map 参数集合
     */
    public void resetPWD(Subscriber<ResetPWDResponse> subscriber, Map<String, String> map){
        // First step of the password reset; this class keeps no state between the steps.
        Observable<ResetPWDResponse> observable = networkService.resetPWDResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 重置密码 第二步
     *
     * @param map 参数集合
     */
    public void resetPWD1(Subscriber<ResetPWD1Response> subscriber, Map<String, String> map){
        // Whatever the server requires from the first step's reply must be copied into this map by
        // the caller, since resetPWD saved nothing.
        Observable<ResetPWD1Response> observable = networkService.resetPWD1Response(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取个人信息
     *
     * @param map 参数集合
     */
    public void getMyInfo(Subscriber<GetMyInfoResponse> subscriber, Map<String, String> map){
        Observable<GetMyInfoResponse> observable = networkService.getMyInfoResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取我的教室
     *
     * @param map 参数集合
     */
    public void getMyClassrooms(Subscriber<GetMyClassroomsResponse> subscriber, Map<String, String> map){
        // Repeated calls each start a separate request; there is no de-duplication, so two quick
        // taps produce two requests and two onNext deliveries.
        Observable<GetMyClassroomsResponse> observable = networkService.getMyClassroomsResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 创建教室
     *
     * @param map 参数集合
     */
    public void addedRoom(Subscriber<AddedRoomResponse> subscriber, Map<String, String> map){
        // The created room's data arrives only through AddedRoomResponse; any list built from
        // getMyClassrooms must be reloaded or updated by the caller.
        Observable<AddedRoomResponse> observable = networkService.addedRoomResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取可进入直播的课程
     *
     * @param map 参数集合
     */
    public void comingRoom(Subscriber<ComingRoomResponse> subscriber, Map<String, String> map){
        Observable<ComingRoomResponse> observable = networkService.comingRoomResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 退出直播
     *
     * @param map 参数集合
     */
    public void exitAVLive(Subscriber<ExitAVLiveResponse> subscriber, Map<String, String> map){
        Observable<ExitAVLiveResponse> observable = networkService.exitAVLiveResponse(map);
        // Unsubscribing before the reply cancels the HTTP call but not necessarily the exit on the
        // server side, which may already have received the request.
        toSubscribe(observable, subscriber);
    }

    /**
     * 删除教室
     *
     * @param map 参数集合
     */
    public void delRoom(Subscriber<DelRoomResponse> subscriber, Map<String, String> map){
        Observable<DelRoomResponse> observable = networkService.delRoomResponse(map);
        // Same pattern; the outcome of the deletion is whatever DelRoomResponse reports.
        toSubscribe(observable, subscriber);
    }

    /**
     * 修改个人信息
     *
     * @param map 参数集合
     */
    public void editedInfo(Subscriber<EditedInfoResponse> subscriber, Map<String, String> map){
        Observable<EditedInfoResponse> observable = networkService.editedInfoResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 保存照片
     *
     * @param map 参数集合
     */
    public void picsSaved(Subscriber<PicsSavedResponse> subscriber, Map<String, String> map){
        Observable<PicsSavedResponse> observable = networkService.picsSavedResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取可进入直播的课程教室号
     *
     * @param map 参数集合
     */
    public void comingAVLive(Subscriber<ComingAVLiveResponse> subscriber, Map<String, String> map){
        Observable<ComingAVLiveResponse> observable = networkService.comingAVLiveResponse(map);
        // This method and the T1 and T2 variants below share ComingAVLiveResponse, so one parsing
        // class and one subscriber type serve all three; only the proxy method, and so the
        // endpoint, differs.
        toSubscribe(observable, subscriber);
    }

    /**
     * for t1 get AV room number for live
     *
     * @param map 参数集合
     */
    public void comingAVLiveT1(Subscriber<ComingAVLiveResponse> subscriber, Map<String, String> map){
        Observable<ComingAVLiveResponse> observable = networkService.comingAVLiveT1Response(map);
        // Differs from comingAVLive only in calling comingAVLiveT1Response.
        toSubscribe(observable, subscriber);
    }

    /**
     * for t2 get AV room number for live
     *
     * @param map 参数集合
     */
    public void comingAVLiveT2(Subscriber<ComingAVLiveResponse> subscriber, Map<String, String> map){
        Observable<ComingAVLiveResponse> observable = networkService.comingAVLiveT2Response(map);
        // Differs from comingAVLive only in calling comingAVLiveT2Response.
        toSubscribe(observable, subscriber);
    }

    /**
     * 编辑教室
     *
     * @param map 参数集合
     */
    public void editedRoom(Subscriber<EditedRoomResponse> subscriber, Map<String, String> map){
        Observable<EditedRoomResponse> observable = networkService.editedRoomResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 充值页面的URL
     *
     * @param map 参数集合
     */
    public void getRechPageURL(Subscriber<GetRechPageURLResponse> subscriber, Map<String, String> map){
        Observable<GetRechPageURLResponse> observable = networkService.getRechPageURLResponse(map);
        // The URL is delivered inside GetRechPageURLResponse on the main thread, ready for the
        // caller to open; this class does not load it.
        toSubscribe(observable, subscriber);
    }

    /**
     * 关于我们
     *
     * @param map 参数集合
     */
    public void getAboutUs(Subscriber<GetAboutUsResponse> subscriber, Map<String, String> map){
        Observable<GetAboutUsResponse> observable = networkService.getAboutUsResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取账户当前的状态
     *
     * @param map 参数集合
     */
    public void getACState(Subscriber<GetACStateResponse> subscriber, Map<String, String> map){
        Observable<GetACStateResponse> observable = networkService.getACStateResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 当前用户取消绑定该帐号
     *
     * @param map 参数集合
     */
    public void unBound(Subscriber<UnBoundResponse> subscriber, Map<String, String> map){
        Observable<UnBoundResponse> observable = networkService.unBoundResponse(map);
        // Unbinding and bandingAC below are separate endpoints with independent replies; this
        // class does not enforce that binding precedes unbinding.
        toSubscribe(observable, subscriber);
    }

    /**
     * 设置新密码 或 修改密码
     *
     * @param map 参数集合
     */
    public void setLoginPWD(Subscriber<SetLoginPWDResponse> subscriber, Map<String, String> map){
        Observable<SetLoginPWDResponse> observable = networkService.setLoginPWDResponse(map);
        // Per the existing comment, one endpoint serves both setting and changing a password; the
        // map's contents decide which.
        toSubscribe(observable, subscriber);
    }

    /**
     * 绑定帐号
     *
     * @param map 参数集合
     */
    public void bandingAC(Subscriber<BandingACResponse> subscriber, Map<String, String> map){
        Observable<BandingACResponse> observable = networkService.bandingACResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取推荐视频
     *
     * @param map 参数集合
     */
    public void getRECVideos(Subscriber<GetRECVideosResponse> subscriber, Map<String, String> map){
        Observable<GetRECVideosResponse> observable = networkService.getRECVideosResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取 申请列表
     *
     * @param map 参数集合
     */
    public void getApplyLists(Subscriber<GetApplyListsResponse> subscriber, Map<String, String> map){
        Observable<GetApplyListsResponse> observable = networkService.getApplyListsResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 将列表的提交状态改变
     *
     * @param map 参数集合
     */
    public void setFlagForAddedTech(Subscriber<SetFlagForAddedTechResponse> subscriber, Map<String, String> map){
        Observable<SetFlagForAddedTechResponse> observable = networkService.setFlagForAddedTechResponse(map);
        // Changes state on the server only; callers holding a copy of the list from getApplyLists
        // must refresh it themselves.
        toSubscribe(observable, subscriber);
    }

    /**
     * 提交 百度推送ID
     *
     * @param map 参数集合
     */
    public void submitBdPushID(Subscriber<SubmitBdPushIDResponse> subscriber, Map<String, String> map){
        Observable<SubmitBdPushIDResponse> observable = networkService.submitBdPushIDResponse(map);
        // A failed submission is reported once to onError; nothing here retries.
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取 大讨论 列表
     *
     * @param map 参数集合
     */
    public void getBBCLists(Subscriber<GetBBCListsResponse> subscriber, Map<String, String> map){
        Observable<GetBBCListsResponse> observable = networkService.getBBCListsResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取 问题 列表
     *
     * @param map 参数集合
     */
    public void getQLists(Subscriber<GetQListsResponse> subscriber, Map<String, String> map){
        Observable<GetQListsResponse> observable = networkService.getQListsResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取 回答 列表
     *
     * @param map 参数集合
     */
    public void getALists(Subscriber<GetAListsResponse> subscriber, Map<String, String> map){
        Observable<GetAListsResponse> observable = networkService.getAListsResponse(map);
        toSubscribe(observable, subscriber);
    }


    /**
     * 提交 问题
     *
     * @param map 参数集合
     */
    public void submitQuestion(Subscriber<SubmitQuestionResponse> subscriber, Map<String, String> map){
        Observable<SubmitQuestionResponse> observable = networkService.submitQuestionResponse(map);
        // Question and answer submission use separate endpoints and response types; the link
        // between an answer and its question is carried only in the caller's map.
        toSubscribe(observable, subscriber);
    }

    /**
     * 提交 回答
     *
     * @param map 参数集合
     */
    public void submitAnswer(Subscriber<SubmitAnswerResponse> subscriber, Map<String, String> map){
        Observable<SubmitAnswerResponse> observable = networkService.submitAnswerResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取系统版本信息
     *
     * @param map 参数集合
     */
    public void getSysVersion(Subscriber<GetSysVersionResponse> subscriber, Map<String, String> map){
        Observable<GetSysVersionResponse> observable = networkService.getSysVersionResponse(map);
        // Comparing the returned version with the installed one is left to the subscriber.
        toSubscribe(observable, subscriber);
    }

    /**
     * 保存ABC用户ID
     *
     * @param map 参数集合
     */
    public void savedABCUserId(Subscriber<SavedABCUserIdResponse> subscriber, Map<String, String> map){
        Observable<SavedABCUserIdResponse> observable = networkService.savedABCUserIdResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 小助手
     *
     * @param map 参数集合
     */
    public void getSysMsg0(Subscriber<GetSysMsg0Response> subscriber, Map<String, String> map){
        Observable<GetSysMsg0Response> observable = networkService.getSysMsg0Response(map);
        // The three getSysMsg endpoints share one shape of call but separate response classes, so
        // each needs its own Subscriber type.
        toSubscribe(observable, subscriber);
    }

    /**
     * 好友请求
     *
     * @param map 参数集合
     */
    public void getSysMsg1(Subscriber<GetSysMsg1Response> subscriber, Map<String, String> map){
        Observable<GetSysMsg1Response> observable = networkService.getSysMsg1Response(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 系统消息
     *
     * @param map 参数集合
     */
    public void getSysMsg2(Subscriber<GetSysMsg2Response> subscriber, Map<String, String> map){
        Observable<GetSysMsg2Response> observable = networkService.getSysMsg2Response(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 统计使用，提交APP的使用记录
     *
     * @param map 参数集合
     */
    public void SmtUsedAPP(Subscriber<SmtUsedAPPResponse> subscriber, Map<String, String> map){
        Observable<SmtUsedAPPResponse> observable = networkService.smtUsedAPPResponse(map);
        // The public name starts with an uppercase letter but calls the proxy's lowercase
        // smtUsedAPPResponse; search by the latter when changing the endpoint.
        toSubscribe(observable, subscriber);
    }

    /**
     * 统计使用，提交教室的查看记录
     *
     * @param map 参数集合
     */
    public void smtViewedMClass(Subscriber<SmtViewedMClassResponse> subscriber, Map<String, String> map){
        Observable<SmtViewedMClassResponse> observable = networkService.smtViewedMClassResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取ABC房间号
     *
     * @param map 参数集合
     */
    public void getABCRoomID(Subscriber<GetABCRoomIDResponse> subscriber, Map<String, String> map){
        Observable<GetABCRoomIDResponse> observable = networkService.getABCRoomIDResponse(map);
        // The room ID arrives in GetABCRoomIDResponse.
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取我的消息
     *
     * @param map 参数集合
     */
    public void GetMyMsgs(Subscriber<GetMyMsgsResponse> subscriber, Map<String, String> map){
        Observable<GetMyMsgsResponse> observable = networkService.getMyMsgsResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取好友列表
     *
     * @param map 参数集合
     */
    public void GetMyFriends(Subscriber<GetMyFriendsResponse> subscriber, Map<String, String> map){
        Observable<GetMyFriendsResponse> observable = networkService.getMyFriendsResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 搜索学生
     *
     * @param map 参数集合
     */
    public void getStudForSearch(Subscriber<GetStudForSearchResponse> subscriber, Map<String, String> map){
        Observable<GetStudForSearchResponse> observable = networkService.getStudForSearchResponse(map);
        // Each keystroke-driven call is its own request; responses may arrive out of order, so a
        // subscriber that shows results should unsubscribe older ones.
        toSubscribe(observable, subscriber);
    }

    /**
     * 添加好友
     *
     * @param map 参数集合
     */
    public void AddedFriend(Subscriber<AddedFriendResponse> subscriber, Map<String, String> map){
        Observable<AddedFriendResponse> observable = networkService.addedFriendResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取 回播 列表
     *
     * @param map 参数集合
     */
    public void GetPlayBacks(Subscriber<GetPlayBacksResponse> subscriber, Map<String, String> map){
        Observable<GetPlayBacksResponse> observable = networkService.getPlayBacksResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 提交 收藏
     *
     * @param map 参数集合
     */
    public void smtFavorites(Subscriber<smtFavoritesResponse> subscriber, Map<String, String> map){
        Observable<smtFavoritesResponse> observable = networkService.smtFavoritesResponse(map);
        // The response class name starts with a lowercase letter, unlike the others, and must be
        // imported as written.
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取 收藏 列表
     *
     * @param map 参数集合
     */
    public void GetFavorites(Subscriber<GetFavoritesResponse> subscriber, Map<String, String> map){
        Observable<GetFavoritesResponse> observable = networkService.getFavoritesResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取 微课收藏 列表
     *
     * @param map 参数集合
     */
    public void GetWeiKeFavorites(Subscriber<GetRECVideosResponse> subscriber, Map<String, String> map){
        Observable<GetRECVideosResponse> observable = networkService.getWeiKeFavoritesResponse(map);
        // Reuses GetRECVideosResponse, so this favorites body must match the JSON shape of
        // recommended videos for Gson to fill it, and a subscriber written for getRECVideos can be
        // passed here.
        toSubscribe(observable, subscriber);
    }

    /**
     * 删除资料
     *
     * @param map 参数集合
     */
    public void DelData(Subscriber<DelDataResponse> subscriber, Map<String, String> map){
        Observable<DelDataResponse> observable = networkService.delDataResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 邀请加入老师的教室
     *
     * @param map 参数集合
     */
    public void invitedToTClass(Subscriber<InvitedToTClassResponse> subscriber, Map<String, String> map){
        Observable<InvitedToTClassResponse> observable = networkService.invitedToTClassResponse(map);
        // The invitation outcome is carried in InvitedToTClassResponse.
        toSubscribe(observable, subscriber);
    }

    /**
     * 退出老师的直播
     *
     * @param map 参数集合
     */
    public void exitAVLiveForTC(Subscriber<ExitAVLiveForTCResponse> subscriber, Map<String, String> map){
        Observable<ExitAVLiveForTCResponse> observable = networkService.exitAVLiveForTCResponse(map);
        // A separate endpoint from exitAVLive with its own response class, so the two exits cannot
        // share a subscriber.
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取好友所在的教室列表
     *
     * @param map 参数集合
     */
    public void GetRoomsForFrd(Subscriber<GetRoomsForFrdResponse> subscriber, Map<String, String> map){
        Observable<GetRoomsForFrdResponse> observable = networkService.getRoomsForFrdResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取 学生 列表
     *
     * @param map 参数集合
     */
    public void getStudLists(Subscriber<GetStudListsResponse> subscriber, Map<String, String> map){
        Observable<GetStudListsResponse> observable = networkService.getStudListsResponse(map);
        toSubscribe(observable, subscriber);
    }

    /**
     * 关闭教室
     *
     * @param map 参数集合
     */
    public void setRoomClosed(Subscriber<SetRoomClosedResponse> subscriber, Map<String, String> map){
        Observable<SetRoomClosedResponse> observable = networkService.setRoomClosedResponse(map);
        // Closing and deleting a room (delRoom) are distinct endpoints; this class does not tie
        // one to the other.
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取 聊天 列表
     *
     * @param map 参数集合
     */
    public void GetChats(Subscriber<GetChatsResponse> subscriber, Map<String, String> map){
        Observable<GetChatsResponse> observable = networkService.getChatsResponse(map);
        // Fetches chats only on request; there is no polling here, so new messages appear only
        // when the caller calls this again.
        toSubscribe(observable, subscriber);
    }

    /**
     * 提交 聊天
     *
     * @param map 参数集合
     */
    public void submitChats(Subscriber<SubmitChatsResponse> subscriber, Map<String, String> map){
        // The proxy method here is mSubmitChatsResponse rather than following the
        // submitXxxResponse naming of the others; search for that name when changing the chat
        // endpoint.
        Observable<SubmitChatsResponse> observable = networkService.mSubmitChatsResponse(map);
        toSubscribe(observable, subscriber);
    }
}
