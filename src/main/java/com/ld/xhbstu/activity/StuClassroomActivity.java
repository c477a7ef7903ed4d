/*
 * Hosts the student screen: a bottom bar with three tabs (classrooms, messages, mine) over one
 * container, fl_tea_classroom, whose content is swapped by fragment transactions. onCreate reads
 * the stored login values, registers for message-count notifications, may send the push id and a
 * usage report, then opens the tab named by the stored FragmentTag. Each tab setter restyles the
 * bar and title, replaces the container content and calls getMyInfo, whose reply either stores
 * user data or logs the user out. Other public setters let fragments push detail screens into the
 * same container; the QA-related ones keep only one QA fragment referenced so onActivityResult
 * reaches it. The listener added in onCreate is removed in onDestroy, and the tag field keeps tab
 * clicks from reloading the current tab.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.R;
import com.ld.xhbstu.fragment.AboutXHBFragment;
import com.ld.xhbstu.fragment.AddQaFragment;
import com.ld.xhbstu.fragment.BBCFragment;
import com.ld.xhbstu.fragment.BindonAccountFragment;
import com.ld.xhbstu.fragment.ClassRoomDetailFragment;
import com.ld.xhbstu.fragment.ClassroomListFragment;
import com.ld.xhbstu.fragment.DCBSZFragment;
import com.ld.xhbstu.fragment.InstructionsFragment;
import com.ld.xhbstu.fragment.MemberPayFragment;
import com.ld.xhbstu.fragment.MessageFragment;
import com.ld.xhbstu.fragment.MineFragment;
import com.ld.xhbstu.fragment.QADetailFragment;
import com.ld.xhbstu.fragment.QAFragment;
import com.ld.xhbstu.fragment.SettingsFragment;
import com.ld.xhbstu.fragment.UserInfoFragment;
import com.ld.xhbstu.fragment.WeiKeFragment;
import com.ld.xhbstu.fragment.XbMsgFragment;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.receiver.NotificationCenter;
import com.ld.xhbstu.receiver.NotificationKey;
import com.ld.xhbstu.receiver.NotificationListener;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.SmtUsedAPPResponse;
import com.ld.xhbstu.response.SubmitBdPushIDResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Implements NotificationListener so NotificationCenter can deliver the xxNum message-count events
 * to onNotification.
 */
public class StuClassroomActivity extends Activity implements NotificationListener{
    /**
     * Read once in onCreate and sent with every getMyInfo call; uid also decides in onClick
     * whether the user counts as logged in.
     */
    private String uid,token,t;

