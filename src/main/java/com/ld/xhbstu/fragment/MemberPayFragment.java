/*
 * Shows a member recharge page inside a WebView. onCreateView reads the stored uid and token and
 * asks the server for the page URL through getRechPageURL. On flag "0" the URL is loaded with
 * caching off. On flag "2" the stored UID is cleared and LoginActivity replaces the host activity.
 * The back row returns to the host activity's mine fragment.
 */
package com.ld.xhbstu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ld.xhbstu.response.GetRechPageURLResponse;
import com.ld.xhbstu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 会员充值
 */

public class MemberPayFragment extends BaseFragment {

    /**
     * These four fields are filled by MemberPayFragment$$ViewBinder and nulled again on unbind.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back4)
    ImageView ivBack4;
    @Bind(R.id.rl_bbc_back)
    RelativeLayout rlBbcBack;
    @Bind(R.id.wv_member)
    WebView wvMember;

    private String uid;
    private String token;
    private String t;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_member_pay, container, false);
        ButterKnife.bind(this, view);
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        tvTitle.getPaint().setFakeBoldText(true);

        // With caching off, the recharge page is fetched from the network on every load.
        wvMember.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getRechPageURL(uid, token);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The host must be StuClassroomActivity; any other activity makes this cast throw.
     */
    @OnClick(R.id.rl_bbc_back)
    public void onClick() {
        ((StuClassroomActivity) getActivity()).setMineFragment();
    }

    /**
     * 获取会员充值页面
     *
     * @param uid
     * @param Token
     */
    private void getRechPageURL(String uid, String Token) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        Subscriber<GetRechPageURLResponse> subscriber = new Subscriber<GetRechPageURLResponse>() {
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
            public void onNext(GetRechPageURLResponse getRechPageURLResponse) {
                // A reply arriving after onDestroyView finds the WebView unbound and is dropped.
                if (wvMember == null) {
                    return;
                }
                String getRechPageURLFlag = getRechPageURLResponse.getFlag();
                String getRechPageURLDesc = getRechPageURLResponse.getDesc();
                // Only flags "0" and "2" are handled; any other flag leaves the WebView empty
                // without a message.
                if ("0".equals(getRechPageURLFlag)) {
                    String pageUrl = getRechPageURLResponse.getPageURL();
                    wvMember.loadUrl(pageUrl);
                } else if ("2".equals(getRechPageURLFlag)) {
                    // The stored UID is cleared before the login screen opens.
                    Utils.putValue(getActivity(), "UID", "");
                    Toast.makeText(getActivity(), getRechPageURLDesc, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().getRechPageURL(subscriber, options);
    }
}
