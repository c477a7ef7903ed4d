/*
 * Shows one room's questions page by page in a load-more list and lets the student reply to a
 * question from a popup, with text and attached pictures. Pages are fetched over the network and
 * appended to qaLists, which the recycler adapter also wraps. Pictures from the camera, the
 * cropper or the gallery picker go into picUpList for the reply grid and are uploaded on worker
 * threads. Each upload appends its returned URL to the shared string upLoadPic, and a ticket queue
 * guarded by uploadLock runs upload batches one after another in the order they were started.
 * Submitting a reply sends upLoadPic and, on success, resets the picture state and reloads page 1.
 */
package com.ld.xhbstu.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.adapter.OnQAItemActionListener;
import com.ld.xhbstu.adapter.QARVAdapter;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetQListsResponse;
import com.ld.xhbstu.response.SubmitAnswerResponse;
import com.ld.xhbstu.response.UploadPicsResponse;
import com.ld.xhbstu.utils.PhotoUtils;
import com.ld.xhbstu.utils.PicUtils;
import com.ld.xhbstu.utils.ToastUtils;
import com.ld.xhbstu.utils.UriUtil;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;
import com.scrat.app.selectorlibrary.ImageSelector;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Closeable;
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

import rx.Subscriber;

public class QAFragment extends BaseFragment {

    @Bind(R.id.tv_qa)
    TextView tvQa;
    @Bind(R.id.iv_back4)
    ImageView ivBack4;
    @Bind(R.id.rl_qa_back)
    RelativeLayout rlQaBack;
    @Bind(R.id.im_add3)
    ImageView imAdd3;
    @Bind(R.id.rl_qa_add)
    RelativeLayout rlQaAdd;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    @Bind(R.id.rl_ts)
    RelativeLayout rlTs;
    private LayoutInflater inflater;
    private QARVAdapter qarvAdapter;
    /**
     * Backing list handed to QARVAdapter; successful pages are appended here, and it is cleared
     * before the reload that follows a successful reply.
     */
    private List<GetQListsResponse.ListsBean> qaLists;
    private String uid;
    private String token;
    private String roomID;
    private BaseDialog baseDialog;
    /**
     * Page number last requested. Load-more advances it, a failed request steps it back, and it
     * returns to 1 in onDestroyView and after a reply.
     */
    private int p = 1;
    /**
     * Total page count derived from the latest successful response; stays 0 until then, which
     * blocks load-more.
     */
    private int mPage;
    /**
     * uploadLock, nextUploadTicket and servingUploadTicket form a first-come ticket lock. Each
     * batch takes nextUploadTicket on the UI thread, its worker waits until servingUploadTicket
     * equals that ticket, and finishing advances servingUploadTicket. Example: tickets 0 and 1 are
     * issued; the ticket-1 thread waits until the ticket-0 thread finishes and the serving value
     * becomes 1.
     */
    private final Object uploadLock = new Object();
    private int nextUploadTicket;
    private int servingUploadTicket;
    private Intent intent;
    private PopupWindow ctxpop;
    private RelativeLayout stuClassroomActivity;

    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * The camera writes its photo to fileUri; the cropper writes its result to fileCropUri, which
     * is then decoded into a bitmap.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Output size passed to the gallery crop along with its 3:4 aspect ratio.
     */
    private static final int output_X = 300;
    private static final int output_Y = 400;

    // 自己定义的onActivityResult请求码
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;

