/*
 * Shows the user's saved videos in a pull-to-refresh grid, fetched from the server 20 at a time
 * and appended as the user pulls up. Each request reports through an Rx Subscriber that toggles
 * the loading indicator, and a flag of "2" clears the stored UID and sends the user to the login
 * screen. Tapping a row plays its video. Tapping its delete icon copies that row's details into
 * shared fields, and the popup, the confirm dialog and the delete request then read them in that
 * order. The share handlers build WeChat and QQ requests from the same fields.
 */
package com.ld.xhbstu.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.App;
import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.CaseVideoPlayerActivity;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.im.views.photoview.PicUtil;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.receiver.MyIUiListener;
import com.ld.xhbstu.response.DelDataResponse;
import com.ld.xhbstu.response.GetFavoritesResponse;
import com.ld.xhbstu.response.GetPlayBacksResponse;
import com.ld.xhbstu.response.smtFavoritesResponse;
import com.ld.xhbstu.utils.Util;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class KTHGFragment extends BaseFragment {
    @Bind(R.id.ll_ts)
    LinearLayout llTs;
    @Bind(R.id.gv_kthg)
    PullToRefreshGridView gvKthg;//课堂回顾
    /**
     * Last page loaded, counting from 1. It is raised before each pull-up fetch and lowered again
     * if that fetch fails, so a retry asks for the same page.
     */
    private int p = 1;
    private String uid, token, t, roomID;
    /**
     * Total page count, derived from the item count in the latest successful response; pull-up
     * stops fetching once p reaches it.
     */
    private int mPage;
    //我的收藏
    private List<GetFavoritesResponse.ListsBean> myFavoritesList;

    private PopupWindow changeTitlePopupWindow;
    private PopupWindow sendVideoPopupWindow;
    private LinearLayout teaClassroomActivity, stuClassroomActivity;
    /**
     * ID of the row whose delete icon was tapped last; the share URLs are built from it.
     */
    private int videoID;

    private BaseDialog baseDialog;
    /**
     * Set by the row's delete click and read by the success branch of DelData to remove that entry
     * from myFavoritesList.
     */
    private int mPosition;//删除哪一个视频的脚标
    /**
     * Latest favorites request, kept so onDestroyView can cancel it if it is still running.
     */
    private Subscriber<GetFavoritesResponse> favoritesSubscriber;

    //分享视频的PopupWindow
    private PopupWindow sharePopupWindow;

    private static final int THUMB_SIZE = 150;
    /**
     * Values written to req.scene: the session value for the WeChat friend share and the timeline
     * value for the moments share.
     */
    private int mTargetSceneSession = 0;
    private int mTargetSceneTimeline = 1;
    /**
     * Details of the selected row, filled in by its delete click and read later by the share
     * handlers.
     */
    private String videoTitle, videoVurl, videoMsg, videoHeadPic;
    private Intent intent;
    /**
     * Fallback share summary, used whenever the selected video's abstract is empty.
     */
    String videoDescription = "小书本，在线教育领先的视频工具。";

    //QQ
    private Tencent mTencent;
    /**
     * Receives the results of the QQ and QZone share calls.
     */
    MyIUiListener mIUiListener = new MyIUiListener();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_kthg, container, false);
        ButterKnife.bind(this, view);
        //查询收藏
        uid = Utils.getValue(getActivity(), "UID");
        // Reads values saved earlier under these keys; every request below sends uid and token.
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        roomID = Utils.getValue(getActivity(), "roomID");

        // SDK instance shared by both QQ share handlers.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());

        Log.d("br555555","lalaallaalalalalalallalal");

        // ADJUST_PAN on the host activity's window pans the content instead of resizing it when
        // the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The list must exist before the request and before the adapter is attached, because the
        // adapter and the request's onNext both read it.
        myFavoritesList = new ArrayList<>();
        // Requests the first page with type value "1"; later pages come from onPullUpToRefresh.
        getFavorites(uid, token, p + "", "1");

        gvKthg.setOnRefreshListener(gvVideoRefresh);//刷新监听
        gvKthg.setOnItemClickListener(gvVideoItemClick);
        gvKthg.setAdapter(gvVideoAdapter);
        return view;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops onNext and the end callbacks from reaching the views that
        // ButterKnife is about to clear. Because onCompleted will not run, the loading indicator
        // is hidden here instead.
        if (favoritesSubscriber != null && !favoritesSubscriber.isUnsubscribed()) {
            favoritesSubscriber.unsubscribe();
            hideLoading();
        }
        ButterKnife.unbind(this);
        // Resets paging so that a recreated view, which gets a fresh empty list, starts again from
        // page 1.
        p = 1;
    }

    //删除视频和分享
    private void showDeleteVideoPop(final String videoID, String videoTitle) {
        // Builds a popup for the selected row; tapping outside it or on the cancel row closes it.
        View sendVideoPop = getActivity().getLayoutInflater().inflate(R.layout.pop_video_send, null);
        // A width and height of -1 are MATCH_PARENT, so the popup covers the screen.
        sendVideoPopupWindow = new PopupWindow(sendVideoPop, -1, -1);
        sendVideoPopupWindow.setTouchable(true);
        sendVideoPopupWindow.setFocusable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        sendVideoPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        sendVideoPopupWindow.setOutsideTouchable(true);
        // The fragment's own root anchors it, so any host activity's window serves.
        stuClassroomActivity = (LinearLayout) getView();
        sendVideoPopupWindow.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);

        View rlQX = sendVideoPop.findViewById(R.id.rl_qx);
        View rlSC = sendVideoPop.findViewById(R.id.rl_sc);//删除
        View rlShouCang = sendVideoPop.findViewById(R.id.rl_shoucang);//分享
        TextView tvWDSC = (TextView) sendVideoPop.findViewById(R.id.tv_wdsc);
        tvWDSC.setText("分享");
        // The share row is hidden, so this popup offers only delete and cancel.
        rlShouCang.setVisibility(View.GONE);
        rlQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVideoPopupWindow.dismiss();
            }
        });
        rlSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //询问是否确认删除
                showDeleteVideoDialog(videoID);
                // The dialog opens before the popup is dismissed, and it keeps the ID passed in
                // here rather than the videoID field.
                sendVideoPopupWindow.dismiss();
            }
        });
        rlShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVideoPopupWindow.dismiss();
                //分享
                showVideoSharePop();
            }
        });
    }

    /**
     * 询问是否确认删除视频
     */
    private void showDeleteVideoDialog(final String VideoID) {
        // The dialog body is filled in the BaseDialog findViewById hook; cancel only dismisses.
        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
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
                // Deletes with type "0". The dialog stays open until the success branch of DelData
                // dismisses it.
                DelData(uid, token, VideoID, "0");
            }
        });
    }

    private void showVideoSharePop() {
        // Uses the same full-screen popup setup as the delete popup. It is anchored to the view
        // stored in stuClassroomActivity, which only showDeleteVideoPop sets, so that method must
        // have run first.
        View sharePop = getActivity().getLayoutInflater().inflate(R.layout.pop_video_share, null);
        sharePopupWindow = new PopupWindow(sharePop, -1, -1);
        sharePopupWindow.setTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
        RelativeLayout rlShareVideo = (RelativeLayout) sharePop.findViewById(R.id.rl_share_video);//取消
        LinearLayout llShareToClassroom = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_classroom);//分享到课堂
        LinearLayout llShareToWX = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_wx);//分享到微信好友
        LinearLayout llShareToPyq = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_pyq);//分享到微信朋友圈
        LinearLayout llShareToQQ = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_qq);//分享到QQ好友
        LinearLayout llShareToQQKJ = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_qqkj);//分享到QQ空间
        rlShareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
            }
        });
        // Sharing to a classroom is not offered from here.
        llShareToClassroom.setVisibility(View.GONE);
        llShareToWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                // The message build, including fetching and scaling the thumbnail, runs on a new
                // thread instead of the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The share page URL carries the videoID field set by the last delete-icon
                        // click.
                        String shareUrl = "http://share.example/sharedwk/sharedwk.html?id=" + videoID;

                        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = videoTitle;
                        // Falls back to videoDescription when the abstract is empty or null.
                        if(TextUtils.isEmpty(videoMsg)){
                            msg.description = videoDescription;
                        }else{
                            msg.description =videoMsg;
                        }

                        Bitmap bmp = PicUtil.getbitmap(videoHeadPic);

                        if (bmp != null) {
                            // Scales to THUMB_SIZE by THUMB_SIZE (150 by 150) with filtering. Only
                            // the scaled copy is encoded, and the source bitmap is recycled
                            // afterwards.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
                            bmp.recycle();
                        }


                        //构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction ID is the current milliseconds as a string passed
                        // through buildTransaction, which appends the milliseconds once more.
                        req.transaction = buildTransaction(String.valueOf(System.currentTimeMillis()));   //transaction字段用于唯一标识一个请求
                        req.message = msg;
                        // mTargetSceneSession sends the link to a WeChat chat.
                        req.scene = mTargetSceneSession;
                        //调用api接口发送数据到微信
                        App.mWxApi.sendReq(req);


                    }
                }).start();


            }
        });
        llShareToPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                // Same build as the WeChat friend share; only the scene differs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String shareUrl = "http://share.example/sharedwk/sharedwk.html?id=" + videoID;

