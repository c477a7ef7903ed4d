/*
 * Shows the user's stored account figure and two switchable record panes in a child container.
 * onCreateView binds the views, reads uid, token and t from Utils storage, and sends one getMyInfo
 * request. It then shows the CZJL pane by default. The request's subscriber is stored so
 * onDestroyView can cancel it before the views are unbound. Its callbacks still check for a live
 * view and host activity, because they can fire after teardown.
 */
package com.ld.xhbstu.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import rx.Subscriber;

public class XbMsgFragment extends Fragment {

    /**
     * Credentials read from storage in onCreateView and passed unchanged as the request options.
     */
    private String uid,token,t;

    /**
     * Held only so onDestroyView can unsubscribe the pending request.
     */
    private Subscriber<GetMyInfoResponse> myInfoSubscriber;

    @Bind(R.id.tv_user_xb)
    TextView tvUserXb;
    @Bind(R.id.iv_back4)
    ImageView ivBack4;
    @Bind(R.id.rl_qa_back)
    RelativeLayout rlQaBack;
    @Bind(R.id.iv_xb)
    ImageView ivXb;
    @Bind(R.id.tv_xb_num)
    TextView tvXbNum;
    @Bind(R.id.rl_xb)
    RelativeLayout rlXb;
    @Bind(R.id.rl_xbcz)
    RelativeLayout rlXbcz;
    @Bind(R.id.tv_czjl)
    TextView tvCzjl;
    @Bind(R.id.tv_xfjl)
    TextView tvXfjl;
    /**
     * Each tab switch replaces these with fresh instances, so neither survives a switch back.
     */
    private CZJLFragment czjlFragment;
    private XFJLFragment xfjlFragment;
    @Bind(R.id.v_czjl)
    View vCzjl;
    @Bind(R.id.v_xfjl)
    View vXfjl;
    @Bind(R.id.fl_xbjl)
    FrameLayout flXbjl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_xb_msg,container,false);
        // Must run before any bound field is read below, or those fields are still null.
        ButterKnife.bind(this,view);
        uid = Utils.getValue(getActivity(),"UID");
        token = Utils.getValue(getActivity(),"TOKEN");
        t = Utils.getValue(getActivity(),"t");

        tvUserXb.getPaint().setFakeBoldText(true);
        getMyInfo(uid,token,t);

        setCZJLFragment();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myInfoSubscriber != null) {
            myInfoSubscriber.unsubscribe();
        }
        // Nulls every bound field, which is why the response callback checks tvXbNum for null.
        ButterKnife.unbind(this);
    }

    /**
     * Highlights the CZJL tab in orange, greys the other, shows only its underline view, and puts
     * a new CZJLFragment into fl_xbjl. Tapping the active tab again rebuilds its pane.
     */
    private void setCZJLFragment(){
        tvCzjl.setTextColor(Color.parseColor("#fc9e24"));
        tvXfjl.setTextColor(Color.parseColor("#999999"));
        vCzjl.setVisibility(View.VISIBLE);
        vXfjl.setVisibility(View.GONE);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        czjlFragment = new CZJLFragment();
        transaction.replace(R.id.fl_xbjl,czjlFragment);
        transaction.commit();
    }

    /**
     * Mirror of setCZJLFragment for the XFJL tab: swaps the colours and underline visibility and
     * replaces fl_xbjl's content with a new XFJLFragment.
     */
    private void setXFJLFragment(){
        tvCzjl.setTextColor(Color.parseColor("#999999"));
        tvXfjl.setTextColor(Color.parseColor("#fc9e24"));
        vCzjl.setVisibility(View.GONE);
        vXfjl.setVisibility(View.VISIBLE);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        xfjlFragment = new XFJLFragment();
        transaction.replace(R.id.fl_xbjl,xfjlFragment);
        transaction.commit();
    }

    @OnClick({R.id.rl_qa_back,R.id.rl_xbcz,R.id.tv_czjl,R.id.tv_xfjl})
    public void onClick(View view) {
        switch (view.getId()) {
            // The cast assumes the host is StuClassroomActivity. Any other host throws
            // ClassCastException here.
            case R.id.rl_qa_back:
                ((StuClassroomActivity)getActivity()).setMineFragment();
                break;
            case R.id.tv_czjl:
                setCZJLFragment();
                break;
            case R.id.tv_xfjl:
                setXFJLFragment();
                break;
        }
    }

    /**
     * 获取我的学币信息
     */
    public void getMyInfo(String uid, String Token, String t){
        // The keys uid, Token and t are sent exactly as written. Note the capital T in Token.
        Map<String, String> options = new HashMap<>();
        options.put("uid",uid);
        options.put("Token",Token);
        options.put("t",t);

        Subscriber<GetMyInfoResponse> subscriber=new Subscriber<GetMyInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only shown as a toast, and the displayed values stay unchanged.
                Utils.onErrorToast(getActivity(),e);
            }

            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                // The response can arrive after onDestroyView or after the fragment detaches.
                // Writing to views or using getActivity then would crash, so the update is
                // skipped.
                if (tvXbNum == null || getActivity() == null) {
                    return;
                }
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                String getMyInfoDesc = getMyInfoResponse.getDesc();
                // Flag "0" updates the stored SysMsg and the number text. Flag "2" logs the user
                // out. Any other flag changes nothing.
                if ("0".equals(getMyInfoFlag)) {

                    getMyInfoResponse.getMsgCount();
                    String account = getMyInfoResponse.getAccount();
                    String sysMsg = getMyInfoResponse.getSysMsg();

                    Utils.putValue(getActivity(),"SysMsg", sysMsg);

                    tvXbNum.setText("学分" + account);

                    // Minutes become milliseconds, minus the default zone's raw offset so a
                    // local-time formatter reads the value as a duration. For example, 90 minutes
                    // gives 5,400,000 ms, which formats as 01 hours 30 minutes. A non-numeric
                    // sumTimes makes parseLong throw.
                    long sunTimes = Long.parseLong(getMyInfoResponse.getSumTimes()) * 60 * 1000 - TimeZone.getDefault().getRawOffset();
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("HH小时mm分");
                    sDateFormat.format(sunTimes);

                }else if ("2".equals(getMyInfoFlag)){
                    Toast.makeText(getActivity(), getMyInfoDesc, Toast.LENGTH_SHORT).show();
                    // Blanking UID in storage before opening LoginActivity, then finishing the
                    // host, keeps the user from returning to this screen.
                    Utils.putValue(getActivity(),"UID","");
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        myInfoSubscriber = subscriber;
        HttpMethods.getInstance().getMyInfo(subscriber,options);
    }
}
