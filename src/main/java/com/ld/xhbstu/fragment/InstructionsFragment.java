/*
 * Shows the user manual page in a WebView inside the activity_instructions layout, with a back
 * area that asks StuClassroomActivity to switch to its mine fragment.
 */
package com.ld.xhbstu.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.StuClassroomActivity;

/**
 * The user manual (the fragment form of InstructionsActivity). Hosted by StuClassroomActivity;
 * back returns to the "mine" tab.
 */
public class InstructionsFragment extends Fragment {

    @Bind(R.id.rl_instructions_back)
    RelativeLayout rlInstructionsBack;
    @Bind(R.id.wv_instructions)
    WebView wvInstructions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the activity's layout, so the ids bound here must exist in it.
        View view = inflater.inflate(R.layout.activity_instructions, container, false);
        ButterKnife.bind(this, view);
        // As in InstructionsActivity: links stay in this WebView, JavaScript on, no cache.
        wvInstructions.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        WebSettings webSettings = wvInstructions.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE the manual is fetched from the network on every load, so a changed
        // page shows without clearing app data.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvInstructions.loadUrl("https://www.vendor.example/manual.html");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null after the view is torn down.
        ButterKnife.unbind(this);
    }

    /**
     * The cast fails with any host other than StuClassroomActivity.
     */
    @OnClick(R.id.rl_instructions_back)
    public void onClick(View view) {
        ((StuClassroomActivity) getActivity()).setMineFragment();
    }
}