    private PopupWindow replyPopupWindow;
    /**
     * Read-only pictures of the question shown in the reply popup, rebuilt each time the popup
     * opens.
     */
    private List<String> picList;
    String imagePath;
    private static final int REQUEST_CODE_SELECT_IMG = 1;
    /**
     * Reply-picture grid data. Entries equal to drabalePic ("1") render as the add-picture cell
     * and open the picker; every other entry is a local file path.
     */
    private List<String> picUpList;
    private String drabalePic;
    /**
     * Static and rewritten before each gallery pick to 6 minus picUpList's size.
     */
    private static int MAX_SELECT_COUNT = 5;
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    private static final String IMAGE_FILE_NAME = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date()) + "_"
            + (new Random().nextInt(9000) + 1000) + ".jpg";
    private String mPic;
    private String picUrl;
    /**
     * Starts as "|", and each finished upload appends its URL plus "|". After uploads of a and b
     * it reads "|a|b|". Exactly "|" means nothing was uploaded.
     */
    private String upLoadPic = "|";
    String actionUrl = "http://www.upload-service.example/api/s20//uploadPics.ashx";
    /**
     * Fixed file name sent in every upload's part header, whatever the local file is called.
     */
    private String newName = "image.jpg";
    FileInputStream fStream;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_qa, container, false);
        ButterKnife.bind(this, view);
        // Read once per view creation; every later request in this fragment uses these copies.
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        roomID = Utils.getValue(getActivity(), "roomID");
        TextPaint tp = tvQa.getPaint();
        tp.setFakeBoldText(true);

        qaLists = new ArrayList<>();

        // Seeds the grid with the placeholder cell so the user has something to tap before any
        // picture exists.
        drabalePic = "1";
        picUpList = new ArrayList<>();
        picUpList.add(drabalePic);
        // Requests page p, which is 1 here; results are appended to qaLists, the same list the
        // adapter below wraps.
        getQLists(uid, token, roomID, p + "");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        ycl.useDefaultLoadMore();//使用默认加载更多样式
        // Scrolling to the end calls loadMoreListener, which requests the next page while p is
        // below mPage.
        ycl.setLoadMoreListener(loadMoreListener);
        qarvAdapter = new QARVAdapter(getActivity(), qaLists);
        ycl.setAdapter(qarvAdapter);
        qarvAdapter.setOnQAItemActionListener(new OnQAItemActionListener() {
            @Override
            public void OnItemClick(int position) {
                String qID = qaLists.get(position).getID();
                String txLogo = qaLists.get(position).getLogo();
                String nickname = qaLists.get(position).getNickname();
                String mContent = qaLists.get(position).getMContent();
                String createtime = qaLists.get(position).getCreatetime();
                String pics = qaLists.get(position).getPics();
                String ans = qaLists.get(position).getAns();
                Utils.putValue(getActivity(), "QID", qID);
                Utils.putValue(getActivity(), "TXLogoDet", txLogo);
                Utils.putValue(getActivity(), "NicknameDet", nickname);
                Utils.putValue(getActivity(), "MContentDet", mContent);
                Utils.putValue(getActivity(), "CreatetimeDet", createtime);
                Utils.putValue(getActivity(), "PicsDet", pics);
                Utils.putValue(getActivity(), "AnsDet", ans);
                ((StuClassroomActivity) getActivity()).setQADetailFragment();
            }

            @Override
            public void OnItemivReply(int mPosition) {
                showAnswerPop(mPosition);
            }

            // All five picture callbacks behave the same way. They split the question's pics
            // string on '|' and open the element at index pic. Java keeps a leading empty string
            // but drops trailing ones, so "|a|b|" splits to ["", "a", "b"], and pic 1 opens "a".
            @Override
            public void OnItemivQAItemPic1(int mPosition, int pic) {
                String[] pics = qaLists.get(mPosition).getPics().split("\\|");
                Log.d("br", "图片路径：" + pics[pic]);
                showPicPop(pics[pic]);
            }

            @Override
            public void OnItemivQAItemPic2(int mPosition, int pic) {
                String[] pics = qaLists.get(mPosition).getPics().split("\\|");
                Log.d("br", "图片路径：" + pics[pic]);
                showPicPop(pics[pic]);
            }

            @Override
            public void OnItemivQAItemPic3(int mPosition, int pic) {
                String[] pics = qaLists.get(mPosition).getPics().split("\\|");
                Log.d("br", "图片路径：" + pics[pic]);
                showPicPop(pics[pic]);
            }

            @Override
            public void OnItemivQAItemPic4(int mPosition, int pic) {
                String[] pics = qaLists.get(mPosition).getPics().split("\\|");
                Log.d("br", "图片路径：" + pics[pic]);
                showPicPop(pics[pic]);
            }

            @Override
            public void OnItemivQAItemPic5(int mPosition, int pic) {
                String[] pics = qaLists.get(mPosition).getPics().split("\\|");
                Log.d("br", "图片路径：" + pics[pic]);
                showPicPop(pics[pic]);
            }

        });
        return view;
    }

    /**
     * p goes back to 1 because the next onCreateView builds a fresh qaLists and requests page 1
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        p=1;
    }

    /**
     * Navigation is left to the host activity, so this fragment must be attached to a
     * StuClassroomActivity.
     */
    @OnClick({R.id.rl_qa_back, R.id.rl_qa_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_qa_back:
                ((StuClassroomActivity) getActivity()).setClassroomDetailFragment();
                break;
            case R.id.rl_qa_add:
                ((StuClassroomActivity) getActivity()).setAddQaFragment();
                break;
        }

    }

    /**
     * Opens a full-screen picker popup with camera, gallery and cancel choices for the reply grid.
     */
    private void showChangePicPopupWindow() {
        View setTXPop = getActivity().getLayoutInflater().inflate(R.layout.pop_setpic, null);
        ctxpop = new PopupWindow(setTXPop,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow可触摸
        ctxpop.setTouchable(true);
        //使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        ctxpop.setFocusable(true);
        //设置点击菜单以外其他地方以及返回键时，弹出菜单消失
        ctxpop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ctxpop.setOutsideTouchable(true);//设置可被点击其他部分
        // The popup is anchored to the host's root layout, found by id in the activity rather than
        // in this fragment's view.
        stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
        ctxpop.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);

        RelativeLayout rlXJ = ((RelativeLayout) setTXPop.findViewById(R.id.rl_xj));
        RelativeLayout rlXC = ((RelativeLayout) setTXPop.findViewById(R.id.rl_xc));
        RelativeLayout rlQuXiao = ((RelativeLayout) setTXPop.findViewById(R.id.rl_quxiao));

        rlXJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera starts only while the grid has fewer than six entries, that is five
                // pictures plus the placeholder; either way the popup closes.
                if (picUpList.size() < 6) {
                    autoObtainCameraPermission();
                }
                ctxpop.dismiss();
            }
        });

        rlXC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch leaves the popup open; autoObtainStoragePermission closes it once
                // the permission is already held.
                autoObtainStoragePermission();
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
     * Builds the reply popup for the question at mPosition: a header from that question, a
     * read-only grid of its pictures, and the upload grid backed by picUpList. picUpList and
     * upLoadPic are not reset here, so pictures added in an earlier popup and not yet submitted
     * are still shown and sent.
     */
    private void showAnswerPop(int mPosition) {
        View replyPop = getActivity().getLayoutInflater().inflate(R.layout.pop_reply, null);
        replyPopupWindow = new PopupWindow(replyPop,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow可触摸
        replyPopupWindow.setTouchable(true);
        //使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        replyPopupWindow.setFocusable(true);
        //设置点击菜单以外其他地方以及返回键时，弹出菜单消失
        replyPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        replyPopupWindow.setOutsideTouchable(true);//设置可被点击其他部分
        stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
        replyPopupWindow.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);

        CircleImageView civReplyTX = ((CircleImageView) replyPop.findViewById(R.id.civ_reply_tx));
        TextView tvReplyName = (TextView) replyPop.findViewById(R.id.tv_reply_name);
        TextView tvReplyTime = (TextView) replyPop.findViewById(R.id.tv_reply_time);
        TextView tvReplyText = (TextView) replyPop.findViewById(R.id.tv_reply_text);
        GridView gvReplyPic = (GridView) replyPop.findViewById(R.id.gv_reply_pic);
        GridView gvReplyUpPic = (GridView) replyPop.findViewById(R.id.gv_reply_uppic);
        final EditText etBbcText = (EditText) replyPop.findViewById(R.id.et_bbc_text);
        Button btReplyQX = (Button) replyPop.findViewById(R.id.bt_reply_qx);
        TextView btReplyHF = (TextView) replyPop.findViewById(R.id.bt_reply_hf);
        // Final so the reply button's listener can capture it.
        final String qID = qaLists.get(mPosition).getID();
        String txLogo = qaLists.get(mPosition).getLogo();
        String nickname = qaLists.get(mPosition).getNickname();
        String createtime = qaLists.get(mPosition).getCreatetime();
        String replyText = qaLists.get(mPosition).getMContent();
        String pics = qaLists.get(mPosition).getPics();
        String[] picLogos = pics.split("\\|");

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
                // upLoadPic is read at tap time, so only uploads finished by then are included; a
                // bare "|" is replaced with an empty string.
                if ("|".equals(upLoadPic)) {
                    submitAnswer(uid, token, qID, replyText, "");
                } else {
                    submitAnswer(uid, token, qID, replyText, upLoadPic);
                }
            }
        });

        // Index 0 is skipped as the element before the first '|'. For example, "|a|b" yields [a,
        // b].
        picList = new ArrayList<>();
        for (int i = 0; i < picLogos.length; i++) {
            if (i != 0) {
                picList.add(picLogos[i]);
            }
        }
        Glide.with(getActivity())
                .load(txLogo)
                .into(civReplyTX);
        tvReplyName.setText(nickname);
        tvReplyTime.setText(createtime);
        tvReplyText.setText(replyText);
        // gvAdapter reads picList, which was just replaced, so this grid shows the current
        // question's pictures.
        gvReplyPic.setAdapter(gvAdapter);
        gvReplyUpPic.setAdapter(gvPicUpAdapter);

        gvReplyUpPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Position i indexes picUpList directly. The placeholder opens the picker, and any
                // other cell asks whether to delete that picture.
                String gvPicLogo = picUpList.get(i);

                if (gvPicLogo.equals(drabalePic)) {
                    showChangePicPopupWindow();
                } else {
                    showDelDialog(i);
                }
            }
        });
    }

    private void showDelDialog(final int i) {
        // BaseDialog calls this findViewById override to fill its views, so the body text is set
        // from here.
        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                TextPaint paint = tvTs.getPaint();
                paint.setFakeBoldText(true);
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
                // Removal is by grid index. upLoadPic cannot drop a single URL, so, once earlier
                // uploads finish, it is reset to "|" and every remaining entry is uploaded again
                // in list order.
                picUpList.remove(i);
                gvPicUpAdapter.notifyDataSetChanged();
                baseDialog.dismiss();
                // The copy and the ticket are both taken on the UI thread. The worker iterates a
                // list nothing else changes, and it runs after the batches that were started
                // earlier.
                final List<String> upPaths = new ArrayList<>(picUpList);
                final int ticket = nextUploadTicket++;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            awaitUploadTurn(ticket);
                            try {
                                upLoadPic = "|";
                                for (int j = 0; j < upPaths.size(); j++) {
                                    imagePath = upPaths.get(j);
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
            }
        });
    }

    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(getActivity(), "com.ld.xhbstu.ABCFileProvider", fileUri);
                }
                PhotoUtils.takePicture(getActivity(), imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(getActivity(), "设备没有SD卡！");
            }

        } else {
            //申请CAMERA和READ_EXTERNAL_STORAGE权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {
                ToastUtils.showShort(getActivity(), "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Only the first grant result is checked. On success each branch repeats what its requesting
     * method does when permission is already held: camera capture for code 3, gallery open for
     * code 4.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= 24) {
                            imageUri = FileProvider.getUriForFile(getActivity(), "com.ld.xhbstu.ABCFileProvider", fileUri);
                        }
                        PhotoUtils.takePicture(getActivity(), imageUri, CODE_CAMERA_REQUEST);

                    } else {
                        ToastUtils.showShort(getActivity(), "设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "请允许打开相机！！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(getActivity(), CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showShort(getActivity(), "请允许打操作SDCard！！");
                }
                break;
        }
    }

    /**
     * Chains the picture steps. A gallery pick or a camera shot goes to the cropper, the crop
     * result is decoded and shown, and a Matisse selection is added directly. Any result other
     * than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The gallery Uri is turned into a file path and, from API 24, wrapped
                        // back into a FileProvider content Uri before the cropper receives it.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(getActivity(), data.getData()));
                        if (Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(getActivity(), "com.ld.xhbstu.ABCFileProvider", new File(newUri.getPath()));
                        }
                        // Crops at a 3:4 aspect ratio to 300x400 pixels, writing into fileCropUri.
                        PhotoUtils.cropImageUri(getActivity(), newUri, cropImageUri, 3, 4, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showShort(getActivity(), "设备没有SD卡！");
                    }

                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // imageUri is the target set when the camera was launched, so this depends on
                    // that launch having happened in this fragment.
                    PhotoUtils.cropZJZImageUri(getActivity(), imageUri, cropImageUri, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // A null bitmap, for example when the crop file cannot be decoded, adds
                    // nothing to the grid.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, getActivity());
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    break;
                case REQUEST_CODE_CHOOSE:
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    showPics(mSelected);
                    Log.d("br", "图片地址mSelected: " + mSelected);

                    break;
            }
        }
    }

    /**
     * Without READ_EXTERNAL_STORAGE this only requests it under code 4 and leaves the popup open.
     * Otherwise it opens Matisse capped at 6 minus the grid size: the placeholder plus two
     * pictures gives size 3, allowing 3 more. The picker opens only below six entries, and the
     * popup closes in both cases.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            int num = picUpList.size();
            if (num < 6) {
                MAX_SELECT_COUNT = 6 - num;

                Matisse.from(getActivity())
                        .choose(MimeType.ofAll())
                        .theme(R.style.Matisse_Dracula)
                        .countable(false)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .maxSelectable(MAX_SELECT_COUNT)
                        .imageEngine(new PicassoEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }
            ctxpop.dismiss();
        }
    }

    /**
     * Adds each selected image's absolute path to the grid. One worker then uploads the same
     * images in the same order, after every batch started earlier. An empty selection does
     * nothing.
     */
    private void showPics(List<Uri> list) {
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                String path = UriUtil.getImageAbsolutePath(getActivity(), list.get(i));
                Log.d("br", "图片地址：" + path);
                picUpList.add(path);
                gvPicUpAdapter.notifyDataSetChanged();

            }
            final int ticket = nextUploadTicket++;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        awaitUploadTurn(ticket);
                        try {
                            for (int i = 0; i < list.size(); i++) {
                                // Each path is resolved again on the worker and placed in
                                // imagePath right before uploadFile, which reads that field.
                                imagePath = UriUtil.getImageAbsolutePath(getActivity(), list.get(i));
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
            Log.d("br", list.toString());
        }
    }

    /**
     * Same flow as showPics, but for paths already returned by ImageSelector in the result intent.
     */
    private void showContent(Intent data) {
        final List<String> paths = ImageSelector.getImagePaths(data);
        if (!paths.isEmpty()) {
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                Log.d("br", "图片地址：" + path);
                picUpList.add(path);
                gvPicUpAdapter.notifyDataSetChanged();
            }
            final int ticket = nextUploadTicket++;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        awaitUploadTurn(ticket);
                        try {
                            for (int i = 0; i < paths.size(); i++) {
                                imagePath = paths.get(i);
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

    /**
     * The bitmap is saved twice. uploadPic saves a copy and uploads it, and the copy saved here
     * becomes the grid entry; both files are named from System.currentTimeMillis().
     */
    private void showImages(Bitmap bitmap) {
        uploadPic(bitmap);
        String shownPath = PicUtils.savePhoto(bitmap, Environment
                .getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        picUpList.add(shownPath);
        gvPicUpAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when the storage state is MEDIA_MOUNTED, so read-only storage counts as
     * absent.
     */
    public static boolean hasSdcard() {
        String state = android.os.Environment.getExternalStorageState();
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves the bitmap to external storage and uploads that file as its own batch; a null path
     * skips the upload.
     */
    private void uploadPic(Bitmap bitmap) {
        // 上传至服务器
        final String path = PicUtils.savePhoto(bitmap, Environment
                .getExternalStorageDirectory().getAbsolutePath(), String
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

    /**
     * Prepares a Looper on the calling thread, uploads imagePath, and posts an empty message to
     * handler. Looper.prepare throws if the thread already has a looper; the one caller,
     * uploadPic, runs this on a freshly created thread.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Looper.prepare();
            uploadFile();
            Message msg = new Message();
            handler.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };

    /**
     * Built during fragment construction, so it binds to that thread's looper; handleMessage only
     * calls super, so the posted message triggers nothing further.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };

    /**
     * Sends the file at imagePath as one multipart POST, then appends the returned URL to
     * upLoadPic. imagePath is read as a field, so each caller sets it immediately before calling.
     * On any exception the error is logged and shown as a toast, and upLoadPic stays unchanged.
     */
    private void uploadFile() {
        // Multipart framing: each part opens with "--" + boundary + CRLF, and the body ends with
        // "--" + boundary + "--". The boundary must match the value in the Content-Type header.
        String end = "\r\n";
        String Hyphens = "--";
        String boundary = "*****";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream in = null;
        InputStream is = null;
        try {
            URL url = new URL(actionUrl);
            con = (HttpURLConnection) url.openConnection();
            // 允许输入流
            con.setDoInput(true);
            // 允许输出流
            con.setDoOutput(true);
            // 不允许使用缓存
            con.setUseCaches(false);
            // 使用POST方法
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;"
                    + "boundary=" + boundary);
            ds = new DataOutputStream(con.getOutputStream());
            // One part named uppic; the empty line written after its header separates the header
            // from the file bytes.
            ds.writeBytes(Hyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; "
                    + "name=\"uppic\";filename=\"" + newName
                    + "\"" + end);
            ds.writeBytes(end);

            // 取得文件的FileInputStream
            fStream = in = new FileInputStream(imagePath);
            // 设置每次写入10240bytes
            int bufferSize = 10240;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            // 从文件读取数据至缓冲区
            while ((length = fStream.read(buffer)) != -1) {
                // 将资料写入DataOutputStream中
                ds.write(buffer, 0, length);
            }
            ds.writeBytes(end);
            // 写下结尾标记
            ds.writeBytes(Hyphens + boundary + Hyphens + end);
            fStream.close();
            ds.flush();
            // 取得Response内容
            is = con.getInputStream();
            int ch;
            StringBuffer b = new StringBuffer();
            // The response is collected one byte at a time, each byte becoming one char, until end
            // of stream.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }

            String result = b.toString();
            mPic = result.trim();
            Gson gson = new Gson();
            // An empty body makes fromJson return null, and the resulting exception is handled by
            // the catch below like any other failure.
            UploadPicsResponse logoBean = gson.fromJson(mPic, UploadPicsResponse.class);

            picUrl = logoBean.getPic();
            Log.d("BR", picUrl);
            // Because batches run one after another, URLs appear in upLoadPic in the order their
            // batches started.
            upLoadPic = upLoadPic + picUrl + "|";
            Log.d("BR", "upLoadPic:" + upLoadPic);
            // 关闭DataOutputStream
            ds.close();
        } catch (Exception e) {
            Log.i("败", "错误原因：" + e);
            // This runs on a worker thread, so the toast is posted to the UI thread. It is skipped
            // when the fragment is no longer attached and getActivity returns null.
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(activity, "图片上传失败，请删除后重新添加");
                    }
                });
            }
        } finally {
            // Runs on success and failure. Streams already closed in the try are closed again, and
            // closeQuietly discards any exception that raises.
            closeQuietly(in);
            closeQuietly(ds);
            closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }

    }

    /**
     * Null is skipped and any exception from close is discarded.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Waits in a loop because notifyAll wakes every waiter, and only the thread holding the
     * serving ticket may proceed; wait also releases uploadLock so finishUploadTurn can take it.
     */
    private void awaitUploadTurn(int ticket) throws InterruptedException {
        synchronized (uploadLock) {
            while (servingUploadTicket != ticket) {
                uploadLock.wait();
            }
        }
    }

    /**
     * Called from finally blocks, so a batch whose uploads failed still hands the turn to the next
     * ticket.
     */
    private void finishUploadTurn() {
        synchronized (uploadLock) {
            servingUploadTicket++;
            uploadLock.notifyAll();
        }
    }

    /**
     * The button's listener is empty; pressing it closes the dialog.
     */
    private void showDialog(String mess) {
        new AlertDialog.Builder(getActivity()).setTitle("Message").setMessage(mess).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Shows one picture full screen over the host's root layout. A null or empty URL leaves the
     * image blank, and tapping the popup's root closes it.
     */
    private void showPicPop(String picLogo) {
        View showPicPop = getActivity().getLayoutInflater().inflate(R.layout.pop_show_pic, null);
        final PopupWindow showPicPopupWindow = new PopupWindow(showPicPop,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow可触摸
        showPicPopupWindow.setTouchable(true);
        //使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        showPicPopupWindow.setFocusable(true);
        //设置点击菜单以外其他地方以及返回键时，弹出菜单消失
        showPicPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showPicPopupWindow.setOutsideTouchable(true);//设置可被点击其他部分
        stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
        showPicPopupWindow.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);

        RelativeLayout rlShowPic = (RelativeLayout) showPicPop.findViewById(R.id.rl_show_pic);
        ImageView ivShowPic = (ImageView) showPicPop.findViewById(R.id.iv_show_pic);

        if (!TextUtils.isEmpty(picLogo)) {
            Glide.with(getActivity())
                    .load(picLogo)
                    .into(ivShowPic);
        }

        rlShowPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicPopupWindow.dismiss();
            }
        });
    }

    /**
     * Grid adapter over picUpList. The placeholder value "1" shows the add-picture drawable, and
     * other entries are loaded by Glide from their paths. The grid's click listener reads
     * picUpList by position rather than through getItem.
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

            // Reuses the recycled cell when the grid passes one, inflating only when none is
            // available.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_qapic, null);
            }
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            if ("1".equals(picUpList.get(i))) {
                Glide.with(getActivity())
                        .load(R.drawable.uplpic)
                        .into(ivPic);
            } else {

                Glide.with(getActivity())
                        .load(picUpList.get(i))
                        .into(ivPic);
            }

            return convertView;
        }
    };

    /**
     * Read-only grid adapter over picList for the question's own pictures, with no placeholder
     * handling.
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
                convertView = View.inflate(getActivity(), R.layout.item_qapic, null);
            }
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            Glide.with(getActivity())
                    .load(picList.get(i))
                    .into(ivPic);


            return convertView;
        }
    };

    /**
     * Flag "0" closes the popup, resets picUpList to just the placeholder, resets upLoadPic to
     * "|", and reloads page 1 into a cleared qaLists. Flag "2" clears UID and opens login. The
     * server's desc is toasted for every flag. Network errors are shown as a toast.
     */
    private void submitAnswer(String uid, String Token, String qID, String mContent, String pics) {
        // Builds the form fields for the submit request; pics is either "" or upLoadPic in its
        // "|a|b|" form.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("qID", qID);
        options.put("mContent", mContent);
        options.put("pics", pics);
        final Subscriber<SubmitAnswerResponse> subscriber = new Subscriber<SubmitAnswerResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(SubmitAnswerResponse submitAnswerResponse) {
                String submitAnswerFlag = submitAnswerResponse.getFlag();
                String submitAnswerDesc = submitAnswerResponse.getDesc();

                if ("0".equals(submitAnswerFlag)) {
                    // replyPopupWindow is the popup opened by showAnswerPop, which must have run
                    // before a reply can be sent.
                    replyPopupWindow.dismiss();
                    picUpList.clear();
                    picUpList.add(drabalePic);
                    upLoadPic = "|";
                    // qaLists is cleared before the reload because getQLists appends rather than
                    // replaces.
                    qaLists.clear();
                    p = 1;
                    getQLists(uid, token, roomID, 1 + "");
                } else if ("2".equals(submitAnswerFlag)) {
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                // Runs for every flag, so the server's message is shown on success, on logout and
                // on any other result.
                Toast.makeText(getActivity(), submitAnswerDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().submitAnswer(subscriber, options);
    }

    /**
     * Fetches page p of the room's questions. The loading indicator is shown on start and hidden
     * on completion or error. Flag "0" appends the page, and flag "2" clears the stored UID and
     * opens login.
     */
    private void getQLists(String uid, String Token, String roomID, String p) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        options.put("p", p);
        final Subscriber<GetQListsResponse> subscriber = new Subscriber<GetQListsResponse>() {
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
                // A failed page steps p back so the next load-more requests the same page again.
                // For example, p moves from 2 to 3 and the request fails, so p returns to 2 and
                // the next scroll asks for 3 again.
                if (QAFragment.this.p > 1) {
                    QAFragment.this.p--;
                }
                // Reports the list as non-empty with more to load, so the footer can trigger again
                // after a failure.
                ycl.loadMoreFinish(false, true);
            }

            @Override
            public void onNext(GetQListsResponse getQListsResponse) {
                String getQListsFlag = getQListsResponse.getFlag();
                String getQListsDesc = getQListsResponse.getDesc();
                String getQListsCount = getQListsResponse.getCount();

                if ("0".equals(getQListsFlag)) {
                    if ("0".equals(getQListsCount)) {
                        // rlTs is shown only when the server reports a total of zero.
                        rlTs.setVisibility(View.VISIBLE);
                    } else {
                        rlTs.setVisibility(View.GONE);
                    }
                    List<GetQListsResponse.ListsBean> list = getQListsResponse.getLists();
                    int qCount = Integer.parseInt(getQListsResponse.getCount());
                    // The page count assumes 15 items per page. Totals of 1 to 15 give 1, and 30
                    // gives 2.
                    mPage = (qCount + 14) / 15;
                    // New items are appended after those already loaded; qarvAdapter is then told
                    // to redraw.
                    qaLists.addAll(list);
                    qarvAdapter.notifyDataSetChanged();
                    ycl.loadMoreFinish(false, true);
                    Utils.putValue(getActivity(), "QAFlag", "");

                } else if ("2".equals(getQListsFlag)) {

                    Toast.makeText(getActivity(), getQListsDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                }
            }
        };
        HttpMethods.getInstance().getQLists(subscriber, options);
    }
    /**
     * Requests the next page while p is below mPage. For example, a total of 31 gives 3 pages, so
     * pages 2 and 3 are fetched, and a later scroll ends loading. Until the first success mPage is
     * 0, so no extra page is requested.
     */
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new  SwipeMenuRecyclerView.LoadMoreListener(){
        @Override
        public void onLoadMore() {
            if (p < mPage) {
                p++;
                getQLists(uid, token, roomID, "" + p);
            } else {
                // Ends loading with no more pages; the empty flag is true only when no question
                // has been loaded.
                ycl.loadMoreFinish(qaLists.isEmpty(), false);

            }

        }
    };
}
