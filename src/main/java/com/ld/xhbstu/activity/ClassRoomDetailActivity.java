/*
 * Shows one classroom's detail screen. onCreate reads room and session strings from Utils storage,
 * fills the header, opens either the micro-lesson tab or the discussion tab, and starts an
 * asynchronous profile request. Each tab row recolors all five labels, shows one indicator and,
 * except for homework, replaces the fragment in fl_classroom_detail. The go-live row saves a
 * display name, hands the token to ABCLiveSDK and asks the server through comingAVLive; only flag
 * "0" reaches goLive. goLive builds the live session from userID, nickName and logo, which only
 * getMyInfo's success sets, so they stay null until that response arrives. Flag "2" from either
 * request clears UID and opens LoginActivity.
 */
package com.ld.xhbstu.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.abc.live.ABCLiveUIHelp;
import com.norletia.open.api.model.RoomMo;
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.fragment.BBCFragment;
import com.ld.xhbstu.fragment.KTHGFragment;
import com.ld.xhbstu.fragment.TalkFragment;
import com.ld.xhbstu.fragment.WeiKeFragment;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.ComingAVLiveResponse;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.utils.SharePreferencesUtil;
import com.ld.xhbstu.utils.Utils;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 课堂详情页面
 */
public class ClassRoomDetailActivity extends MyActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null before that call. They are
     * not private because the binder class assigns them directly.
     */
    @Bind(R.id.rl_crd_back)
    RelativeLayout rlCrdBack;
    @Bind(R.id.tv_cr_num)
    TextView tvCrNum;
    @Bind(R.id.tv_cr_name)
    TextView tvCrName;
    @Bind(R.id.rl_go_live)
    RelativeLayout rlGoLive;
    @Bind(R.id.tv_tl)
    TextView tvTl;
    @Bind(R.id.v_tl)
    View vTl;
    @Bind(R.id.rl_tl)
    RelativeLayout rlTl;
    @Bind(R.id.tv_gbl)
    TextView tvGbl;
    @Bind(R.id.v_gbl)
    View vGbl;
    @Bind(R.id.rl_gbl)
    RelativeLayout rlGbl;
    @Bind(R.id.tv_zyb)
    TextView tvZyb;
    @Bind(R.id.v_zyb)
    View vZyb;
    @Bind(R.id.rl_zyb)
    RelativeLayout rlZyb;
    @Bind(R.id.tv_kthg)
    TextView tvKthg;
    @Bind(R.id.v_kthg)
    View vKthg;
    @Bind(R.id.rl_kthg)
    RelativeLayout rlKthg;
    @Bind(R.id.tv_wk)
    TextView tvWk;
    @Bind(R.id.v_wk)
    View vWk;
    @Bind(R.id.rl_wk)
    RelativeLayout rlWk;
    @Bind(R.id.fl_classroom_detail)
    FrameLayout flClassroomDetail;
    @Bind(R.id.activity_class_room)
    LinearLayout activityClassRoom;

    /**
     * Only kthgFragment and weiKeFragment are created once and reused. The talk and board fields
     * are replaced with a new instance on every selection.
     */
    private BBCFragment bbcFragment; //公布栏
    private TalkFragment talkFragmnet; //学生讨论
    private KTHGFragment kthgFragment; //课题回顾
    private WeiKeFragment weiKeFragment; //微课

    /**
     * Shown in the header, used as both room_id and name of the RoomMo in goLive, and used as the
     * prefix of the saved room display name.
     */
    private String roomIDDF;//房间ID数字
    private String roomName;//房间名称
    private String roomIDABC;//直播教室的房间ID
    private String roomID;  //请求接口的roomID(英文)
    private String roomFlag;
    private String uid;
    private String token;
    private String newsFlag;
    private String qaFlag;
    private String recFlag;
    private String avFlag;
    private String abcFlag;
    private String abcToken;
    private String abcRoomID;
    private String abcRoomName;


    /**
     * Set only when getMyInfo's response carries flag "0". goLive and startLiveActivity read
     * userID, nickName and logo.
     */
    private String userID;
    private String nickName;
    private String logo;
    private String account;
    private String t;

    private RoomMo roomMo;
    private ABCLiveUIHelp uiHelp;
    /**
     * goLive always resets this to 1, so startLiveActivity takes its non-2 branch when called from
     * there.
     */
    private int roleType = 1;
    /**
     * Starts false and is not reassigned in the code shown, so the SDK role resolves to 1 rather
     * than 5. isRecording stays true, so RoomMo.isRecord becomes 1.
     */
    private boolean isManager = false;
    private boolean isRecording = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because the binder looks views up in it
        // and fails on any missing ID.
        setContentView(R.layout.activity_class_room_detail);
        ButterKnife.bind(this);


        // Every value comes from Utils.getValue under a case-sensitive key. Header text and the
        // request parameters below depend on these reads happening before any click.
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        t = Utils.getValue(this, "t");
        abcToken = Utils.getValue(this, "ABCTOKEN");
        String FragmentTag = Utils.getValue(this, "FragmentTag");
        roomID = Utils.getValue(this, "roomID");
        roomFlag = Utils.getValue(this, "roomFlag");
        roomIDDF = Utils.getValue(this, "roomIDDF");
        roomName = Utils.getValue(this, "roomName");
        roomIDABC = Utils.getValue(this, "ABCRoomID");
        newsFlag = Utils.getValue(this, "NewsFlag");
        qaFlag = Utils.getValue(this, "QAFlag");
        recFlag = Utils.getValue(this, "RecFlag");
        avFlag = Utils.getValue(this, "AVFlag");
        abcFlag = Utils.getValue(this, "ABCFlag");
        // roomName is applied only when non-empty, so an empty or missing name leaves the layout's
        // own text in place.
        tvCrNum.setText(roomIDDF);
        if (!TextUtils.isEmpty(roomName)){
            tvCrName.setText(roomName);
        }

        Log.d("br00","roomid:::::::::"+roomID);
        // Only the exact value "WeiKe" opens the micro-lesson tab; any other value, including
        // empty, opens discussion. onDestroy resets this key to "" for the next visit.
        if ("WeiKe".equals(FragmentTag)){
            setWeiKeListFragment();
        }else {

            setTalkFragment();
        }
        // The request is asynchronous, so the profile fields are filled later. A go-live tap
        // before this response arrives builds the session with null user data.
        getMyInfo(uid,token,t);

    }

    private void showPoint() {
    }

    @OnClick({R.id.rl_crd_back, R.id.rl_go_live, R.id.rl_tl, R.id.rl_gbl, R.id.rl_zyb, R.id.rl_kthg, R.id.rl_wk})
    public void onClick(View view) {
        // Dispatches on the clicked view's ID. IDs not listed here do nothing, although only the
        // seven annotated IDs are wired to this method.
        switch (view.getId()) {
            case R.id.rl_crd_back:
                // Back opens StuClassroomActivity explicitly instead of relying on the back stack,
                // and finishes this screen.
                Intent backIntent = new Intent(ClassRoomDetailActivity.this, StuClassroomActivity.class);
                startActivity(backIntent);
                finish();
                break;
            case R.id.rl_go_live:

                // Example: roomIDDF "1024" with roomName "Math" gives "1024（Math）" with full-width
                // parentheses; an empty roomName gives just "1024".
                if (TextUtils.isEmpty(roomName)){
                    abcRoomName = roomIDDF ;
                }else {
                    String name ="（"+roomName+"）";
                    abcRoomName = roomIDDF +name;

                }

                Utils.putValue(this, "ABCRoomName", abcRoomName);
                SharePreferencesUtil.getInstance(this).setDefaultOpenCamera(true);

                // The SDK token is set before the server call, so it is already in place if the
                // flag-"0" response goes straight to goLive.
                ABCLiveSDK.getInstance(this).initToken(abcToken);
                comingAVLive(uid, roomID, token);

                break;
            case R.id.rl_tl:
                setTalkFragment();
                break;
            case R.id.rl_gbl:
                setBBCFragment();
                break;
            case R.id.rl_zyb:
                setHomeworkFragment();
                break;
            case R.id.rl_kthg:
                setKTHGFragment();
                break;
            case R.id.rl_wk:
                setWeiKeListFragment();
                break;
        }
    }

    /**
     * Uses roleType 1 and live_type 2. With isManager false, startLiveActivity then sets role 1
     * and opens MeetingActivity through startInteractiveLiveActivity.
     */
    private void goLive(){
        roleType = 1;
        uiHelp = ABCLiveUIHelp.init().setUserID(userID).setUserName(nickName).setIsManager(isManager)
                .setDefaultOpenCamera(true)
                .setDefaultOpenMic(true);
        roomMo = new RoomMo();
        roomMo.room_id = roomIDDF;
         roomMo.name =roomIDDF;
        roomMo.live_type = 2; // interactive live
        startLiveActivity(uiHelp, roomMo);
    }

    /**
     * Chooses the SDK entry point by roleType, then live_type. Role 2 with type 1 opens
     * LiveActivity; role 2 with another type opens MeetingActivity. Any other role uses 5 for
     * managers or 1 otherwise, then opens PlayActivity for type 1 or MeetingActivity for other
     * types.
     */
    public  void startLiveActivity(ABCLiveUIHelp liveUIHelp, RoomMo roomMo) {
        ABCLiveUIHelp abcLiveUIHelp = liveUIHelp.setIsShowGuide(false); //默认是不加载引导页
        abcLiveUIHelp.setIsManager(isManager);
        roomMo.isRecord = isRecording ? 1 : 2;
        abcLiveUIHelp.setUserIconDefault(R.drawable.abc_default_icon);
        // logo may be null if getMyInfo has not succeeded yet. setUserIconDefault above supplies
        // the fallback drawable.
        abcLiveUIHelp.setUserAvatarUrl(logo);
        // The end time is now plus 7,200,000 ms (two hours). The start time is now plus 10,000 ms.
        // Both use the same clock at the moment of the call.
        abcLiveUIHelp.setEndTime(System.currentTimeMillis() + 2 * 60 * 60 * 1000L);
        abcLiveUIHelp.setStartTime(System.currentTimeMillis() + 10 * 1000L);
        if (roleType == 2) {
            if (roomMo.live_type == 1) {
                abcLiveUIHelp.setRoleType(2);
                abcLiveUIHelp.startLivingActivity(this, roomMo, LiveActivity.class);
            } else {
                abcLiveUIHelp.setRoleType(2);
                abcLiveUIHelp.startInteractiveLiveActivity(this, roomMo, MeetingActivity.class);
            }
        } else {
            if (roomMo.live_type == 1) {
                abcLiveUIHelp.setRoleType(isManager ? 5 : 1);
                abcLiveUIHelp.startPlayLivingActivity(this, roomMo, PlayActivity.class);
            } else {
                abcLiveUIHelp.setRoleType(isManager ? 5 : 1);
                abcLiveUIHelp.startInteractiveLiveActivity(this, roomMo, MeetingActivity.class);
            }

        }
    }
    /**
     * The request code comes back in onActivityResult, where 1 reloads the discussion tab and 2
     * reloads the board tab.
     */
    public void startOtherActivity(Class c, int code) {
        Intent intent = new Intent(this, c);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked. resultCode and data are ignored, so even a cancelled result
        // reloads the tab, and other codes do nothing.
        switch (requestCode) {
            case 1:
                setTalkFragment();
                break;
            case 2:
                setBBCFragment();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing FragmentTag makes the next onCreate open the discussion tab unless the key is
        // set to "WeiKe" again beforehand.
        Utils.putValue(this, "FragmentTag", "");
    }

    public void setTalkFragment() {
        // Every tab method repeats this pattern: the selected label turns #0284ff with its
        // indicator VISIBLE, and the other four labels turn #1a2d44 with their indicators GONE.
        tvTl.setTextColor(Color.parseColor("#0284ff"));
        vTl.setVisibility(View.VISIBLE);
        tvGbl.setTextColor(Color.parseColor("#1a2d44"));
        vGbl.setVisibility(View.GONE);
        tvZyb.setTextColor(Color.parseColor("#1a2d44"));
        vZyb.setVisibility(View.GONE);
        tvKthg.setTextColor(Color.parseColor("#1a2d44"));
        vKthg.setVisibility(View.GONE);
        tvWk.setTextColor(Color.parseColor("#1a2d44"));
        vWk.setVisibility(View.GONE);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A new TalkFragment is created on every call, so any state held by the previous instance
        // is dropped when replace runs.
        talkFragmnet = new TalkFragment();
        transaction.replace(R.id.fl_classroom_detail, talkFragmnet);
        transaction.commit();

    }

    public void setBBCFragment() {
        tvTl.setTextColor(Color.parseColor("#1a2d44"));
        vTl.setVisibility(View.GONE);
        tvGbl.setTextColor(Color.parseColor("#0284ff"));
        vGbl.setVisibility(View.VISIBLE);
        tvZyb.setTextColor(Color.parseColor("#1a2d44"));
        vZyb.setVisibility(View.GONE);
        tvKthg.setTextColor(Color.parseColor("#1a2d44"));
        vKthg.setVisibility(View.GONE);
        tvWk.setTextColor(Color.parseColor("#1a2d44"));
        vWk.setVisibility(View.GONE);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        bbcFragment = new BBCFragment();
        transaction.replace(R.id.fl_classroom_detail, bbcFragment);
        transaction.commit();
    }

    /**
     * Highlights the homework label and indicator like the other tab methods.
     */
    public void setHomeworkFragment() {
        tvTl.setTextColor(Color.parseColor("#1a2d44"));
        vTl.setVisibility(View.GONE);
        tvGbl.setTextColor(Color.parseColor("#1a2d44"));
        vGbl.setVisibility(View.GONE);
        tvZyb.setTextColor(Color.parseColor("#0284ff"));
        vZyb.setVisibility(View.VISIBLE);
        tvKthg.setTextColor(Color.parseColor("#1a2d44"));
        vKthg.setVisibility(View.GONE);
        tvWk.setTextColor(Color.parseColor("#1a2d44"));
        vWk.setVisibility(View.GONE);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.commit();

    }

    public void setKTHGFragment() {
        tvTl.setTextColor(Color.parseColor("#1a2d44"));
        vTl.setVisibility(View.GONE);
        tvGbl.setTextColor(Color.parseColor("#1a2d44"));
        vGbl.setVisibility(View.GONE);
        tvZyb.setTextColor(Color.parseColor("#1a2d44"));
        vZyb.setVisibility(View.GONE);
        tvKthg.setTextColor(Color.parseColor("#0284ff"));
        vKthg.setVisibility(View.VISIBLE);
        tvWk.setTextColor(Color.parseColor("#1a2d44"));
        vWk.setVisibility(View.GONE);


        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Created lazily once, then reused for every later selection of this tab.
        if (kthgFragment == null) {
            kthgFragment = new KTHGFragment();
        }
        transaction.replace(R.id.fl_classroom_detail, kthgFragment);
        transaction.commit();


    }

    public void setWeiKeListFragment() {
        tvTl.setTextColor(Color.parseColor("#1a2d44"));
        vTl.setVisibility(View.GONE);
        tvGbl.setTextColor(Color.parseColor("#1a2d44"));
        vGbl.setVisibility(View.GONE);
        tvZyb.setTextColor(Color.parseColor("#1a2d44"));
        vZyb.setVisibility(View.GONE);
        tvKthg.setTextColor(Color.parseColor("#1a2d44"));
        vKthg.setVisibility(View.GONE);
        tvWk.setTextColor(Color.parseColor("#0284ff"));
        vWk.setVisibility(View.VISIBLE);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Same lazy reuse as the KTHG tab: the first selection creates the fragment, and later
        // ones replace the container with that same instance.
        if (weiKeFragment == null) {
            weiKeFragment = new WeiKeFragment();
        }
        transaction.replace(R.id.fl_classroom_detail, weiKeFragment);
        transaction.commit();

    }

    /**
     * 请求即将开始直播的直播间ID
     */
    private void comingAVLive(String uid, String roomID, String Token) {
        // The parameter keys are case-sensitive, and the session token goes under "Token" with a
        // capital T.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("roomID", roomID);
        options.put("Token", Token);
        Subscriber<ComingAVLiveResponse> subscriber = new Subscriber<ComingAVLiveResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is sent. The loading indicator is hidden in both
                // onCompleted and onError, so either ending clears it.
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(ClassRoomDetailActivity.this, e);
            }

            @Override
            public void onNext(ComingAVLiveResponse comingAVLiveResponse) {
                String ComingAVLiveFlag = comingAVLiveResponse.getFlag();
                String ComingAVLiveDesc = comingAVLiveResponse.getDesc();

                // "0" clears ISXKT and ISXKTTEA and starts the live session. "2" clears UID, shows
                // the server text and opens LoginActivity. "1" only shows the server text. Any
                // other flag is ignored silently.
                if ("0".equals(ComingAVLiveFlag)) {
                    Utils.putValue(ClassRoomDetailActivity.this, "ISXKT", "");
                    Utils.putValue(ClassRoomDetailActivity.this, "ISXKTTEA", "");
                    goLive();
                } else if ("2".equals(ComingAVLiveFlag)) {
                    Toast.makeText(ClassRoomDetailActivity.this, ComingAVLiveDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(ClassRoomDetailActivity.this, "UID", "");
                    Intent intent = new Intent(ClassRoomDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("1".equals(ComingAVLiveFlag)) {
                    Toast.makeText(ClassRoomDetailActivity.this, ComingAVLiveDesc, Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().comingAVLive(subscriber, options);
    }

    /**
     * Runs once from onCreate. A flag-"0" response stores the identity fields that goLive later
     * passes to the live SDK.
     */
    private void getMyInfo(String uid, String Token, String t) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {


            @Override
            public void onStart() {
                super.onStart();
                showLoading();

            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(ClassRoomDetailActivity.this, e);
            }

            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                String getMyInfoDesc = getMyInfoResponse.getDesc();
                // On "0" the fields are overwritten with whatever the response returns, including
                // nulls. On "2" the login is cleared as in comingAVLive, and other flags change
                // nothing.
                if ("0".equals(getMyInfoFlag)) {
                    userID = getMyInfoResponse.getUserID();
                    nickName = getMyInfoResponse.getNickName();
                    logo = getMyInfoResponse.getLogo();

                    Log.d("br1212", "userID---==" + userID);
                    Log.d("br1212", "nickName---==" + nickName);
                    Log.d("br1212", "logo---==" + logo);
                    account = getMyInfoResponse.getAccount();

                } else if ("2".equals(getMyInfoFlag)) {
                    Utils.putValue(ClassRoomDetailActivity.this, "UID", "");
                    // A duration of 0 has the same value as Toast.LENGTH_SHORT.
                    Toast.makeText(ClassRoomDetailActivity.this, getMyInfoDesc, 0).show();
                    Intent intent = new Intent(ClassRoomDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }

}
