/*
 * Shows a screen whose back layout closes it and whose btFxx button opens XSBTDLTActivity.
 * onCreate sets the layout and then binds the views. This class reads or changes none of the other
 * bound views.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class XSBTDActivity extends MyActivity {
    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_friend_message_back)
    RelativeLayout rlFriendMessageBack;
    @Bind(R.id.iv_friend_tx)
    CircleImageView ivFriendTx;
    @Bind(R.id.tv_friend_name)
    TextView tvFriendName;
    @Bind(R.id.tv_friend_bz)
    TextView tvFriendBz;
    @Bind(R.id.bt_fxx)
    Button btFxx;
    @Bind(R.id.activity_xsbtd)
    LinearLayout activityXsbtd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xsbtd);
        // Binding must follow setContentView so that the ids can be found in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_friend_message_back, R.id.bt_fxx})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick are routed here; any other id would fall through the
        // switch with no action.
        switch (view.getId()) {
            case R.id.rl_friend_message_back:
                finish();

                break;
            case R.id.bt_fxx:
                // The new activity gets no extras. This screen is not finished, so leaving
                // XSBTDLTActivity returns here.
                Intent intent = new Intent(XSBTDActivity.this,XSBTDLTActivity.class);
                startActivity(intent);

                break;
        }
    }
}
