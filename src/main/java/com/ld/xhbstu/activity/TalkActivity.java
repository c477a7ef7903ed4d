/*
 * Hosts the class chat. onCreate binds the views and puts a new TalkFragment into the fl_talk
 * container. The header bars either close the screen or open the class member list, and both
 * clicks go through onViewClicked, which switches on the clicked view's id.
 */
package com.ld.xhbstu.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.fragment.TalkFragment;

/**
 * 聊天Activity
 */
public class TalkActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_talk_back)
    RelativeLayout rlTalkBack;
    @Bind(R.id.tv_stu_num)
    TextView tvStuNum;
    @Bind(R.id.rl_bjcy)
    RelativeLayout rlBjcy;
    @Bind(R.id.fl_talk)
    FrameLayout flTalk;
    @Bind(R.id.activity_talk)
    LinearLayout activityTalk;

    /**
     * Holds a reference to the fragment most recently placed in the container.
     */
    private TalkFragment talkFragment;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);
        ButterKnife.bind(this);
        //初始化界面
        setTalkFragment();
    }

    /**
     * Uses the platform android.app FragmentManager, so TalkFragment has to be an
     * android.app.Fragment for replace to accept it.
     */
    private void setTalkFragment() {
        //Create a new Fragment to be placed in the activity layout
        FragmentManager fm = TalkActivity.this.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        talkFragment = new TalkFragment();
        //Put the fragment into the 'fl_talk' FrameLayout
        transaction.replace(R.id.fl_talk, talkFragment);
        // commit only schedules the change, so the fragment is attached after this method returns.
        transaction.commit();
    }

    @OnClick({R.id.rl_talk_back, R.id.rl_bjcy})
    public void onViewClicked(View view) {
        // Ids other than the two bound ones fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.rl_talk_back:
                //销毁界面
                finish();
                break;
            case R.id.rl_bjcy:
                //班级成员
                intent = new Intent(TalkActivity.this, StudentsActivity.class);
                startActivity(intent);
                break;
        }
    }


}
