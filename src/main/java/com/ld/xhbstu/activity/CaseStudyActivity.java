/*
 * Shows the signed-in user's profile header above a pull-to-refresh grid of recommended videos for
 * the stored room. onCreate reads uid, token, roomID and t from Utils storage, binds the views and
 * then starts two asynchronous requests. getMyInfo fills the name, ID, gold and study-time views,
 * and getRECVideos appends a page of videos to caseVideosList, which the grid adapter reads
 * directly. The page counter p and the page total mPage are shared between the pull-up listener,
 * which advances p, and the video subscriber, which sets mPage and rolls p back on failure. Every
 * subscriber is kept in subscriptions so onDestroy can cancel callbacks that are still pending.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.GetRECVideosResponse;
import com.ld.xhbstu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import rx.Subscriber;

// 典型视频
public class CaseStudyActivity extends Activity {

    @Bind(R.id.v_showpop)
    View vShowpop;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_sum_times)
    TextView tvSumTimes;
    @Bind(R.id.tv_gold)
    TextView tvGold;
    @Bind(R.id.ll_gold)
    LinearLayout llGold;
    @Bind(R.id.rl_gogold)
    RelativeLayout rlGogold;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.rl_more)
    RelativeLayout rlMore;
    @Bind(R.id.iv_tx3)
    ImageView ivTx3;
    @Bind(R.id.v_class5)
    View vClass5;
    @Bind(R.id.back6)
    ImageView back6;
    @Bind(R.id.rl_case_back)
    RelativeLayout rlCaseBack;
    @Bind(R.id.gv_casevideo)
    PullToRefreshGridView gvCasevideo;
    @Bind(R.id.activity_case_study)
    RelativeLayout activityCaseStudy;
    @Bind(R.id.tv_aljx)
    TextView tvAljx;

    private String token;
    private String uid;
    private String roomID;
    private String t;
    private RequestManager glideRequest;
    private List<GetRECVideosResponse.ListsBean> caseVideosList;
    /**
     * Page to request next, starting at 1; it is raised before a pull-up load and lowered again
     * when that load fails, so a failed page is asked for again on the next pull-up.
     */
    private int p = 1;  // 分页页数
    /**
     * Total page count from the last successful video response; it stays 0 until one arrives, so a
     * pull-up before then reports that there are no more videos.
     */
    private int mPage;
    /**
     * Each request adds its subscriber here, and onDestroy unsubscribes them all.
     */
    private final List<Subscriber<?>> subscriptions = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_study);
        // Binding needs the layout set on the line above, because the views are looked up in it.
        ButterKnife.bind(this);
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        roomID = Utils.getValue(this, "roomID");
        t = Utils.getValue(this, "t");
        Utils.putValue(this, "RecFlag", "0");
        tvAljx.getPaint().setFakeBoldText(true);
        glideRequest = Glide.with(this);
        // Created here, before the first request, because the video subscriber appends to it and
        // the adapter reads it.
        caseVideosList = new ArrayList<>();

        getMyInfo(uid, token, t);
        getRECVideos(uid, token, roomID, p + "");
        gvCasevideo.setOnRefreshListener(gvVideoRefresh);
        gvCasevideo.setOnItemClickListener(gvVideoItemClick);
        gvCasevideo.setAdapter(gvVideoAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled first so a late response cannot touch views that
        // ButterKnife.unbind is about to set to null.
        for (Subscriber<?> subscriber : subscriptions) {
            subscriber.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    private Intent intent;

    @OnClick({R.id.rl_case_back, R.id.rl_gogold, R.id.rl_more, R.id.iv_tx3})
    public void onClick(View view) {
        // Each branch starts another screen and then finishes this one, so back navigation does
        // not return here; the STARTGOLD and START values are stored before the next activity
        // starts.
        switch (view.getId()) {
            case R.id.rl_case_back:
                intent = new Intent(CaseStudyActivity.this, ClassRoomDetailActivity.class);
                startActivity(intent);
                CaseStudyActivity.this.finish();
                break;
            case R.id.rl_gogold:
                Utils.putValue(this, "STARTGOLD", "3");
                intent = new Intent(CaseStudyActivity.this, MemberPayActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_more:
                Utils.putValue(this, "START", "3");
                intent = new Intent(CaseStudyActivity.this, UserDataActivity.class);
                startActivity(intent);
                CaseStudyActivity.this.finish();
                break;
        }
    }

    // 上拉加载下一页视频
    private PullToRefreshBase.OnRefreshListener2 gvVideoRefresh = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        }

        // Runs when the grid is pulled up at its bottom. The labels of the bottom loading layout
        // are set on every pull, and the next page is requested only if p is below mPage.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            ILoadingLayout endLabels = gvCasevideo.getLoadingLayoutProxy(false, true);
            endLabels.setPullLabel("上拉加载...");
            endLabels.setRefreshingLabel("正在加载");
            endLabels.setReleaseLabel("松开开始加载...");
            // With mPage 3 and p at 2, the pull raises p to 3 and loads page 3. With p already at
            // 3, it shows the no-more toast and ends the refresh at once so the spinner does not
            // keep running.
            if (p < mPage) {
                p++;
                getRECVideos(uid, token, roomID, p + "");
            } else {
                Toast.makeText(CaseStudyActivity.this, "没有更多了！", Toast.LENGTH_SHORT).show();
                gvCasevideo.onRefreshComplete();
            }

        }
    };
    private BaseAdapter gvVideoAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return caseVideosList == null ? 0 : caseVideosList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; the item click listener indexes
            // caseVideosList by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused, and item_video is inflated only when there is no row to
            // reuse; the child views are still looked up on every call.
            if (view == null) {
                view = View.inflate(CaseStudyActivity.this, R.layout.item_video, null);
            }
            ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);
            TextView tvVideoName = (TextView) view.findViewById(R.id.tv_video_name);
            TextView tvVideoDate = (TextView) view.findViewById(R.id.tv_video_date);
            TextView tvVideoTime = (TextView) view.findViewById(R.id.tv_video_time);

            tvVideoName.setText(caseVideosList.get(position).getTitle());
            tvVideoDate.setText(caseVideosList.get(position).getCreateTime());
            tvVideoTime.setText(caseVideosList.get(position).getTimes());

            // Glide loads the cover image from getHeadPic into the row's image view; for a
            // recycled row this replaces the request made for its earlier position.
            Glide.with(CaseStudyActivity.this)
                    .load(caseVideosList.get(position).getHeadPic())
                    .into(ivVideo);

            return view;
        }
    };
    AdapterView.OnItemClickListener gvVideoItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The video URL and its ID go on under the keys Vurl and CID.
            Intent intent = new Intent(CaseStudyActivity.this, WeiKeVideoPlayerActivity.class);
            // position indexes caseVideosList in the same way the adapter does, so the clicked
            // cell's video is the one sent; the numeric ID becomes a string by concatenation.
            Bundle mBundle = new Bundle();
            mBundle.putString("Vurl", caseVideosList.get(position).getVURL());
            mBundle.putString("CID", caseVideosList.get(position).getID() + "");
            Log.d("BR", "视频地址" + caseVideosList.get(position).getVURL());
            intent.putExtras(mBundle);
            CaseStudyActivity.this .startActivity(intent);
        }
    };

    // 推荐视屏
    private void getRECVideos(String uid, String Token, String roomID, String p) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        options.put("p", p);
        // The callbacks drive the paging state: flag 0 appends rows and sets mPage, flag 1 or an
        // error lowers p again, and flag 2 sends the user to login.
        Subscriber<GetRECVideosResponse> subscriber = new Subscriber<GetRECVideosResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request undoes the pull-up's increment. For example, p at 3 falls back
                // to 2, so the next pull-up asks for page 3 again; page 1 is never lowered.
                if (CaseStudyActivity.this.p > 1) {
                    CaseStudyActivity.this.p--;
                }
                gvCasevideo.onRefreshComplete();
            }

            @Override
            public void onNext(GetRECVideosResponse getRECVideosResponse) {
                String getRECVideosFlag = getRECVideosResponse.getFlag();
                String getRECVideosDesc = getRECVideosResponse.getDesc();

                if ("0".equals(getRECVideosFlag)) {
                    List<GetRECVideosResponse.ListsBean> recVideosList = getRECVideosResponse.getLists();
                    // count is the total number of videos, sent as a string; a non-numeric value
                    // throws NumberFormatException here, before the list is touched.
                    int count = Integer.parseInt(getRECVideosResponse.getCount());
                    // Pages are 15 rows each. For example, count 31 gives (31 + 14) / 15 = 3,
                    // which is 3 pages.
                    mPage = (count + 14) / 15;
                    // Rows are appended, so the grid grows one page at a time; nothing here clears
                    // the list, and the pull-down handler is empty, so earlier pages stay.
                    caseVideosList.addAll(recVideosList);
                    gvVideoAdapter.notifyDataSetChanged();
                    gvCasevideo.onRefreshComplete();
                } else if ("1".equals(getRECVideosFlag)) {
                    Toast.makeText(CaseStudyActivity.this, getRECVideosDesc, Toast.LENGTH_SHORT).show();
                    if (CaseStudyActivity.this.p > 1) {
                        CaseStudyActivity.this.p--;
                    }
                    gvCasevideo.onRefreshComplete();
                } else if ("2".equals(getRECVideosFlag)) {
                    Toast.makeText(CaseStudyActivity.this, getRECVideosDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(CaseStudyActivity.this, "UID", "");
                    Intent intent = new Intent(CaseStudyActivity.this, LoginActivity.class);
                    startActivity(intent);
                    CaseStudyActivity.this.finish();
                }
            }
        };

        // Registered before the request starts, so onDestroy can cancel it even when no response
        // has arrived yet.
        subscriptions.add(subscriber);
        HttpMethods.getInstance().getRECVideos(subscriber, options);
    }

    // 用户个人信息
    private void getMyInfo(String uid, String Token, String t) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed profile request only shows a toast, and the header views keep whatever
                // the layout gave them.
                Toast.makeText(CaseStudyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                getMyInfoResponse.getDesc();

                if ("0".equals(getMyInfoFlag)) {
                    String userID = getMyInfoResponse.getUserID();
                    tvId.setText("ID:" + userID);
                    Utils.putValue(CaseStudyActivity.this, "USERID", userID);
                    String nickName = getMyInfoResponse.getNickName();
                    tvName.setText(nickName);
                    String logo = getMyInfoResponse.getLogo();
                    Log.d("br", logo);
                    if (!TextUtils.isEmpty(logo)) {
                    }

                    String account = getMyInfoResponse.getAccount();
                    // account is shown as the gold amount with no conversion. The study time below
                    // is parsed with Long.parseLong, so a non-numeric getSumTimes throws
                    // NumberFormatException before tvSumTimes is set.
                    tvGold.setText(account);

                    // sumTimes is in minutes and is split into hours and minutes.
                    // For example, 90 is shown as 01小时30分.
                    long sunTimes = Long.parseLong(getMyInfoResponse.getSumTimes());
                    // Hours do not wrap, so totals of a day or more are shown in full.
                    String useTime = String.format("%02d小时%02d分", sunTimes / 60, sunTimes % 60);
                    tvSumTimes.setText("累计学习时间" + useTime);
                }
            }
        };
        // As with the video request, this subscriber is kept so onDestroy can cancel it.
        subscriptions.add(subscriber);
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }
}
