/*
 * Displays one notice's web page, using the link that the list screen stored under "PUrl" before
 * starting this activity. onCreate binds the views, reads that value and loads it into the web
 * view, and the back bar finishes the screen.
 */
package com.ld.xhbstu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.utils.Utils;

public class SystemInfoDetailActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_systeminfo_back)
    RelativeLayout rlSysteminfoBack;
    @Bind(R.id.wv_system_info)
    WebView wvSystemInfo;
    @Bind(R.id.activity_system_info_detail)
    LinearLayout activitySystemInfoDetail;
    private String pUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info_detail);
        ButterKnife.bind(this);
        //获取链接
        pUrl = Utils.getValue(SystemInfoDetailActivity.this, "PUrl");
        //根据链接进行显示信息
        if (!TextUtils.isEmpty(pUrl)) {
            wvSystemInfo.loadUrl(pUrl);
        }

    }

    @OnClick(R.id.rl_systeminfo_back)
    public void onClick() {
        finish();
    }
}