    /**
     * Filled by ButterKnife.bind in onCreate, so none of these may be used before that call.
     */
    @Bind(R.id.fl_tea_classroom)
    FrameLayout flTeaClassroom;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_classrooms)
    TextView tvClassrooms;
    @Bind(R.id.rl_stu)
    RelativeLayout rlStu;
    @Bind(R.id.rl_title_add)
    RelativeLayout rlTitleAdd;
    @Bind(R.id.tv_title_mine)
    TextView tvTitleMine;
    @Bind(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @Bind(R.id.iv_classroom)
    ImageView ivClassroom;
    @Bind(R.id.tv_classroom)
    TextView tvClassroom;
    @Bind(R.id.rl_classroom)
    RelativeLayout rlClassroom;
    @Bind(R.id.iv_xx)
    ImageView ivXx;
    @Bind(R.id.tv_xx)
    TextView tvXx;
    @Bind(R.id.rl_xx)
    RelativeLayout rlXx;
    @Bind(R.id.iv_mine)
    ImageView ivMine;
    @Bind(R.id.tv_mine)
    TextView tvMine;
    @Bind(R.id.rl_mine)
    RelativeLayout rlMine;
    @Bind(R.id.lv_bottom_bg)
    LinearLayout lvBottomBg;
    @Bind(R.id.activity_stu_classroom)
    RelativeLayout activityStuClassroom;

    /**
     * Current tab: 1 classrooms, 2 messages, 3 mine. Only the three tab setters change it, so the
     * detail screens leave it naming the last tab picked.
     */
    private int tag = 1;
    /**
     * Fragments are cached here and reused by the setters when non-null; a null field means the
     * next setter call builds a fresh instance.
     */
    private ClassroomListFragment classroomListFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    private ClassRoomDetailFragment classRoomDetailFragment;
    private BBCFragment bbcFragment;
    private QAFragment qaFragment;
    private QADetailFragment qaDetailFragment;
    private AddQaFragment addQaFragment;
    private WeiKeFragment weiKeFragment;
    private UserInfoFragment userInfoFragment;
    private XbMsgFragment xbMsgFragment;
    private MemberPayFragment memberPayFragment;
    private SettingsFragment settingsFragment;
    private DCBSZFragment dCBSZFragment;
    private AboutXHBFragment aboutXHBFragment;
    private BindonAccountFragment bindonAccountFragment;
    private InstructionsFragment instructionsFragment;

    /**
     * Shared by rl_stu clicks and the login dialog; each use overwrites it with a new Intent
     * before starting an activity.
     */
    private Intent intent;
    /**
     * Kept in a field so the cancel and confirm callbacks can dismiss the same dialog they belong
     * to.
     */
    private BaseDialog baseDialog;


    /**
     * The order matters: the content view and ButterKnife binding must exist before any tab setter
     * touches the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_classroom);
        ButterKnife.bind(this);

        //取出存储的数据
        uid = Utils.getValue(this, "UID");
        // Empty stored values are passed on as they are; nothing here checks that the user is
        // logged in.
        token = Utils.getValue(this, "TOKEN");
        t = Utils.getValue(this, "t");
        String yhm = Utils.getValue(this, "TIME");
        String roomID = Utils.getValue(this, "roomID");
        String CatchedRegistrationID = Utils.getValue(this, "RegistrationID");
        // Chooses the first tab; see the branch below for how each value maps.
        String fragmentTag = Utils.getValue(this,"FragmentTag");
        // Set to "1" by onSaveInstanceState and cleared by a successful SmtUsedAPP reply, so a
        // usage report goes out only while that flag is set.
        String APPNum = Utils.getValue(this,"APPNum");


        //执行消息通知数量监听
        NotificationCenter.defaultCenter.addListener(NotificationKey.xxNum, this);

        // The push registration id is sent only when one has been stored, with the current uid and
        // token.
        if(!TextUtils.isEmpty(CatchedRegistrationID)){
            submitBdPushID(uid, token, CatchedRegistrationID);
        }
        // "Inform" opens messages, "Mine" opens the mine tab, and any other value, including
        // empty, opens classrooms.
        if("Inform".equals(fragmentTag)){
            setXxFragment();
        }else if("Mine".equals(fragmentTag)){
            setMineFragment();
        }else{
            setClassroomFragment();
        }

        if("1".equals(APPNum)){
            SmtUsedAPP(uid, token);
        }


    }

    //保存数据
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Besides saving state, marks that the usage report should be sent the next time onCreate
        // runs.
        super.onSaveInstanceState(outState);
        Utils.putValue(this,"APPNum","1");
        Log.d("98755555555","调用了调用了调用了=============");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate so the center stops calling a destroyed activity.
        NotificationCenter.defaultCenter.removeListener(NotificationKey.xxNum, this);
    }

    /**
     * Highlights the classroom tab, shows the classroom count title with the add button, and swaps
     * in the classroom list.
     */
    public void setClassroomFragment(){
        ivClassroom.setImageResource(R.drawable.classroomck);
        // Selected tabs use #fff0520b for text and the "ck" icon; the others use #ff8b8583 and the
        // "onck" icon.
        tvClassroom.setTextColor(Color.parseColor("#fff0520b"));
        ivXx.setImageResource(R.drawable.xxonck);
        tvXx.setTextColor(Color.parseColor("#ff8b8583"));
        ivMine.setImageResource(R.drawable.mineonck);
        tvMine.setTextColor(Color.parseColor("#ff8b8583"));
        tvTitle.setVisibility(View.GONE);
        tvClassrooms.setVisibility(View.VISIBLE);
        // The count is reset to 0 here and later updated through setClassroomNum.
        tvClassrooms.setText("教室(0)");
        tvTitleMine.setVisibility(View.GONE);
        rlStu.setVisibility(View.GONE);
        rlTitleAdd.setVisibility(View.VISIBLE);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Reusing the cached fragment keeps one instance per tab while the activity lives.
        if(classroomListFragment==null){
            classroomListFragment = new ClassroomListFragment();
        }

        transaction.replace(R.id.fl_tea_classroom, classroomListFragment);
        // commit schedules the replacement rather than running it at once, so the new fragment's
        // views are not ready when the next line runs.
        transaction.commit();
        tag = 1;
        // Every tab switch refreshes user info, so a rejected login (flag "2") is caught on any
        // tab.
        getMyInfo(uid, token, t);
    }

    /**
     * Message tab: shows the message count title, the rl_stu button and the add button.
     */
    public void setXxFragment(){
        ivClassroom.setImageResource(R.drawable.classroomonck);
        tvClassroom.setTextColor(Color.parseColor("#ff8b8583"));
        ivXx.setImageResource(R.drawable.xxck);
        tvXx.setTextColor(Color.parseColor("#fff0520b"));
        ivMine.setImageResource(R.drawable.mineonck);
        tvMine.setTextColor(Color.parseColor("#ff8b8583"));
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("消息(0)");
        tvClassrooms.setVisibility(View.GONE);
        tvTitleMine.setVisibility(View.GONE);
        rlStu.setVisibility(View.VISIBLE);
        rlTitleAdd.setVisibility(View.VISIBLE);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(messageFragment==null){
            messageFragment = new MessageFragment();
        }

        transaction.replace(R.id.fl_tea_classroom, messageFragment);
        transaction.commit();
        tag = 2;
        getMyInfo(uid, token, t);
    }

    /**
     * Mine tab: shows only the mine title and hides both title buttons.
     */
    public void setMineFragment(){
        ivClassroom.setImageResource(R.drawable.classroomonck);
        tvClassroom.setTextColor(Color.parseColor("#ff8b8583"));
        ivXx.setImageResource(R.drawable.xxonck);
        tvXx.setTextColor(Color.parseColor("#ff8b8583"));
        ivMine.setImageResource(R.drawable.mineck);
        tvMine.setTextColor(Color.parseColor("#fff0520b"));
        tvTitle.setVisibility(View.GONE);
        tvTitleMine.setVisibility(View.VISIBLE);
        tvClassrooms.setVisibility(View.GONE);
        rlStu.setVisibility(View.GONE);
        rlTitleAdd.setVisibility(View.GONE);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(mineFragment==null){
            mineFragment = new MineFragment();
        }

        transaction.replace(R.id.fl_tea_classroom, mineFragment);
        transaction.commit();
        tag = 3;
        getMyInfo(uid, token, t);
    }

    /**
     * Detail setters swap the container content but leave the tab bar, title and tag unchanged.
     */
    public void setClassroomDetailFragment(){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(classRoomDetailFragment==null){
            classRoomDetailFragment = new ClassRoomDetailFragment();
        }

        transaction.replace(R.id.fl_tea_classroom, classRoomDetailFragment);
        transaction.commit();
    }

    public void setBBCFragment(){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(bbcFragment==null){
            bbcFragment = new BBCFragment();
        }

        transaction.replace(R.id.fl_tea_classroom, bbcFragment);
        transaction.commit();
    }
    public void setQAFragment(){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(qaFragment==null){
            qaFragment = new QAFragment();
        }

        transaction.replace(R.id.fl_tea_classroom, qaFragment);
        transaction.commit();
    }
    /**
     * After showing QA detail, the other three QA-related fields are cleared, so onActivityResult
     * forwards results only to the detail fragment. For example, after setQAFragment then
     * setQADetailFragment, only qaDetailFragment stays non-null of the four.
     */
    public void setQADetailFragment(){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(qaDetailFragment==null){
            qaDetailFragment = new QADetailFragment();
        }

        transaction.replace(R.id.fl_tea_classroom, qaDetailFragment);
        transaction.commit();
        qaFragment = null;
        addQaFragment = null;
        userInfoFragment = null;
    }
    /**
     * Same scheme as QA detail: the add-QA fragment becomes the only QA-related fragment still
     * referenced.
     */
    public void setAddQaFragment(){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(addQaFragment==null){
            addQaFragment = new AddQaFragment();
        }

        transaction.replace(R.id.fl_tea_classroom, addQaFragment);
        transaction.commit();
        qaFragment = null;
        qaDetailFragment = null;
        userInfoFragment = null;

    }

    public void setWeiKeListFragment(){

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Unlike the other setters, this builds a new fragment on every call and does not reuse
        // the cached one.
        weiKeFragment = new WeiKeFragment();
        transaction.replace(R.id.fl_tea_classroom, weiKeFragment);
        transaction.commit();
    }
    /**
     * Clears the three QA fields, so the user-info fragment becomes the only one of the four that
     * gets activity results.
     */
    public void setUserInfoFragment(){

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(userInfoFragment==null){
            userInfoFragment = new UserInfoFragment();
        }
        transaction.replace(R.id.fl_tea_classroom, userInfoFragment);
        transaction.commit();
        qaDetailFragment = null;
        addQaFragment = null;
        qaFragment = null;
    }

    public void setXbMsgFragment(){

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(xbMsgFragment==null){
            xbMsgFragment = new XbMsgFragment();
        }
        transaction.replace(R.id.fl_tea_classroom, xbMsgFragment);
        transaction.commit();

    }

    public void setMemberPayFragment(){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(memberPayFragment==null){
          memberPayFragment = new MemberPayFragment();
        }
        transaction.replace(R.id.fl_tea_classroom, memberPayFragment);
        transaction.commit();
    }
    public void setSettingsFragment(){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(settingsFragment==null){
          settingsFragment = new SettingsFragment();
        }
        transaction.replace(R.id.fl_tea_classroom, settingsFragment);
        transaction.commit();
    }
    public void setDCBSZFragment(){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(dCBSZFragment==null){
           dCBSZFragment = new DCBSZFragment();
        }
        transaction.replace(R.id.fl_tea_classroom, dCBSZFragment);
        transaction.commit();
    }
    public void setAboutXHBFragment(){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(aboutXHBFragment==null){
            aboutXHBFragment = new AboutXHBFragment();
        }
        transaction.replace(R.id.fl_tea_classroom, aboutXHBFragment);
        transaction.commit();
    }
    public void setBindonAccountFragment(){

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(bindonAccountFragment==null){
            bindonAccountFragment = new BindonAccountFragment();
        }
        transaction.replace(R.id.fl_tea_classroom, bindonAccountFragment);
        transaction.commit();
    }
    public void setInstructionsFragment(){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(instructionsFragment==null){
            instructionsFragment = new InstructionsFragment();
        }
        transaction.replace(R.id.fl_tea_classroom, instructionsFragment);
        transaction.commit();
    }


    /**
     * Handles the five views that the binder wires with click listeners; rl_title_add has no case,
     * so its click does nothing here.
     */
    @OnClick({R.id.rl_stu, R.id.rl_classroom, R.id.rl_xx, R.id.rl_mine,R.id.rl_title_add})
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.rl_stu:

              // An empty uid means no stored login, so the login prompt is shown instead of the
              // friends screen.
              if(TextUtils.isEmpty(uid)){
                  showTsDialog();
              }else{
                  intent  = new Intent(StuClassroomActivity.this,MyFriendsActivity.class);
                  startActivity(intent);
              }
                break;
            case R.id.rl_classroom:
                // Checking tag stops a click on the current tab from replacing the fragment and
                // calling getMyInfo again.
                if(tag!=1){
                    setClassroomFragment();
                }
                break;
            case R.id.rl_xx:
                if(tag!=2){
                    setXxFragment();
                }
                break;
            case R.id.rl_mine:
                if(tag!=3){
                    setMineFragment();
                }
                break;
        }
    }
    /**
     * Builds the login prompt from the dialog_base layout; the overridden findViewById fills in
     * the title style, body text and button label.
     */
    private void showTsDialog() {
        //dialog
        baseDialog = new BaseDialog(this, R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
                tvTs.getPaint().setFakeBoldText(true);
                tvBody.setText("请先登录后再操作。");
                tvConfirm.setText("登录");
            }

        };
        // Listeners are attached after show; both buttons dismiss the dialog first.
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
                intent = new Intent(StuClassroomActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing here leaves LoginActivity as the screen the user returns to.
                finish();
            }
        });
    }
    /**
     * Results are forwarded to each of the four QA-related fragments that is still referenced; the
     * setters above make sure at most one of those fragments stays referenced.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(qaFragment!=null){
            qaFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(qaDetailFragment!=null){
            qaDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(addQaFragment!=null){
            addQaFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(userInfoFragment!=null){
            userInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Used by fragments to update the count; e.g. "3" shows 教室(3).
     */
    public void setClassroomNum(String Num){
        tvClassrooms.setText("教室("+Num+")");
    }
    public void setXXNum(String Num){
        tvTitle.setText("消息("+Num+")");
    }

    public void showPoint(String msgCount) {


    }

    public void setUserPic(String logo) {
        if(!TextUtils.isEmpty(logo)){
        }
    }

    public void setUserName(String nickName) {
    }

    public void setUserXb(String account) {

    }

    /**
     * Reports app use with uid and token; only a reply with flag "0" clears APPNum, so a failed or
     * other reply leaves it "1" and the report is sent again on the next onCreate.
     */
    private void SmtUsedAPP(String uid,String Token){
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        Subscriber<SmtUsedAPPResponse> subscriber = new Subscriber<SmtUsedAPPResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable){

            }

            @Override
            public void onNext(SmtUsedAPPResponse smtUsedAPPResponse) {
                String SmtUsedAPPFlag = smtUsedAPPResponse.getFlag();

                if ("0".equals(SmtUsedAPPFlag)) {

                    Utils.putValue(StuClassroomActivity.this,"APPNum","");

                }
            }

        };
        HttpMethods.getInstance().SmtUsedAPP(subscriber, options);
    }
    /**
     * Sends the stored push registration id as channelId; the reply is only logged and never
     * stored.
     */
    private void submitBdPushID(String uid, String Token, String channelId) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("channelId", channelId);
        Subscriber<SubmitBdPushIDResponse> subscriber = new Subscriber<SubmitBdPushIDResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable){

            }

            @Override
            public void onNext(SubmitBdPushIDResponse submitBdPushIDResponse) {
                String submitBdPushIDFlag = submitBdPushIDResponse.getFlag();
                String submitBdPushIDDesc = submitBdPushIDResponse.getDesc();

                if ("0".equals(submitBdPushIDFlag)) {

                    Log.d("br", submitBdPushIDDesc);

                }
            }

        };
        HttpMethods.getInstance().submitBdPushID(subscriber, options);
    }

    /**
     * Flag "0" stores USERID and ABCTOKEN. Flag "2" logs the user out. Other flags change nothing.
     */
    public void getMyInfo(String uid, String token,String t) {
        // The user id, token and the stored t value are sent as request parameters.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", token);
        options.put("t", t);
        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Only connection failures produce a message to the user; other errors are
                // dropped.
                if (throwable instanceof ConnectException) {
                    Toast.makeText(StuClassroomActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                String getMyInfoDesc = getMyInfoResponse.getDesc();
                // On flag "0" the user id and ABC token are stored for other screens, and the
                // remaining fields go to the display setters.
                if ("0".equals(getMyInfoFlag)) {
                    String userID = getMyInfoResponse.getUserID();
                    Utils.putValue(StuClassroomActivity.this, "USERID", userID);
                    String nickName = getMyInfoResponse.getNickName();
                    String logo = getMyInfoResponse.getLogo();
                    String abcTonke = getMyInfoResponse.getABCToken();
                    String msgCount = getMyInfoResponse.getMsgCount();
                    String account = getMyInfoResponse.getAccount();
                    Utils.putValue(StuClassroomActivity.this, "ABCTOKEN", abcTonke);
                    Log.d("br", logo);
                    setUserPic(logo);
                    setUserXb(account);
                    setUserName(nickName);
                    showPoint(msgCount);

                } else if ("2".equals(getMyInfoFlag)) {
                    Toast.makeText(StuClassroomActivity.this, getMyInfoDesc, Toast.LENGTH_SHORT).show();
                    // Clearing UID makes the next onCreate treat the user as logged out.
                    Utils.putValue(StuClassroomActivity.this, "UID", "");

                    Intent intent = new Intent(StuClassroomActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // The activity is closed so going back does not return to the logged-out
                    // screen.
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }

    /**
     * Accepts only the NotificationKey.xxNum key and returns false for any other, so the center can tell the
     * notification was not handled.
     */
    @Override
    public boolean onNotification(Notification notification) {
        // Starts as accepted and becomes false only when the key is not xxNum.
        boolean accept = true;
        if (notification.key.equals(NotificationKey.xxNum)) {
            int num = notification.arg1;

            Log.d("br","显示消息数显示消息数显示消息数显示消息数");


        } else {
            accept = false;
        }

        return accept;
    }

}
