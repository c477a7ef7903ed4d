/*
 * Shows a support web page in a WebView, with a back control that finishes the activity. onCreate
 * reads the saved uid and token, turns off WebView caching and loads a fixed address.
 * getRechPageURL is another way to reach a page: it sends uid and Token, loads the returned page
 * address into the same WebView when the flag is "0", and on flag "2" clears the saved UID and
 * opens LoginActivity.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetRechPageURLResponse;
import com.ld.xhbstu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class KeFuActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_kefu_back)
    RelativeLayout rlKefuBack;
    @Bind(R.id.wv_kefu)
    WebView wvKefu;
    @Bind(R.id.activity_ke_fu)
    LinearLayout activityKeFu;
    private String uid;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_fu);
        ButterKnife.bind(this);
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        wvKefu.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，从网络加载资源
        // The cache mode is set before this load, so even this first page comes from the network.
        wvKefu.loadUrl("http://support.example/api/ShowSrv.aspx");
    }

    @OnClick(R.id.rl_kefu_back)
    public void onClick() {
        finish();
    }

    /**
     * Unlike the other requests, this one shows no loading indicator. A flag other than "0" or "2"
     * is ignored without a message.
     */
    private void getRechPageURL(String uid, String Token) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        Subscriber<GetRechPageURLResponse> subscriber = new Subscriber<GetRechPageURLResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(KeFuActivity.this,e);
            }

            @Override
            public void onNext(GetRechPageURLResponse getRechPageURLResponse) {
                String getRechPageURLFlag = getRechPageURLResponse.getFlag();
                String getRechPageURLDesc = getRechPageURLResponse.getDesc();
                if ("0".equals(getRechPageURLFlag)) {
                    String pageUrl = getRechPageURLResponse.getPageURL();
                    // pageUrl replaces whatever page the WebView currently shows.
                    wvKefu.loadUrl(pageUrl);
                } else if ("2".equals(getRechPageURLFlag)) {
                    Utils.putValue(KeFuActivity.this, "UID", "");
                    Toast.makeText(KeFuActivity.this, getRechPageURLDesc, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(KeFuActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getRechPageURL(subscriber, options);
    }
}
