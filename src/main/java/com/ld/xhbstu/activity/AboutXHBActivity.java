/*
 * Screen that shows the about page. onCreate inflates the layout, binds the views with
 * ButterKnife, then reads the stored UID and TOKEN and requests the about-us data from
 * HttpMethods. When the response flag is "0", the subscriber loads the returned page URL into the
 * WebView with caching off. When the flag is "2", it blanks the stored UID, shows the server
 * message and opens LoginActivity. Any other flag is ignored, and network errors become a toast.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.ld.xhbstu.response.GetAboutUsResponse;
import com.ld.xhbstu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class AboutXHBActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_about_xhb_back)
    RelativeLayout rlAboutXhbBack;
    @Bind(R.id.wv_about_xhb)
    WebView wvAboutXhb;
    @Bind(R.id.activity_about_xhb)
    LinearLayout activityAboutXhb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_xhb);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        String uid = Utils.getValue(this, "UID");
        String token = Utils.getValue(this, "TOKEN");
        getAboutUs(uid, token);
    }

    @OnClick({R.id.rl_about_xhb_back})
    public void onClick() {
        finish();
    }

    private void getAboutUs(String uid, String Token) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("uid", uid);
        options.put("Token", Token);
        Subscriber<GetAboutUsResponse> subscriber = new Subscriber<GetAboutUsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(AboutXHBActivity.this, e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(GetAboutUsResponse getAboutUsResponse) {
                String getAboutUsFlag = getAboutUsResponse.getFlag();
                String getAboutUsDesc = getAboutUsResponse.getDesc();
                // Comparing with the constant first means a null flag matches neither branch, so
                // it is ignored.
                if ("0".equals(getAboutUsFlag)) {
                    String pageURL = getAboutUsResponse.getPageURL();
                    if (!TextUtils.isEmpty(pageURL)) {
                        // LOAD_NO_CACHE makes the WebView fetch the page from the network each
                        // time instead of showing a cached copy.
                        wvAboutXhb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        wvAboutXhb.loadUrl(pageURL);
                    }
                } else if ("2".equals(getAboutUsFlag)) {
                    // Blanking the stored UID, then finishing after starting LoginActivity, leaves
                    // the login screen in place of this one.
                    Utils.putValue(AboutXHBActivity.this, "UID", "");
                    Toast.makeText(AboutXHBActivity.this, getAboutUsDesc, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(AboutXHBActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getAboutUs(subscriber, options);
    }
}
