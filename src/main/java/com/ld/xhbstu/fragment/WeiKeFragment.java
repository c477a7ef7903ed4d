/*
 * Lists the user's favourite videos in a pull-to-refresh grid, fetched a page at a time and
 * appended to myFavoritesList, which gvVideoAdapter displays. onCreateView reads the stored UID
 * and token and asks for page 1; each pull-up requests the next page while p is below mPage.
 * Tapping a cell starts the player, while its delete icon copies that item into the shared video
 * fields and mPosition, which the delete popup, confirmation dialog, DelData and the share popup
 * read afterwards. Each request shows loading until it finishes, and flag "2" in a response clears
 * the stored UID and opens the login screen.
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
import com.bumptech.glide.RequestManager;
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
import com.ld.xhbstu.response.GetRECVideosResponse;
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

public class WeiKeFragment extends BaseFragment {
    @Bind(R.id.gv_casevideo)
    PullToRefreshGridView gvCasevideo;
    private PopupWindow sendVideoPopupWindow;
    private PopupWindow sharePopupWindow;
    private LinearLayout stuClassroomActivity;
    /**
     * Credentials read from stored values in onCreateView and sent with every request made here.
     */
    private String uid;
    private String token;
    private String roomID;
    private String isMyFavorites;
    /**
     * The video* fields hold the item whose delete icon was tapped last; the popups, share
     * handlers and dialog read them later, so they always reflect that tap.
     */
    private String videoHeadPic;
    private String videoID;
    private String videoTitle;
    private String videoVurl;
    private String videoMsg;
    private String t;
    /**
     * Total page count at 20 favourites per page, recomputed from each getFavorites response;
     * pull-up fetches only while p is below it.
     */
    private int mPage;
    /**
     * 1-based number of the last favourites page requested; raised before a pull-up fetch, lowered
     * again if that fetch fails, and reset to 1 in onDestroyView.
     */
    private int p = 1;
    /**
     * Accumulates every page fetched, in arrival order; the adapter, the item click and DelData
     * all index into it by grid position.
     */
    private List<GetFavoritesResponse.ListsBean> myFavoritesList;
    /**
     * Latest getFavorites subscriber, kept so onDestroyView can cancel a request still in flight.
     */
    private Subscriber<GetFavoritesResponse> favoritesSubscriber;
    /**
     * Grid position of the item chosen for deletion; DelData removes this index when the server
     * confirms.
     */
    private int mPosition;
    private BaseDialog baseDialog;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.ll_ts)
    LinearLayout llTs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_weike, container, false);
        // Binding has to come before anything below touches gvCasevideo or llTs.
        ButterKnife.bind(this, view);
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        roomID = Utils.getValue(getActivity(), "roomID");
        isMyFavorites = Utils.getValue(getActivity(), "ISMyFavorites");
        // The QQ and Qzone share handlers go through this instance, with mIUiListener as their
        // callback.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        glideRequest=Glide.with(this);
        // A fresh list each time the view is created, so a recreated view starts empty rather than
        // appending to old pages.
        myFavoritesList = new ArrayList<>();
        // Requests page 1 (p is 1 here, also after onDestroyView resets it) with t "0"; the
        // response fills the list and sets mPage.
        getFavorites(uid, token, p + "", "0");
        gvCasevideo.setOnRefreshListener(gvVideoRefresh);
        gvCasevideo.setOnItemClickListener(gvVideoItemClick);
        gvCasevideo.setAdapter(gvVideoAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only an unfinished request is cancelled, and the loading indicator it showed is hidden
        // here.
        if (favoritesSubscriber != null && !favoritesSubscriber.isUnsubscribed()) {
            favoritesSubscriber.unsubscribe();
            hideLoading();
        }
        ButterKnife.unbind(this);
        // Resetting the page counter lets the next onCreateView start paging from 1 again.
        p = 1;
    }
    /**
     * 显示删除视频弹出框
     */
    private void showDeleteVideoPop(String videoID, String videoTitle) {
        View sendVideoPop = getActivity().getLayoutInflater().inflate(R.layout.pop_video_send, null);
        // MATCH_PARENT in both directions with a transparent background makes the popup cover the
        // whole window; focusable plus outside-touchable lets outside taps and Back dismiss it.
        sendVideoPopupWindow = new PopupWindow(sendVideoPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        sendVideoPopupWindow.setTouchable(true);
        sendVideoPopupWindow.setFocusable(true);
        sendVideoPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        sendVideoPopupWindow.setOutsideTouchable(true);
        //设置位置
        stuClassroomActivity = (LinearLayout) getView();
        sendVideoPopupWindow.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
        View rlQX = sendVideoPop.findViewById(R.id.rl_qx);
        View rlSC = sendVideoPop.findViewById(R.id.rl_sc);
        View rlShouCang = sendVideoPop.findViewById(R.id.rl_shoucang);
        TextView tvWDSC = (TextView) sendVideoPop.findViewById(R.id.tv_wdsc);
        // The share row is hidden and its label set; its listener below closes this popup and
        // opens the share popup.
        rlShouCang.setVisibility(View.GONE);
        tvWDSC.setText("分享");
        rlQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVideoPopupWindow.dismiss();
            }
        });
        rlSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the confirmation dialog; nothing is deleted until it is confirmed.
                showDeleteVideoDialog(videoID);
                sendVideoPopupWindow.dismiss();
            }
        });
        rlShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVideoPopupWindow.dismiss();
                showVideoSharePop();
            }
        });
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteVideoDialog(final String VideoID) {
        // The no-argument findViewById override is where the body text of dialog_base gets filled
        // in.
        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
            @Override
            public void findViewById() {
                ((TextView) findViewById(R.id.tv_body)).setText("是否确认删除该视频");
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
                // t is "0" as for the favourites requests; the entry removed locally on success is
                // the one at mPosition, not looked up by VideoID.
                DelData(uid, token, VideoID, "0");
            }
        });
    }

    /**
     * 显示视频分享弹出框
     */
    private void showVideoSharePop() {
        View sharePop = getActivity().getLayoutInflater().inflate(R.layout.pop_video_share, null);
        sharePopupWindow = new PopupWindow(sharePop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        sharePopupWindow.setTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        sharePopupWindow.setOutsideTouchable(true);
        //设置位置
        sharePopupWindow.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
        RelativeLayout rlShareVideo = (RelativeLayout) sharePop.findViewById(R.id.rl_share_video);
        LinearLayout llShareToClassroom = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_classroom);
        LinearLayout llShareToWX = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_wx);
        LinearLayout llShareToPyq = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_pyq);
        LinearLayout llShareToQQ = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_qq);
        LinearLayout llShareToQQKJ = (LinearLayout) sharePop.findViewById(R.id.ll_share_to_qqkj);
        rlShareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
            }
        });
        llShareToClassroom.setVisibility(View.GONE);
        llShareToWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                // Runs on a new thread so loading and scaling the cover bitmap through
                // PicUtil.getbitmap stays off the main thread.
                new Thread(new Runnable() {
                    public void run() {
                        // Share page address with the item's ID appended as the id query
                        // parameter.
                        String shareUrl = "http://www.share.example/sharedwk/sharedwk.html?id=" + videoID;
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = videoTitle;
                        // Falls back to the fixed videoDescription when the item's abstract is
                        // null or empty.
                        if (TextUtils.isEmpty(videoMsg)) {
                            msg.description = videoDescription;
                        } else {
                            msg.description = videoMsg;
                        }
                        Bitmap bmp = PicUtil.getbitmap(videoHeadPic);
                        // Without a bitmap the message goes out with no thumbnail; otherwise the
                        // cover is scaled to a THUMB_SIZE square (150 by 150) and the full-size
                        // original recycled.
                        if (bmp != null) {
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                            bmp.recycle();
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current millis string goes into buildTransaction, which appends
                        // millis again.
                        req.transaction = buildTransaction(String.valueOf(System.currentTimeMillis()));
                        req.message = msg;
                        // Scene 0 sends to a WeChat chat; the Moments handler below is the same
                        // except for the scene.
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
                    public void run() {
                        String shareUrl = "http://www.share.example/sharedwk/sharedwk.html?id=" + videoID;
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = videoTitle;
                        if (TextUtils.isEmpty(videoMsg)) {
                            msg.description = videoDescription;
                        } else {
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
                        // mTargetSceneTimeline (1) posts to WeChat Moments instead of a chat.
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
                final String shareUrl = "http://www.share.example/sharedwk/sharedwk.html?id=" + videoID;

                Bundle params = new Bundle();
                // QQ takes the cover by URL in imageUrl, so unlike WeChat no bitmap is loaded and
                // this stays on the main thread.
                params.putInt("req_type", 1);
                params.putString("title", videoTitle);
                if (TextUtils.isEmpty(videoMsg)) {
                    params.putString("summary", videoDescription);
                } else {
                    params.putString("summary", videoMsg);
                }
                params.putString("targetUrl", shareUrl);
                params.putString("imageUrl", videoHeadPic);
                mTencent.shareToQQ(getActivity(), params, mIUiListener);
            }
        });
        llShareToQQKJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                final String shareUrl = "http://www.share.example/sharedwk/sharedwk.html?id=" + videoID;

                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", videoTitle);
                if (TextUtils.isEmpty(videoMsg)) {
                    params.putString("summary", videoDescription);
                } else {
                    params.putString("summary", videoMsg);
                }
                params.putString("targetUrl", shareUrl);
                ArrayList<String> imgUrlList = new ArrayList<>();
                imgUrlList.add(videoHeadPic);
                // Qzone expects imageUrl as a list of URLs, here holding the single cover.
                params.putStringArrayList("imageUrl", imgUrlList);
                mTencent.shareToQzone(getActivity(), params, mIUiListener);
            }
        });
    }

    /**
     * Returns type followed by the current time in ms, or only the time if type is null; for
     * example type "1000" at 2000 ms gives "10002000".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Submits recID with t to the favourites endpoint and closes the video popup on flag "0"; the
     * server's desc is toasted for every response, including flag "2" after the login redirect
     * starts.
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
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(smtFavoritesResponse smtResponse) {
                String smtFavoritesDesc = smtResponse.getDesc();
                String smtFavoritesFlag = smtResponse.getFlag();
                if ("0".equals(smtFavoritesFlag)) {
                    sendVideoPopupWindow.dismiss();
                } else if ("2".equals(smtFavoritesFlag)) {
                    // Flag "2" blanks the stored UID, opens LoginActivity and finishes the host
                    // activity; the other requests here handle it the same way.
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

    /**
     * 删除收藏视频
     */
    private void DelData(String uid, String Token, String objID, String t) {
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
                if ("0".equals(delDataFlag)) {
                    baseDialog.dismiss();
                    // Local removal keeps the other loaded pages; notifyDataSetChanged redraws the
                    // grid from the shortened list.
                    myFavoritesList.remove(mPosition);
                    gvVideoAdapter.notifyDataSetChanged();
                } else if ("2".equals(delDataFlag)) {
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                // The desc toast shows for every flag.
                Toast.makeText(getActivity(), delDataDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().DelData(subscriber, options);
    }

    /**
     * 获取收藏视频列表
     */
    private void getFavorites(String uid, String Token, String p, String t) {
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
                // Undoes the pull-up's p++ so the same page is asked for next time; page 1 is
                // never lowered.
                if (WeiKeFragment.this.p > 1) {
                    WeiKeFragment.this.p--;
                }
                gvCasevideo.onRefreshComplete();
            }

            @Override
            public void onNext(GetFavoritesResponse getFavoritesResponse) {
                String getFavoritesFlag = getFavoritesResponse.getFlag();
                String getFavoritesDesc = getFavoritesResponse.getDesc();
                String getFavoritesCount = getFavoritesResponse.getCount();
                if ("2".equals(getFavoritesFlag)) {
                    Toast.makeText(getActivity(), getFavoritesDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                } else if (!"0".equals(getFavoritesFlag)) {
                    if (WeiKeFragment.this.p > 1) {
                        WeiKeFragment.this.p--;
                    }
                    gvCasevideo.onRefreshComplete();
                    return;
                }
                // The empty hint llTs shows only when the server's count string is exactly "0".
                if ("0".equals(getFavoritesCount)) {
                    llTs.setVisibility(View.VISIBLE);
                } else {
                    llTs.setVisibility(View.GONE);
                }
                List<GetFavoritesResponse.ListsBean> favoritesList = getFavoritesResponse.getLists();
                // count must be a decimal integer string. Pages hold 20 items, rounding up: 45
                // gives 45 % 20 = 5, so 2 + 1 = 3 pages; 40 gives 2; 0 gives 0.
                int count = Integer.parseInt(getFavoritesResponse.getCount());
                if (count % 20 == 0) {
                    mPage = count / 20;
                } else {
                    mPage = (count / 20) + 1;
                }
                // Pages are appended, never replaced, since pull-down doesn't clear the list.
                myFavoritesList.addAll(favoritesList);
                gvVideoAdapter.notifyDataSetChanged();
                gvCasevideo.onRefreshComplete();
            }
        };
        // Stored before the request starts so onDestroyView can cancel the newest one.
        favoritesSubscriber = subscriber;
        HttpMethods.getInstance().GetFavorites(subscriber, options);
    }

    /**
     * 获取推荐视频列表
     */
    private void getRECVideos(String uid, String Token, String roomID, String p) {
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
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(GetRECVideosResponse getRECVideosResponse) {
                String getRECVideosFlag = getRECVideosResponse.getFlag();
                String getRECVideosDesc = getRECVideosResponse.getDesc();
                String getRECVideosCount = getRECVideosResponse.getCount();
                if ("0".equals(getRECVideosFlag)) {
                    if ("0".equals(getRECVideosCount)) {
                        llTs.setVisibility(View.VISIBLE);
                    } else {
                        llTs.setVisibility(View.GONE);
                    }
                    getRECVideosResponse.getLists();
                    int count = Integer.parseInt(getRECVideosResponse.getCount());
                    // Here 15 items make a page: 30 items give 2 and 0 give 0.
                    mPage = (count + 14) / 15;
                    gvVideoAdapter.notifyDataSetChanged();
                    gvCasevideo.onRefreshComplete();
                    Utils.putValue(getActivity(), "RecFlag", "");
                } else if ("1".equals(getRECVideosFlag)) {
                    Toast.makeText(getActivity(), getRECVideosDesc, Toast.LENGTH_SHORT).show();
                } else if ("2".equals(getRECVideosFlag)) {
                    Toast.makeText(getActivity(), getRECVideosDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().getRECVideos(subscriber, options);
    }

    /**
     * 收藏视频列表
     */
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
            // Rows are inflated once and reused, but the child lookups still run on every call.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_video, null);
            }
            ImageView ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            TextView tvVideoName = (TextView) convertView.findViewById(R.id.tv_video_name);
            TextView tvVideoDate = (TextView) convertView.findViewById(R.id.tv_video_date);
            TextView tvVideoTime = (TextView) convertView.findViewById(R.id.tv_video_time);
            ImageView deleteVideo = (ImageView) convertView.findViewById(R.id.iv_delete_video);
            tvVideoName.setText(myFavoritesList.get(position).getTitle());
            tvVideoDate.setText(myFavoritesList.get(position).getCreateTime());
            tvVideoTime.setText(myFavoritesList.get(position).getTimes());
            Glide.with(getActivity()).load(myFavoritesList.get(position).getHeadPic()).into(ivVideo);
            // The listener is set again on each bind, so position refers to the current row even
            // in a reused view.
            deleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies this item into the shared fields read later by the popups, the share
                    // handlers and DelData.
                    videoID = myFavoritesList.get(position).getID() + "";
                    videoTitle = myFavoritesList.get(position).getTitle();
                    videoVurl = myFavoritesList.get(position).getVURL();
                    videoHeadPic = myFavoritesList.get(position).getHeadPic();
                    videoMsg = myFavoritesList.get(position).getAbstract();
                    // Items with an empty video URL get no popup, and mPosition stays unchanged.
                    if (!TextUtils.isEmpty(videoVurl)) {
                        mPosition = position;
                        showDeleteVideoPop(videoID + "", videoTitle);
                    }
                }
            });
            return convertView;
        }
    };
    MyIUiListener mIUiListener = new MyIUiListener();
    private Tencent mTencent;
    /**
     * Share description used when an item's abstract is empty.
     */
    String videoDescription = "小书本，在线教育领先的视频工具。";
    private static final int THUMB_SIZE = 150;
    /**
     * WeChat scene codes: 0 is a chat, 1 is Moments.
     */
    private int mTargetSceneSession = 0;
    private int mTargetSceneTimeline = 1;
    private RequestManager glideRequest;


    AdapterView.OnItemClickListener gvVideoItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), CaseVideoPlayerActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("Vurl", myFavoritesList.get(position).getVURL());
            mBundle.putString("CID", myFavoritesList.get(position).getID() + "");
            Log.d("BR", "视频地址" + myFavoritesList.get(position).getVURL());
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    };
    private PullToRefreshBase.OnRefreshListener2 gvVideoRefresh = new PullToRefreshBase.OnRefreshListener2() {
        // Pull-down does nothing; only pull-up loads data.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The arguments false, true select the end (footer) loading layout, whose three labels
            // are set on each pull-up.
            ILoadingLayout endLabels = gvCasevideo.getLoadingLayoutProxy(false, true);
            endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
            endLabels.setRefreshingLabel("正在加载");// 刷新时
            endLabels.setReleaseLabel("松开开始加载...");// 上拉达到一定距离时，显示的提示
            // Example: with mPage 3 and p 1, p becomes 2 and page "2" is requested; if that fails,
            // the request lowers p back to 1. At p 3 the no-more toast appears and the spinner is
            // stopped here.
            if (p < mPage) {
                p++;
                getFavorites(uid, token, p + "", "0");
            } else {
                Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_SHORT).show();
                gvCasevideo.onRefreshComplete();
            }
        }
    };
}
