/*
 * Shows the video entries returned for the stored UID and TOKEN in a pull-to-refresh grid, loading
 * them page by page and letting the user open or remove an entry. onCreate requests page 1 through
 * getFavorites and attaches the grid's refresh listener, item-click listener and adapter. Each
 * page that arrives is appended to myFavoritesList, which the adapter reads directly. Pulling up
 * asks for the next page while p is below mPage, the page count derived from the server's total.
 * Removing an entry goes from the delete icon to a popup, then a confirm dialog, then DelData, and
 * mPosition carries the tapped index across those steps.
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
import com.ld.xhbstu.response.DelDataResponse;
import com.ld.xhbstu.response.GetFavoritesResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class FavoritesActivity extends MyActivity {


    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_wdsc_back)
    RelativeLayout rlWdscBack;
    @Bind(R.id.gv_wdsc)
    PullToRefreshGridView gvWdsc;
    @Bind(R.id.ll_ts)
    LinearLayout llTs;
    @Bind(R.id.activity_favorites)
    LinearLayout activityFavorites;

    /**
     * Read once in onCreate and sent, together with token, with every request made from this
     * screen.
     */
    private String uid;
    private String token;
    /**
     * Replaced on each delete-icon tap; the popup's button listeners read this field, so they
     * dismiss the instance that is currently shown.
     */
    private PopupWindow sendVideoPopupWindow;
    private Intent intent;
    /**
     * Backing list for gvVideoAdapter, created in onCreate before the first request; pages are
     * appended in arrival order and a confirmed delete removes one entry.
     */
    private List<GetFavoritesResponse.ListsBean> myFavoritesList;
    /**
     * Index of the item whose delete icon was last tapped; DelData's success handler removes this
     * index, so it has to still point at the same entry when the reply arrives.
     */
    private int mPosition;
    /**
     * Page number last requested. It starts at 1, grows as pull-up loads more and steps back when a
     * load fails.
     */
    private int p = 1;
    /**
     * Total page count from the latest response; it stays 0 until the first page arrives, so a
     * pull-up before then takes the no-more branch (p 1 is not below 0).
     */
    private int mPage;
    /**
     * Kept as a field so DelData's success handler can dismiss the confirm dialog.
     */
    private BaseDialog baseDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        myFavoritesList = new ArrayList<>();
        // Page 1 is requested with p as a string; whenever the reply reaches the subscriber, it is
        // appended into the same list the adapter set below reads.
        getFavorites(uid,token,""+p);
        gvWdsc.setOnRefreshListener(gvVideoRefresh);
        gvWdsc.setOnItemClickListener(gvVideoItemClick);
        gvWdsc.setAdapter(gvVideoAdapter);
    }


    @OnClick(R.id.rl_wdsc_back)
    public void onClick() {
        finish();
    }

    //视频适配器
    private BaseAdapter gvVideoAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return myFavoritesList == null ? 0 : myFavoritesList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused; each call resets the three texts, the image and the
            // delete listener, so a reused cell shows only the current row's data.
            if (convertView == null) {
                convertView = View.inflate(FavoritesActivity.this, R.layout.item_video, null);
            }
            ImageView ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            TextView tvVideoName = (TextView) convertView.findViewById(R.id.tv_video_name);
            TextView tvVideoDate = (TextView) convertView.findViewById(R.id.tv_video_date);
            TextView tvVideoTime = (TextView) convertView.findViewById(R.id.tv_video_time);
            ImageView deleteVideo = (ImageView) convertView.findViewById(R.id.iv_delete_video);
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rl_xg_title);

            tvVideoName.setText(myFavoritesList.get(position).getTitle());
            tvVideoDate.setText(myFavoritesList.get(position).getCreateTime());
            tvVideoTime.setText(myFavoritesList.get(position).getTimes());


            String headPic = myFavoritesList.get(position).getHeadPic();
            if (!TextUtils.isEmpty(headPic)) {
                Glide.with(FavoritesActivity.this).load(headPic).into(ivVideo);
            } else {
                Glide.with(FavoritesActivity.this).load((String) null).into(ivVideo);
            }
            // A fresh listener is set on each call with the final position captured, so the delete
            // targets the row this cell now shows.
            deleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int videoID = myFavoritesList.get(position).getID();
                    String videoTitle = myFavoritesList.get(position).getTitle();
                    String videoVurl = myFavoritesList.get(position).getVURL();
                    mPosition = position;
                    showDeleteVideoPop(""+videoID, videoTitle, videoVurl);
                }
            });
            return convertView;
        }
    };

    //item点击事件
    AdapterView.OnItemClickListener gvVideoItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Entries with an empty VURL ignore the tap; others open CaseVideoPlayerActivity with
            // the URL under "Vurl" and the entry ID as a string under "CID".
            String videoVurl = myFavoritesList.get(position).getVURL();
            if (!TextUtils.isEmpty(videoVurl)) {
                intent = new Intent(FavoritesActivity.this, CaseVideoPlayerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("Vurl", myFavoritesList.get(position).getVURL());
                mBundle.putString("CID",myFavoritesList.get(position).getID()+"");
                Log.d("BR","视频地址"+myFavoritesList.get(position).getVURL());
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }
    };

    //上拉加载
    private PullToRefreshBase.OnRefreshListener2 gvVideoRefresh = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            ILoadingLayout endLabels = gvWdsc.getLoadingLayoutProxy(false, true);
            endLabels.setPullLabel("上拉加载...");
            endLabels.setRefreshingLabel("正在加载");
            endLabels.setReleaseLabel("松开开始加载...");
            // Example: with mPage 3, pulls from p 1 and 2 request pages 2 and 3; at p 3 the toast
            // shows and onRefreshComplete ends the spinner here, since no request will.
            if (p < mPage) {
                // p is raised before the request; getFavorites' onError lowers it again so a
                // failed page is asked for again on the next pull.
                p++;
                getFavorites(uid,token,""+p);
            } else {
                Toast.makeText(FavoritesActivity.this, "没有更多了！", Toast.LENGTH_SHORT).show();
                gvWdsc.onRefreshComplete();
            }
        }
    };

    //删除视频弹窗
    private void showDeleteVideoPop(
            final String videoID,
            final String videoTitle,
            String videoVurl) {
        // Full-screen popup centred over the root layout; the transparent background drawable
        // together with outside-touchable lets a tap outside the content close it.
        View sendVideoPop = getLayoutInflater().inflate(R.layout.pop_video_send, null);
        sendVideoPopupWindow = new PopupWindow(
                sendVideoPop,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        sendVideoPopupWindow.setTouchable(true);
        sendVideoPopupWindow.setFocusable(true);
        sendVideoPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        sendVideoPopupWindow.setOutsideTouchable(true);
        sendVideoPopupWindow.showAtLocation(
                activityFavorites,
                Gravity.CENTER, 0, 0);

        View rlQX = sendVideoPop.findViewById(R.id.rl_qx);
        View rlShouCang = sendVideoPop.findViewById(R.id.rl_shoucang);
        TextView tvShouCang = (TextView) sendVideoPop.findViewById(R.id.tv_wdsc);
        // The popup's action row is relabelled here so it reads as delete.
        tvShouCang.setText("删除");

        rlQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVideoPopupWindow.dismiss();
            }
        });
        rlShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only videoID travels on to the confirm dialog; the popup is dismissed once the
                // dialog has been shown.
                showDeleteVideoDialog(videoID);
                sendVideoPopupWindow.dismiss();
            }
        });

    }

    //删除弹框
    private void showDeleteVideoDialog(final String VideoID) {
        // Cancel only dismisses. Confirm sends the delete with type "0" and leaves the dialog
        // open; only DelData's success handler dismisses it, so after an error the dialog stays
        // up.
        baseDialog = new BaseDialog(this, R.layout.dialog_base) {
            @Override
            public void findViewById() {

                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                tvBody.setText("是否确认删除该视频");
            }
        };
        baseDialog.show();
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                DelData(uid, token, VideoID, "0");
            }
        });

    }

    //删除视频
    private void DelData(String uid,String Token,String objID,String t){
        // Request keys are "uid", "Token", "objID" and "t"; showLoading and hideLoading bracket
        // the call through onStart and onCompleted or onError.
        Map<String, String> options = new HashMap<>();
        options.put("uid",uid);
        options.put("Token",Token);
        options.put("objID",objID);
        options.put("t",t);
        Subscriber<DelDataResponse> subscriber = new Subscriber<DelDataResponse>() {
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
                Utils.onErrorToast(FavoritesActivity.this, e);
            }

            @Override
            public void onNext(DelDataResponse delDataResponse) {
                  String delDataFlag = delDataResponse.getFlag();
                  String delDataDesc = delDataResponse.getDesc();
                // Flag "0" dismisses the dialog and drops the mPosition entry locally rather than
                // reloading pages. Flag "2" clears the stored UID, opens LoginActivity and
                // finishes this screen. Every flag still shows desc as a toast.
                if("0".equals(delDataFlag)){
                    baseDialog.dismiss();
                    myFavoritesList.remove(mPosition);
                    gvVideoAdapter.notifyDataSetChanged();
                }else if("2".equals(delDataFlag)) {
                    Utils.putValue(FavoritesActivity.this, "UID", "");
                    Intent intent = new Intent(FavoritesActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                Toast.makeText(FavoritesActivity.this, delDataDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().DelData(subscriber,options);
    }

    //获取我的收藏
    private void getFavorites(String uid,String Token,String p){
        // Replies append rather than replace, so each page has to be requested only once or its
        // entries appear twice.
        Map<String, String> options = new HashMap<>();
        options.put("uid",uid);
        options.put("Token",Token);
        options.put("p",p);
        Subscriber<GetFavoritesResponse> subscriber = new Subscriber<GetFavoritesResponse>() {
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
                Utils.onErrorToast(FavoritesActivity.this, e);
                // Rolls back the p++ made by pull-up so the same page is tried again; p is never
                // lowered below 1.
                if (FavoritesActivity.this.p > 1) {
                    FavoritesActivity.this.p--;
                }
                // Ends the pull-up spinner on failure too, since onNext will not run.
                gvWdsc.onRefreshComplete();
            }

            @Override
            public void onNext(GetFavoritesResponse getFavoritesResponse) {
                String getFavoritesFlag = getFavoritesResponse.getFlag();
                String getFavoritesDesc = getFavoritesResponse.getDesc();
                String getFavoritesCount = getFavoritesResponse.getCount();
                // The llTs hint is visible exactly when the server's total count is "0", and
                // hidden otherwise.
                if("0".equals(getFavoritesCount)){
                    llTs.setVisibility(View.VISIBLE);
                }else {
                    llTs.setVisibility(View.GONE);
                }
                List<GetFavoritesResponse.ListsBean> recVideosList = getFavoritesResponse.getLists();
                // count is the total across all pages, not the size of this page; it drives mPage
                // for the pull-up check.
                int count = Integer.parseInt(getFavoritesResponse.getCount());
                // Page count at 15 items per page, e.g. count 40 gives (40+14)/15 = 3 pages.
                mPage = (count+14)/15;
                // The new page is appended after earlier pages, and the grid's refresh state is
                // closed once the adapter has been told.
                myFavoritesList.addAll(recVideosList);
                gvVideoAdapter.notifyDataSetChanged();
                gvWdsc.onRefreshComplete();
            }
        };
        HttpMethods.getInstance().GetFavorites(subscriber,options);
    }
}
