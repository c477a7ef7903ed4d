/*
 * Shows one question with its answers and lets the student post a reply with pictures.
 * onCreateView reads the question and login values from stored preferences and builds a header row
 * from them. It then loads answer pages through getALists into a swipe recycler, whose load-more
 * listener advances the page counter. The reply popup keeps a grid of local paths in picUpList,
 * with slot 0 a placeholder, while background threads upload the pictures in the order their
 * batches were started and append the returned URLs to upLoadPic. The send button refuses while
 * pendingUploads is above zero, and a successful submit resets the pictures and reloads page 1.
 */
package com.ld.xhbstu.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.ld.xhbstu.activity.UserDataActivity;
import com.ld.xhbstu.adapter.ARVAdapter;
import com.ld.xhbstu.adapter.OnQAItemActionListener;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetAListsResponse;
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

/**
 * Extends BaseFragment, whose showLoading and hideLoading bracket each answer-page request.
 */
public class QADetailFragment extends BaseFragment {

    /**
     * ButterKnife.bind fills these fields in onCreateView, and ButterKnife.unbind sets them back
     * to null in onDestroyView.
     */
    @Bind(R.id.tv_qa)
    TextView tvQa;
    @Bind(R.id.iv_back4)
    ImageView ivBack4;
    @Bind(R.id.rl_qa_back)
    RelativeLayout rlQaBack;
    /**
     * Header views are looked up in initHeader from the inflated item_qa layout rather than bound
     * by ButterKnife, so unbind does not clear them.
     */
    private ImageView ivQATx, ivQAItemPoint, ivQAItemPic1, ivQAItemPic2, ivQAItemPic3, ivQAItemPic4, ivQAItemPic5, ivReply;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    private String uid;
    private String token;
    /**
     * Number of the last requested answer page, starting at 1. The load-more listener raises it
     * while it is below mPage, and onDestroyView and a successful submit put it back to 1.
     */
    private int p = 1;
    /**
     * Page count computed from the server's answer count in getALists. It stays zero until the
     * first page arrives, so a load-more call before then ends without a request.
     */
    private int mPage;
    private String txLogo;
    private String nickname;
    private String mContent;
    private String createtime;
    private String ans;
    /**
     * Question picture string split on '|' in initHeader and showAnswerPop; both skip element 0,
     * so the header's pictures sit at indices 1 to 5.
     */
    private String pics;
    private String roomID;
    private String qID;
    /**
     * Marker value held in slot 0 of picUpList for the add-picture cell; the grid adapter and the
     * grid's item click handler both test for it.
     */
    private String drabalePic;
    private View headerView;
    private TextView tvQaItemName, tvQAItemTime, tvQAItemText, tvReplyNum;
    /**
     * Answers shown by arvAdapter; each page is appended, and the list is cleared only when a
     * reply succeeds.
     */
    private List<GetAListsResponse.ListsBean> aLists;
    private RelativeLayout stuClassroomActivity;
    /**
     * Kept as a field so that submitAnswer's success branch can close the popup.
     */
    private PopupWindow replyPopupWindow;
    /**
     * Question pictures for the read-only grid in the reply popup, rebuilt from pics without
     * element 0 each time the popup opens.
     */
    private List<String> picList;
    private ARVAdapter arvAdapter;
    private LayoutInflater inflater;
    /**
     * Contents of the upload grid: slot 0 holds drabalePic and later slots hold local paths in the
     * order they were added. A size of 6 means five pictures, which is where both the camera and
     * album paths stop offering more.
     */
    private List<String> picUpList;
    /**
     * 文件对象
     */
    private File fileUri = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Fixed file the crop step writes into; each crop overwrites it, and the CODE_RESULT_REQUEST
     * branch reads the bitmap back from its Uri.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Kept as a field so that the chooser's listeners and autoObtainStoragePermission can dismiss
     * it.
     */
    private PopupWindow ctxpop;
    /**
     * Computed once when the class loads, so it keeps the same value for the whole process.
     */
    private final static String IMAGE_FILE_NAME = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date()) + "_" + (new Random().nextInt(9000) + 1000) + ".jpg";
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Server URLs of uploaded pictures, each followed by '|', starting from a lone '|'; after two
     * uploads it reads '|u1|u2|'. While it is still exactly '|', the reply is sent with an empty
     * pics value.
     */
    private String upLoadPic = "|";
    /**
     * Upload threads still running. A reply is sent only when this is zero.
     */
    private final AtomicInteger pendingUploads = new AtomicInteger();
    /**
     * Monitor for the upload queue. nextUploadTicket is handed out when a batch is started, and
     * servingUploadTicket is the ticket allowed to run. Batches with tickets 0, 1 and 2 run as 0,
     * then 1, then 2, even if thread 2 starts first.
     */
    private final Object uploadLock = new Object();
    private int nextUploadTicket;
    private int servingUploadTicket;
    /**
     * Parsed URL and raw response text of the latest upload, both written by the upload thread.
     */
    private String picUrl;
    private String mPic;
    /**
     * Endpoint that uploadFile posts each picture to as multipart form data.
     */
    String actionUrl = "http://api.example/api/s20//uploadPics.ashx";
    /**
     * Filename sent in every part header, so the server gets this same name for each picture
     * whatever the local file is called.
     */
    private String newName = "image.jpg";
    /**
     * Shares its stream with the local variable in inside uploadFile; the finally block there
     * closes it through in.
     */
    FileInputStream fStream;
    private Intent intent;
    /**
     * Path of the file that uploadFile sends next. uploadFile takes no argument, so each upload
     * thread sets this during its turn, right before the call.
     */
    String imagePath;
    /**
     * 相机请求码
     */
    private static final int CODE_CAMERA_REQUEST = 161;
    /**
     * 相册请求码
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    /**
     * 裁剪结果请求码
     */
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * 默认输出图片的大小
     */
    private static final int output_X = 300;
    /**
     * Together with output_X, the 300 by 400 output size passed to the album crop along with the
     * 3:4 aspect ratio.
     */
    private static final int output_Y = 400;
    /**
     * Request code that Matisse results come back with; onActivityResult passes them to showPics.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int REQUEST_CODE_SELECT_IMG = 1;
    private BaseDialog baseDialog;
    /**
     * Permission request codes matched in onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    /**
     * Static, so the value set by one instance carries over to others. It is recomputed as 6 minus
     * picUpList's size before each album pick: with the placeholder plus two pictures, 6 - 3 = 3.
     */
    private static int MAX_SELECT_COUNT = 5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated through the activity's inflater rather than the parameter; attachToRoot false
        // leaves adding the view to the container to the fragment manager.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_qa_detail, container, false);
        // Binding has to come first, because tvQa and ycl are used below.
        ButterKnife.bind(this, view);
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");

        // The question is read from stored values under these keys rather than fragment arguments,
        // so they must be written before this view is created.
        txLogo = Utils.getValue(getActivity(), "TXLogoDet");
        nickname = Utils.getValue(getActivity(), "NicknameDet");
        mContent = Utils.getValue(getActivity(), "MContentDet");
        createtime = Utils.getValue(getActivity(), "CreatetimeDet");
        pics = Utils.getValue(getActivity(), "PicsDet");
        ans = Utils.getValue(getActivity(), "AnsDet");
        roomID = Utils.getValue(getActivity(), "roomID");
        qID = Utils.getValue(getActivity(), "QID");
        TextPaint tp = tvQa.getPaint();
        tp.setFakeBoldText(true);//设置字体加粗
        aLists = new ArrayList<GetAListsResponse.ListsBean>();

        // Slot 0 of the upload grid is the add-picture placeholder, so the grid starts with one
        // cell.
        drabalePic = "1";
        picUpList = new ArrayList<>();
        picUpList.add(drabalePic);

        // Requests page 1; the subscriber's onNext appends the results to aLists and notifies
        // arvAdapter.
        getALists(uid, token, qID, "" + p);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        ycl.setLayoutManager(manager);
        // Adds the library's load-more footer; loadMoreListener runs when the list reaches its
        // end.
        ycl.useDefaultLoadMore();
        ycl.setLoadMoreListener(loadMoreListener);
        // The question itself becomes a header row above the answers, and initHeader fills it.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_qa, ycl, false);
        initHeader();
        ycl.addHeaderView(headerView);
        // The adapter reads aLists directly, so pages appended in getALists appear after
        // notifyDataSetChanged.
        arvAdapter = new ARVAdapter(getActivity(), aLists);
        ycl.setAdapter(arvAdapter);

        arvAdapter.setOnQAItemActionListener(new OnQAItemActionListener() {
            @Override
            public void OnItemClick(int position) {

            }

            @Override
            public void OnItemivReply(int mPosition) {

            }

            // pic indexes the answer's pictures split on '|'; all five picture callbacks handle it
            // the same way.
            @Override
            public void OnItemivQAItemPic1(int mPosition, int pic) {
                String pics = aLists.get(mPosition).getPics();
                String[] picLogos = pics.split("\\|");
                showPicPop(picLogos[pic]);
            }

            @Override
            public void OnItemivQAItemPic2(int mPosition, int pic) {
                String pics = aLists.get(mPosition).getPics();
                String[] picLogos = pics.split("\\|");
                showPicPop(picLogos[pic]);
            }

            @Override
            public void OnItemivQAItemPic3(int mPosition, int pic) {
                String pics = aLists.get(mPosition).getPics();
                String[] picLogos = pics.split("\\|");
                showPicPop(picLogos[pic]);
            }

            @Override
            public void OnItemivQAItemPic4(int mPosition, int pic) {
                String pics = aLists.get(mPosition).getPics();
                String[] picLogos = pics.split("\\|");
                showPicPop(picLogos[pic]);
            }

            @Override
            public void OnItemivQAItemPic5(int mPosition, int pic) {
                String pics = aLists.get(mPosition).getPics();
                String[] picLogos = pics.split("\\|");
                showPicPop(picLogos[pic]);
            }
        });
        return view;
    }

    /**
     * Requests the next page while p is below mPage; otherwise it reports loading finished with no
     * more data. With mPage 3, the calls at p 1 and 2 fetch pages 2 and 3, and the third call ends
     * loading.
     */
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (p < mPage) {
                p++;
                getALists(uid, token, qID, "" + p);
            } else {
                ycl.loadMoreFinish(true, false);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Reset because onCreateView requests page 1 again into a new aLists.
        p = 1;
    }

    /**
     * The ViewBinder wires this to the back row. It calls StuClassroomActivity.setQAFragment, so
     * the host must be that activity or the cast throws.
     */
    @OnClick(R.id.rl_qa_back)
    public void onClick() {
        ((StuClassroomActivity) getActivity()).setQAFragment();
    }

    /**
     * Finds the header views by id in headerView and fills them from the stored question values.
     * Each picture tap opens showPicPop, and the reply icon opens showAnswerPop.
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

        if (!TextUtils.isEmpty(txLogo)) {
            Glide.with(getActivity()).load(txLogo).into(ivQATx);
        }
        tvQaItemName.setText(nickname);
        tvQAItemText.setText(mContent);
        tvQAItemTime.setText(createtime);
        // This count is replaced by the server's count once getALists succeeds with a non-empty
        // count.
        if (!TextUtils.isEmpty(ans)) {
            tvReplyNum.setText("共" + ans + "条回答");
        }

        // Index 0 is skipped, indices 1 to 5 fill the five picture views, and anything past 5 is
        // ignored. For example, '|x|y' splits into '', 'x' and 'y', so pictures 1 and 2 are shown.
        final String[] picLogos = pics.split("\\|");
        for (int i = 0; i < picLogos.length; i++) {
            if (i == 1) {
                ivQAItemPic1.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(picLogos[i]).into(ivQAItemPic1);
            } else if (i == 2) {
                ivQAItemPic2.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(picLogos[i]).into(ivQAItemPic2);
            } else if (i == 3) {
                ivQAItemPic3.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(picLogos[i]).into(ivQAItemPic3);
            } else if (i == 4) {
                ivQAItemPic4.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(picLogos[i]).into(ivQAItemPic4);
            } else if (i == 5) {
                ivQAItemPic5.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(picLogos[i]).into(ivQAItemPic5);
            }
        }

        // Each listener opens the picture at the same fixed index that filled its view.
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
     * Builds a full-screen reply popup showing the question summary, a read-only grid of its
     * pictures and an editable grid of pictures to attach. The view is inflated anew each time,
     * but picUpList and upLoadPic carry over between openings until a reply succeeds.
     */
    private void showAnswerPop() {
        View replyPop = getActivity().getLayoutInflater().inflate(R.layout.pop_reply, null);
        replyPopupWindow = new PopupWindow(replyPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        replyPopupWindow.setTouchable(true);
        replyPopupWindow.setFocusable(true);
        replyPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        replyPopupWindow.setOutsideTouchable(true);
        // Anchors on R.id.activity_stu_classroom, so the host layout must contain that
        // RelativeLayout.
        stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
        replyPopupWindow.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
        CircleImageView civReplyTX = (CircleImageView) replyPop.findViewById(R.id.civ_reply_tx);
        TextView tvReplyName = (TextView) replyPop.findViewById(R.id.tv_reply_name);
        TextView tvReplyTime = (TextView) replyPop.findViewById(R.id.tv_reply_time);
        TextView tvReplyText = (TextView) replyPop.findViewById(R.id.tv_reply_text);
        GridView gvReplyPic = (GridView) replyPop.findViewById(R.id.gv_reply_pic);
        GridView gvReplyUpPic = (GridView) replyPop.findViewById(R.id.gv_reply_uppic);
        final EditText etBbcText = (EditText) replyPop.findViewById(R.id.et_bbc_text);
        Button btReplyQX = (Button) replyPop.findViewById(R.id.bt_reply_qx);
        TextView btReplyHF = (TextView) replyPop.findViewById(R.id.bt_reply_hf);

        final String[] picLogos = pics.split("\\|");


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
                // Sending waits for every upload batch to finish, since until then upLoadPic can
                // still lack URLs.
                if (pendingUploads.get() > 0) {
                    ToastUtils.showShort(getActivity(), "图片上传中，请稍候");
                    return;
                }
                // A lone '|' means no upload added a URL, so an empty pics value is sent instead.
                if ("|".equals(upLoadPic)) {
                    submitAnswer(uid, token, qID, replyText, "");
                } else {
                    submitAnswer(uid, token, qID, replyText, upLoadPic);
                }
            }
        });

        // Rebuilt on every opening; gvAdapter reads this field.
        picList = new ArrayList<>();
        for (int i = 0; i < picLogos.length; i++) {
            if (i != 0) {
                picList.add(picLogos[i]);
            }
        }

        Glide.with(getActivity()).load(txLogo).into(civReplyTX);
        tvReplyName.setText(nickname);
        tvReplyTime.setText(createtime);
        tvReplyText.setText(mContent);
        gvReplyPic.setAdapter(gvAdapter);
        gvReplyUpPic.setAdapter(gvPicUpAdapter);
        // Position i maps straight to picUpList: the placeholder opens the camera/album chooser,
        // and any other cell asks whether to delete it.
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
     * Confirms removing grid slot i. On confirm the path is removed and every remaining picture is
     * uploaded again, so that upLoadPic follows the grid.
     */
    private void showDelDialog(final int i) {
        baseDialog = new BaseDialog(getActivity(), R.layout.dialog_base) {
            @Override
            public void findViewById() {
                TextView tvBody = (TextView) findViewById(R.id.tv_body);
                TextView tvTs = (TextView) findViewById(R.id.tv_ts);
                tvTs.getPaint().setFakeBoldText(true);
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
                // Slot 0 holds the placeholder, which opens the chooser instead of this dialog, so
                // i points at a picture.
                picUpList.remove(i);
                gvPicUpAdapter.notifyDataSetChanged();
                baseDialog.dismiss();
                // There is no link from a grid slot to its uploaded URL. The URL list is therefore
                // rebuilt, once earlier uploads finish, by uploading every remaining entry again,
                // one after another on one thread.
                final List<String> upPaths = new ArrayList<>(picUpList);
                // The ticket is taken and pendingUploads raised before the thread starts, so
                // sending is refused from this moment on.
                final int ticket = nextUploadTicket++;
                pendingUploads.incrementAndGet();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            awaitUploadTurn(ticket);
                            try {
                                // Reset inside the turn, after earlier batches have appended, so
                                // the rebuilt list replaces theirs. A grid of placeholder, a, b
                                // gives '|ua|ub|'.
                                upLoadPic = "|";
                                // Index 0 is the placeholder, which has no file to upload.
                                for (int j = 1; j < upPaths.size(); j++) {
                                    imagePath = upPaths.get(j);
                                    uploadFile();
                                }
                            } finally {
                                // Releasing the turn in finally lets the next batch run even when
                                // an upload throws.
                                finishUploadTurn();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            // Counted down after the turn is released, and also when the wait was
                            // interrupted.
                            pendingUploads.decrementAndGet();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Chooser popup for adding a picture, offering camera, album or cancel.
     */
    private void showChangePicPopupWindow() {
        View setTXPop = getActivity().getLayoutInflater().inflate(R.layout.pop_setpic, null);
        ctxpop = new PopupWindow(setTXPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ctxpop.setTouchable(true);
        ctxpop.setFocusable(true);
        ctxpop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        ctxpop.setOutsideTouchable(true);

        stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
        ctxpop.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);

        RelativeLayout rlXJ = (RelativeLayout) setTXPop.findViewById(R.id.rl_xj);
        RelativeLayout rlXC = (RelativeLayout) setTXPop.findViewById(R.id.rl_xc);
        RelativeLayout rlQuXiao = (RelativeLayout) setTXPop.findViewById(R.id.rl_quxiao);

        rlXJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Six slots are the placeholder plus five pictures, so the camera is offered only
                // while fewer than five are attached.
                if (picUpList.size() < 6) {
                    autoObtainCameraPermission();
                }
                ctxpop.dismiss();
            }
        });

        rlXC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album path checks the count inside autoObtainStoragePermission and dismisses
                // this popup there once permission is held.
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
     * 动态请求打开相机权限
     */
    private void autoObtainCameraPermission() {

        // Both camera and read-storage permission are needed. If either is missing, both are
        // requested and the photo is started from onRequestPermissionsResult instead.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // True only after an earlier denial, so this toast shows on the second and later
            // requests.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                ToastUtils.showShort(getActivity(), "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);//自定义的code
        } else {//有权限直接调用系统相机拍照
            if (UserDataActivity.hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 a file Uri cannot be handed to another app, so a content Uri
                    // from the app's FileProvider authority is used.
                    imageUri = FileProvider.getUriForFile(getActivity(), "com.ld.xhbstu.ABCFileProvider", fileUri);
                }
                // The camera writes into fileUri, and the result returns to onActivityResult with
                // CODE_CAMERA_REQUEST.
                PhotoUtils.takePicture(getActivity(), imageUri, CODE_CAMERA_REQUEST);

            } else {
                ToastUtils.showShort(getActivity(), "设备没有SD卡！");
            }
        }
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only the first result is checked, which is CAMERA in the camera request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (UserDataActivity.hasSdcard()) {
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
                    // Opens the single-picture album picker, which leads into the crop step; this
                    // is not the Matisse multi-select that autoObtainStoragePermission opens once
                    // permission is held.
                    PhotoUtils.openPic(getActivity(), CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showShort(getActivity(), "请允许打操作SDCard！！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Album pick: the chosen Uri is resolved to a file path and cropped at 3:4 to 300
                // by 400 into fileCropUri.
                case CODE_GALLERY_REQUEST:

                    if (UserDataActivity.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(getActivity(), data.getData()));
                        if (Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(getActivity(), "com.ld.xhbstu.ABCFileProvider", new File(newUri.getPath()));
                        }

                        PhotoUtils.cropImageUri(getActivity(), newUri, cropImageUri, 3, 4, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showShort(getActivity(), "设备没有SD卡！");
                    }
                    break;
                // Camera shot: cropped from imageUri into the same crop file.
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropZJZImageUri(getActivity(), imageUri, cropImageUri, CODE_RESULT_REQUEST);


                    break;
                // Crop finished: the cropped bitmap is uploaded and added to the grid.
                case CODE_RESULT_REQUEST:
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, getActivity());
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    break;
                // Multi-select result: every chosen Uri is added to the grid and uploaded.
                case REQUEST_CODE_CHOOSE:
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    showPics(mSelected);
                    Log.d("br", "图片地址mSelected: " + mSelected);
                    break;
            }
        }
    }

    /**
     * 动态申请读相册权限
     */
    private void autoObtainStoragePermission() {
        // Without permission, the popup stays open and the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);//自定义的code
        } else {
            // More pictures can be chosen up to 6 minus the size; a size of 2, the placeholder
            // plus one picture, allows 4 more.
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
     * Adds each chosen picture's path to the grid, then starts one upload batch covering the whole
     * selection.
     */
    private void showPics(final List<Uri> list) {
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                String path = UriUtil.getImageAbsolutePath(getActivity(), list.get(i));
                Log.d("br", "图片地址：" + path);
                picUpList.add(path);
                gvPicUpAdapter.notifyDataSetChanged();
            }
            // Network I/O cannot run on the main thread. Each iteration sets imagePath just before
            // uploadFile reads it, once earlier uploads finish.
            final int ticket = nextUploadTicket++;
            // Counted before the thread starts, so a reply tap in between is refused.
            pendingUploads.incrementAndGet();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        awaitUploadTurn(ticket);
                        try {
                            for (int i = 0; i < list.size(); i++) {
                                imagePath = UriUtil.getImageAbsolutePath(getActivity(), list.get(i));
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
            Log.d("br", list.toString());
        }
    }

    /**
     * Same pattern as showPics, but with paths taken from an ImageSelector result.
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
            pendingUploads.incrementAndGet();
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
                    } finally {
                        pendingUploads.decrementAndGet();
                    }
                }
            }).start();
            Log.d("br", paths.toString());
        }
    }

    /**
     * uploadPic saves and queues its own copy of the bitmap, and a second saved copy fills the new
     * grid cell.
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
     * Saves the bitmap to external storage and, if that yields a path, queues one upload through
     * runnable. On that path it is runnable, not this thread, that lowers pendingUploads.
     */
    private void uploadPic(Bitmap bitmap) {
        final String path = PicUtils.savePhoto(bitmap, Environment
                .getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        Log.e("imagePath", path + "");

        if (path != null) {
            //上传功能，开启新线程运行上传功能
            final int ticket = nextUploadTicket++;
            Thread thread = new Thread(new Runnable() {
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
            // Raised before start, so runnable's decrement always comes after this increment.
            pendingUploads.incrementAndGet();
            thread.start();
        }
    }

    /**
     * Blocks until this ticket is served. The loop rechecks after each wake-up, because notifyAll
     * also wakes the threads holding other tickets.
     */
    private void awaitUploadTurn(int ticket) throws InterruptedException {
        synchronized (uploadLock) {
            while (servingUploadTicket != ticket) {
                uploadLock.wait();
            }
        }
    }

    /**
     * Passes the turn to the next ticket and wakes every waiter. It must run once per ticket, or
     * later batches keep waiting.
     */
    private void finishUploadTurn() {
        synchronized (uploadLock) {
            servingUploadTicket++;
            uploadLock.notifyAll();
        }
    }


    /**
     * Runs one upload and lowers pendingUploads in finally, so a failed upload still frees the
     * send button.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Looper.prepare throws if the thread already has a Looper, so this runnable is run on
            // a fresh thread each time.
            Looper.prepare();
            try {
                uploadFile();
            } finally {
                pendingUploads.decrementAndGet();
            }
            // Sends an empty message to handler, whose handleMessage only calls the default.
            Message msg = new Message();
            handler.sendMessage(msg);
            // quit comes before loop, so loop returns at once instead of blocking this thread.
            Looper.myLooper().quit();
            Looper.loop();
        }
    };
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    /**
     * 上传图片功能
     */
    private void uploadFile() {

        // Builds a multipart POST by hand with a single part named uppic holding the bytes of the
        // file at imagePath. It then parses the JSON reply and appends its pic URL to upLoadPic.
        String end = "\r\n";
        String twoHyphens = "--";
        // Each part line starts with '--' plus this boundary, and the closing line adds '--' after
        // it, matching the boundary in the Content-Type header.
        String boundary = "*****";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream in = null;
        InputStream is = null;
        try {
            //取得HttpURLConnection对象
            URL url = new URL(actionUrl);
            con = (HttpURLConnection)
                    url.openConnection();
            //以下是设置HTTP信息头
            con.setDoInput(true);
            // Output has to be enabled before getOutputStream for the body to be sent.
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            //取得HttpURLConnection 对象的数据输出流
            ds = new DataOutputStream
                    (con.getOutputStream());
            //在上面设置的输出流中写入文件信息
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; " +
                    "name=\"uppic\";filename=\"" + newName + "\"" + end);
            // The blank line ends the part headers, and the file bytes follow with no Content-Type
            // for the part.
            ds.writeBytes(end);
            int bufferSize;
            //从文件输入流中取数据写入 HttpURLConnection 的输出流中
            fStream = in = new FileInputStream(imagePath);
            // Copies the file 10240 bytes at a time until read returns -1.
            bufferSize = 10240; //设置缓存
            byte[] buffer = new byte[bufferSize];

            int length;
            //读取文件
            while ((length = fStream.read(buffer)) != -1) {
                ds.write(buffer, 0, length);
            }
            //最后的结束标记
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            //  关闭文件和数据流
            fStream.close();
            ds.flush();
            //得到提交后服务器端返回的数据
            is = con.getInputStream();
            StringBuffer b = new StringBuffer();
            int ch;
            //读取数据流中的数据
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            //获取服务器的返回字符串
            mPic = b.toString().trim();

            Gson gson = new Gson();
            // An empty reply makes Gson return null, so the next line throws; malformed JSON
            // throws here. Both end in the catch as a failed upload.
            UploadPicsResponse logoBean = gson.fromJson(mPic, UploadPicsResponse.class);
            picUrl = logoBean.getPic();
            Log.d("BR", picUrl);
            // Going from '|', an upload of u1 gives '|u1|'. No lock guards this field, and every
            // caller runs this method while holding its upload turn.
            upLoadPic = upLoadPic + picUrl + "|";
            Log.d("BR", "upLoadPic:" + upLoadPic);

            ds.close();
        } catch (Exception e) {
            Log.i("败", "错误原因：" + e);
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
            // The streams and the connection are closed here on both the success and the failure
            // path.
            Utils.closeQuietly(in);
            Utils.closeQuietly(ds);
            Utils.closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }

    }


    /**
     * Shows mess in a dialog whose only button just closes it.
     */
    private void showDialog(String mess) {
        new AlertDialog.Builder(getActivity()).setTitle("Message")
                .setMessage(mess)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Read-only grid of the question's pictures in the reply popup; getCount is 0 until
     * showAnswerPop first builds picList.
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
            final View view;
            // Rows are inflated once and reused through convertView, and the picture is loaded
            // again for each position.
            if (convertView == null) {
                view = View.inflate(getActivity(), R.layout.item_qapic, null);
            } else {
                view = convertView;
            }
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            Glide.with(getActivity()).load(picList.get(i)).into(ivPic);
            return view;
        }
    };

    /**
     * Grid of pictures to attach, backed by picUpList. The placeholder value draws the add-picture
     * icon, and any other entry is loaded as a local path.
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
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            final View view;
            if (convertView == null) {
                view = View.inflate(getActivity(), R.layout.item_qapic, null);
            } else {
                view = convertView;
            }
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);

            // "1" marks the add-picture placeholder
            if ("1".equals(picUpList.get(i))) {
                Glide.with(getActivity()).load(R.drawable.uplpic).into(ivPic);
            } else {
                Glide.with(getActivity()).load(picUpList.get(i)).into(ivPic);
            }
            return view;
        }
    };

    /**
     * Full-screen popup showing one picture, closed by tapping it; an empty picLogo leaves the
     * image view unloaded.
     */
    private void showPicPop(String picLogo) {
        View answerSuccessPop = getActivity().getLayoutInflater().inflate(R.layout.pop_show_pic, null);
        final PopupWindow showPicPopupWindow = new PopupWindow(answerSuccessPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        showPicPopupWindow.setTouchable(true);
        showPicPopupWindow.setFocusable(true);
        showPicPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        showPicPopupWindow.setOutsideTouchable(true);
        stuClassroomActivity = (RelativeLayout) getActivity().findViewById(R.id.activity_stu_classroom);
        showPicPopupWindow.showAtLocation(stuClassroomActivity, Gravity.CENTER, 0, 0);
        RelativeLayout rlShowPic = (RelativeLayout) answerSuccessPop.findViewById(R.id.rl_show_pic);
        ImageView ivShowPic = (ImageView) answerSuccessPop.findViewById(R.id.iv_show_pic);
        if (!TextUtils.isEmpty(picLogo)) {
            Glide.with(getActivity()).load(picLogo).into(ivShowPic);
        }
        rlShowPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicPopupWindow.dismiss();
            }
        });

    }

    /**
     * Posts the reply. The response flag decides the outcome, with '0' for success and '2' for
     * logging out, and every onNext toasts the description.
     */
    private void submitAnswer(final String uid, String Token, final String qID, String mContent, String pics) {
        Map<String, String> options = new HashMap<String, String>();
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
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(SubmitAnswerResponse submitAnswerResponse) {
                String submitAnswerFlag = submitAnswerResponse.getFlag();
                String submitAnswerDesc = submitAnswerResponse.getDesc();
                if ("0".equals(submitAnswerFlag)) {
                    // Success resets the reply state: the popup closes, the grid goes back to only
                    // the placeholder, the URL list is emptied and the answers reload from page 1
                    // into the cleared aLists.
                    replyPopupWindow.dismiss();
                    aLists.clear();
                    picUpList.clear();
                    picUpList.add(drabalePic);
                    upLoadPic = "|";
                    p = 1;
                    // Uses the field token; the caller here passes that same field as Token.
                    getALists(uid, token, qID, "1");
                } else if ("2".equals(submitAnswerFlag)) {
                    // An empty UID is stored before LoginActivity opens and this activity
                    // finishes.
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                Toast.makeText(getActivity(), submitAnswerDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().submitAnswer(subscriber, options);
    }

    /**
     * Fetches answer page p for question qid, with the loading indicator shown from onStart until
     * completion or error. On success the page is appended to aLists and mPage is updated.
     */
    private void getALists(String uid, String Token, String qid, String p) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("qid", qid);
        options.put("p", p);
        Subscriber<GetAListsResponse> subscriber = new Subscriber<GetAListsResponse>() {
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
                    // 15 answers per page
                    mPage = (aCount + 14) / 15;
                    // 31 answers give (31 + 14) / 15 = 3 pages, 30 give 2, and 0 give 0; the page
                    // is then appended to the adapter's list.
                    aLists.addAll(list);
                    arvAdapter.notifyDataSetChanged();
                    // Reports that data is present and more may follow; the listener decides from
                    // p and mPage whether the next call loads.
                    ycl.loadMoreFinish(false, true);
                } else if ("2".equals(getAListsFlag)) {
                    // Flag '2' is handled as in submitAnswer: UID cleared and the login screen
                    // opened.
                    Toast.makeText(getActivity(), getAListsDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(getActivity(), "UID", "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().getALists(subscriber, options);
    }


}
