/*
 * Shows a paged grid of class playback videos for the room stored in preferences, and lets the
 * user play a video or add it to favourites. onCreate reads the saved uid, token and room id, then
 * getPlayBacks fetches page p; its subscriber appends that page to kyhgVideosList, derives the
 * page total mPage from the item count, and refreshes the adapter. Pulling up raises p and fetches
 * the next page while p is below mPage, and failures roll p back. Tapping a row opens
 * CaseVideoPlayerActivity, and a row's icon opens a popup whose action calls smtFavorites. A flag
 * of "2" from either request clears the stored UID and returns to LoginActivity.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetPlayBacksResponse;
import com.ld.xhbstu.response.smtFavoritesResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 课堂回顾
 *
 */
public class KTHGActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_kthg_back)
    RelativeLayout rlKthgBack;
    @Bind(R.id.gv_kthg)
    PullToRefreshGridView gvKthg;
    @Bind(R.id.ll_ts)
    LinearLayout llTs;
    @Bind(R.id.activity_kthg)
    LinearLayout activityKthg;
    private Intent intent;
    private String uid;
    private String token;
    private String t;
    private String roomID;
    private LinearLayout stuClassroomActivity;
    private LinearLayout teaClassroomActivity;
    private PopupWindow changeTitlePopupWindow;
    private BaseDialog baseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kthg);
        ButterKnife.bind(this);
        // uid and token go with every request below, and roomID selects which room's playbacks are
        // listed.
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        t = Utils.getValue(this, "t");
        roomID = Utils.getValue(this, "roomID");

        Log.d("br555555","lalaallaalalalalalallalal");
        // ADJUST_PAN pans the window instead of resizing it when a soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The list is created before the first request so the subscriber's addAll has a target. p
        // is already 1 from its field initializer, so page 1 is fetched first.
        kyhgVideosList = new ArrayList<>();
        getPlayBacks(uid, token, roomID, "" + p);
        gvKthg.setOnRefreshListener(gvVideoRefresh);
        gvKthg.setOnItemClickListener(gvVideoItemClick);
        gvKthg.setAdapter(gvVideoAdapter);

    }

    @OnClick(R.id.rl_kthg_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 1-based number of the page last requested. Pull-up raises it, and a failed request lowers it
     * again but never below 1.
     */
    private int p = 1;

    /**
     * Rows map one-to-one onto kyhgVideosList positions; getItem returns null and getItemId
     * returns 0, so listeners index the list directly by position.
     */
    private BaseAdapter gvVideoAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Returns 0 while the list is null, so the grid shows no rows before the list exists.
            return kyhgVideosList == null ? 0 : kyhgVideosList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A recycled view still shows its previous item, which is why every child below is
            // looked up again and every value is reset.
            if (convertView == null) {
                view = View.inflate(KTHGActivity.this, R.layout.item_video, null);
            } else {
                view = convertView;
            }
            ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);
            TextView tvVideoName = (TextView) view.findViewById(R.id.tv_video_name);
            TextView tvVideoDate = (TextView) view.findViewById(R.id.tv_video_date);
            TextView tvVideoTime = (TextView) view.findViewById(R.id.tv_video_time);
            ImageView deleteVideo = (ImageView) view.findViewById(R.id.iv_delete_video);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_xg_title);

            tvVideoName.setText(kyhgVideosList.get(position).getTitle());
            tvVideoDate.setText(kyhgVideosList.get(position).getStartTime());
            tvVideoTime.setText(kyhgVideosList.get(position).getDuration());
            //截图图片url
            String headPic = kyhgVideosList.get(position).getLogo();
            // An empty logo skips Glide and clears the image a recycled row still shows.
            if (!TextUtils.isEmpty(headPic)) {
                Glide.with(KTHGActivity.this).load(headPic).into(ivVideo);
            } else {
                ivVideo.setImageDrawable(null);
            }
            // A new listener is attached on each bind, capturing this row's position, so a
            // recycled view acts on its current item rather than the earlier one.
            deleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int videoID = kyhgVideosList.get(position).getID();
                    String videoTitle = kyhgVideosList.get(position).getTitle();
                    String videoVurl = kyhgVideosList.get(position).getUrl();
                    // Only items with a non-empty url open the popup. mPosition records which row
                    // opened it.
                    if (!TextUtils.isEmpty(videoVurl)) {
                        mPosition = position;
                        showDeleteVideoPop("" + videoID, videoTitle);
                    }
                }
            });
            return view;
        }
    };

    AdapterView.OnItemClickListener gvVideoItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            // Items without a url ignore taps. The player receives the url under "Vurl" and the
            // numeric ID, converted to a string, under "CID".
            String videoVurl = kyhgVideosList.get(position).getUrl();
            if (!TextUtils.isEmpty(videoVurl)) {
                intent = new Intent(KTHGActivity.this, CaseVideoPlayerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("Vurl", kyhgVideosList.get(position).getUrl());
                mBundle.putString("CID", "" + kyhgVideosList.get(position).getID());
                Log.d("BR", "视频地址" + kyhgVideosList.get(position).getUrl());
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }
    };

    /**
     * Pages are appended in the order their responses arrive; nothing in this class removes
     * entries.
     */
    private List<GetPlayBacksResponse.ListsBean> kyhgVideosList;
    /**
     * Total page count from the last successful response, 0 before the first one. While it is 0, a
     * pull-up finds p (1) not below it and reports that there is no more.
     */
    private int mPage;

    private PullToRefreshBase.OnRefreshListener2 gvVideoRefresh = new PullToRefreshBase.OnRefreshListener2() {
        // Pulling down does nothing here, so the grid is never reloaded from page 1; only pull-up
        // loads data.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Sets the bottom loading layout's texts (pull, loading, release) on each pull-up; the
            // false, true arguments select the end layout rather than the start.
            ILoadingLayout endLabels = gvKthg.getLoadingLayoutProxy(false, true);
            endLabels.setPullLabel("上拉加载...");
            endLabels.setRefreshingLabel("正在加载");
            endLabels.setReleaseLabel("松开开始加载...");
            // With 45 items, mPage is 3. At p = 1 or 2 the next page is requested; at p = 3 the
            // toast shows instead.
            if (p < mPage) {
                p++;
                getPlayBacks(uid, token, roomID, "" + p);
            } else {
                Toast.makeText(KTHGActivity.this, "没有更多了！", Toast.LENGTH_SHORT).show();
                // Without this call the footer stays in its refreshing state, because no request
                // will end it.
                gvKthg.onRefreshComplete();
            }

        }
    };

    /**
     * Index of the row whose icon last opened the popup.
     */
    private int mPosition;
    private PopupWindow sendVideoPopupWindow;

    //显示删除视频弹出窗
    private void showDeleteVideoPop(final String videoID, final String videoTitle) {
        View sendVideoPop;
        // Each call builds a new full-screen popup and replaces sendVideoPopupWindow. Being
        // focusable and outside-touchable with a background drawable (fully transparent
        // 0x00000000) lets an outside touch or back press dismiss it.
        sendVideoPop = getLayoutInflater().inflate(R.layout.pop_video_send, null);
        sendVideoPopupWindow = new PopupWindow(sendVideoPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sendVideoPopupWindow.setTouchable(true);
        sendVideoPopupWindow.setFocusable(true);
        sendVideoPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        sendVideoPopupWindow.setOutsideTouchable(true);
        sendVideoPopupWindow.showAtLocation(activityKthg, Gravity.CENTER, 0, 0);

        View rlQX = sendVideoPop.findViewById(R.id.rl_qx);
        View rlSC = sendVideoPop.findViewById(R.id.rl_sc);
        View rlShouCang = sendVideoPop.findViewById(R.id.rl_shoucang);
        // Hides rl_sc, leaving the cancel and favourite actions.
        rlSC.setVisibility(View.GONE);
        rlQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVideoPopupWindow.dismiss();
            }
        });

        rlShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the captured videoID as recID with t fixed at "1". The popup stays open
                // until a flag "0" response dismisses it.
                smtFavorites(uid, token, videoID, "1");
            }
        });
    }

    /**
     * Posts uid, Token, recID and t as a map. The loading indicator shows on start and hides on
     * completion or error.
     */
    private void smtFavorites(String uid, String Token, String recID, String t) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("recID", recID);
        options.put("t", t);
        Subscriber<smtFavoritesResponse> subscriber = new Subscriber<smtFavoritesResponse>() {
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
                Utils.onErrorToast(KTHGActivity.this, e);
            }

            @Override
            public void onNext(smtFavoritesResponse smtFavoritesResponse) {
                String smtFavoritesDesc = smtFavoritesResponse.getDesc();
                String smtFavoritesFlag = smtFavoritesResponse.getFlag();
                // Flag "0" closes the popup, and "2" clears the saved UID and goes to login. Any
                // other flag leaves the popup open. The response desc is toasted in every case,
                // including after the redirect.
                if ("0".equals(smtFavoritesFlag)) {
                    sendVideoPopupWindow.dismiss();
                } else if ("2".equals(smtFavoritesFlag)) {
                    Utils.putValue(KTHGActivity.this, "UID", "");
                    Intent intent = new Intent(KTHGActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                Toast.makeText(KTHGActivity.this, smtFavoritesDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().smtFavorites(subscriber, options);
    }

    /**
     * Requests one page of the room's playbacks. p is the page number as a string and must match
     * the field p that the callbacks adjust.
     */
    private void getPlayBacks(String uid, String Token, String roomID, String p) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        options.put("p", p);
        Subscriber<GetPlayBacksResponse> subscriber = new Subscriber<GetPlayBacksResponse>() {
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
                // Undoes the pull-up's increment so the next pull retries the same page. For
                // example, if the request for page 3 fails, p drops back to 2 and the next pull
                // asks for 3 again. At p = 1 it stays 1.
                if (KTHGActivity.this.p > 1) {
                    KTHGActivity.this.p--;
                }
                // Releases the pull-up footer, or it would keep spinning after the error.
                gvKthg.onRefreshComplete();
                Utils.onErrorToast(KTHGActivity.this, e);
            }

            @Override
            public void onNext(GetPlayBacksResponse getPlayBacksResponse) {
                String getPlayBacksFlag = getPlayBacksResponse.getFlag();
                String getPlayBacksDesc = getPlayBacksResponse.getDesc();
                String getPlayBacksCount = getPlayBacksResponse.getCount();
                if ("0".equals(getPlayBacksFlag)) {
                    // count is the total number of items across all pages. A total of "0" shows
                    // the llTs empty hint, and any other total hides it.
                    if ("0".equals(getPlayBacksCount)) {
                        llTs.setVisibility(View.VISIBLE);
                    } else {
                        llTs.setVisibility(View.GONE);
                    }
                    List<GetPlayBacksResponse.ListsBean> playBacksList = getPlayBacksResponse.getLists();
                    // count must be a decimal integer string.
                    int count = Integer.parseInt(getPlayBacksResponse.getCount());
                    // Ceiling division at 20 items per page: 40 gives 2, 41 gives 3, and 0 gives
                    // 0.
                    if (count % 20 == 0) {
                        mPage = count / 20;
                    } else {
                        mPage = (count / 20) + 1;
                    }
                    // Appends instead of replacing, so the grid grows page by page.
                    kyhgVideosList.addAll(playBacksList);
                    gvVideoAdapter.notifyDataSetChanged();
                    gvKthg.onRefreshComplete();
                } else if ("2".equals(getPlayBacksFlag)) {
                    // Flag "2" shows the server message, clears the saved UID and closes this
                    // screen for login.
                    Toast.makeText(KTHGActivity.this, getPlayBacksDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(KTHGActivity.this, "UID", "");
                    Intent intent = new Intent(KTHGActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Other flags are treated like a failed request: p is rolled back, the message
                    // is shown and the footer is released.
                    if (KTHGActivity.this.p > 1) {
                        KTHGActivity.this.p--;
                    }
                    Toast.makeText(KTHGActivity.this, getPlayBacksDesc, Toast.LENGTH_SHORT).show();
                    gvKthg.onRefreshComplete();
                }

            }
        };
        HttpMethods.getInstance().GetPlayBacks(subscriber, options);
    }
}
