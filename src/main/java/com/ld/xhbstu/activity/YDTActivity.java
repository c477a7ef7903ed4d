/*
 * A screen with one button that, when pressed, records in Utils storage that it has been seen,
 * then opens either the classroom screen or login and closes itself. The choice depends on whether
 * a UID was stored when the screen was created.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.utils.Utils;

public class YDTActivity extends MyActivity {

    @Bind(R.id.bt_ljty)
    Button btLjty;
    @Bind(R.id.activity_ydt)
    RelativeLayout activityYdt;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydt);
        ButterKnife.bind(this);
        // Read once here, so a UID stored or cleared while this screen is open does not change
        // where the button leads.
        uid=Utils.getValue(this,"UID");


    }
    @OnClick(R.id.bt_ljty)
    public void onViewClicked() {
        // The FIRSTUSE value is written before either branch, so it is saved whichever screen
        // opens next.
        Utils.putValue(this,"FIRSTUSE","FirstUse");
        if(!TextUtils.isEmpty(uid)){
            Intent intent = new Intent(YDTActivity.this, StuClassroomActivity.class);
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(YDTActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
