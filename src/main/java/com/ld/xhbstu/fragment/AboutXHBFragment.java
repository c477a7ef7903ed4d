/*
 * Shows the About page inside a WebView. onCreateView binds the views, reads the stored UID and
 * TOKEN, and starts one about-us request. Its subscriber shows a loading indicator until the
 * request ends. On flag "0" it loads the returned page URL; on flag "2" it clears the stored UID
 * and sends the user to LoginActivity. The subscriber is kept in a field so onDestroyView can
 * cancel a request still in flight.
 */
package com.ld.xhbstu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetAboutUsResponse;
import com.ld.xhbstu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 设置页面->关于学好帮页面
 */
public class AboutXHBFragment extends BaseFragment {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back4)
    ImageView ivBack4;
    @Bind(R.id.rl_bbc_back)
    RelativeLayout rlBbcBack;
    @Bind(R.id.wv_about_xhb)
    WebView wvAboutXhb;

    private String uid;
    private String token;
    private String t;
    /**
     * Set just before the request starts and used only to unsubscribe in onDestroyView.
     */
    private Subscriber<GetAboutUsResponse> aboutUsSubscriber;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_about_xhb, container, false);
        ButterKnife.bind(this, view);
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        // Fake bold draws the title in simulated bold without changing the typeface.
        tvTitle.getPaint().setFakeBoldText(true);
        getAboutUs(uid, token);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (aboutUsSubscriber != null) {
            aboutUsSubscriber.unsubscribe();
        }
        // An unsubscribed request calls neither onCompleted nor onError, so its spinner is hidden here.
        hideLoading();
        super.onDestroyView();
        // Unbinding after super nulls the bound views, so any code running later must not touch
        // tvTitle or wvAboutXhb.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_bbc_back)
    public void onClick() {
        ((StuClassroomActivity) getActivity()).setSettingsFragment();
    }

    /**
     * 关于我们
     */
    private void getAboutUs(String uid, String Token) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        Subscriber<GetAboutUsResponse> subscriber = new Subscriber<GetAboutUsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(GetAboutUsResponse getAboutUsResponse) {
                String getAboutUsFlag = getAboutUsResponse.getFlag();
                String getAboutUsDesc = getAboutUsResponse.getDesc();
                // Flags other than "0" and "2" are ignored here; onCompleted still hides the
                // loading indicator.
                if ("0".equals(getAboutUsFlag)) {
                    String pageURL = getAboutUsResponse.getPageURL();
                    // A null or empty URL leaves the WebView blank with no message.
                    if (!TextUtils.isEmpty(pageURL)) {
                        // With no cache, the page is fetched from the network on every visit
                        // instead of showing a stored copy.
                        wvAboutXhb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        wvAboutXhb.loadUrl(pageURL);
                    }
                } else if ("2".equals(getAboutUsFlag)) {
                    // The stored UID is cleared before the login screen opens.
                    Utils.putValue(getActivity(),"UID","");
                    Toast.makeText(getActivity(), getAboutUsDesc, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    // Finishing the host activity removes it from the back stack, so Back from the
                    // login screen does not return here.
                    getActivity().finish();
                }
            }
        };
        aboutUsSubscriber = subscriber;
        HttpMethods.getInstance().getAboutUs(subscriber, options);
    }
}
