/*
 * Shows one question with its paginated answers, and lets the user write a reply with up to five
 * pictures and post it. onCreate reads the question fields and the credentials through Utils, then
 * requests the user's profile and page 1 of the answers. The answers go in ycl, with the question
 * shown as a header above them, and scrolling to the end fetches further pages until mPage is
 * reached. Pictures come from the gallery selector or from the camera followed by a crop; they are
 * listed in picUpList after a "1" placeholder at index 0 and uploaded on worker threads that take
 * numbered tickets, so uploads run one at a time in the order they were started. Each successful
 * upload appends its returned URL to upLoadPic, and the reply button refuses to submit while
 * pendingUploads is above zero.
 */
package com.ld.xhbstu.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.google.gson.Gson;
import com.ld.xhbstu.R;
import com.ld.xhbstu.adapter.ARVAdapter;
import com.ld.xhbstu.adapter.OnQAItemActionListener;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetAListsResponse;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.SubmitAnswerResponse;
import com.ld.xhbstu.response.UploadPicsResponse;
import com.ld.xhbstu.utils.PhotoUtils;
import com.ld.xhbstu.utils.PicUtils;
import com.ld.xhbstu.utils.ToastUtils;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;
import com.scrat.app.selectorlibrary.ImageSelector;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscriber;

public class QADetailActivity extends Activity {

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
    CircleImageView ivTx3;
    @Bind(R.id.iv_aq_back)
    ImageView ivAqBack;
    @Bind(R.id.tv_qa_detail)
    TextView tvQaDetail;
    @Bind(R.id.v_class5)
    View vClass5;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    @Bind(R.id.activity_qadetail)
    RelativeLayout activityQadetail;
    /**
     * Question data read once in onCreate from the values Utils stores under the ...Det keys. pics
     * is a "|"-separated string whose element 0 is skipped wherever it is split.
     */
    private String txLogo;
    private Intent intent;
    private String nickname;
    private String mContent;
    private String createtime;
    private String pics;
    private String ans;
    /**
     * Backing list shared with arvAdapter. Pages are appended to it, and it is cleared only after
     * a reply is accepted, just before page 1 is requested again.
     */
    private List<GetAListsResponse.ListsBean> aLists;
    private ARVAdapter arvAdapter;
    private String qID;
    private View headerView;
    private ImageView ivQATx;
    private TextView tvQaItemName;
    private ImageView ivQAItemPoint;
    private TextView tvQAItemTime;
    private TextView tvQAItemText;
    private ImageView ivQAItemPic1;
    private ImageView ivQAItemPic2;
    private ImageView ivQAItemPic3;
    private ImageView ivQAItemPic4;
    private ImageView ivQAItemPic5;
    private TextView tvReplyNum;
    private ImageView ivReply;
    /**
     * Number of answer pages, derived from the answer total in getALists. p is the last page
     * requested and starts at 1.
     */
    private int mPage;
    private PopupWindow replyPopupWindow;
    private String uid;
    private String token;
    private String t;
    private String roomID;
    private List<String> picList;
    private PopupWindow ctxpop;
    private String mPic;

    private String picUrl;
    private BaseDialog baseDialog;
    /**
     * Grid contents for the reply popup. Index 0 holds the drabalePic placeholder, and the local
     * paths of added pictures follow it in the order they were added.
     */
    private List<String> picUpList;
    /**
     * Set to "1" in onCreate. gvPicUpAdapter draws a "1" entry as the add image, and tapping that
     * tile opens the picker instead of the delete dialog.
     */
    private String drabalePic;
    private int p = 1;
    /**
     * Upload threads still running. A reply is sent only when this is zero.
     */
    private final AtomicInteger pendingUploads = new AtomicInteger();
    /**
     * Ticket lock for uploads. Each upload takes nextUploadTicket on the main thread and then
     * waits until servingUploadTicket equals its ticket; finishUploadTurn advances
     * servingUploadTicket by one. So tickets 0, 1 and 2 run strictly one after another, whatever
     * order their threads start in.
     */
    private final Object uploadLock = new Object();
    private int nextUploadTicket;
    private int servingUploadTicket;
    private static final int REQUEST_CODE_SELECT_IMG = 1;
    /**
     * Recomputed before each selector launch as 6 minus the size of picUpList.
     */
    private static int MAX_SELECT_COUNT = 5;

