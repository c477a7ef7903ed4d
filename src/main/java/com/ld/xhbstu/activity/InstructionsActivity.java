/*
 * Shows the instructions page in a WebView with JavaScript enabled, and has a back row that closes
 * the activity.
 */
package com.ld.xhbstu.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;

public class InstructionsActivity extends MyActivity {


    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_instructions_back)
    RelativeLayout rlInstructionsBack;
    @Bind(R.id.wv_instructions)
    WebView wvInstructions;
    @Bind(R.id.activity_instructions)
    LinearLayout activityInstructions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        ButterKnife.bind(this);
        String sysmUrl = "https://www.vendor.example/manual.html";
        // Returning false keeps clicked links loading inside this WebView.
        wvInstructions.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        WebSettings webSettings = wvInstructions.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE loads the page from the network on every visit, so no cached copy is
        // shown.
        wvInstructions.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvInstructions.loadUrl(sysmUrl);
    }

    /**
     * Finishes without setting a result, so the caller gets the default cancelled result.
     */
    @OnClick(R.id.rl_instructions_back)
    public void onClick() {
        finish();
    }
}
