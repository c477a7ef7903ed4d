/*
 * Shows a room's recorded videos in a pull-to-refresh grid, loaded from the server page by page,
 * and lets the user open, favorite or share each one. onCreate reads uid, token and roomID from
 * stored values and requests page 1. Each page's items are appended to caseVideosList, which the
 * adapter renders, and pulling up requests the next page while p is below mPage. Tapping an item
 * opens the player; tapping an item's iv_delete_video icon copies that item's fields into the
 * video fields that the favorite and share popups read. Both requests treat flag "0" as success,
 * and flag "2" clears UID and moves to the login screen.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.RequestManager;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.App;
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.im.views.photoview.PicUtil;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.receiver.MyIUiListener;
import com.ld.xhbstu.response.GetRECVideosResponse;
import com.ld.xhbstu.response.smtFavoritesResponse;
import com.ld.xhbstu.utils.Util;
import com.ld.xhbstu.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ClassroomWeiKeActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_cr_weike_back)
    RelativeLayout rlCrWeikeBack;
    @Bind(R.id.gv_casevideo)
    PullToRefreshGridView gvCasevideo;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.ll_ts)
    LinearLayout llTs;
    @Bind(R.id.activity_classroom_wei_ke)
    LinearLayout activityClassroomWeiKe;

    private Intent intent;
    private String uid;
    private String token;
    private String roomID;
    /**
     * Items of every page loaded so far, in arrival order; the adapter and the item click both
     * index it by grid position, so it must match what the grid shows.
     */
    private List<GetRECVideosResponse.ListsBean> caseVideosList;
    /**
     * Current page number, starting at 1; raised before each further-page request and lowered by
     * rollBackPage when that request fails.
     */
    private int p = 1;
    /**
     * Total page count, set from the server's count on each successful response; it stays 0 until
     * the first response, so a pull-up before then only shows the no-more toast (p 1 is not below
     * mPage 0).
     */
    private int mPage;
    private String t;
    private PopupWindow sendVideoPopupWindow;
    /**
     * Grid position of the item whose icon was last tapped.
     */
    private int mPosition;
    /**
     * ID of the item last picked by its icon; set together with videoTitle, videoVurl,
     * videoHeadPic and videoMsg, and read by both popups and the share threads.
     */
    private String videoID;
    private PopupWindow sharePopupWindow;

    private RequestManager glideRequest;
    private String videoTitle;
    private String videoVurl;
    private String videoHeadPic;
    private String videoMsg;
    /**
     * Side length in pixels of the square thumbnail attached to WeChat shares.
     */
    private static final int THUMB_SIZE = 150;
    private Tencent mTencent;
    /**
     * WeChat scenes: Session sends to a single chat, Timeline posts to the moments feed; only this
     * field's value differs between the two WeChat share buttons.
     */
    private int mTargetSceneSession = SendMessageToWX.Req.WXSceneSession;
    private int mTargetSceneTimeline = SendMessageToWX.Req.WXSceneTimeline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_wei_ke);
        // Must follow setContentView because the binder looks the views up in the layout just set;
        // every bound field is null before this call.
        ButterKnife.bind(this);

        // Values saved earlier under these keys; every request in this class sends them.
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        roomID = Utils.getValue(this, "roomID");

        // Used only by the QQ and Qzone share buttons, with this activity as context.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        glideRequest = Glide.with(this);

        caseVideosList = new ArrayList<>();
        // caseVideosList is created first because onNext appends to it.
        getRECVideos(uid, token, roomID, p+"");

        // The adapter reads caseVideosList, which already exists here, and getCount also returns 0
        // for a null list.
        gvCasevideo.setOnRefreshListener(gvVideoRefresh);
        gvCasevideo.setOnItemClickListener(gvVideoItemClick);
        gvCasevideo.setAdapter(gvVideoAdapter);

    }

    // item 点击监听
    AdapterView.OnItemClickListener gvVideoItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The position goes straight into caseVideosList; the ID is concatenated with an empty
            // string so it is stored as a String whatever its type.
            Intent intent = new Intent(ClassroomWeiKeActivity.this, CaseVideoPlayerActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("Vurl", caseVideosList.get(position).getVURL());
            mBundle.putString("CID", caseVideosList.get(position).getID()+"");
            Log.d("BR", "视频地址" + caseVideosList.get(position).getVURL());
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    };

    // gridView 刷新监听
    private PullToRefreshBase.OnRefreshListener2 gvVideoRefresh = new PullToRefreshBase.OnRefreshListener2() {
        // Pull-down does nothing here; only pull-up loads more.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            // getLoadingLayoutProxy(false, true) selects only the end layout, so these labels
            // apply to the pull-up footer.
            ILoadingLayout endLabels = gvCasevideo.getLoadingLayoutProxy(false, true);
            endLabels.setPullLabel("上拉加载...");
            endLabels.setRefreshingLabel("正在加载");
            endLabels.setReleaseLabel("松开开始加载...");
            // Example: count 40 gives mPage 3; starting at p 1, two pull-ups load pages 2 and 3
            // and the third shows the toast. p is raised before the request so rollBackPage can
            // undo it on failure.
            if (p < mPage) {
                p++;
                getRECVideos(uid, token, roomID, p + "");
            } else {
                Toast.makeText(ClassroomWeiKeActivity.this, "没有更多了！", Toast.LENGTH_SHORT).show();
                // No request is sent on this branch, so the indicator has to be ended here.
                gvCasevideo.onRefreshComplete();
            }
        }
    };

    @OnClick(R.id.rl_cr_weike_back)
    public void onViewClicked() {
        finish();
    }

    // 获取课堂视频列表
    private void getRECVideos(String uid, String Token, String roomID, String p) {
        // The Token parameter shadows the field of the same name; the callers pass the field.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        options.put("p", p);

        Subscriber<GetRECVideosResponse> subscriber = new Subscriber<GetRECVideosResponse>() {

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
                rollBackPage();
                gvCasevideo.onRefreshComplete();
                Utils.onErrorToast(ClassroomWeiKeActivity.this, e);
            }

            @Override
            public void onNext(GetRECVideosResponse getRECVideosResponse) {
                // Flag "0" is success and "1" shows the server message. Flag "2" clears the
                // stored UID and sends the user to login. Any flag other than "0" steps the page
                // back and ends the refresh indicator.
                String getRECVideosFlag = getRECVideosResponse.getFlag();
                String getRECVideosDesc = getRECVideosResponse.getDesc();
                String getRECVideosCount = getRECVideosResponse.getCount();

                if ("0".equals(getRECVideosFlag)) {
                    // The llTs hint view is shown only when the server reports zero videos in
                    // total.
                    if ("0".equals(getRECVideosCount)) {
                        llTs.setVisibility(View.VISIBLE);
                    } else {
                        llTs.setVisibility(View.GONE);
                    }
                    List<GetRECVideosResponse.ListsBean> recVideosList = getRECVideosResponse.getLists();
                    // Treats each page as 15 items: count 0 gives mPage 0, count 1 to 15 gives 1,
                    // and count 30 gives 2.
                    int count = Integer.parseInt(getRECVideosResponse.getCount());
                    // parseInt throws NumberFormatException for a null or non-numeric count,
                    // before the list is touched.
                    mPage = (count + 14) / 15;
                    // New items go after those already shown; nothing in this class clears the
                    // list, so pages stay in arrival order.
                    caseVideosList.addAll(recVideosList);
                    gvVideoAdapter.notifyDataSetChanged();
                    // The refresh indicator is ended here on success.
                    gvCasevideo.onRefreshComplete();

                    // The stored RecFlag value is cleared after each successful page.
                    Utils.putValue(ClassroomWeiKeActivity.this, "RecFlag", "");
                } else if ("1".equals(getRECVideosFlag)) {
                    Toast.makeText(ClassroomWeiKeActivity.this, getRECVideosDesc, Toast.LENGTH_SHORT).show();
                } else if ("2".equals(getRECVideosFlag)) {
                    Toast.makeText(ClassroomWeiKeActivity.this, getRECVideosDesc, Toast.LENGTH_SHORT).show();
                    // UID is cleared before the login screen starts, and finish removes this
                    // screen so Back from login does not return here.
                    Utils.putValue(ClassroomWeiKeActivity.this, "UID", "");
                    Intent intent = new Intent(ClassroomWeiKeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                if (!"0".equals(getRECVideosFlag)) {
                    rollBackPage();
                    gvCasevideo.onRefreshComplete();
                }
            }
        };
        HttpMethods.getInstance().getRECVideos(subscriber, options);
    }

    /**
     * Undoes the p++ of a failed pull-up and never lowers p below 1. Example: a failed request for
     * page 3 leaves p at 2, and a failed first load leaves p at 1.
     */
    private void rollBackPage() {
        if (p > 1) {
            p--;
        }
    }

    // 适配器
    private BaseAdapter gvVideoAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Returns 0 when the list is null, so the grid can call this safely before any data
            // exists.
            return caseVideosList == null ? 0 : caseVideosList.size();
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
            // A recycled view is reused when the grid passes one; the findViewById lookups below
            // run on every call, for new and reused views alike.
            if (convertView == null) {
                convertView = View.inflate(ClassroomWeiKeActivity.this, R.layout.item_video, null);
            }
            ImageView ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            TextView tvVideoName = (TextView) convertView.findViewById(R.id.tv_video_name);
            TextView tvVideoDate = (TextView) convertView.findViewById(R.id.tv_video_date);
            TextView tvVideoTime = (TextView) convertView.findViewById(R.id.tv_video_time);
            ImageView deleteVideo = (ImageView) convertView.findViewById(R.id.iv_delete_video);

            // Every field is set on every call, so a reused view never keeps the previous item's
            // text.
            tvVideoName.setText(caseVideosList.get(position).getTitle());
            tvVideoDate.setText(caseVideosList.get(position).getCreateTime());
            tvVideoTime.setText(caseVideosList.get(position).getTimes());

            // Glide.with(activity) ties the load to this activity's lifecycle, and into(ivVideo)
            // cancels any earlier load still pending on a reused view.
            Glide.with(ClassroomWeiKeActivity.this)
                    .load(caseVideosList.get(position).getHeadPic())
                    .into(ivVideo);

            // A new listener is set on each call so that it captures this call's position, which
            // is final for use inside the anonymous class.
            deleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 保存当前条目的视频信息
                    videoID = caseVideosList.get(position).getID() + "";
                    videoTitle = caseVideosList.get(position).getTitle();
                    videoVurl = caseVideosList.get(position).getVURL();
                    videoHeadPic = caseVideosList.get(position).getHeadPic();
                    videoMsg = caseVideosList.get(position).getAbstract();

                    // 视频地址为空时不做处理
                    if (!TextUtils.isEmpty(videoVurl)) {
                        // 这里记住点击的是哪一个~
                        mPosition = position;
                        // 然后放到弹窗中
                        showDeleteVideoPop(videoID + "", videoTitle);
                    }
                }
            });
            return convertView;
        }
    };

    // 收藏视频
    private void smtFavorites(String uid, String Token, String recID, String t) {
        // Sends the favorite request for recID; t is passed through unchanged, and both callers
        // pass "0".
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
                Utils.onErrorToast(ClassroomWeiKeActivity.this, e);
            }

            @Override
            public void onNext(smtFavoritesResponse response) {
                String smtFavoritesDesc = response.getDesc();
                String smtFavoritesFlag = response.getFlag();

                if ("0".equals(smtFavoritesFlag)) {
                    // Only success closes the favorite popup; on any other flag it stays open.
                    sendVideoPopupWindow.dismiss();
                } else if ("2".equals(smtFavoritesFlag)) {
                    Utils.putValue(ClassroomWeiKeActivity.this, "UID", "");
                    Intent intent = new Intent(ClassroomWeiKeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The server's desc is toasted for every flag, including after the login screen
                // has been started.
                Toast.makeText(ClassroomWeiKeActivity.this, smtFavoritesDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().smtFavorites(subscriber, options);
    }

    // 收藏pop
    private void showDeleteVideoPop(final String videoID, final String videoTitle) {
        View sendVideoPop = getLayoutInflater().inflate(R.layout.pop_video_send, null);
        // Each call builds a new full-screen popup and replaces the field, so the cancel listener
        // and a successful favorite dismiss the most recent one.
        sendVideoPopupWindow = new PopupWindow(sendVideoPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 响应触屏等事件
        sendVideoPopupWindow.setTouchable(true);
        // A focusable popup takes input focus, so the Back key closes it instead of the activity.
        sendVideoPopupWindow.setFocusable(true);
        // 背景透明
        /**
         * 一定要设置这个属性，否者点击popupwindow外面，popupwindow不会消失
         */

        sendVideoPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // popupwindow外点击后 popupwindow消失
        sendVideoPopupWindow.setOutsideTouchable(true);
        // popupwindow 显示的位置
        sendVideoPopupWindow.showAtLocation(activityClassroomWeiKe, Gravity.CENTER, 0, 0);

        // The rl_sc row is hidden, leaving the cancel row rl_qx and the favorite row rl_shoucang.
        View rlQX = sendVideoPop.findViewById(R.id.rl_qx);
        View rlShouCang = sendVideoPop.findViewById(R.id.rl_shoucang);
        View rlScanPhone = sendVideoPop.findViewById(R.id.rl_sc);
        rlScanPhone.setVisibility(View.GONE);
        rlQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVideoPopupWindow.dismiss();
            }
        });

        rlShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the videoID parameter, which shadows the field; when called from the
                // grid, both hold the same value.
                smtFavorites(uid, token, videoID, "0");
            }
        });

    }

    // 分享视频
    private void showVideoSharePop() {
        // Every share button reads the video fields, so an item's icon must have been tapped
        // before this popup is shown.
        View sharePop = getLayoutInflater().inflate(R.layout.pop_video_share, null);
        sharePopupWindow = new PopupWindow(sharePop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 响应触屏等事件
        sharePopupWindow.setTouchable(true);
        sharePopupWindow.setFocusable(true);
        // 背景透明
        /**
         * 一定要设置这个属性，否者点击popupwindow外面，popupwindow不会消失
         */
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // popupwindow外点击后 popupwindow消失
        sharePopupWindow.setOutsideTouchable(true);
        // popupwindow 显示的位置
        sharePopupWindow.showAtLocation(activityClassroomWeiKe, Gravity.CENTER, 0, 0);

        // 点击后关闭弹窗的区域
        RelativeLayout rlShareVideo = (RelativeLayout) sharePop.findViewById(R.id.rl_share_video);
        // 分享到课堂动态
        LinearLayout llShareToClassroom = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_classroom);
        // 分享到微信好友
        LinearLayout llShareToWX = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_wx);
        // 分享到微信朋友圈
        LinearLayout llShareToPyq = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_pyq);
        // 分享到手机qq
        LinearLayout llShareToQQ = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_qq);
        // 分享到qq空间
        LinearLayout llShareToQQKJ = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_qqkj);

        rlShareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
            }
        });

        // This button sends the same favorite request as the favorite popup, with t "0".
        llShareToClassroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smtFavorites(uid, token, videoID, "0");
            }
        });


        llShareToWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first; the message is built on a new thread so that fetching
                // the cover bitmap does not run on the UI thread.
                sharePopupWindow.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String shareUrl = "http://www.video-share.example/sharedwk/sharedwk.html?id=" + videoID;
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = videoTitle;

                        // An item with no abstract is shared with videoDescription instead; all
                        // four share buttons apply the same rule.
                        if (TextUtils.isEmpty(videoMsg)){
                            msg.description = videoDescription;
                        }else{
                            msg.description = videoMsg;
                        }
                        Bitmap bmp = PicUtil.getbitmap(videoHeadPic);


                        // With no bitmap the message is sent without a thumbnail;
                        // createScaledBitmap forces 150 by 150 whatever the cover's aspect ratio,
                        // and the full-size bitmap is recycled after scaling.
                        if (bmp != null) {
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                            bmp.recycle();
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // buildTransaction gets the current millis as a string and appends millis
                        // again; for example, type "123" at time 456 gives "123456".
                        req.transaction = buildTransaction(String.valueOf(System.currentTimeMillis()));
                        req.message = msg;
                        req.scene = mTargetSceneSession;
                        App.mWxApi.sendReq(req);
                    }
                }).start();

            }
        });

        llShareToPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Identical to the WeChat-friend branch except for the Timeline scene set
                        // below.
                        String shareUrl = "http://www.video-share.example/sharedwk/sharedwk.html?id=" + videoID;
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = videoTitle;

                        if (TextUtils.isEmpty(videoMsg)){
                            msg.description = videoDescription;
                        }else{
                            msg.description = videoMsg;
                        }

                        Bitmap bmp = PicUtil.getbitmap(videoHeadPic);


                        if (bmp != null) {
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                            bmp.recycle();
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction(String.valueOf(System.currentTimeMillis()));
                        req.message = msg;
                        req.scene = mTargetSceneTimeline;
                        App.mWxApi.sendReq(req);
                    }
                }).start();
            }
        });

        llShareToQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                // The share link carries the item's ID, so a share made before any item is picked
                // sends the text "null" as the id.
                String shareUrl = "http://www.video-share.example/sharedwk/sharedwk.html?id=" + videoID;

                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", videoTitle);

                if (TextUtils.isEmpty(videoMsg)){
                    params.putString("summary", videoDescription);
                }else{
                    params.putString("summary", videoMsg);
                }

                params.putString("targetUrl", shareUrl);
                params.putString("imageUrl", videoHeadPic);

                // Plain QQ takes the cover as a single string under imageUrl, while Qzone below
                // needs a list; mIUiListener receives the result callbacks.
                mTencent.shareToQQ(ClassroomWeiKeActivity.this, params, mIUiListener);
            }
        });

        llShareToQQKJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                String shareUrl = "http://www.video-share.example/sharedwk/sharedwk.html?id=" + videoID;


                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", videoTitle);
                if (TextUtils.isEmpty(videoMsg)){
                    params.putString("summary", videoDescription);
                }else{
                    params.putString("summary", videoMsg);
                }

                params.putString("targetUrl", shareUrl);
                // Qzone expects imageUrl as a string list, so the single cover URL is wrapped in a
                // one-element list.
                ArrayList<String> imgUrlList = new ArrayList<String>();
                imgUrlList.add(videoHeadPic);
                params.putStringArrayList("imageUrl", imgUrlList);
                mTencent.shareToQzone(ClassroomWeiKeActivity.this, params, mIUiListener);
            }
        });
    }

    // 回调
    MyIUiListener mIUiListener = new MyIUiListener();

    /**
     * Returns the current millis alone when type is null, otherwise type followed by the current
     * millis.
     */
    private String buildTransaction(String type){
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 分享时视频简介为空的默认描述
    String videoDescription = "小书本，在线教育领先的视频工具。";


}
