/*
 * Settings screen that shows the chosen pen model and opens the related screens. onCreate inflates
 * the layout, binds the views through ButterKnife and turns the stored "BluetoothPen" value into a
 * label. onClick dispatches on the id of the tapped row. The logout row goes through
 * showExitAppDialog, whose confirm handler overwrites the stored UID and returns to LoginActivity.
 * Some branches finish this activity after starting the next one, so it is not left on the back
 * stack.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;

/**
 * 设置
 */
public class SettingsActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_settings_back)
    RelativeLayout rlSettingsBack;
    @Bind(R.id.tv_dcb)
    TextView tvDcb;
    @Bind(R.id.rl_dcbsz)
    RelativeLayout rlDcbsz;
    @Bind(R.id.rl_zhbd)
    RelativeLayout rlZhbd;
    @Bind(R.id.rl_gyxhb)
    RelativeLayout rlGyxhb;
    @Bind(R.id.rl_tcdl)
    RelativeLayout rlTcdl;
    @Bind(R.id.activity_settings)
    RelativeLayout activitySettings;
    private Intent intent;
    private String bluetoothPen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        bluetoothPen = Utils.getValue(this, "BluetoothPen");
        // Only "1" and "2" change the label, so a pen value of "2" shows the A4 text. Any other
        // value, including a missing one, keeps the text from the layout.
        if ("1".equals(bluetoothPen)) {
            tvDcb.setText("智能笔A5(小版)");
        } else if ("2".equals(bluetoothPen)) {
            tvDcb.setText("智能笔A4(大版)");
        }
    }

    @OnClick({R.id.rl_settings_back, R.id.rl_dcbsz, R.id.rl_zhbd, R.id.rl_gyxhb, R.id.rl_tcdl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_settings_back:
                // The tag is written before the classroom screen starts, and this screen then
                // finishes instead of staying below it.
                Utils.putValue(this, "FragmentTag", "Mine");
                intent = new Intent(SettingsActivity.this, StuClassroomActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.rl_dcbsz:
                intent = new Intent(SettingsActivity.this, DCBSZActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.rl_zhbd:
                // The account-binding and about screens start without finish, so pressing back
                // from them returns here.
                intent = new Intent(SettingsActivity.this, BDZHActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_gyxhb:
                intent = new Intent(SettingsActivity.this, AboutXHBActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_tcdl:
                showExitAppDialog();
                break;
        }
    }

    /**
     * Cancel only dismisses the dialog. Confirm overwrites the stored UID with an empty string,
     * opens LoginActivity and finishes this screen without dismissing the dialog itself.
     */
    private void showExitAppDialog() {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                tvBody.setText("是否确认退出登录");
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                tvTs.getPaint().setFakeBoldText(true);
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
                Utils.putValue(SettingsActivity.this, "UID", "");
                Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
