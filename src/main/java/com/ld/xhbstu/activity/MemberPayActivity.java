/*
 * Shows a member recharge page in a WebView whose address comes from the server. onCreate binds
 * views, reads UID, TOKEN and STARTGOLD from storage, and requests the page URL. Flag "0" loads
 * the URL, and flag "2" logs the user out to LoginActivity. A tap on the root layout leaves for a
 * screen chosen by STARTGOLD.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetRechPageURLResponse;
import com.ld.xhbstu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class MemberPayActivity extends Activity {

    @Bind(R.id.iv_member_back)
    ImageView ivMemberBack;
    @Bind(R.id.wv_member)
    WebView wvMember;
    @Bind(R.id.activity_member_pay)
    RelativeLayout activityMemberPay;
    @Bind(R.id.tv_hycz)
    TextView tvHycz;
    /**
     * Read once in onCreate, so changes to the stored value while this screen is open don't change
     * where onClick goes.
     */
    private String startGold;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_pay);
        ButterKnife.bind(this);

        String uid = Utils.getValue(this, "UID");
        String token = Utils.getValue(this, "TOKEN");
        startGold=Utils.getValue(this, "STARTGOLD");
        // Draws the title with a synthetic bold stroke on its paint, without changing the
        // typeface.
        tvHycz.getPaint().setFakeBoldText(true);
        // The URL is requested only in onCreate, so resuming the activity doesn't reload the page.
        getRechPageURL(uid, token);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.activity_member_pay)
    public void onClick() {

        // STARTGOLD values "1" to "9" each map to one screen, which is started before this
        // activity finishes. For example, "3" opens CaseStudyActivity. Any other value, including
        // null or empty, does nothing and the page stays open.
        if ("1".equals(startGold)){
            intent=new Intent(MemberPayActivity.this, ClassRoomActivity.class);
            startActivity(intent);
            this.finish();
        }else if ("2".equals(startGold)){
            intent=new Intent(MemberPayActivity.this, ClassRoomDetailActivity.class);
            startActivity(intent);
            this.finish();
        }else if ("3".equals(startGold)){
            intent=new Intent(MemberPayActivity.this, CaseStudyActivity.class);
            startActivity(intent);
            this.finish();
        }else if ("4".equals(startGold)){
            intent=new Intent(MemberPayActivity.this, UserDataActivity.class);
            startActivity(intent);
            this.finish();
        }else if ("5".equals(startGold)){
            intent=new Intent(MemberPayActivity.this, ApplyActivity.class);
            startActivity(intent);
            this.finish();
        }else if ("6".equals(startGold)){
            intent=new Intent(MemberPayActivity.this, BBCActivity.class);
            startActivity(intent);
            this.finish();
        }else if ("7".equals(startGold)){
            intent=new Intent(MemberPayActivity.this, QAActivity.class);
            startActivity(intent);
            this.finish();
        }else if ("8".equals(startGold)){
            intent=new Intent(MemberPayActivity.this, QADetailActivity.class);
            startActivity(intent);
            this.finish();
        }else if ("9".equals(startGold)){
            intent=new Intent(MemberPayActivity.this, AddQAActivity.class);
            startActivity(intent);
            this.finish();
        }
    }
    /**
     * 获取充值页面地址
     */
    private void getRechPageURL(String uid, String Token) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid",uid);
        map.put("Token",Token);
        Subscriber<GetRechPageURLResponse> getRechPageURLSubscriber = new Subscriber<GetRechPageURLResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures are shown through Utils.onErrorToast, and the
                // WebView stays empty.
                Utils.onErrorToast(MemberPayActivity.this, e);
            }

            @Override
            public void onNext(GetRechPageURLResponse getRechPageURLResponse) {
                String getRechPageURLFlag = getRechPageURLResponse.getFlag();
                String getRechPageURLDesc = getRechPageURLResponse.getDesc();
                // Flag "0" loads the returned URL. Flag "2" clears the stored UID, toasts the
                // description and goes to LoginActivity. Other flags change nothing.
                if ("0".equals(getRechPageURLFlag)){
                    String pageUrl = getRechPageURLResponse.getPageURL();
                    wvMember.loadUrl(pageUrl);
                }else if ("2".equals(getRechPageURLFlag)){
                    Utils.putValue(MemberPayActivity.this, "UID", "");
                    Toast.makeText(MemberPayActivity.this, getRechPageURLDesc, Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(MemberPayActivity.this,LoginActivity.class);
                    startActivity(intent);
                    MemberPayActivity.this.finish();
                }
            }
        };

        HttpMethods.getInstance().getRechPageURL(getRechPageURLSubscriber, map);
    }
}
