/*
 * Settings screen shown inside StuClassroomActivity. onCreateView inflates fragment_settings,
 * binds the views, reads the stored UID, TOKEN and t values and bolds the title. Taps on four rows
 * call the host's fragment-switching methods, and the fifth row opens an exit dialog. Confirming
 * that dialog clears the stored UID, finishes the host and then calls App's AppExit from a
 * short-lived background thread.
 */
package com.ld.xhbstu.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.App;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;

public class SettingsFragment extends Fragment {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back4)
    ImageView ivBack4;
    @Bind(R.id.rl_bbc_back)
    RelativeLayout rlBbcBack;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.rl_zndcb)
    RelativeLayout rlZndcb;
    @Bind(R.id.rl_gyxhb)
    RelativeLayout rlGyxhb;
    @Bind(R.id.rl_zhbd)
    RelativeLayout rlZhbd;
    @Bind(R.id.tv_tcrj)
    TextView tvTcrj;
    @Bind(R.id.rl_tcrj)
    RelativeLayout rlTcrj;
    /**
     * Read from storage in onCreateView, the same way MineFragment reads them.
     */
    private String uid;
    private String token;
    private String t;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_settings, container,false);
        // Binding must come before the title styling below, which uses tvTitle.
        ButterKnife.bind(this,view);

        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");

        //加粗字体
        tvTitle.getPaint().setFakeBoldText(true);

        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the nine view fields.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_bbc_back, R.id.rl_zndcb, R.id.rl_gyxhb, R.id.rl_zhbd, R.id.rl_tcrj})
    public void onClick(View view) {
        // Every row except rl_tcrj asks the host StuClassroomActivity to swap fragments. The cast
        // throws ClassCastException if the fragment is hosted by another activity.
        switch (view.getId()) {
            case R.id.rl_bbc_back:
                ((StuClassroomActivity) getActivity()).setMineFragment();
                break;

            case R.id.rl_zndcb:
                ((StuClassroomActivity) getActivity()).setDCBSZFragment();
                break;
            case R.id.rl_gyxhb:
                ((StuClassroomActivity) getActivity()).setAboutXHBFragment();
                break;
            case R.id.rl_zhbd:
                ((StuClassroomActivity) getActivity()).setBindonAccountFragment();
                break;

            case R.id.rl_tcrj:
                showExitAppDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Exit confirmation on the shared dialog_base layout; cancel only closes it.
     */
    private void showExitAppDialog() {
        // Declared final so the anonymous listeners below can reach it.
        final BaseDialog baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                tvBody.setText("是否确认退出软件");
                //加粗字体
                tvTs.getPaint().setFakeBoldText(true);
            }
        };
        baseDialog.show();
        //点击取消
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });
        //点击确定
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                baseDialog.dismiss();
                // Clearing UID means the next start finds no stored user, so MineFragment's gated
                // actions ask for a login.
                Utils.putValue(getActivity(), "UID", "");
                getActivity().finish();
                // AppExit runs on a new thread about 200 ms after finish is requested. If the
                // sleep is interrupted, the stack trace is printed and AppExit is skipped.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                            App.getApp().AppExit();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }
}
