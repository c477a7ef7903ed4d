/*
 * Shows the student's message screen: a header with system-message and notice rows and their badge
 * counts, and a paged list of classroom invitations that opens a live room when an item is tapped.
 * onCreateView binds the views, reads the saved login values, starts two requests (message page 1
 * and the user's profile), and wires the list and the listeners. getSysMsgs fills the header from
 * page 1 and appends every page to messageXktList, while the load-more listener advances the field
 * p up to mPage. The profile request stores userID, nickName and logo, which goLive and
 * startLiveActivity later pass to the live SDK. A flag of "2" from either request clears the UID
 * and sends the user to login.
 */
package com.ld.xhbstu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.abc.live.ABCLiveUIHelp;
import com.norletia.open.api.model.RoomMo;
import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.AddFriendActivity;
import com.ld.xhbstu.activity.DemoLivingActivity;
import com.ld.xhbstu.activity.InformActivity;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.activity.MeetingActivity;
import com.ld.xhbstu.activity.PlayActivity;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.activity.SystemInfoActivity;
import com.ld.xhbstu.adapter.MessageRVAdapter;
import com.ld.xhbstu.adapter.OnMessageItemActionListener;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.GetMyMsgsResponse;
import com.ld.xhbstu.utils.SharePreferencesUtil;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MessageFragment extends BaseFragment {

    @Bind(R.id.et_ss)
    TextView etSs;//搜索框
    @Bind(R.id.ll_ss)
    LinearLayout llSs;
    @Bind(R.id.tv_xtxx_title)
    TextView tvXtxxTitle;
    @Bind(R.id.tv_xtxx_text)
    TextView tvXtxxText;
    @Bind(R.id.bt_xtxx_num)
    Button btXtxxNum;
    @Bind(R.id.ll_xtxx)
    LinearLayout llXtxx;//系统消息
    @Bind(R.id.tv_tz_title)
    TextView tvTzTitle;
    @Bind(R.id.tv_tz_text)
    TextView tvTzText;
    @Bind(R.id.bt_tz_num)
    Button btTzNum;
    @Bind(R.id.ll_tz)
    LinearLayout llTz;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;

    /**
     * Login values read from preferences in onCreateView and sent with every request. An empty uid
     * is treated as logged out by the click handlers.
     */
    private String uid;
    private String token;
    private String t;
    /**
     * Avatar URL from the profile response. It stays null until getMyInfo succeeds and is passed
     * to the live SDK as the user's avatar.
     */
    private String logo;

    private String abcToken;//直播SDK的 token
    private int systemTag = 1;
    /**
     * Page last requested, starting at 1. The load-more listener raises it, a failed later page
     * lowers it again, and onDestroyView resets it.
     */
    private int p = 1;
    private String fragmentTag;
    private InformFragment informFragment;
    private SystemInfoFragment systemInfoFragment;
    private Intent intent;
    private RelativeLayout rlTitleAdd;
    private BaseDialog baseDialog;

    /**
     * Backing list shared with messageRVAdapter. Pages are appended to it and item taps read from
     * it by position, so its order must match what the adapter shows.
     */
    private List<GetMyMsgsResponse.InvitedBean.ListsBean> messageXktList;
    private String friendIDForDF;

    private MessageRVAdapter messageRVAdapter;
    private int mPage;//需要加载的页数
    /**
     * Set only by a successful profile response. goLive passes them to the SDK, so a tap made
     * before that response arrives sends nulls.
     */
    private String nickName, userID;

    /*sdk属性参数*/
    private int roleType = 1;//角色类型
    /**
     * Neither isManager nor isRecording is reassigned in this class. startLiveActivity therefore
     * always picks role 1 rather than 5, and isRecord is always 2.
     */
    private boolean isManager = false;//判断是否需要主持人权限
    private boolean isRecording = false;//判断是否录制直播
    private ABCLiveUIHelp uiHelp;
    private RoomMo roomMo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);

        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        Utils.getValue(getActivity(), "SysMsg");//系统消息
        abcToken = Utils.getValue(getActivity(), "ABCTOKEN");

        // Marks this screen as showing in shared preferences; onDestroyView clears the mark again.
        Utils.putValue(getActivity(), "FragmentTag", "Inform");
        // Looked up in the host activity's layout, not in this fragment's. The activity must
        // contain rl_title_add before this view is created, or listener() fails on a null view.
        rlTitleAdd = (RelativeLayout) getActivity().findViewById(R.id.rl_title_add);
        messageXktList = new ArrayList<>();

        // Both requests run asynchronously. The list below is set up before any response arrives,
        // and onNext checks that the view still exists.
        getSysMsgs(uid, token, p + "");//消息页面请求数据
        getMyInfo(uid, token, t);//获取个人信息接口
        //消息列表上拉加载：加载更多
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(linearLayoutManager);
        // The default load-more footer calls loadMoreListener when the user scrolls to the end of
        // the list.
        ycl.useDefaultLoadMore();
        ycl.setLoadMoreListener(loadMoreListener);
        //先new adapter

        //学生我的课堂-消息适配器
        messageRVAdapter = new MessageRVAdapter(getActivity(), messageXktList);
        //再设置adapter
        ycl.setAdapter(messageRVAdapter);
        // Must run after the adapter exists, because it registers the item listener on
        // messageRVAdapter.
        listener();
        return view;
    }

    /**
     * Registers the add-friend, item-tap and keyboard handlers. It is called once for each created
     * view.
     */
    private void listener() {
        //点击添加好友
        rlTitleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("br", "添加好友0-=0=0=0=0==");
                if (TextUtils.isEmpty(uid)) {
                    showTsDialog();
                } else {
                    intent = new Intent(getActivity(), AddFriendActivity.class);
                    startActivity(intent);
                }
            }
        });

        //消息项点击进入教室
        messageRVAdapter.setOnMessageItemActionListener(new OnMessageItemActionListener() {
            @Override
            public void OnItemGoinApply(int mPosition) {

                // The camera preference, the SDK token and the ISXKT markers are all set before
                // goLive, so the live screens can read them when they start.
                SharePreferencesUtil.getInstance(getActivity()).setDefaultOpenCamera(true);

                Log.d("br", "abcToken set=-=-===" + !TextUtils.isEmpty(abcToken));
                ABCLiveSDK.getInstance(getActivity()).initToken(abcToken);
                //点击获取friendIDForDF
                friendIDForDF = messageXktList.get(mPosition).getIDForDF();
                Log.d("br", "friendIDForDF=-=-===" + friendIDForDF);
                Utils.putValue(getActivity(), "ISXKT", "isXKT");
                Utils.putValue(getActivity(), "ISXKTTEA", "");
                goLive();
            }
        });

        //消费键盘的搜索键
        etSs.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true for the search action marks it as handled, so the keyboard's
                // search key does nothing more. Other actions fall through to default handling.
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }

        });
    }

    /**
     * 消息数据的加载更多的监听
     */

    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Example: with 29 invitations mPage is 2. One load-more fetches page 2, and the next
            // one reports that there is no more data.
            if (p < mPage) {
                p++;
                getSysMsgs(uid, token, p + "");//消息页面请求数据
            } else {
                ycl.loadMoreFinish(true, false);//没有更多数据
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why the request callbacks check ycl
        // before touching any view.
        ButterKnife.unbind(this);
        Utils.putValue(getActivity(), "FragmentTag", "");
        // Resets paging so a recreated view starts again from page 1, matching the new empty list
        // made in onCreateView.
        p = 1;
    }

    /**
     * 显示登录dialog
     */
    private void showTsDialog() {
        //dialog_base.xml:自己创建的存储：【标题，内容，取消，确定】控件
        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {

            @Override
            public void findViewById() {
                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
                //加粗
                tvTs.getPaint().setFakeBoldText(true);
                tvBody.setText("请先登录后再操作。");
                tvConfirm.setText("登录");
            }
        };

        baseDialog.show();
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });

        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                baseDialog.dismiss();

                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    @OnClick({R.id.ll_ss, R.id.ll_xtxx, R.id.ll_tz})
    public void onClick(View view) {

        // The system-message row opens without a login check, while the notice row first requires
        // a non-empty uid.
        switch (view.getId()) {
            case R.id.ll_xtxx:
                intent = new Intent(getActivity(), SystemInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_tz:
                if (TextUtils.isEmpty(uid)) {
                    showTsDialog();
                } else {
                    intent = new Intent(getActivity(), InformActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 初始化sdk的参数，启动直播
     */
    private void goLive() {
        // These values fix the path through startLiveActivity. roleType 1 and live_type 2 take the
        // interactive branch, and with isManager false the role becomes 1, so MeetingActivity
        // starts and the host activity finishes.
        roleType = 1;
        int livetype = 2;
        /*
         * 直播初始化操作,设置用户名和用户id
         */
        uiHelp = ABCLiveUIHelp.init()
                .setUserID(userID)
                .setUserName(nickName)
                .setIsManager(isManager)
                .setDefaultOpenCamera(true)
                .setDefaultOpenMic(true);
        roomMo = new RoomMo();
        // The invitation's id serves as both the room id and the room name.
        roomMo.room_id = friendIDForDF;
        roomMo.name = friendIDForDF;
        roomMo.live_type = livetype;
        Log.d("br1212", "userID---" + userID);
        Log.d("br1212", "nickName---" + nickName);
        Log.d("br1212", "roomIDDF---" + friendIDForDF);
        //进入直播间
        startLiveActivity(uiHelp, roomMo);
    }

    /**
     * 启动直播或回放
     */
    public void startLiveActivity(ABCLiveUIHelp uiHelp, RoomMo mo) {

        //隐藏启动时的引导
        uiHelp = uiHelp.setIsShowGuide(false);
        //设置是否是管理员(是否拥有主持人权限)
        uiHelp.setIsManager(isManager);
        //设置是否是录制直播：1:录制；2：不录制
        mo.isRecord = isRecording ? 1 : 2;
        //设置默认的icon
        uiHelp.setUserIconDefault(R.drawable.abc_default_icon);
        //设置默认的头像
        uiHelp.setUserAvatarUrl(logo);
        //设置直播结束时间
        uiHelp.setEndTime(System.currentTimeMillis() + 7200000);
        //设置直播开始时间
        uiHelp.setStartTime(System.currentTimeMillis() + 10000);
        // By this point the start time has been set 10 s (10000 ms) ahead of the clock and the end
        // time 2 h (7200000 ms) ahead.
        Log.d("br1212", "logo---" + logo);
        // roleType 2 uses role 2 for both room kinds; any other roleType uses 5 for a manager and
        // 1 otherwise. live_type 1 opens DemoLivingActivity or PlayActivity and keeps the host,
        // while any other live_type opens MeetingActivity and finishes the host.
        if (roleType == 2) {
            if (mo.live_type == 1) {//：1直播；
                /*
                 * 不同的角色，打开不同的直播间
                 */
                uiHelp.setRoleType(2);
                //普通房间直播
                uiHelp.startLivingActivity(getActivity(), mo, DemoLivingActivity.class);
            } else {//2会议：
                uiHelp.setRoleType(2);
                uiHelp.startInteractiveLiveActivity(getActivity(), mo, MeetingActivity.class);
                // Finishing right after starting MeetingActivity removes this screen's activity
                // from the back stack.
                getActivity().finish();
            }

        } else {
            if (mo.live_type == 1) {//普通直播
                /*
                 * 不同的角色，打开不同的直播间
                 */
                uiHelp.setRoleType(isManager ? 5 : 1);
                //普通房间直播
                uiHelp.startPlayLivingActivity(getActivity(), mo, PlayActivity.class);
            } else {//：2互动课堂：rtc
                uiHelp.setRoleType(isManager ? 5 : 1);
                uiHelp.startInteractiveLiveActivity(getActivity(), mo, MeetingActivity.class);
                getActivity().finish();
            }
        }
    }

    /**
     * 消息页面请求数据
     */
    private void getSysMsgs(String uid, String Token, final String p) {
        // The page number is passed as a string. Its final copy is kept for the callbacks, because
        // the field p may change while the request is in flight.
        Map<String, String> options = new HashMap<String, String>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("p", p);
        Subscriber<GetMyMsgsResponse> subscriber = new Subscriber<GetMyMsgsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loader shown here is hidden in onCompleted or in onError, whichever ends the
                // request.
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(getActivity(), e);
                // Only a failed later page rolls back. For example, if page 3 fails, the field p
                // returns to 2, so the next load-more asks for page 3 again. A failed first page
                // leaves p at 1.
                if (!"1".equals(p) && ycl != null) {
                    MessageFragment.this.p = Integer.parseInt(p) - 1;
                    ycl.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onNext(GetMyMsgsResponse response) {
                // The response can arrive after the view is destroyed. Then getActivity or the
                // unbound ycl is null, and the response is dropped.
                if (getActivity() == null || ycl == null) {
                    return;
                }

                String getMyMsgsFlag = response.getFlag();
                String getMyMsgsDesc = response.getDesc();
                String getMyMsgsCount = response.getAllCount();

                // Flag "0" is success and "2" is an expired login. Any other flag updates nothing
                // here.
                if ("0".equals(getMyMsgsFlag)) {
                    String sysMsgCount = response.getSysMsgCount();
                    String sysMsgT = response.getSysMsgT();
                    String noticeCount = response.getNoticeCount();
                    String noticeT = response.getNoticeT();

                    // The header rows and the total count are refreshed only from the first page.
                    // The cast requires the host to be StuClassroomActivity.
                    if ("1".equals(p)) {
                        ((StuClassroomActivity) getActivity()).setXXNum(getMyMsgsCount + "");
                        tvXtxxText.setText(sysMsgT);
                        // A badge is shown only for a count string other than "0"; "0" hides it.
                        if (!"0".equals(sysMsgCount)) {
                            btXtxxNum.setVisibility(View.VISIBLE);
                            btXtxxNum.setText(sysMsgCount);
                        } else {
                            btXtxxNum.setVisibility(View.GONE);
                        }

                        tvTzText.setText(noticeT);
                        if (!"0".equals(noticeCount)) {
                            btTzNum.setVisibility(View.VISIBLE);
                            btTzNum.setText(noticeCount);
                        } else {
                            btTzNum.setVisibility(View.GONE);
                        }
                    }

                    //分页处理：
                    List<GetMyMsgsResponse.InvitedBean.ListsBean> xktList = response.getInvited().getLists();
                    // The count must be a numeric string, or parseInt throws here.
                    int xktCount = Integer.parseInt(response.getInvited().getCount());
                    // Pages of 15: a count of 29 gives (29 + 14) / 15 = 2 pages, and a count of 0
                    // gives 0.
                    mPage = (xktCount + 14) / 15;

                    // Pages are appended, never replaced, so the list holds every page loaded
                    // since the view was created.
                    messageXktList.addAll(xktList);
                    //通知刷新adapter:
                    messageRVAdapter.notifyDataSetChanged();
                    // Reports this load as finished with more data possible. The load-more
                    // listener then decides from mPage whether another page exists.
                    ycl.loadMoreFinish(false, true);

                } else {
                    if ("2".equals(getMyMsgsFlag)) {
                        // The user is sent to login first, and the server's description is then
                        // shown as a toast.
                        toLoginActivity();
                        Toast.makeText(getActivity(), getMyMsgsDesc, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        HttpMethods.getInstance().GetMyMsgs(subscriber, options);
    }

    /**
     * 获取个人信息接口
     */
    public void getMyInfo(String uid, String Token, String t) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        // Errors and completion are ignored, so on failure userID, nickName and logo stay null.
        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GetMyInfoResponse response) {

                String getMyInfoFlag = response.getFlag();
                response.getDesc();

                if ("0".equals(getMyInfoFlag)) {

                    userID = response.getUserID();
                    nickName = response.getNickName();
                    logo = response.getLogo();

                    // Nickname and logo are also stored in preferences under UserNickName and
                    // UserLogo.
                    Utils.putValue(getActivity(), "UserNickName", nickName);
                    Utils.putValue(getActivity(), "UserLogo", logo);
                } else {
                    if ("2".equals(getMyInfoFlag)) {
                        toLoginActivity();
                    }
                }
            }
        };
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }

    /**
     * Token过期返回登录页面
     */
    private void toLoginActivity() {
        // Clearing UID makes later uid checks treat the user as logged out. The host activity is
        // finished after LoginActivity starts.
        Utils.putValue(getActivity(), "UID", "");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
}
