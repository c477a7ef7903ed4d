/*
 * Runs a room's question-and-answer screen: a paged question list, a profile header for the
 * signed-in user, and a full-screen reply popup where pictures can be attached to an answer.
 * onCreate reads the stored uid, token, t and roomID values, requests the profile and page 1, and
 * routes list item callbacks to the detail screen, the reply popup or a picture viewer. Pictures
 * from camera-and-crop, the image selector or a deletion are uploaded on background threads. These
 * threads take numbered tickets and run strictly one after another, and each appends a returned
 * URL to upLoadPic. submitAnswer sends that string and, on success, resets the pictures and
 * reloads the list from page 1.
 */
package com.ld.xhbstu.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.ld.xhbstu.adapter.OnQAItemActionListener;
import com.ld.xhbstu.adapter.QARVAdapter;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.GetQListsResponse;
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
import java.util.TimeZone;

import rx.Subscriber;

/**
 * 问答
 */
public class QAActivity extends Activity {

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
    @Bind(R.id.tv_aq_msg)
    TextView tvAqMsg;
    @Bind(R.id.im_add3)
    ImageView imAdd3;
    @Bind(R.id.rl_aq_add)
    RelativeLayout rlAqAdd;
    @Bind(R.id.v_class5)
    View vClass5;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    @Bind(R.id.activity_aq)
    RelativeLayout activityAq;

