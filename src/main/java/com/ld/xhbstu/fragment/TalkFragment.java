/*
 * Sets up the talk screen's view. onCreateView binds the views, reads UID, TOKEN, roomID and t
 * from stored values, and sets AddStuTag to "1". onDestroyView sets AddStuTag back to an empty
 * string, so the flag is "1" only while this fragment's view exists. Taps go through onClick,
 * which picks its action by view id; the rl_bjcy row opens StudentsActivity.
 */
package com.ld.xhbstu.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.StudentsActivity;
import com.ld.xhbstu.response.GetRECVideosResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;

import java.util.List;

public class TalkFragment extends Fragment {

    @Bind(R.id.tv_stu_num)
    TextView tvStuNum;
    @Bind(R.id.rl_bjcy)
    RelativeLayout rlBjcy;
    @Bind(R.id.fl_talk)
    FrameLayout flTalk;
    @Bind(R.id.iv_show_pop)
    ImageView ivShowPop;

    private BaseDialog baseDialog;
    private WeiKeFragment weiKeFragment;
    private PopupWindow changeTitlePopupWindow;

    private String t;
    private String uid;
    private String token;
    private String roomID;
    private String weiKeTag;

    private String videoIDs;

    private Intent intent;

    private int p = 1;
    private int num = 0;
    private int mPage;
    private String videoUrl;
    private String uniqueId;
    private String videoTiTle;
    private String picUrl;
    private int talkTAG;
    private int mPosition;

    private List<GetRECVideosResponse.ListsBean> caseVideosList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_talk, container, false);
        ButterKnife.bind(this, view);

        //初始化
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        roomID = Utils.getValue(getActivity(), "roomID");
        t = Utils.getValue(getActivity(), "t");

        // This write is paired with the reset in onDestroyView. Removing either one would leave
        // "1" stored after the view is gone, or never store it.
        Utils.putValue(getActivity(), "AddStuTag", "1");

        setTalkingFragment();

        return view;
    }

    private void setTalkingFragment() {
    }

    /**
     * Both rl_bjcy and iv_show_pop are wired to this method, so it switches on the tapped view's
     * id. Only rl_bjcy has a case.
     */
    @OnClick({R.id.rl_bjcy,R.id.iv_show_pop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bjcy:
                intent = new Intent(getActivity(), StudentsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The fragment is still attached during onDestroyView, so getActivity() is available for
        // this reset.
        Utils.putValue(getActivity(), "AddStuTag", "");
    }
}