    /**
     * These request codes differ from REQUEST_CODE_SELECT_IMG (1), so onActivityResult can tell
     * the camera, gallery and crop results apart from the selector result.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private LayoutInflater inflater;

    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    /**
     * Fixed files on external storage. Each camera shot overwrites photo.jpg, and each crop
     * overwrites crop_photo.jpg.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Uri imageUri;
    private Uri cropImageUri;

    /**
     * Collects the URLs of finished uploads. It starts as "|" and each upload appends url + "|",
     * so after two uploads it reads "|u1|u2|". A value of exactly "|" means nothing has been
     * uploaded.
     */
    private String upLoadPic = "|";
    /**
     * Crop output width and height, passed to PhotoUtils.cropImageUri for both the gallery path
     * and the camera path.
     */
    private static final int output_X = 300;
    private static final int output_Y = 400;

    //图片名，可以自定义  
    private static final String IMAGE_FILE_NAME = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date()) + "_" + (new Random().nextInt(9000) + 1000) + ".jpg";
    private String newName = "image.jpg";
    String actionUrl = "https://www.upload-server.example/api/s20//uploadPics.ashx";
    /**
     * Shared by every upload worker and read by uploadFile. Each worker sets it just before its
     * own uploadFile call, and the ticket lock keeps two workers from changing it at the same
     * time.
     */
    String imagePath;
    /**
     * Worker body for a single upload. Looper.prepare lets this thread own a looper, which is
     * quit once the upload and the message are done, so the thread ends.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            try {
                uploadFile();
            } finally {
                pendingUploads.decrementAndGet();
            }
            Message msg = new Message();
            handler.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so the message that runnable
     * sends is delivered on the main looper. handleMessage adds nothing beyond the default
     * handling.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    FileInputStream fStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qadetail);
        // Must follow setContentView, because the bound ids are looked up in the layout that call
        // inflates.
        ButterKnife.bind(this);
        //读取提问详情数据
        txLogo = Utils.getValue(this, "TXLogoDet");
        nickname = Utils.getValue(this, "NicknameDet");
        mContent = Utils.getValue(this, "MContentDet");
        createtime = Utils.getValue(this, "CreatetimeDet");
        pics = Utils.getValue(this, "PicsDet");
        ans = Utils.getValue(this, "AnsDet");

        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        t = Utils.getValue(this, "t");
        roomID = Utils.getValue(this, "roomID");
        qID = Utils.getValue(this, "QID");
        TextPaint tp = tvQaDetail.getPaint();
        tp.setFakeBoldText(true);
        aLists = new ArrayList<>();
        // Seeds picUpList with the placeholder so the reply grid always starts with the add tile.
        drabalePic = "1";

        picUpList = new ArrayList<>();
        picUpList.add(drabalePic);
        // Both requests are asynchronous, and their results arrive later through the subscribers
        // built in getMyInfo and getALists.
        getMyInfo(uid, token, t);
        getALists(uid, token, qID, p + "");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        // The library's default load-more footer is shown, and loadMoreListener decides whether to
        // fetch another page.
        ycl.useDefaultLoadMore();
        ycl.setLoadMoreListener(loadMoreListener);
        // Inflated against ycl without being attached, so its layout params resolve. initHeader
        // fills it, and it is then added as the list header.
        headerView = getLayoutInflater().inflate(R.layout.item_qa, ycl, false);
        initHeader();
        ycl.addHeaderView(headerView);
        // The adapter shares aLists, so the later addAll and notifyDataSetChanged calls in
        // getALists show up in the list.
        arvAdapter = new ARVAdapter(this, aLists);
        ycl.setAdapter(arvAdapter);

        arvAdapter.setOnQAItemActionListener(new OnQAItemActionListener() {
            @Override
            public void OnItemClick(int mPosition) {

            }

            // Each picture callback splits that answer's pics string on "|" and uses pic directly
            // as the index into the resulting array.
            @Override
            public void OnItemivQAItemPic1(int mPosition, int pic) {
                String s1 = aLists.get(mPosition).getPics();
                String[] pics = s1.split("\\|");
                showPicPop(pics[pic]);
            }

            @Override
            public void OnItemivQAItemPic2(int mPosition, int pic) {
                String s1 = aLists.get(mPosition).getPics();
                String[] pics = s1.split("\\|");
                showPicPop(pics[pic]);
            }

            @Override
            public void OnItemivQAItemPic3(int mPosition, int pic) {
                String s1 = aLists.get(mPosition).getPics();
                String[] pics = s1.split("\\|");
                showPicPop(pics[pic]);
            }

            @Override
            public void OnItemivQAItemPic4(int mPosition, int pic) {
                String s1 = aLists.get(mPosition).getPics();
                String[] pics = s1.split("\\|");
                showPicPop(pics[pic]);
            }

            @Override
            public void OnItemivQAItemPic5(int mPosition, int pic) {
                String s1 = aLists.get(mPosition).getPics();
                String[] pics = s1.split("\\|");
                showPicPop(pics[pic]);

            }

            @Override
            public void OnItemivReply(int mPosition) {

            }
        });

    }

    /**
     * Fills the question header from the fields read in onCreate and attaches its click handlers.
     * It must run after headerView is inflated.
     */
    private void initHeader() {

        ivQATx = (ImageView) headerView.findViewById(R.id.iv_qa_tx);
        tvQaItemName = (TextView) headerView.findViewById(R.id.tv_qaitem_name);
        ivQAItemPoint = (ImageView) headerView.findViewById(R.id.iv_qaitem_point);
        tvQAItemTime = (TextView) headerView.findViewById(R.id.tv_qaitem_time);
        tvQAItemText = (TextView) headerView.findViewById(R.id.tv_qaitem_text);
        ivQAItemPic1 = (ImageView) headerView.findViewById(R.id.iv_qaitem_pic1);
        ivQAItemPic2 = (ImageView) headerView.findViewById(R.id.iv_qaitem_pic2);
        ivQAItemPic3 = (ImageView) headerView.findViewById(R.id.iv_qaitem_pic3);
        ivQAItemPic4 = (ImageView) headerView.findViewById(R.id.iv_qaitem_pic4);
        ivQAItemPic5 = (ImageView) headerView.findViewById(R.id.iv_qaitem_pic5);
        tvReplyNum = (TextView) headerView.findViewById(R.id.tv_reply_num);
        ivReply = (ImageView) headerView.findViewById(R.id.iv_reply);

        // A missing avatar URL skips the Glide load, so the view keeps whatever image the layout
        // gives it.
        if (!TextUtils.isEmpty(txLogo)) {
            Glide.with(this).load(txLogo).into(ivQATx);
        }
        tvQaItemName.setText(nickname);
        tvQAItemText.setText(mContent);
        tvQAItemTime.setText(createtime);
        if (!TextUtils.isEmpty(ans)) {
            tvReplyNum.setText("共" + ans + "条回答");
        }

        // For a value such as "|a|b|", split gives ["", "a", "b"], because trailing empty strings
        // are dropped. Index 0 is therefore ignored, and a and b become visible in the first two
        // picture views.
        final String[] picLogos = pics.split("\\|");
        for (int i = 0; i < picLogos.length; i++) {
            if (i == 1) {
                ivQAItemPic1.setVisibility(View.VISIBLE);
                Glide.with(this).load(picLogos[i]).into(ivQAItemPic1);
            } else if (i == 2) {
                ivQAItemPic2.setVisibility(View.VISIBLE);
                Glide.with(this).load(picLogos[i]).into(ivQAItemPic2);
            } else if (i == 3) {
                ivQAItemPic3.setVisibility(View.VISIBLE);
                Glide.with(this).load(picLogos[i]).into(ivQAItemPic3);
            } else if (i == 4) {
                ivQAItemPic4.setVisibility(View.VISIBLE);
                Glide.with(this).load(picLogos[i]).into(ivQAItemPic4);
            } else if (i == 5) {
                ivQAItemPic5.setVisibility(View.VISIBLE);
                Glide.with(this).load(picLogos[i]).into(ivQAItemPic5);
            }
        }
        // The indexes here are fixed at 1 to 5, matching the loop above, so each view opens the
        // same picture it shows.
        ivQAItemPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicPop(picLogos[1]);
            }
        });
        ivQAItemPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicPop(picLogos[2]);
            }
        });
        ivQAItemPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicPop(picLogos[3]);
            }
        });
        ivQAItemPic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicPop(picLogos[4]);
            }
        });
        ivQAItemPic5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicPop(picLogos[5]);
            }
        });

        ivReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerPop();
            }
        });
    }

    /**
     * Opens the full-screen reply popup. It repeats the question, lists the question's pictures,
     * and offers the grid for adding pictures to the reply.
     */
    private void showAnswerPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View replyPop = inflater.inflate(R.layout.pop_reply, null);

        replyPopupWindow = new PopupWindow(replyPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        replyPopupWindow.setTouchable(true);
        replyPopupWindow.setFocusable(true);
        // A background drawable is set, fully transparent, so that outside touches and the back
        // key can dismiss the popup.
        replyPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        replyPopupWindow.setOutsideTouchable(true);

        replyPopupWindow.showAsDropDown(vShowpop);
        CircleImageView civReplyTX = (CircleImageView) replyPop.findViewById(R.id.civ_reply_tx);
        TextView tvReplyName = (TextView) replyPop.findViewById(R.id.tv_reply_name);
        TextView tvReplyTime = (TextView) replyPop.findViewById(R.id.tv_reply_time);
        TextView tvReplyText = (TextView) replyPop.findViewById(R.id.tv_reply_text);
        GridView gvReplyPic = (GridView) replyPop.findViewById(R.id.gv_reply_pic);
        GridView gvReplyUpPic = (GridView) replyPop.findViewById(R.id.gv_reply_uppic);
        final EditText etBbcText = (EditText) replyPop.findViewById(R.id.et_bbc_text);
        Button btReplyQX = (Button) replyPop.findViewById(R.id.bt_reply_qx);
        TextView btReplyHF = (TextView) replyPop.findViewById(R.id.bt_reply_hf);
        String s = pics;
        String[] picLogos = s.split("\\|");

        btReplyQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyPopupWindow.dismiss();
            }
        });
        btReplyHF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String replyText = etBbcText.getText().toString().trim();
                // Replies are blocked while any upload thread is still counted, because upLoadPic
                // is not final until they finish.
                if (pendingUploads.get() > 0) {
                    ToastUtils.showShort(QADetailActivity.this, "图片上传中，请稍候");
                    return;
                }
                // "|" means no picture was uploaded, and it is sent as an empty pics value.
                // Otherwise the whole string, with its leading and trailing "|", is sent.
                if ("|".equals(upLoadPic)) {
                    submitAnswer(uid, token, qID, replyText, "");
                } else {
                    submitAnswer(uid, token, qID, replyText, upLoadPic);
                }
            }
        });

        // Rebuilt on every open from the question's pics, skipping element 0 as initHeader does.
        // gvAdapter reads it.
        picList = new ArrayList<>();
        for (int i = 0; i < picLogos.length; i++) {
            if (i != 0) {
                picList.add(picLogos[i]);
            }
        }
        Glide.with(this).load(txLogo).into(civReplyTX);
        tvReplyName.setText(nickname);
        tvReplyTime.setText(createtime);
        tvReplyText.setText(mContent);
        gvReplyPic.setAdapter(gvAdapter);
        gvReplyUpPic.setAdapter(gvPicUpAdapter);
        // Tapping the placeholder opens the picture source chooser, and tapping any other tile
        // asks whether to delete the picture at that index.
        gvReplyUpPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String gvPicLogo = picUpList.get(i);
                if (gvPicLogo.equals(drabalePic)) {
                    showChangePicPopupWindow();
                } else {
                    showDelDialog(i);
                }
            }
        });
    }

    /**
     * i is the picUpList index of the tapped tile, which is never the placeholder, because the
     * grid click only sends non-placeholder tiles here.
     */
    private void showDelDialog(final int i) {
        baseDialog = new BaseDialog(this, R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                TextPaint tp = tvTs.getPaint();
                tp.setFakeBoldText(true);
                tvBody.setText("是否确认删除该图片");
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
                // The tile is removed on the main thread before the snapshot below is taken, so
                // the rebuild uploads only the pictures that remain.
                picUpList.remove(i);
                gvPicUpAdapter.notifyDataSetChanged();
                baseDialog.dismiss();
                // Once earlier uploads finish, upLoadPic is cleared and rebuilt by the thread below
                // from the entries still in picUpList, in list order.
                final List<String> upPaths = new ArrayList<>(picUpList);
                // The ticket is taken on the main thread at the moment of deletion, so this
                // rebuild runs after every upload started earlier. Those uploads would otherwise
                // append to the upLoadPic it resets.
                final int ticket = nextUploadTicket++;

                // 删除后重新上传剩余的图片
                pendingUploads.incrementAndGet();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            awaitUploadTurn(ticket);
                            try {
                                upLoadPic = "|";
                                // uploadFile reads the shared imagePath field, so each path is
                                // assigned just before its own call. Index 0 is the placeholder,
                                // which has no file to upload.
                                for (int j = 1; j < upPaths.size(); j++) {

                                    imagePath = upPaths.get(j);
                                    // Each file is preceded by a one-second pause.
                                    Thread.sleep(1000);
                                    uploadFile();
                                }
                            } finally {
                                finishUploadTurn();
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            pendingUploads.decrementAndGet();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * 图片上传的选择框
     */
    private void showChangePicPopupWindow() {

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View setTXPop = inflater.inflate(R.layout.pop_setpic, null);

        // Full-screen chooser anchored below vShowpop, offering camera, gallery or cancel.
        ctxpop = new PopupWindow(setTXPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ctxpop.setTouchable(true);
        ctxpop.setFocusable(true);
        ctxpop.setOutsideTouchable(true);
        ctxpop.showAsDropDown(vShowpop);

        RelativeLayout rlXJ = (RelativeLayout) setTXPop.findViewById(R.id.rl_xj);
        RelativeLayout rlXC = (RelativeLayout) setTXPop.findViewById(R.id.rl_xc);
        RelativeLayout rlQuXiao = (RelativeLayout) setTXPop.findViewById(R.id.rl_quxiao);


        rlXJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用相机
                int picNum = picUpList.size();
                // A size below 6 means fewer than five pictures sit next to the placeholder, so
                // one more may be taken.
                if (picNum < 6) {
                    autoObtainCameraPermission();
                }

                ctxpop.dismiss();
            }
        });
        rlXC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = picUpList.size();
                if (num < 6) {
                    // For example, with the placeholder and 2 pictures the size is 3, so the
                    // selector allows 3 more, which brings the total to 5.
                    MAX_SELECT_COUNT = 6 - num;
                    ImageSelector.show(QADetailActivity.this, REQUEST_CODE_SELECT_IMG, MAX_SELECT_COUNT);
                }
                //从相册选择多张照片
                ctxpop.dismiss();
            }
        });

        rlQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctxpop.dismiss();
            }
        });
    }

    /**
     * 自动获取相机权限
     */
    private void autoObtainCameraPermission() {

        // Both the camera and the storage read permission must be granted. Otherwise both are
        // requested, and onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showShort(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);

        } else {
            if (UserDataActivity.hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(this, "com.whiteboard.student.ABCFileProvider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only the first result, the camera permission, decides whether the camera opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (UserDataActivity.hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= 24) {
                            imageUri = FileProvider.getUriForFile(this, "com.whiteboard.student.ABCFileProvider", fileUri);
                        }
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showShort(this, "请允许打开相机！！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //调用系统相册
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showShort(this, "请允许打操作SDCard！！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The gallery choice is cropped to a 3:4 aspect at output_X by output_Y, and the
                // result is written to fileCropUri.
                case CODE_GALLERY_REQUEST:
                    if (UserDataActivity.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(this, "com.whiteboard.student.ABCFileProvider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 3, 4, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // imageUri was set when the camera was launched, and it is kept in the field
                    // across the round trip to the camera app.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 0, 0, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // The crop result is read back from cropImageUri. A null bitmap adds nothing
                    // to the grid and starts no upload.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
        // Handled outside the switch because REQUEST_CODE_SELECT_IMG is not one of its cases.
        if (requestCode == REQUEST_CODE_SELECT_IMG && resultCode == Activity.RESULT_OK) {
            showContent(data);
        }
    }

    /**
     * 自动获取存储权限
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    //展示多张选择的图片
    private void showContent(Intent data) {
        // Selected paths are appended to picUpList after the existing tiles. An empty selection
        // changes nothing and starts no thread.
        final List<String> paths = ImageSelector.getImagePaths(data);
        if (!paths.isEmpty()) {

            for (int i = 0; i < paths.size(); i++) {

                String path = paths.get(i);
                Log.d("br", "图片地址：" + path);
                picUpList.add(path);
                gvPicUpAdapter.notifyDataSetChanged();
            }
            // A single ticket covers all the selected images, which are then uploaded one after
            // another, each after a one-second pause.
            final int ticket = nextUploadTicket++;
            pendingUploads.incrementAndGet();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        awaitUploadTurn(ticket);
                        try {
                            for (int i = 0; i < paths.size(); i++) {

                                imagePath = paths.get(i);
                                Thread.sleep(1000);
                                uploadFile();
                            }
                        } finally {
                            finishUploadTurn();
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        pendingUploads.decrementAndGet();
                    }
                }
            }).start();
            Log.d("br", paths.toString());
        }
    }

    //展示拍照或者相册的图片
    private void showImages(Bitmap bitmap) {
        // The bitmap is saved twice, once inside uploadPic for the upload and once here for the
        // grid. Both file names come from System.currentTimeMillis.
        uploadPic(bitmap);
        String shownPath = PicUtils.savePhoto(bitmap, Environment
                .getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        picUpList.add(shownPath);
        gvPicUpAdapter.notifyDataSetChanged();
    }

    private void uploadPic(Bitmap bitmap) {

        final String path = PicUtils.savePhoto(bitmap, Environment
                .getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        Log.e("imagePath", path + "");
        // When saving fails and path is null, nothing is uploaded and pendingUploads is not
        // raised.
        if (path != null) {
            // 上传文件  
            final int ticket = nextUploadTicket++;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        awaitUploadTurn(ticket);
                        try {
                            imagePath = path;
                            // runnable executes on this worker thread rather than a new one, and
                            // its finally block lowers the count raised just before thread.start.
                            runnable.run();
                        } finally {
                            finishUploadTurn();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            pendingUploads.incrementAndGet();
            thread.start();
        }
    }

    /**
     * Waits in a loop, because notifyAll wakes every waiting worker and only the one holding the
     * matching ticket may go on.
     */
    private void awaitUploadTurn(int ticket) throws InterruptedException {
        synchronized (uploadLock) {
            while (servingUploadTicket != ticket) {
                uploadLock.wait();
            }
        }
    }

    /**
     * Called from a finally block after each turn, so the next ticket is released even when an
     * upload throws.
     */
    private void finishUploadTurn() {
        synchronized (uploadLock) {
            servingUploadTicket++;
            uploadLock.notifyAll();
        }
    }

    /**
     * Posts the file at imagePath as multipart/form-data in field "uppic" and appends the returned
     * pic URL to upLoadPic. Any exception is logged and shown as a toast, and a failed upload
     * leaves upLoadPic unchanged.
     */
    private void uploadFile() {
        // Builds the body by hand: the boundary line, the Content-Disposition for field uppic with
        // the fixed filename newName, a blank line, the file bytes, a CRLF, and the closing
        // boundary followed by "--".
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream in = null;
        InputStream is = null;
        try {
            URL url = new URL(actionUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            /** 
             * 设置是否向httpUrlConnection输出，因为这个是post请求，参数要放在 
             * http正文内，因此需要设为true 
             */
            con.setDoOutput(true);
            /** 
             * Post请求不能使用缓存 
             */
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;"
                    + "boundary=" + boundary);
            ds = new DataOutputStream(con.getOutputStream());

            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; "
                    + "name=\"uppic\";" + "filename=\"" + newName
                    + "\"" + end);
            ds.writeBytes(end);

            // 取得文件的FileInputStream  
            fStream = in = new FileInputStream(imagePath);
            // 每次写入10KB  
            int bufferSize = 1024 * 10;
            byte[] buffer = new byte[bufferSize];

            int length = -1;
            // 从文件读取数据至缓冲区  
            while ((length = fStream.read(buffer)) != -1) {
                // 将资料写入DataOutputStream中  
                ds.write(buffer, 0, length);

            }
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

            fStream.close();
            ds.flush();
            // 读取返回数据  
            is = con.getInputStream();

            StringBuffer response = new StringBuffer();
            int ch;

            // The response is read one byte at a time, and each byte becomes one char.
            while ((ch = is.read()) != -1) {
                response.append((char) ch);

            }
            mPic = response.toString().trim();
            Gson gson = new Gson();
            // If the response body is empty, Gson returns null and getPic throws. That case also
            // ends in the failure toast, with upLoadPic left unchanged.
            UploadPicsResponse logoBean = gson.fromJson(mPic, UploadPicsResponse.class);

            picUrl = logoBean.getPic();
            Log.d("BR", picUrl);
            upLoadPic = upLoadPic + picUrl + "|";
            Log.d("BR", "upLoadPic:" + upLoadPic);
            ds.close();

        } catch (Exception e) {
            Log.i("失败", "错误原因：" + e);
            // The toast is posted to the UI thread because this method runs on upload worker
            // threads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(QADetailActivity.this, "图片上传失败，请删除后重新添加");
                }
            });
        } finally {
            Utils.closeQuietly(in);
            Utils.closeQuietly(ds);
            Utils.closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }
    }



    /**
     * 显示一个消息对话框
     */
    private void showDialog(String mess) {
        new AlertDialog.Builder(this).setTitle("Message")
                .setMessage(mess)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                }).show();

    }


    /**
     * Grid for the reply's own pictures. getItem and getItemId are not used for lookups; tiles
     * read picUpList by position.
     */
    private BaseAdapter gvPicUpAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return picUpList == null ? 0 : picUpList.size();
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = View.inflate(QADetailActivity.this, R.layout.item_qapic, null);
            }
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            // The "1" placeholder shows the uplpic drawable, and every other entry is loaded by
            // Glide from its local file path.
            if ("1".equals(picUpList.get(i))) {
                Glide.with(QADetailActivity.this).load(R.drawable.uplpic).into(ivPic);
            } else {
                Glide.with(QADetailActivity.this).load(picUpList.get(i)).into(ivPic);
            }
            return convertView;
        }
    };


    /**
     * Grid of the question's existing pictures, read from picList, which showAnswerPop builds.
     */
    private BaseAdapter gvAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return picList == null ? 0 : picList.size();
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = View.inflate(QADetailActivity.this, R.layout.item_qapic, null);
            }
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            Glide.with(QADetailActivity.this).load(picList.get(i)).into(ivPic);
            return convertView;
        }
    };

    /**
     * Full-screen viewer for one picture URL. Tapping rl_show_pic closes it, and an empty URL
     * leaves the image view unset.
     */
    private void showPicPop(String picLogo) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View showPicPop = inflater.inflate(R.layout.pop_show_pic, null);

        final PopupWindow showPicPopupWindow = new PopupWindow(showPicPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showPicPopupWindow.setTouchable(true);
        showPicPopupWindow.setFocusable(true);
        showPicPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        showPicPopupWindow.setOutsideTouchable(true);

        showPicPopupWindow.showAsDropDown(vShowpop);
        RelativeLayout rlShowPic = (RelativeLayout) showPicPop.findViewById(R.id.rl_show_pic);
        ImageView ivShowPic = (ImageView) showPicPop.findViewById(R.id.iv_show_pic);

        if (!TextUtils.isEmpty(picLogo)) {

            Glide.with(this).load(picLogo).into(ivShowPic);
        }

        rlShowPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicPopupWindow.dismiss();
            }
        });
    }

    /**
     * Each branch starts the next screen and then finishes this one. The gold and more branches
     * first store "8" through Utils under STARTGOLD or START.
     */
    @OnClick({R.id.rl_gogold, R.id.rl_more, R.id.iv_aq_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gogold:
                Utils.putValue(this, "STARTGOLD", "8");
                intent = new Intent(this, MemberPayActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_more:
                Utils.putValue(this, "START", "8");
                intent = new Intent(this, UserDataActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_aq_back:
                intent = new Intent(this, QAActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 提交回答
     */
    private void submitAnswer(final String uid, String Token, final String qID, String mContent, String pics) {
        // pics is either empty or the "|"-wrapped URL list built in upLoadPic.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("qID", qID);
        options.put("mContent", mContent);
        options.put("pics", pics);

        Subscriber<SubmitAnswerResponse> subscriber = new Subscriber<SubmitAnswerResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(QADetailActivity.this, e);
            }

            @Override
            public void onNext(SubmitAnswerResponse submitAnswerResponse) {
                String submitAnswerFlag = submitAnswerResponse.getFlag();
                String submitAnswerDesc = submitAnswerResponse.getDesc();
                // On flag "0" the reply state is reset: the popup closes, the grid goes back to
                // the placeholder alone, upLoadPic goes back to "|", and page 1 is reloaded into
                // the cleared list.
                if ("0".equals(submitAnswerFlag)) {
                    replyPopupWindow.dismiss();
                    aLists.clear();
                    picUpList.clear();
                    picUpList.add(drabalePic);
                    upLoadPic = "|";
                    p = 1;
                    getALists(uid, token, qID, "1");

                } else if ("2".equals(submitAnswerFlag)) {
                    Utils.putValue(QADetailActivity.this, "UID", "");
                    Intent intent = new Intent(QADetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The server's desc is shown for every flag, including after a redirect to login.
                Toast.makeText(QADetailActivity.this, submitAnswerDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().submitAnswer(subscriber, options);
    }

    /**
     * 获取某个提问的回答
     */
    private void getALists(String uid, String Token, String qid, String p) {
        Map<String, String> options = new HashMap<>();

        options.put("uid", uid);
        options.put("Token", Token);
        options.put("qid", qid);
        options.put("p", p);

        Subscriber<GetAListsResponse> subscriber = new Subscriber<GetAListsResponse>() {
            @Override
            public void onCompleted() {

            }

            // A failed request is ignored, and the list stays as it was.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetAListsResponse getAListsResponse) {
                String getAListsFlag = getAListsResponse.getFlag();
                String getAListsDesc = getAListsResponse.getDesc();
                if ("0".equals(getAListsFlag)) {
                    List<GetAListsResponse.ListsBean> list = getAListsResponse.getLists();
                    // An empty count is treated as zero.
                    int aCount = TextUtils.isEmpty(getAListsResponse.getCount()) ? 0 : Integer.parseInt(getAListsResponse.getCount());
                    if (!TextUtils.isEmpty(getAListsResponse.getCount())) {
                        tvReplyNum.setText("共" + getAListsResponse.getCount() + "条回答");
                    }
                    // Assumes 15 answers per page. For example, 40 answers gives (40 + 14) / 15 = 3
                    // pages, and 30 answers gives 2.
                    mPage = (aCount + 14) / 15;
                    aLists.addAll(list);
                    arvAdapter.notifyDataSetChanged();
                    // Called with (false, true): the page brought data and more may follow.
                    // Whether another request is made is decided by loadMoreListener.
                    ycl.loadMoreFinish(false, true);
                } else if ("2".equals(getAListsFlag)) {
                    Toast.makeText(QADetailActivity.this, getAListsDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(QADetailActivity.this, "UID", "");
                    Intent intent = new Intent(QADetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getALists(subscriber, options);
    }

    /**
     * 查询个人信息
     */
    private void getMyInfo(String uid, String Token, String t) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);

        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                getMyInfoResponse.getDesc();
                if ("0".equals(getMyInfoFlag)) {
                    String userID = getMyInfoResponse.getUserID();
                    tvId.setText("ID:" + userID);
                    Utils.putValue(QADetailActivity.this, "USERID", userID);
                    String nickName = getMyInfoResponse.getNickName();
                    tvName.setText(nickName);
                    String logo = getMyInfoResponse.getLogo();
                    Log.d("br", logo);
                    if (!TextUtils.isEmpty(logo)) {
                        Glide.with(QADetailActivity.this).load(logo).into(ivTx3);
                    }
                    String account = getMyInfoResponse.getAccount();
                    tvGold.setText(account);

                    //累计学习时间转换
                    long sunTimes = Long.parseLong(getMyInfoResponse.getSumTimes());
                    String useTime = String.format("%02d小时%02d分", sunTimes / 60, sunTimes % 60);
                    tvSumTimes.setText("累计学习时间" + useTime);
                }
            }
        };
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }

    /**
     * Requests the next page while p is below mPage. With 3 pages, scrolling loads pages 2 and 3,
     * and the next call ends load-more with loadMoreFinish(true, false).
     */
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (p < mPage) {
                p++;
                getALists(uid, token, qID, p + "");
            } else {
                ycl.loadMoreFinish(true, false);
            }
        }
    };
}