//用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = videoTitle;
                        if(TextUtils.isEmpty(videoMsg)){
                            msg.description = videoDescription;
                        }else{
                            msg.description = videoMsg;
                        }

                        Bitmap bmp = PicUtil.getbitmap(videoHeadPic);

                        if (bmp != null) {
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
                            bmp.recycle();
                        }


                        //构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction(String.valueOf(System.currentTimeMillis()));   //transaction字段用于唯一标识一个请求
                        req.message = msg;
                        // mTargetSceneTimeline posts the link to WeChat moments.
                        req.scene = mTargetSceneTimeline;
//调用api接口发送数据到微信
                        App.mWxApi.sendReq(req);


                    }
                }).start();
            }
        });
        llShareToQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                // The QQ share runs on the UI thread and passes videoHeadPic as a URL string
                // instead of encoding a thumbnail.
                String shareUrl = "http://share.example/sharedwk/sharedwk.html?id=" + videoID;
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", videoTitle);//分享的标题
                if(TextUtils.isEmpty(videoMsg)){
                    params.putString("summary", videoDescription);
                }else{
                    params.putString("summary",videoMsg);
                }
                params.putString("targetUrl", shareUrl);
                params.putString("imageUrl",videoHeadPic);
                // The outcome arrives at mIUiListener.
                mTencent.shareToQQ(getActivity(), params, mIUiListener);
            }
        });
        llShareToQQKJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                String shareUrl = "http://share.example/sharedwk/sharedwk.html?id=" + videoID;
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", videoTitle);//分享的标题
                if(TextUtils.isEmpty(videoMsg)){
                    params.putString("summary", videoDescription);
                }else{
                    params.putString("summary",videoMsg);
                }
                params.putString("targetUrl", shareUrl);
                ArrayList<String> imgUrlList = new ArrayList<>();
                imgUrlList.add(videoHeadPic);
                // QZone takes image URLs as a string list, so the single cover URL is wrapped in
                // one.
                params.putStringArrayList("imageUrl",imgUrlList);

                mTencent.shareToQzone(getActivity(), params, mIUiListener);


            }
        });
    }

    /**
     * Appends the current milliseconds to type, or returns them alone when type is null; for
     * example, type "12" at time 345 gives "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // -------------------------------------------------接口相关-----------------------------------------------------

    private void DelData(String uid, String Token, String objID, String t) {
        // Posts a delete for objID. Flag "0" removes the row at mPosition, flag "2" forces a new
        // login, and the server's description is shown as a toast for every flag.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("objID", objID);
        options.put("t", t);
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
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(DelDataResponse delDataResponse) {
                String delDataFlag = delDataResponse.getFlag();
                String delDataDesc = delDataResponse.getDesc();
                // The dialog is dismissed only on success; with other flags it stays open.
                if ("0".equals(delDataFlag)) {
                    baseDialog.dismiss();
                    // Removes by mPosition, the index saved when the delete icon was tapped, and
                    // the grid redraws from the shortened list.
                    myFavoritesList.remove(mPosition);
                    gvVideoAdapter.notifyDataSetChanged();
                } else if ("2".equals(delDataFlag)) {
                    // Clearing the stored UID and finishing the host activity sends the user back
                    // to LoginActivity.
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                }
                Toast.makeText(getActivity(), delDataDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().DelData(subscriber, options);
    }

    private void smtFavorites(String uid, String Token, String recID, String t) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("recID", recID);
        options.put("t", t);
        // Submits recID with type t. On flag "0" it closes sendVideoPopupWindow, so that popup
        // must already have been created; flag "2" forces a new login like the other requests.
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
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(smtFavoritesResponse smtFavoritesResponse) {
                String smtFavoritesDesc = smtFavoritesResponse.getDesc();
                String smtFavoritesFlag = smtFavoritesResponse.getFlag();

                if ("0".equals(smtFavoritesFlag)) {
                    sendVideoPopupWindow.dismiss();

                } else if ("2".equals(smtFavoritesFlag)) {
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                }
                Toast.makeText(getActivity(), smtFavoritesDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().smtFavorites(subscriber, options);
    }

    private void getFavorites(String uid, String Token, String p, String t) {
        // Requests page p of type t. Each success appends that page to myFavoritesList instead of
        // replacing it.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("p", p);
        options.put("t", t);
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
                Utils.onErrorToast(getActivity(), e);
                // A failed fetch lowers p so the next pull-up requests the same page again; the p
                // > 1 check keeps the first page at 1.
                if (KTHGFragment.this.p > 1) {
                    KTHGFragment.this.p--;
                }
                // Stops the pull-up spinner on failure as well.
                gvKthg.onRefreshComplete();
            }

            @Override
            public void onNext(GetFavoritesResponse getFavoritesResponse) {
                String getFavoritesFlag = getFavoritesResponse.getFlag();
                String getFavoritesDesc = getFavoritesResponse.getDesc();
                // Flag "2" returns before onRefreshComplete, because the host activity is finished
                // instead.
                if ("2".equals(getFavoritesFlag)) {
                    Toast.makeText(getActivity(), getFavoritesDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                } else if (!"0".equals(getFavoritesFlag)) {
                    if (KTHGFragment.this.p > 1) {
                        KTHGFragment.this.p--;
                    }
                    Toast.makeText(getActivity(), getFavoritesDesc, Toast.LENGTH_SHORT).show();
                    gvKthg.onRefreshComplete();
                    return;
                }

                String getFavoritesCount = getFavoritesResponse.getCount();
                // The empty hint llTs shows only when the server reports zero items in total.
                if ("0".equals(getFavoritesCount)) {
                    llTs.setVisibility(View.VISIBLE);
                } else {
                    llTs.setVisibility(View.GONE);
                }
                List<GetFavoritesResponse.ListsBean> favoritesList = getFavoritesResponse.getLists();
                // Pages of 20, rounded up. A count of 45 gives 45 / 20 + 1 = 3, 40 gives 2, and 0
                // gives 0, in which case pull-up never fetches.
                int count = Integer.parseInt(getFavoritesResponse.getCount());
                if (count % 20 == 0) {
                    mPage = count / 20;
                } else {
                    mPage = (count / 20) + 1;
                }

                // Appended, not replaced, so the grid grows page by page.
                myFavoritesList.addAll(favoritesList);
                gvVideoAdapter.notifyDataSetChanged();
                gvKthg.onRefreshComplete();

            }
        };
        // Stored before the request starts, so onDestroyView can cancel the newest request.
        favoritesSubscriber = subscriber;
        HttpMethods.getInstance().GetFavorites(subscriber, options);
    }

    private void getPlayBacks(String uid, String Token, String roomID, String p) {
        // Requests page p of playbacks for roomID, with the same flag "0" and "2" handling. On
        // success it sets the empty hint and mPage from the count, then redraws the grid from
        // myFavoritesList.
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
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(GetPlayBacksResponse getPlayBacksResponse) {
                String getPlayBacksFlag = getPlayBacksResponse.getFlag();
                String getPlayBacksDesc = getPlayBacksResponse.getDesc();
                String getPlayBacksCount = getPlayBacksResponse.getCount();

                if ("0".equals(getPlayBacksFlag)) {
                    if ("0".equals(getPlayBacksCount)) {
                        llTs.setVisibility(View.VISIBLE);
                    } else {
                        llTs.setVisibility(View.GONE);
                    }
                    getPlayBacksResponse.getLists();
                    int count = Integer.parseInt(getPlayBacksResponse.getCount());
                    // Pages of 15: 29 gives 2, and 30 gives 2.
                    mPage = (count + 14) / 15;
                    gvVideoAdapter.notifyDataSetChanged();
                    gvKthg.onRefreshComplete();
                } else if ("2".equals(getPlayBacksFlag)) {
                    Toast.makeText(getActivity(), getPlayBacksDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().GetPlayBacks(subscriber, options);
    }

    //收藏的视频
    private BaseAdapter gvVideoAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Reports zero rows while the list is null.
            return myFavoritesList == null ? 0 : myFavoritesList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; the click handlers index myFavoritesList
            // by position directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new item_video view is inflated only when none is passed in,
            // and every child is rebound below.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_video, null);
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
            // An empty cover clears the image, so a recycled row does not keep the previous row's
            // picture.
            if (!TextUtils.isEmpty(headPic)) {
                Glide.with(getActivity()).load(headPic).into(ivVideo);
            } else {
                ivVideo.setImageDrawable(null);
            }
            // The listener captures this row's position and copies its ID, title, URL, cover and
            // abstract into the fields that the popup, the share handlers and DelData read.
            deleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoID = myFavoritesList.get(position).getID();
                    videoTitle = myFavoritesList.get(position).getTitle();
                    videoVurl = myFavoritesList.get(position).getVURL();
                    videoHeadPic = myFavoritesList.get(position).getHeadPic();
                    videoMsg = myFavoritesList.get(position).getAbstract();

                    // Rows without a video URL open no popup and leave mPosition unchanged.
                    if (!TextUtils.isEmpty(videoVurl)) {
                        mPosition = position;
                        //弹出删除PopupWindow
                        showDeleteVideoPop(videoID + "", videoTitle);
                    }
                }
            });
            return convertView;
        }
    };
    //gvVideo点击事件
    AdapterView.OnItemClickListener gvVideoItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the player with the URL under "Vurl" and the ID as a string under "CID". This
            // happens only for rows whose URL is not empty.
            String videoVurl = myFavoritesList.get(position).getVURL();
            if (!TextUtils.isEmpty(videoVurl)) {
                intent = new Intent(getActivity(), CaseVideoPlayerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("Vurl", myFavoritesList.get(position).getVURL());
                mBundle.putString("CID", myFavoritesList.get(position).getID() + "");
                Log.d("BR", "视频地址" + myFavoritesList.get(position).getVURL());
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }
    };
    //gvVideo刷新
    private PullToRefreshBase.OnRefreshListener2 gvVideoRefresh = new PullToRefreshBase.OnRefreshListener2() {
        // Pull-down is left empty, so the list only grows by pulling up.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Sets the footer labels of the pull-up loading layout on each pull.
            ILoadingLayout endLabels = gvKthg.getLoadingLayoutProxy(false, true);
            endLabels.setPullLabel("上拉加载...");
            endLabels.setRefreshingLabel("正在加载");
            endLabels.setReleaseLabel("松开开始加载...");
            // Fetches the next page only while pages remain. With mPage 3, pulls move p from 1 to
            // 2 and then to 3, and the next pull shows the no-more toast.
            if (p < mPage) {
                p++;
                //查询收藏
                getFavorites(uid, token, p + "", "1");
            } else {
                Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_SHORT).show();
                // Nothing is fetched in this branch, so the spinner has to be stopped here.
                gvKthg.onRefreshComplete();
            }
        }
    };
}
