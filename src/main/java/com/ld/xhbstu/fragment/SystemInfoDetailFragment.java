/*
 * Shows one message picked in SystemInfoFragment. onCreateView reads the page URL, title and time
 * that the list's item click stored under PUrl, InfoTitle and InfoTime. It shows the title in bold
 * and the time in the text views, and loads the URL in the WebView. The values are read each time
 * the view is created, so they must be stored before the fragment is added. A tap on the
 * rl_qa_back row hands control to the host activity and removes this fragment.
 */
package com.ld.xhbstu.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.utils.Utils;

public class SystemInfoDetailFragment extends Fragment {

    @Bind(R.id.tv_system_info_title)
    TextView tvSystemInfoTitle;
    @Bind(R.id.tv_system_info_time)
    TextView tvSystemInfoTime;
    @Bind(R.id.iv_back4)
    ImageView ivBack4;
    @Bind(R.id.rl_qa_back)
    RelativeLayout rlQaBack;
    @Bind(R.id.wv_system_info)
    WebView wvSystemInfo;

    private String uid;
    private String token;
    private String t;

    private String pUrl;
    private String infoTitle;
    private String infoTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_system_info_detail, container, false);
        ButterKnife.bind(this, view);

        //初始化
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        pUrl = Utils.getValue(getActivity(), "PUrl");
        infoTitle = Utils.getValue(getActivity(), "InfoTitle");
        infoTime = Utils.getValue(getActivity(), "InfoTime");

        tvSystemInfoTitle.getPaint().setFakeBoldText(true);//加粗

        // Each value is applied only when it is non-empty. An empty or missing value leaves the
        // layout's default text, or leaves the WebView without a page.
        if(!TextUtils.isEmpty(infoTitle)){
            tvSystemInfoTitle.setText(infoTitle);
        }
        if(!TextUtils.isEmpty(infoTime)){
            tvSystemInfoTime.setText(infoTime);
        }
        if(!TextUtils.isEmpty(pUrl)){
            wvSystemInfo.loadUrl(pUrl);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The host is cast to StuClassroomActivity, so under any other activity this throws
     * ClassCastException. setXxFragment runs before the removal is committed.
     */
    @OnClick(R.id.rl_qa_back)
    public void onClick() {
        ((StuClassroomActivity)(getActivity())).setXxFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }
}