    private QARVAdapter qarvAdapter;
    private Intent intent;
    /**
     * This same list object is given to QARVAdapter. Pages are appended to it in arrival order,
     * and it is cleared only after a reply is posted successfully.
     */
    private List<GetQListsResponse.ListsBean> qaLists;
    private String uid;
    private String token;
    private String roomID;
    private LayoutInflater inflater;
    private PopupWindow ctxpop;
    /**
     * These request codes let onRequestPermissionsResult tell a camera request apart from a
     * storage request.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0X00000003;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0X00000004;

    /**
     * The crop output is 300 by 400 pixels. That matches the 3:4 aspect ratio used when a gallery
     * picture is cropped.
     */
    private static final int output_X = 300;
    private static final int output_Y = 400;
    /**
     * These are activity request codes. The three hex codes are handled inside the switch in
     * onActivityResult, and REQUEST_CODE_SELECT_IMG, used by ImageSelector, is checked after it.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int REQUEST_CODE_SELECT_IMG = 1;
    /**
     * This value is not final. It is overwritten with the remaining free slots just before each
     * selector launch.
     */
    private static int MAX_SELECT_COUNT = 5;
    /**
     * The camera writes to this fixed file and the crop writes to the next one, so each new
     * capture overwrites the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    private Uri imageUri;
    private Uri cropImageUri;
    private String picUrl;
    /**
     * This holds the uploaded picture URLs, joined by "|" and framed by it. For example, after two
     * uploads it reads "|a.jpg|b.jpg|". A value of exactly "|" means nothing was uploaded.
     */
    private String upLoadPic = "|";//保存上传图片
    private PopupWindow replyPopupWindow;
    /**
     * picList holds the question's existing pictures for the reply popup's upper grid. It is
     * rebuilt each time showAnswerPop runs.
     */
    private List<String> picList;
    /**
     * The value "1" marks the add-picture slot in picUpList. gvPicUpAdapter draws it as the upload
     * icon instead of loading it as a path.
     */
    private String drabalePic;
    private BaseDialog baseDialog;
    /**
     * mPage is the total page count from the last list reply. It stays 0 until the first reply, so
     * a load-more before then finishes at once.
     */
    private int mPage;
    private String mPic;
    private String t;
    //储存上传图片的logo添加的照片
    private List<String> picUpList;
    /**
     * imagePath is the input to uploadFile. It is written by whichever upload thread currently
     * holds the turn, so only one thread sets it at a time.
     */
    String imagePath;
    FileInputStream fStream;
    /**
     * The name is built once, when the class loads, from a timestamp and a random number from 1000
     * to 9999.
     */
    private static final String IMAGE_FILE_NAME = (new SimpleDateFormat("yyyyMMdd_hhmmss")).format(new Date()) + "_" + (new Random().nextInt(9000) + 1000) + ".jpg";
    /**
     * Every multipart upload sends this as its file name, whatever the local file is called.
     */
    private String newName = "image.jpg";
    String actionUrl = "http://www.upload.example/api/s20//uploadPics.ashx";
    /**
     * p is the 1-based page last requested. onLoadMore advances it, and a failed list request
     * steps it back.
     */
    private int p = 1;
    /**
     * Each upload thread takes nextUploadTicket on the UI thread. It then waits until
     * servingUploadTicket equals its ticket, so uploads run in the order they were queued.
     */
    private final Object uploadLock = new Object();
    private int nextUploadTicket;
    private int servingUploadTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa);
        // Binding runs after setContentView, because the binder looks up its views in the inflated
        // layout.
        ButterKnife.bind(this);

        uid = Utils.getValue(QAActivity.this, "UID");
        token = Utils.getValue(QAActivity.this, "TOKEN");
        t = Utils.getValue(QAActivity.this, "t");
        roomID = Utils.getValue(QAActivity.this, "roomID");
        Utils.putValue(QAActivity.this, "QAFlag", "0");
        // Setting fake bold on the paint thickens the title's strokes without changing its
        // typeface.
        TextPaint tp = tvAqMsg.getPaint();
        tp.setFakeBoldText(true);
        qaLists = new ArrayList<>();
        // The placeholder goes first, so added pictures line up after the add slot in the upload
        // grid.
        drabalePic = "1";
        picUpList = new ArrayList<>();
        picUpList.add(drabalePic);
        //初始化设置用户信息
        getMyInfo(uid, token, t);
        //初始化请求数据
        getQLists(uid, token, roomID, p + "");
        // 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(QAActivity.this, LinearLayoutManager.VERTICAL, false);
        // The list is vertical and not reversed, so pages appended to qaLists show up below the
        // earlier ones.
        ycl.setLayoutManager(manager);
        ycl.useDefaultLoadMore(); // 使用默认的加载更多的View。
        ycl.setLoadMoreListener(loadMoreListener); // 加载更多的监听。
        // The adapter keeps the qaLists reference. Later addAll and clear calls only need
        // notifyDataSetChanged, not a new adapter.
        qarvAdapter = new QARVAdapter(QAActivity.this, qaLists);
        ycl.setAdapter(qarvAdapter);
        //条目点击事件
        qarvAdapter.setOnQAItemActionListener(new OnQAItemActionListener() {
            @Override
            public void OnItemClick(int position) {
                // The tapped question's fields are saved with Utils.putValue under the "…Det" keys
                // before QADetailActivity starts. This screen then finishes.
                String qID = qaLists.get(position).getID();
                String txLogo = qaLists.get(position).getLogo();
                String nickname = qaLists.get(position).getNickname();
                String mContent = qaLists.get(position).getMContent();
                String createtime = qaLists.get(position).getCreatetime();
                String pics = qaLists.get(position).getPics();
                String ans = qaLists.get(position).getAns();

                Utils.putValue(QAActivity.this, "QID", qID);
                Utils.putValue(QAActivity.this, "TXLogoDet", txLogo);
                Utils.putValue(QAActivity.this, "NicknameDet", nickname);
                Utils.putValue(QAActivity.this, "MContentDet", mContent);
                Utils.putValue(QAActivity.this, "CreatetimeDet", createtime);
                Utils.putValue(QAActivity.this, "PicsDet", pics);
                Utils.putValue(QAActivity.this, "AnsDet", ans);
                intent = new Intent(QAActivity.this, QADetailActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void OnItemivReply(int mPosition) {
                // mPosition indexes qaLists directly, so it must be a position within the current
                // list.
                showAnswerPop(mPosition);
            }


            @Override
            public void OnItemivQAItemPic1(int mPosition, int pic) {
                // pic indexes the array split on "|". For example, with pics "|a|b", index 1 gives
                // "a". An index past the last entry throws ArrayIndexOutOfBoundsException before
                // the popup opens.
                String pics = qaLists.get(mPosition).getPics();
                String[] picLogos = pics.split("\\|");
                Log.d("br", "图片路径：" + picLogos[pic]);
                showPicPop(picLogos[pic]);
            }

            @Override
            public void OnItemivQAItemPic2(int mPosition, int pic) {
                // This works the same way as the first picture handler. Only the callback used by
                // the adapter differs.
                String pics = qaLists.get(mPosition).getPics();
                String[] picLogos = pics.split("\\|");
                Log.d("br", "图片路径：" + picLogos[pic]);
                showPicPop(picLogos[pic]);
            }

            @Override
            public void OnItemivQAItemPic3(int mPosition, int pic) {
                String pics = qaLists.get(mPosition).getPics();
                String[] picLogos = pics.split("\\|");
                Log.d("br", "图片路径：" + picLogos[pic]);
                showPicPop(picLogos[pic]);
            }

            @Override
            public void OnItemivQAItemPic4(int mPosition, int pic) {
                String pics = qaLists.get(mPosition).getPics();
                String[] picLogos = pics.split("\\|");
                Log.d("br", "图片路径：" + picLogos[pic]);
                showPicPop(picLogos[pic]);
            }

            @Override
            public void OnItemivQAItemPic5(int mPosition, int pic) {
                String pics = qaLists.get(mPosition).getPics();
                String[] picLogos = pics.split("\\|");
                Log.d("br", "图片路径：" + picLogos[pic]);
                showPicPop(picLogos[pic]);
            }
        });


    }

    //回复PopupWindow
    private void showAnswerPop(int mPosition) {
        // A new full-screen popup is built on each call and anchored below vShowpop.
        // replyPopupWindow always refers to the latest one, which is the one submitAnswer
        // dismisses.
        LayoutInflater inflater = (LayoutInflater) QAActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View replyPop = inflater.inflate(R.layout.pop_reply, null);
        replyPopupWindow = new PopupWindow(replyPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        replyPopupWindow.setTouchable(true);
        replyPopupWindow.setFocusable(true);
        replyPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        replyPopupWindow.setOutsideTouchable(true);
        replyPopupWindow.showAsDropDown(vShowpop);
        CircleImageView civReplyTX = (CircleImageView) replyPop.findViewById(R.id.civ_reply_tx);
        TextView tvReplyName = (TextView) replyPop.findViewById(R.id.tv_reply_name);
        TextView tvReplyTime = (TextView) replyPop.findViewById(R.id.tv_reply_time);
        TextView tvReplyText = (TextView) replyPop.findViewById(R.id.tv_reply_text);
        GridView gvReplyPic = (GridView) replyPop.findViewById(R.id.gv_reply_pic);
        GridView gvReplyUpPic = (GridView) replyPop.findViewById(R.id.gv_reply_uppic);
        EditText etBbcText = (EditText) replyPop.findViewById(R.id.et_bbc_text);
        Button btReplyQX = (Button) replyPop.findViewById(R.id.bt_reply_qx);
        TextView btReplyHF = (TextView) replyPop.findViewById(R.id.bt_reply_hf);

        //获取问题的信息
        String qID = qaLists.get(mPosition).getID();
        // qID is captured by the reply button's listener, so the answer goes to the question that
        // opened this popup.
        String txLogo = qaLists.get(mPosition).getLogo();
        String nickname = qaLists.get(mPosition).getNickname();
        String createtime = qaLists.get(mPosition).getCreatetime();
        String replyText = qaLists.get(mPosition).getMContent();
        String pics = qaLists.get(mPosition).getPics();
        // The regex "\\|" splits on a literal bar. Java drops trailing empty strings, so "|a|b|"
        // gives "", "a", "b".
        String[] picLogos = pics.split("\\|");

        //取消
        btReplyQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyPopupWindow.dismiss();
            }
        });
        //回复
        btReplyHF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read when the button is tapped, not when the popup opens. An empty
                // answer is still sent.
                String replyText = etBbcText.getText().toString().trim();
                // An untouched upLoadPic of "|" is sent as an empty pics value. Otherwise the
                // whole framed URL string is sent.
                if ("|".equals(upLoadPic)) {
                    submitAnswer(uid, token, qID, replyText, "");
                } else {
                    submitAnswer(uid, token, qID, replyText, upLoadPic);
                }
            }
        });

        // Index 0 is skipped. For a pics value such as "|a|b", that drops the leading empty entry,
        // so picList holds "a" and "b".
        picList = new ArrayList<>();
        for (int i = 0; i < picLogos.length; i++) {
            if (i != 0) {
                picList.add(picLogos[i]);
            }
        }
        Glide.with(QAActivity.this).load(txLogo).into(civReplyTX);
        tvReplyName.setText(nickname);
        tvReplyTime.setText(createtime);
        tvReplyText.setText(replyText);
        // Both grids use adapters stored in fields. gvAdapter reads picList when it draws, which
        // is why picList is filled first.
        gvReplyPic.setAdapter(gvAdapter);
        gvReplyUpPic.setAdapter(gvPicUpAdapter);
        //添加或删除图片
        gvReplyUpPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position maps straight into picUpList because gvPicUpAdapter draws
                // picUpList in order.
                String gvPicLogo = picUpList.get(i);
                if (gvPicLogo.equals(drabalePic)) {
                    showChangePicPopupWindow();
                } else {//弹出删除图片dialog
                    showDelDialog(i);
                }
            }
        });
    }

    private void showDelDialog(int i) {
        // BaseDialog calls the overridden findViewById to fill in its layout. Here that sets the
        // prompt text and makes the title bold.
        baseDialog = new BaseDialog(this, R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                tvTs.getPaint().setFakeBoldText(true);//加粗字体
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
                // i is the grid position captured when the item was tapped. The placeholder never
                // reaches this dialog, because tapping it opens the picture chooser.
                picUpList.remove(i);
                gvPicUpAdapter.notifyDataSetChanged();
                baseDialog.dismiss();
                // The URL list has no per-picture positions to delete from. So, once earlier
                // uploads finish, it is reset to "|" and every remaining picUpList entry is
                // uploaded again, one by one, on a background thread.
                final List<String> upPaths = new ArrayList<>(picUpList);
                // The ticket is taken on the UI thread before the thread starts. So uploads keep
                // the order in which they were queued, even if the threads start out of order.
                final int ticket = nextUploadTicket++;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waiting for the turn first means earlier uploads finish appending
                            // before upLoadPic is reset here. Otherwise their URLs could be
                            // appended after the reset.
                            awaitUploadTurn(ticket);
                            try {
                                upLoadPic = "|";
                                for (int j = 0; j < upPaths.size(); j++) {
                                    imagePath = upPaths.get(j);
                                    // There is a one-second pause before each file, so uploads in
                                    // one batch start at least a second apart.
                                    Thread.sleep(1000);
                                    uploadFile();
                                }
                            } finally {
                                // finishUploadTurn sits in a finally block. An exception in the
                                // loop still passes the turn to the next ticket instead of
                                // blocking every later upload.
                                finishUploadTurn();
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        });
    }

    /**
     * The chooser popup offers camera, gallery or cancel. Each choice dismisses the popup after
     * acting.
     */
    private void showChangePicPopupWindow() {

        inflater = (LayoutInflater) QAActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View setTXPop = inflater.inflate(R.layout.pop_setpic, null);
        ctxpop = new PopupWindow(setTXPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ctxpop.setTouchable(true);
        ctxpop.setFocusable(true);
        ctxpop.setOutsideTouchable(true);
        ctxpop.showAsDropDown(vShowpop);
        RelativeLayout rlXJ = (RelativeLayout) setTXPop.findViewById(R.id.rl_xj);
        RelativeLayout rlXC = (RelativeLayout) setTXPop.findViewById(R.id.rl_xc);
        RelativeLayout rlQuXiao = (RelativeLayout) setTXPop.findViewById(R.id.rl_quxiao);
        //拍照
        rlXJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size count includes the "1" placeholder, so fewer than 6 entries means at
                // most 4 pictures are already attached.
                if (picUpList.size() < 6) {
                    autoObtainCameraPermission();
                }

                ctxpop.dismiss();
            }
        });
        //相册
        rlXC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = picUpList.size();
                if (num < 6) {
                    // Example: the placeholder plus 2 pictures gives num 3, so the selector may
                    // return up to 3 more, filling 6 slots.
                    MAX_SELECT_COUNT = 6 - num;
                    ImageSelector.show(QAActivity.this, REQUEST_CODE_SELECT_IMG, MAX_SELECT_COUNT);
                }
                ctxpop.dismiss();
            }
        });
        //取消
        rlQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctxpop.dismiss();
            }
        });

    }

    /**
     * 拍照
     */
    private void autoObtainCameraPermission() {

        // Both CAMERA and READ_EXTERNAL_STORAGE must already be granted to launch the camera
        // straight away. Otherwise the pair is requested.
        if (ContextCompat.checkSelfPermission(QAActivity.this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(QAActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            if (UserDataActivity.hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24)
                    imageUri = FileProvider.getUriForFile(QAActivity.this, "com.whiteboard.student.ABCFileProvider", fileUri);
                PhotoUtils.takePicture(QAActivity.this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(QAActivity.this, "设备没有SD卡！");
            }
        } else {
            // shouldShowRequestPermissionRationale returns true only after an earlier denial, so
            // the toast appears only then. The request is made either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showShort(QAActivity.this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only grantResults[0], the CAMERA entry of the pair requested, decides whether
                // the camera launches.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (UserDataActivity.hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= 24)
                            imageUri = FileProvider.getUriForFile(QAActivity.this, "com.whiteboard.student.ABCFileProvider", fileUri);
                        PhotoUtils.takePicture(QAActivity.this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtils.showShort(QAActivity.this, "设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showShort(QAActivity.this, "请允许打开相机！！");
                }
                break;
            // This branch answers the request made by autoObtainStoragePermission. When granted,
            // it opens the gallery with CODE_GALLERY_REQUEST.
            case STORAGE_PERMISSIONS_REQUEST_CODE://调用相册
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(QAActivity.this, CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showShort(QAActivity.this, "请允许打操作SDCard！！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so backing out of the camera, crop or gallery
        // leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://相册
                    if (UserDataActivity.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked content Uri is turned into a path by PhotoUtils.getPath and
                        // parsed back into a Uri. On API 24 and later it is then rewrapped through
                        // the FileProvider authority.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(QAActivity.this,
                                    "com.whiteboard.student.ABCFileProvider",
                                    new File(newUri.getPath()));
                        }
                        // Gallery pictures are cropped at 3:4 into fileCropUri, and the result
                        // comes back as CODE_RESULT_REQUEST.
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 3, 4, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showShort(QAActivity.this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST://拍照
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // This uses the imageUri set just before the camera launched. It passes aspect
                    // values 0 and 0 where the gallery path passes 3 and 4.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 0, 0, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // This reads the cropped file from fileCropUri. A null bitmap is skipped, so
                    // nothing is uploaded or added to the grid.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    break;
            }
        }

        // The selector's code, 1, matches no case in the switch above, so it is checked separately
        // here.
        if (requestCode == REQUEST_CODE_SELECT_IMG && resultCode == Activity.RESULT_OK) {
            showContent(data);
        }
    }

    /**
     * 相册
     */
    private void autoObtainStoragePermission() {

        // Without READ_EXTERNAL_STORAGE the gallery waits for the permission callback. With it,
        // the gallery opens at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 请求权限，STORAGE_PERMISSIONS_REQUEST_CODE 是本次请求的识别码
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(QAActivity.this, CODE_GALLERY_REQUEST);
        }
    }

    private void showContent(Intent data) {
        // If the selector returns no paths, nothing is added and no upload thread starts.
        List<String> paths = ImageSelector.getImagePaths(data);
        if (!paths.isEmpty()) {
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                Log.d("br", "图片地址：" + path);
                picUpList.add(path);
                gvPicUpAdapter.notifyDataSetChanged();
            }
            // One ticket covers the whole batch. Its files upload in selection order, a second
            // apart, before any later queued upload runs.
            final int ticket = nextUploadTicket++;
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
                    }
                }
            }).start();
            Log.d("br", paths.toString());
        }

    }

    //保存并显示图片
    private void showImages(Bitmap bitmap) {
        // The bitmap is saved twice under time-based names. uploadPic saves one copy to upload,
        // and the path of the second copy is what the grid shows.
        uploadPic(bitmap);
        String shownPath = PicUtils.savePhoto(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        picUpList.add(shownPath);
        gvPicUpAdapter.notifyDataSetChanged();
    }

    // 保存图片并上传服务器 imagePath本地图片的地址
    private void uploadPic(Bitmap bitmap) {
        // If savePhoto returns null, no ticket is taken and no upload thread starts.
        final String path = PicUtils.savePhoto(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        Log.e("imagePath", path + "");
        if (path != null) {
            // 拿着imagePath上传
            final int ticket = nextUploadTicket++;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        awaitUploadTurn(ticket);
                        try {
                            imagePath = path;
                            // Calling run() directly runs the Runnable on this worker thread,
                            // inside its upload turn, rather than on a new thread.
                            runnable.run();
                        } finally {
                            finishUploadTurn();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            t.start();
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The worker thread gets its own Looper before the upload. The looper is quit before
            // Looper.loop(), so loop() returns at once and the thread ends after the file is sent.
            Looper.prepare();
            uploadFile();
            // 定义消息
            Message msg = new Message();
            // The empty message goes to handler, which is bound to the UI thread. It does nothing
            // beyond the default handling.
            handler.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();

        }
    };
    /**
     * A Handler built with no Looper argument binds to the thread that creates it. As a field
     * initializer, that is the thread constructing the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Sends the file at imagePath as one multipart/form-data part named "uppic", with the file
     * name "image.jpg". It then parses the JSON reply and appends its pic URL plus "|" to
     * upLoadPic. Any exception, including a missing file or an unparseable reply, is logged and
     * shown as a toast, and leaves upLoadPic unchanged. This is blocking network I/O, so it must
     * run off the main thread.
     */
    private void uploadFile() {
        String end = "\r\n";
        String twoHyphens = "--";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        InputStream is = null;
        try {
            // The boundary must match the Content-Type header exactly. Example body: "--*****", a
            // Content-Disposition line, a blank line, the file bytes, then "--*****--".
            String boundary = "*****";
            URL url = new URL(actionUrl);
            con = (HttpURLConnection) url.openConnection();
            // 允许输入输出流
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            // 使用POST方法
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);

            ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; "
                    + "name=\"uppic\";filename=\"" + newName + "\"" + end);

            // This blank line ends the part headers. The part has no Content-Type header of its
            // own.
            ds.writeBytes(end);
            // 取得文件的FileInputStream
            fStream = new FileInputStream(imagePath);
            // 设置每次写入10240bytes
            int bufferSize = 1024 * 10;
            // The file is copied in 10240-byte chunks. The last read may fill only part of the
            // buffer, which is why only length bytes are written.
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            // 从文件读取数据至缓冲区
            while ((length = fStream.read(buffer)) != -1) {
                // 将资料写入DataOutputStream中
                ds.write(buffer, 0, length);
            }

            ds.writeBytes(end);
            // The closing delimiter adds two hyphens after the boundary, which tells the server
            // there are no more parts.
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

            fStream.close();
            ds.flush();
            // 取得Response内容
            is = con.getInputStream();
            // Each byte read becomes one char, so the reply is treated as single-byte text before
            // Gson parses it.
            StringBuffer b = new StringBuffer();

            // 将输入流转为字符串
            int ch;  //读取一个数据，返回是整型数
            while ((ch = is.read()) != -1) {
                b.append((char) ch); //追加数据
            }
            // mPic keeps the raw trimmed reply, and Gson parses it right after.
            mPic = b.toString().trim();

            Gson gson = new Gson();
            UploadPicsResponse logoBean = gson.fromJson(mPic, UploadPicsResponse.class);
            // For an empty reply Gson returns null, so this throws. The catch below then logs it,
            // shows a toast, and nothing is appended.
            picUrl = logoBean.getPic();
            Log.d("BR", picUrl);
            // Example: with upLoadPic "|" and a returned pic "a.jpg", the result is "|a.jpg|".
            upLoadPic = upLoadPic + picUrl + "|";
            Log.d("BR", "upLoadPic:" + upLoadPic);
            // 关闭DataOutputStream
            ds.close();
        } catch (Exception ex) {
            Log.i("败", "错误原因：" + ex);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(QAActivity.this, "图片上传失败，请删除后重新添加");
                }
            });
        } finally {
            // These run on every exit path, so a failure partway through still reaches the file
            // stream, the output and input streams and the connection.
            Utils.closeQuietly(fStream);
            Utils.closeQuietly(ds);
            Utils.closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }
    }


    /**
     * Tickets start at 0, and so does servingUploadTicket. Example: with tickets 0, 1 and 2
     * queued, thread 1 waits until thread 0 calls finishUploadTurn, and thread 2 waits until
     * thread 1 does.
     */
    private void awaitUploadTurn(int ticket) throws InterruptedException {
        synchronized (uploadLock) {
            while (servingUploadTicket != ticket) {
                // wait() releases uploadLock while blocked. The loop rechecks the ticket after
                // every wake-up, because notifyAll wakes every waiting thread.
                uploadLock.wait();
            }
        }
    }

    private void finishUploadTurn() {
        synchronized (uploadLock) {
            // The counter is raised under the same lock that waiters check. notifyAll then lets
            // the thread holding the next ticket continue.
            servingUploadTicket++;
            uploadLock.notifyAll();
        }
    }


    private void showDialog(String mess) {
        // The only button has an empty handler, because AlertDialog buttons dismiss the dialog by
        // default.
        new AlertDialog.Builder(QAActivity.this).setTitle("Message")
                .setMessage(mess)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }


    /**
     * 适配器starts****************************************************************************************************************************************
     */
    //上传图片适配器
    private BaseAdapter gvPicUpAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null list counts as empty, so the grid draws nothing.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused. Only the image is reloaded for the new position.
            if (view == null) {
                view = View.inflate(QAActivity.this, R.layout.item_qapic, null);
            }
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            // The placeholder "1" loads the bundled upload icon. Every other entry is loaded by
            // Glide as a local path.
            if ("1".equals(picUpList.get(i))) {
                Glide.with(QAActivity.this).load(R.drawable.uplpic).into(ivPic);
            } else {
                Glide.with(QAActivity.this).load(picUpList.get(i)).into(ivPic);
            }
            return view;
        }
    };

    //图片适配器
    private BaseAdapter gvAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // picList is null until the first reply popup is built, so before that the upper grid
            // draws nothing.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(QAActivity.this, R.layout.item_qapic, null);
            }
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            Glide.with(QAActivity.this).load(picList.get(i)).into(ivPic);
            return view;
        }
    };


    /**
     * 设置SwipeRecyclerView的上拉加载监听。
     */
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Another page is requested only while p is below mPage. Example: with 31 questions
            // mPage is 3, so scrolling asks for pages 2 and 3 and then stops.
            if (p < mPage) {
                p++;
                getQLists(uid, token, roomID, p + "");
            } else {
                // When no pages remain, loading ends, and the first argument tells the view
                // whether the list is empty.
                ycl.loadMoreFinish(qaLists.isEmpty(), false);
            }
        }
    };

    /**
     * 适配器ends****************************************************************************************************************************************
     */

    /**
     * 图片PopupWindow
     */
    private void showPicPop(String picLogo) {
        // A new full-screen popup is built on each call. Tapping anywhere on its root layout
        // dismisses it. An empty picLogo leaves the image blank.
        View showPicPop = ((LayoutInflater) QAActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_show_pic, null);
        PopupWindow showPicPopupWindow = new PopupWindow(showPicPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showPicPopupWindow.setTouchable(true);
        showPicPopupWindow.setFocusable(true);
        showPicPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showPicPopupWindow.setOutsideTouchable(true);
        showPicPopupWindow.showAsDropDown(vShowpop);
        RelativeLayout rlShowPic = (RelativeLayout) showPicPop.findViewById(R.id.rl_show_pic);
        ImageView ivShowPic = (ImageView) showPicPop.findViewById(R.id.iv_show_pic);
        if (!TextUtils.isEmpty(picLogo)) {
            Glide.with(QAActivity.this).load(picLogo).into(ivShowPic);
        }
        rlShowPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicPopupWindow.dismiss();
            }
        });

    }


    @OnClick({R.id.rl_gogold, R.id.rl_more, R.id.iv_tx3, R.id.iv_aq_back, R.id.rl_aq_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gogold:
                Utils.putValue(QAActivity.this, "STARTGOLD", "7");
                intent = new Intent(QAActivity.this, MemberPayActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_more:
                Utils.putValue(QAActivity.this, "START", "7");
                intent = new Intent(QAActivity.this, UserDataActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_aq_back:
                intent = new Intent(QAActivity.this, ClassRoomDetailActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_aq_add:
                intent = new Intent(QAActivity.this, AddQAActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * @param uid
     * @param Token
     * @param qID
     * @param mContent
     * @param pics     提交回复问题
     */
    private void submitAnswer(final String uid, String Token, String qID, String mContent, String pics) {
        // The request sends five form keys: uid, Token, qID, mContent and pics. Token is
        // capitalised here, as in the other requests.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("qID", qID);
        options.put("mContent", mContent);
        options.put("pics", pics);
        Subscriber<SubmitAnswerResponse> subscriber = new Subscriber<SubmitAnswerResponse>() {
            @Override
            public void onCompleted() {
                //无用
            }

            // Request failures show a short message. The reply popup stays open with its
            // contents.
            @Override
            public void onError(Throwable e) {
                Toast.makeText(QAActivity.this, "回复失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SubmitAnswerResponse submitAnswerResponse) {
                String submitAnswerFlag = submitAnswerResponse.getFlag();
                String submitAnswerDesc = submitAnswerResponse.getDesc();
                // Flag "0" means success. The reply pictures go back to the lone placeholder and
                // upLoadPic to "|", and the list is cleared and reloaded from page 1.
                if ("0".equals(submitAnswerFlag)) {
                    replyPopupWindow.dismiss();
                    picUpList.clear();
                    picUpList.add(drabalePic);
                    upLoadPic = "|";
                    p = 1;
                    qaLists.clear();
                    getQLists(uid, token, roomID, "1");
                } else if ("2".equals(submitAnswerFlag)) {//Token验证失败
                    // Flag "2" clears the stored UID and sends the user to LoginActivity.
                    Utils.putValue(QAActivity.this, "UID", "");
                    Intent intent = new Intent(QAActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The server's desc is shown for every flag, including after the login screen has
                // been started.
                Toast.makeText(QAActivity.this, submitAnswerDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().submitAnswer(subscriber, options);
    }


    /**
     * @param uid
     * @param Token
     * @param p     获取问题列表
     */
    private void getQLists(String uid, String Token, String roomID, String p) {
        // The response handler appends to qaLists rather than replacing it. Callers that want a
        // fresh list clear qaLists before calling.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        options.put("p", p);
        Subscriber<GetQListsResponse> subscriber = new Subscriber<GetQListsResponse>() {
            @Override
            public void onCompleted() {
                //无用
            }

            @Override
            public void onError(Throwable e) {
                // The page number is rolled back so the next load-more asks for the same page
                // again. It never goes below 1.
                if (QAActivity.this.p > 1) {
                    QAActivity.this.p--;
                }
                ycl.loadMoreFinish(false, true);
            }

            @Override
            public void onNext(GetQListsResponse getQListsResponse) {
                String getQListsFlag = getQListsResponse.getFlag();
                String getQListsDesc = getQListsResponse.getDesc();
                if ("0".equals(getQListsFlag)) {
                    List<GetQListsResponse.ListsBean> list = getQListsResponse.getLists();
                    int qCount = Integer.parseInt(getQListsResponse.getCount());
                    // The page count assumes 15 questions per page. For example, count 31 gives
                    // (31 + 14) / 15 = 3. parseInt throws if count is not a plain integer.
                    mPage = (qCount + 14) / 15;
                    // The new page is added to the end of the list, and the adapter is refreshed
                    // to show it.
                    qaLists.addAll(list);
                    qarvAdapter.notifyDataSetChanged();
                    ycl.loadMoreFinish(false, true);
                } else if ("2".equals(getQListsFlag)) {//Token验证失败
                    // A failed token check shows the server's message, clears the stored UID and
                    // opens the login screen.
                    Toast.makeText(QAActivity.this, getQListsDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(QAActivity.this, "UID", "");
                    Intent intent = new Intent(QAActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getQLists(subscriber, options);
    }


    /**
     * @param uid
     * @param token
     * @param t     获取用户信息
     */
    private void getMyInfo(final String uid, String token, String t) {
        // Request errors are ignored, so the profile header stays as laid out in the XML.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", token);
        options.put("t", t);
        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {
            @Override
            public void onCompleted() {
                //无用
            }

            @Override
            public void onError(Throwable e) {
                //无用
            }

            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                String getMyInfoDesc = getMyInfoResponse.getDesc();
                if ("0".equals(getMyInfoFlag)) {
                    String userID = getMyInfoResponse.getUserID();
                    // USERID is stored for later use, apart from being shown on screen.
                    tvId.setText("ID:" + userID);
                    Utils.putValue(QAActivity.this, "USERID", userID);
                    String nickName = getMyInfoResponse.getNickName();
                    tvName.setText(nickName);
                    String logo = getMyInfoResponse.getLogo();
                    Log.d("br", logo);
                    if (!TextUtils.isEmpty(logo)) {
                        Glide.with(QAActivity.this).load(logo).into(ivTx3);
                    }
                    String account = getMyInfoResponse.getAccount();
                    tvGold.setText(account);
                    String sumtimes = getMyInfoResponse.getSumTimes();
                    long sunTimes = Long.parseLong(sumtimes);
                    // sumtimes is in minutes and is split into whole hours and minutes. For
                    // example, 135 minutes shows "02小时15分" and 1500 minutes shows "25小时00分".
                    String useTime = String.format("%02d小时%02d分", sunTimes / 60, sunTimes % 60);
                    tvSumTimes.setText("累计学习时间" + useTime);
                }
            }
        };
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }

}
