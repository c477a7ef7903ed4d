/*
 * Shows the logged-in user's classroom list and runs the actions on it through server calls.
 * onCreateView reads UID, TOKEN and t from stored values. With a UID it requests the profile and
 * the list; without one it shows the rlTs tip. Each request builds a parameter map and hands an
 * RxJava Subscriber to HttpMethods. On flag "0", joining, renaming and deleting all refetch the
 * list, and in most calls flag "2" clears the stored UID and restarts at LoginActivity. Fields
 * carry state between these asynchronous steps, and the live-lesson path only launches once
 * getMyInfo has filled in userID, nickName and logo.
 */
package com.ld.xhbstu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.abc.live.ABCLiveUIHelp;
import com.norletia.open.api.model.RoomMo;
import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.JSXQActivity;
import com.ld.xhbstu.activity.LiveActivity;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.activity.MeetingActivity;
import com.ld.xhbstu.activity.PlayActivity;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.adapter.ClassroomListRVAdapter;
import com.ld.xhbstu.adapter.OnClassRoomItemListener;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.AddedRoomResponse;
import com.ld.xhbstu.response.ComingAVLiveResponse;
import com.ld.xhbstu.response.ComingRoomResponse;
import com.ld.xhbstu.response.DelRoomResponse;
import com.ld.xhbstu.response.EditedRoomResponse;
import com.ld.xhbstu.response.GetMyClassroomsResponse;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.utils.SharePreferencesUtil;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ClassroomListFragment extends BaseFragment {
    /**
     * uid, token and t are read once in onCreateView and reused by the requests. roomIDDF is
     * written by the join-lesson tap and read later by goLive for the RoomMo id and name.
     */
    private String uid, token, t, roomIDDF;
    /**
     * Kept as fields so button listeners and response handlers can dismiss them; a new instance is
     * created each time a popup opens.
     */
    private PopupWindow acrpop, xgbzPopupWindow;
    /**
     * Starts empty and is replaced by each successful list response. Swipe-menu and row positions
     * index into it, so they refer to the list last handed to the adapter.
     */
    private List<GetMyClassroomsResponse.ListsBean> myClassroomsList;
    private EditText etClassRoomNum;
    private ImageView ivBack5;
    private Button btRed;
    private RelativeLayout rlTitleAdd;
    private RelativeLayout stuClassroomActivity;
    private String abcToken;
    /**
     * Copied from the tapped row by OnClassroomItemClick and read when comingRoom's response
     * arrives, which persists them. A second tap before that response replaces them.
     */
    private String roomIDItem, roomNameItem, abcRoomIDItem, jGroupID, roomIDDFItem;
    private Intent intent;
    private BaseDialog baseDialog;
    /**
     * goLive resets this to 1 before startLiveActivity compares it with 2.
     */
    private int roleType = 1;
    private boolean isManager = false;
    /**
     * Becomes roomMo.isRecord in startLiveActivity: true gives 1, false gives 2.
     */
    private boolean isRecording = true;
    private String roomID, roomName, abcRoomName;
    private String userID, nickName, logo;
    private RoomMo roomMo;
    private ABCLiveUIHelp uiHelp;
    /**
     * The subscriber of the latest list request, kept so onDestroyView can unsubscribe it; each
     * getMyClassrooms call overwrites it.
     */
    private Subscriber<GetMyClassroomsResponse> classroomsSubscriber;


    /**
     * Filled by the ButterKnife binder, together with rlTs, when bind runs in onCreateView.
     */
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    @Bind(R.id.rl_ts)
    RelativeLayout rlTs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_classroomlist, container, false);
        // Binding must happen before rlTs and ycl are used below, because both fields stay null
        // until then.
        ButterKnife.bind(this, view);
        // These are the stored credentials; an empty UID is treated as not logged in.
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        // getMyClassrooms reads this tag back, but only to log it.
        Utils.putValue(getActivity(), "FragmentTag", "ClassroomList");
        myClassroomsList = new ArrayList<>();
        // This view is looked up in the host activity's layout, not the fragment's, so the host
        // must contain rl_title_add.
        rlTitleAdd = (RelativeLayout) getActivity().findViewById(R.id.rl_title_add);
        if (!TextUtils.isEmpty(uid)) {//已经登录
            // The two requests run independently. Both responses write abcToken, so whichever
            // arrives last supplies the token used when joining a lesson.
            getMyInfo(uid, token, t);
            getMyClassrooms(uid, token);
        } else {//没有登录---提示登录
            rlTs.setVisibility(View.VISIBLE);
        }
        rlTitleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The uid field is checked at click time, but it is only assigned in onCreateView.
                if (TextUtils.isEmpty(uid)) {//未登录
                    showTsDialog();
                } else {//已登录
                    showAddClassRoomPopupWindow();
                }
            }
        });
        // The adapter is attached only when the list arrives; the menu creator and item listener
        // set here apply to the rows from then on.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        ycl.setSwipeMenuCreator(mSwipeMenuCreator);
        ycl.setSwipeMenuItemClickListener(mMenuItemClickListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the list request is cancelled here; the other requests do not keep their
        // subscribers, so they are not unsubscribed.
        if (classroomsSubscriber != null) {
            classroomsSubscriber.unsubscribe();
        }
        // An unsubscribed request calls neither onCompleted nor onError, so its spinner is hidden here.
        hideLoading();
        // Unbinding nulls ycl and rlTs through the binder's unbind.
        ButterKnife.unbind(this);
    }


    /**
     * 点击添加按钮，---提示是否登陆对话框。
     */
    private void showTsDialog() {
        // The anonymous subclass fills in the dialog texts inside the BaseDialog findViewById
        // hook.
        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView view = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
                TextPaint tp = tvTs.getPaint();
                tp.setFakeBoldText(true);
                view.setText("请先登录后再操作。");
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
                // Finishing the host after starting login takes the list screen off the back
                // stack.
                getActivity().finish();

            }
        });

    }

    /**
     * Ignores viewType and leftMenu, so every row type gets the same two right-side items. The
     * order they are added gives rename menu position 0 and delete position 1, and
     * mMenuItemClickListener depends on that order.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_90);

            int height = getResources().getDimensionPixelSize(R.dimen.dimen_160);

            SwipeMenuItem changeItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.cl_0284ff)
                    .setImage(R.drawable.xxmc)
                    .setText("修改名称")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(changeItem);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.ff4343)
                    .setImage(R.drawable.sc)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so the row slides back before a dialog or popup opens over
            // it.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            Log.d("br55", "菜单在RecyclerView的Item中的Position" + menuPosition);
            // Positions follow the order items were added in mSwipeMenuCreator. Any other position
            // does nothing.
            if (menuPosition == 0) {
                showSGMCpPop(adapterPosition);
            } else if (menuPosition == 1) {
                showSCDialog(adapterPosition);
            }
        }
    };

    /**
     * 删除教室确认对话框
     */
    private void showSCDialog(final int position) {
        // Unlike showTsDialog, this dialog sets no body text, so tv_body keeps whatever the layout
        // declares.
        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView view = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                TextPaint tp = tvTs.getPaint();
                tp.setFakeBoldText(true);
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
                // The row is resolved at confirm time against the current list. The dialog stays
                // open until delRoom gets flag "0".
                String roomID = myClassroomsList.get(position).getRoomID();
                delRoom(uid, roomID, token);
            }
        });
    }

    private void showSGMCpPop(int position) {
        View xgbzPop = getActivity().getLayoutInflater()
                .inflate(R.layout.pop_changeclassname, null);
        // The popup covers the whole screen, and the layout inside it lays out the visible box.
        xgbzPopupWindow = new PopupWindow(xgbzPop,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        xgbzPopupWindow.setTouchable(true);
        xgbzPopupWindow.setFocusable(true);
        // A background drawable is set so the outside-touch setting on the next line takes effect.
        xgbzPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        xgbzPopupWindow.setOutsideTouchable(true);
        // The anchor view comes from the host activity's layout, so the host must contain
        // activity_stu_classroom.
        stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
        xgbzPopupWindow.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
        final EditText etClassName = (EditText) xgbzPop.findViewById(R.id.et_class_name);
        RelativeLayout rlQX = (RelativeLayout) xgbzPop.findViewById(R.id.rl_qx);
        RelativeLayout rlBC = (RelativeLayout) xgbzPop.findViewById(R.id.rl_bc);
        ImageView ivClean = (ImageView) xgbzPop.findViewById(R.id.iv_clean);
        // These locals shadow the fields of the same name and are captured by the save listener,
        // so the popup keeps the row it was opened for.
        final String roomNameItem = myClassroomsList.get(position).getRoomName();
        final String roomID = myClassroomsList.get(position).getRoomID();
        // The current name is shown as a hint rather than as text. An unnamed room shows a generic
        // prompt instead.
        if (TextUtils.isEmpty(roomNameItem)) {
            etClassName.setHint("修改教室名");
        } else {
            etClassName.setHint(roomNameItem);
        }
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etClassName.setText("");
            }
        });
        rlQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xgbzPopupWindow.dismiss();
            }
        });
        rlBC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String classRoomName = etClassName.getText().toString().trim();
                // The trimmed text is sent as the new name without an emptiness check, and t is
                // passed as "0". The popup is dismissed only when the response flag is "0".
                editedRoom("0", uid, roomID, classRoomName, token);
            }
        });
    }

    /**
     * 添加教室弹出框
     */
    private void showAddClassRoomPopupWindow() {
        View addClassRoomPop = getActivity().getLayoutInflater()
                .inflate(R.layout.pop_add_classroom, null);
        acrpop = new PopupWindow(addClassRoomPop,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        acrpop.setTouchable(true);
        acrpop.setFocusable(true);
        acrpop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 这个属性可以让在pop之外的地方点击的时候pop消失。
        acrpop.setOutsideTouchable(true);
        stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
        acrpop.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
        TextView tvAddClassRoom = (TextView) addClassRoomPop.findViewById(R.id.tv_add_classroom);
        etClassRoomNum = (EditText) addClassRoomPop.findViewById(R.id.et_classroom_num);
        ivBack5 = (ImageView) addClassRoomPop.findViewById(R.id.iv_back5);
        btRed = (Button) addClassRoomPop.findViewById(R.id.bt_red);
        RelativeLayout rlBack5 = (RelativeLayout) addClassRoomPop.findViewById(R.id.rl_back5);
        TextPaint tp = tvAddClassRoom.getPaint();
        tp.setFakeBoldText(true);
        rlBack5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acrpop.dismiss();
            }
        });
        btRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the roomIDDF field, so typing a room number never changes
                // what goLive uses.
                String roomIDDF = etClassRoomNum.getText().toString().trim();
                if (!TextUtils.isEmpty(roomIDDF)) {
                    // The session's t is not used here; the literal "0" is sent as t.
                    addedRoom(uid, roomIDDF, token, "0");
                } else {
                    Toast.makeText(getActivity(), "请输入教室号！", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * 加入教室
     */
    private void addedRoom(final String uid, String roomIDDF, String Token, String t) {
        // The map keys, including the capitalised "Token", are the request parameter names passed
        // to HttpMethods.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("roomIDDF", roomIDDF);
        options.put("Token", Token);
        options.put("t", t);
        Subscriber<AddedRoomResponse> subscriber = new Subscriber<AddedRoomResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(AddedRoomResponse addedRoomResponse) {
                String addedRoomFlag = addedRoomResponse.getFlag();
                String addedRoomDesc = addedRoomResponse.getDesc();
                // Only flag "0" closes the popup and refreshes the list. The server's desc is
                // toasted for every flag, including failures.
                if ("0".equals(addedRoomFlag)) {
                    acrpop.dismiss();
                    getMyClassrooms(uid, token);
                }
                Toast.makeText(getActivity(), addedRoomDesc, Toast.LENGTH_SHORT).show();

            }
        };
        HttpMethods.getInstance().addedRoom(subscriber, options);

    }

    /**
     * 点击教室----进入教室
     */
    private void comingRoom(final String uid, String Token, String roomID) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        // The spinner is shown in onStart and hidden in both terminal callbacks, so each outcome
        // ends with it hidden.
        Subscriber<ComingRoomResponse> subscriber = new Subscriber<ComingRoomResponse>() {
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
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(ComingRoomResponse comingRoomResponse) {
                String comingRoomFlag = comingRoomResponse.getFlag();
                String comingRoomDesc = comingRoomResponse.getDesc();
                String newsFlag = comingRoomResponse.getNewsFlag();
                String qaFlag = comingRoomResponse.getQaFlag();
                String recFlag = comingRoomResponse.getRecFlag();
                String avFlag = comingRoomResponse.getAvFlag();
                String abcFlag = comingRoomResponse.getAbcFlag();
                String pbFlag = comingRoomResponse.getPbFlag();
                // Flag "0" persists the values cached from the tapped row together with the room's
                // feature flags from the response, then opens JSXQActivity and finishes the host.
                if ("0".equals(comingRoomFlag)) {
                    Utils.putValue(getActivity(), "roomID", roomIDItem);
                    Utils.putValue(getActivity(), "roomName", roomNameItem);
                    Utils.putValue(getActivity(), "roomIDDF", roomIDDFItem);
                    Utils.putValue(getActivity(), "ABCRoomID", abcRoomIDItem);
                    Utils.putValue(getActivity(), "JGroupID", jGroupID);
                    Utils.putValue(getActivity(), "NewsFlag", newsFlag);
                    Utils.putValue(getActivity(), "QAFlag", qaFlag);
                    Utils.putValue(getActivity(), "RecFlag", recFlag);
                    Utils.putValue(getActivity(), "AVFlag", avFlag);
                    Utils.putValue(getActivity(), "ABCFlag", abcFlag);
                    Utils.putValue(getActivity(), "PBFlag", pbFlag);
                    Intent intent = new Intent(getActivity(), JSXQActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if ("2".equals(comingRoomFlag)) {
                    Toast.makeText(getActivity(), comingRoomDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if ("1".equals(comingRoomFlag)) {
                    Toast.makeText(getActivity(), comingRoomDesc, Toast.LENGTH_SHORT).show();

                }

            }
        };
        HttpMethods.getInstance().comingRoom(subscriber, options);

    }

    /**
     * 删除教室
     */
    private void delRoom(final String uid, String roomID, String Token) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("roomID", roomID);
        options.put("Token", Token);
        Subscriber<DelRoomResponse> subscriber = new Subscriber<DelRoomResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(DelRoomResponse delRoomResponse) {
                String delRoomFlag = delRoomResponse.getFlag();
                String delRoomDesc = delRoomResponse.getDesc();
                // The confirm dialog is dismissed only on flag "0". Other flags leave it open, and
                // flag "1" shows no message.
                if ("0".equals(delRoomFlag)) {
                    baseDialog.dismiss();
                    getMyClassrooms(uid, token);
                    Toast.makeText(getActivity(), delRoomDesc, Toast.LENGTH_SHORT).show();
                } else if ("2".equals(delRoomFlag)) {
                    Toast.makeText(getActivity(), delRoomDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().delRoom(subscriber, options);

    }

    /**
     * 修改教室名称
     */
    private void editedRoom(String t, final String uid, String roomID, String roomName, String Token) {
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("roomID", roomID);
        options.put("roomName", roomName);
        options.put("Token", Token);

        Subscriber<EditedRoomResponse> subscriber = new Subscriber<EditedRoomResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(EditedRoomResponse editedRoomResponse) {
                String editedRoomFlag = editedRoomResponse.getFlag();
                String editedRoomDesc = editedRoomResponse.getDesc();
                // On success the popup is closed before the list is refetched, so the renamed row
                // appears after the refresh.
                if ("0".equals(editedRoomFlag)) {
                    xgbzPopupWindow.dismiss();
                    Toast.makeText(getActivity(), editedRoomDesc, Toast.LENGTH_SHORT).show();
                    getMyClassrooms(uid, token);
                } else if ("2".equals(editedRoomFlag)) {
                    Toast.makeText(getActivity(), editedRoomDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().editedRoom(subscriber, options);

    }

    /**
     * 获取用户的教室列表
     */
    private void getMyClassrooms(final String uid, String Token) {
        // Refetches the whole list; it is called at start-up and after each successful join,
        // rename or delete.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);

        Subscriber<GetMyClassroomsResponse> subscriber = new Subscriber<GetMyClassroomsResponse>() {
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
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(GetMyClassroomsResponse getMyClassroomsResponse) {
                String myClassroomsFlag = getMyClassroomsResponse.getFlag();
                String myClassroomsCount = getMyClassroomsResponse.getCount();
                String myClassroomsDesc = getMyClassroomsResponse.getDesc();
                if ("0".equals(myClassroomsFlag)) {
                    // For example, count "3" hides the empty tip and "0" shows it. Any other
                    // string, including null, hides it.
                    if (!"0".equals(myClassroomsCount)) {
                        rlTs.setVisibility(View.GONE);
                    } else {
                        rlTs.setVisibility(View.VISIBLE);
                    }
                    String fragmentTag = Utils.getValue(getActivity(), "FragmentTag");
                    Log.d("br1144", "fragmentTag------------" + fragmentTag);

                    // The token is kept both in the field and in storage, and StuAwaitTime is
                    // stored for other screens.
                    abcToken = getMyClassroomsResponse.getABCToken();
                    String stuAwaitTime = getMyClassroomsResponse.getStuAwaitTime();
                    Utils.putValue(getActivity(), "ABCTOKEN", abcToken);
                    Utils.putValue(getActivity(), "StuAwaitTime", stuAwaitTime);
                    Log.d("abctoken", "用户教室列表ABCTOKEN值为---------" + (TextUtils.isEmpty(abcToken) ? "empty" : "***"));
                    ((StuClassroomActivity) getActivity()).setClassroomNum(myClassroomsCount);

                    // A new adapter and a new listener are built on each response, so the row
                    // callbacks below always index the list that was just shown.
                    myClassroomsList = getMyClassroomsResponse.getLists();
                    ycl.setLayoutManager(new LinearLayoutManager(getActivity()));
                    ClassroomListRVAdapter adapter = new ClassroomListRVAdapter(getActivity(), myClassroomsList);
                    ycl.setAdapter(adapter);
                    adapter.setOnClassRoomItemListener(new OnClassRoomItemListener() {
                        @Override
                        public void OnClassroomItemClick(int position) {

                            // The row's values are cached in fields because comingRoom's response
                            // handler persists them later.
                            roomIDItem = myClassroomsList.get(position).getRoomID();
                            roomIDDFItem = myClassroomsList.get(position).getRoomIDDF();
                            roomNameItem = myClassroomsList.get(position).getRoomName();
                            abcRoomIDItem = myClassroomsList.get(position).getABCRoomID();
                            jGroupID = myClassroomsList.get(position).getJGroupID();
                            comingRoom(uid, token, roomIDItem);
                        }

                        @Override
                        public void OnJRKTClick(int position) {
                            Log.d("BR11", "进入课堂");
                            // roomIDDF is kept in a field because goLive uses it after
                            // comingAVLive answers.
                            roomIDDF = myClassroomsList.get(position).getRoomIDDF();
                            roomID = myClassroomsList.get(position).getRoomID();
                            roomName = myClassroomsList.get(position).getRoomName();
                            // For example, roomIDDF "1001" with name "Math" gives "1001（Math）". An
                            // empty name gives just "1001".
                            if (TextUtils.isEmpty(roomName)) {
                                abcRoomName = roomIDDF;
                            } else {
                                String myRoomName = "（" + roomName + "）";
                                abcRoomName = roomIDDF + myRoomName;
                            }
                            Utils.putValue(getActivity(), "ABCRoomName", abcRoomName);
                            Utils.putValue(getActivity(), "roomID", roomID);
                            // Camera and microphone default to on before the live screen starts.
                            SharePreferencesUtil.getInstance(getActivity()).setDefaultOpenCamera(true);
                            SharePreferencesUtil.getInstance(getActivity()).setDefaultOpenMic(true);
                            Log.d("br", "abcToken=-=-===" + (TextUtils.isEmpty(abcToken) ? "empty" : "***"));
                            // The SDK token must be set before the live request; it is the
                            // abcToken from whichever of getMyInfo or getMyClassrooms answered
                            // last.
                            ABCLiveSDK.getInstance(getActivity()).initToken(abcToken);
                            comingAVLive(uid, roomID, token);
                        }
                    });
                } else if ("2".equals(myClassroomsFlag)) {
                    Toast.makeText(getActivity(), myClassroomsDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }

            }
        };
        classroomsSubscriber = subscriber;
        HttpMethods.getInstance().getMyClassrooms(subscriber, options);
    }

    /**
     * 进入课堂直播
     */
    private void comingAVLive(final String uid, String roomID, String Token) {
        // This follows the same spinner pattern as comingRoom; on flag "0" it marks the entry
        // source and hands off to goLive.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("roomID", roomID);
        options.put("Token", Token);

        Subscriber<ComingAVLiveResponse> subscriber = new Subscriber<ComingAVLiveResponse>() {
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
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(ComingAVLiveResponse comingAVLiveResponse) {
                String comingAVLiveFlag = comingAVLiveResponse.getFlag();
                String comingAVLiveDesc = comingAVLiveResponse.getDesc();
                if ("0".equals(comingAVLiveFlag)) {
                    // The stored ISXKT value records that the lesson was entered from this list,
                    // and ISXKTTEA is blanked.
                    Utils.putValue(getActivity(), "ISXKT", "ClassroomListLive");
                    Utils.putValue(getActivity(), "ISXKTTEA", "");
                    goLive();
                } else if ("2".equals(comingAVLiveFlag)) {
                    Toast.makeText(getActivity(), comingAVLiveDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if ("1".equals(comingAVLiveFlag)) {
                    Toast.makeText(getActivity(), comingAVLiveDesc, Toast.LENGTH_SHORT).show();
                }

            }
        };
        HttpMethods.getInstance().comingAVLive(subscriber, options);
    }

    /**
     * 个人信息接口 获取userID/nickName/logo/ABCToken/
     */
    private void getMyInfo(final String uid, String Token, String t) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);

        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {
            // Unlike the other requests, this one shows no spinner.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                String getMyInfoDesc = getMyInfoResponse.getDesc();
                // Only flag "0" fills the profile fields; any other flag, and any error, leaves
                // them as they were.
                if ("0".equals(getMyInfoFlag)) {
                    userID = getMyInfoResponse.getUserID();
                    nickName = getMyInfoResponse.getNickName();
                    logo = getMyInfoResponse.getLogo();
                    // This overwrites abcToken, which may already have been set by the list
                    // response.
                    abcToken = getMyInfoResponse.getABCToken();
                    Log.d("br1212", "userID---==" + userID);
                    Log.d("br1212", "nickName---==" + nickName);
                    Log.d("br1212", "logo---==" + logo);

                }

            }
        };
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }

    private void goLive() {
        // With liveType 2, startLiveActivity takes its non-1 branches and opens the interactive
        // screen.
        int liveType = 2;
        roleType = 1;
        // Nothing happens unless userID, nickName and logo are all non-empty, which requires an
        // earlier successful getMyInfo.
        if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(logo)) {
            uiHelp = ABCLiveUIHelp.init()
                    .setUserID(userID)
                    .setUserName(nickName)
                    .setIsManager(isManager)
                    .setDefaultOpenCamera(true)
                    .setDefaultOpenMic(true);
            roomMo = new RoomMo();
            // Both the SDK room id and the display name come from the roomIDDF stored by the
            // join-lesson tap, not from abcRoomName.
            roomMo.room_id = roomIDDF;
            roomMo.name = roomIDDF;
            roomMo.live_type = liveType;
            startLiveActivity(uiHelp, roomMo);
        }

    }

    public void startLiveActivity(ABCLiveUIHelp uiHelp, RoomMo roomMo) {
        // These are the role codes passed to setRoleType; the choice between them depends on
        // isManager, roleType and live_type.
        int manager = 5;
        int viewer = 1;
        int livingRoleType = 2;
        int interactiveRoleType = 1;

        uiHelp = uiHelp.setIsShowGuide(false);
        uiHelp.setIsManager(isManager);

        roomMo.isRecord = isRecording ? 1 : 2;
        uiHelp.setUserIconDefault(R.drawable.abc_default_icon);
        // 用户头像地址
        uiHelp.setUserAvatarUrl(logo);

        // 课程开始和结束时间
        uiHelp.setEndTime(System.currentTimeMillis() + 7200000);
        // Start is set to now plus 10,000 ms (ten seconds). End was set on the line above to now
        // plus 7,200,000 ms (two hours).
        uiHelp.setStartTime(System.currentTimeMillis() + 10000);

        // From goLive, roleType is 1, live_type is 2 and isManager is false. That path reaches
        // setRoleType(interactiveRoleType), which is 1, and opens MeetingActivity.
        if (this.roleType != 2) {//非主讲
            if (roomMo.live_type == 1) {
                uiHelp.setRoleType(isManager ? manager : viewer);
                uiHelp.startPlayLivingActivity(getActivity(), roomMo, PlayActivity.class);
            } else {
                uiHelp.setRoleType(isManager ? (manager) : (interactiveRoleType));
                uiHelp.startInteractiveLiveActivity(getActivity(), roomMo, MeetingActivity.class);
            }
        } else {//主讲
            // The presenter branch uses livingRoleType for both live types and differs only in the
            // activity it starts.
            if (roomMo.live_type == 1) {
                uiHelp.setRoleType(livingRoleType);
                uiHelp.startLivingActivity(getActivity(), roomMo, LiveActivity.class);
            } else {
                uiHelp.setRoleType(livingRoleType);
                uiHelp.startInteractiveLiveActivity(getActivity(), roomMo, MeetingActivity.class);
            }
        }
    }

}
