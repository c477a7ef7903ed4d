/*
 * Lets a student write a question, attach pictures from the camera or the gallery, choose who may
 * see it, and submit it for the current room. Chosen pictures appear in the grid at once and are
 * uploaded in the background on a single-thread executor, with each batch counted in
 * pendingUploads. A successful upload appends the returned URL to upLoadPic, and a failed one
 * removes the picture from the grid. Deleting a picture clears upLoadPic and queues the remaining
 * pictures for upload again. Submitting is refused while any batch is queued or running; otherwise
 * the text, the collected URLs and the visibility flag go through HttpMethods.
 */
package com.ld.xhbstu.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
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
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.SubmitQuestionResponse;
import com.ld.xhbstu.response.UploadPicsResponse;
import com.ld.xhbstu.utils.PhotoUtils;
import com.ld.xhbstu.utils.PicUtils;
import com.ld.xhbstu.utils.ToastUtils;
import com.ld.xhbstu.utils.UriUtil;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscriber;

/**
 * Ask a question in the classroom (the fragment form of AddQAActivity): a text, up to 5
 * pictures, seen by all or by the teacher only. Hosted by StuClassroomActivity.
 */
public class AddQaFragment extends Fragment {

    @Bind(R.id.rl_addqa_back)
    RelativeLayout rlAddqaBack;
    @Bind(R.id.et_bbc_text)
    EditText etBbcText;
    @Bind(R.id.gv_uppic)
    GridView gvUppic;
    @Bind(R.id.iv_check_all)
    ImageView ivCheckAll;
    @Bind(R.id.iv_check_tea)
    ImageView ivCheckTea;
    @Bind(R.id.bt_qrtj)
    Button btQrtj;

    /**
     * Read from stored values in onCreateView and sent with every submit.
     */
    private String uid;
    private String token;
    private String roomID;
    /**
     * Built again each time the picture source menu opens.
     */
    private PopupWindow ctxpop;
    private BaseDialog baseDialog;
    /**
     * Request codes that send permission and activity results back to the matching branch.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    private static final int REQUEST_CODE_CHOOSE = 23;
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * The camera is given photo.jpg and the crop step crop_photo.jpg as outputs, so every new shot
     * reuses these same two files.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * "1" is the add-picture tile at index 0; with it the grid holds at most 6.
     */
    private List<String> picList;
    private String drabalePic = "1";
    /**
     * Uploaded picture URLs, each followed by "|", after a leading "|".
     */
    private String upLoadPic = "|";
    /**
     * Every upload part carries this same file name, whatever the chosen file is called.
     */
    private String newName = "image.jpg";
    /**
     * Set by uploadOrDrop just before uploadFile reads it, and written only on the upload thread.
     */
    String imagePath;
    /**
     * The endpoint that uploadFile posts each picture to.
     */
    String actionUrl = "http://www.upload-service.example/api/s20//uploadPics.ashx";
    /**
     * Sent as the t parameter: onClick sets "0" when everyone may see the question and "1" when
     * only the teacher may.
     */
    String isGK = "0";//是否公开问题
    /**
     * One thread runs the batches one after another, so URLs join upLoadPic in queue order, and a
     * delete's re-upload starts only after earlier batches end.
     */
    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Counts batches that are queued or running; it is raised on the main thread before queuing
     * and lowered in each batch's finally block, so it drops even when an upload throws.
     */
    private final AtomicInteger pendingUploads = new AtomicInteger();

    /**
     * Supplies picList to the grid; getItem and getItemId return fixed values because the click
     * handler reads picList by position directly.
     */
    private BaseAdapter gvAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Zero until onCreateView has built picList.
            return picList == null ? 0 : picList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused and only its image is replaced.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_qapic, null);
            }
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            // The tile entry shows the add-picture drawable, and any other entry is loaded by
            // Glide as a file path.
            if (drabalePic.equals(picList.get(position))) {
                Glide.with(getActivity()).load(R.drawable.uplpic).into(ivPic);
            } else {
                Glide.with(getActivity()).load(picList.get(position)).into(ivPic);
            }
            return convertView;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_qa, container, false);
        ButterKnife.bind(this, view);
        // The session and room are read once per view creation and reused by every submit.
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        roomID = Utils.getValue(getActivity(), "roomID");
        // The grid starts again with just the tile each time the view is created.
        picList = new ArrayList<>();
        picList.add(drabalePic);
        gvUppic.setAdapter(gvAdapter);
        gvUppic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the tile opens the source menu, and a tap on a picture asks whether to
                // delete it.
                if (drabalePic.equals(picList.get(position))) {
                    showChangePicPopupWindow();
                } else {
                    showDelDialog(position);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued batches finish but accepts no new ones.
        uploadExecutor.shutdown();
    }

    @OnClick({R.id.rl_addqa_back, R.id.iv_check_all, R.id.iv_check_tea, R.id.bt_qrtj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_addqa_back:
                ((StuClassroomActivity) getActivity()).setQAFragment();
                break;
            case R.id.iv_check_all://全员可见
                // The two icons act as a radio pair: the chosen one gets check and the other gets
                // oncheck.
                ivCheckAll.setImageResource(R.drawable.check);
                ivCheckTea.setImageResource(R.drawable.oncheck);
                isGK = "0";
                break;
            case R.id.iv_check_tea://仅老师可见
                ivCheckAll.setImageResource(R.drawable.oncheck);
                ivCheckTea.setImageResource(R.drawable.check);
                isGK = "1";
                break;
            case R.id.bt_qrtj://确认添加
                // Blocks submission until every batch has ended, so upLoadPic does not hold a
                // partial set.
                if (pendingUploads.get() > 0) {
                    ToastUtils.showShort(getActivity(), "图片上传中，请稍候");
                    break;
                }
                String mQuestion = etBbcText.getText().toString().trim();
                // With no uploaded picture upLoadPic is still "|" and an empty string is sent
                // instead; with two pictures it is sent as "|a|b|".
                submitQuestion(uid, token, roomID, mQuestion, "|".equals(upLoadPic) ? "" : upLoadPic, isGK);
                break;
        }
    }

    /**
     * i is both the grid position and the picList index, and it is at least 1 because a tap on the
     * tile at 0 opens the menu instead.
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
                // Removing by index shifts later pictures down one place, so the grid and picList
                // stay aligned.
                picList.remove(i);
                gvAdapter.notifyDataSetChanged();
                baseDialog.dismiss();
                // The remaining pictures are uploaded again, so upLoadPic holds exactly them.
                final List<String> paths = new ArrayList<>(picList.subList(1, picList.size()));
                // The copy starts at index 1 to skip the tile and is taken on the main thread, so
                // later grid changes do not alter this batch.
                pendingUploads.incrementAndGet();
                uploadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The reset runs on the upload thread after earlier batches end, so
                            // their URLs are rebuilt from paths. Example: with A, B and C,
                            // deleting B leaves picList as tile, A, C; then upLoadPic becomes
                            // "|a|c|", where a and c are the returned URLs.
                            upLoadPic = "|";
                            for (String path : paths) {
                                uploadOrDrop(path);
                            }
                        } finally {
                            pendingUploads.decrementAndGet();
                        }
                    }
                });
            }
        });
    }

    //选择图片
    private void showChangePicPopupWindow() {
        // A full-screen popup is anchored under the grid; being focusable and outside-touchable,
        // it closes on back or on a touch outside it.
        View setTXPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_setpic, null);
        ctxpop = new PopupWindow(setTXPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ctxpop.setTouchable(true);
        ctxpop.setFocusable(true);
        ctxpop.setOutsideTouchable(true);
        ctxpop.showAsDropDown(gvUppic);
        setTXPop.findViewById(R.id.rl_xj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size includes the tile, so 6 entries means 5 pictures and the camera is
                // skipped.
                if (picList.size() < 6) {
                    autoObtainCameraPermission();
                }
                ctxpop.dismiss();
            }
        });//拍照
        setTXPop.findViewById(R.id.rl_xc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = picList.size();
                // maxSelectable(6 - num) fills the grid up to 6 entries: with the tile and 2
                // pictures, num is 3, so up to 3 more may be chosen.
                if (num < 6) {
                    Matisse.from(getActivity())
                            .choose(MimeType.ofImage())
                            .theme(R.style.Matisse_Dracula)
                            .countable(false)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .maxSelectable(6 - num)
                            .imageEngine(new PicassoEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                }
                ctxpop.dismiss();
            }
        });//相册
        setTXPop.findViewById(R.id.rl_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctxpop.dismiss();
            }
        });//取消
    }

    private void autoObtainCameraPermission() {
        // The camera starts only when both camera and storage-read access are held; otherwise both
        // are requested together.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        } else {
            // This is true after an earlier denial, so the toast appears before the request is
            // shown again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {
                ToastUtils.showShort(getActivity(), "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    private void takePicture() {
        // Runs only when QAFragment.hasSdcard() returns true, since the shot goes to a file on
        // external storage.
        if (QAFragment.hasSdcard()) {
            imageUri = Uri.fromFile(fileUri);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(getActivity(), "com.ld.xhbstu.ABCFileProvider", fileUri);
            }
            PhotoUtils.takePicture(getActivity(), imageUri, CODE_CAMERA_REQUEST);
        } else {
            ToastUtils.showShort(getActivity(), "设备没有SD卡！");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            // Only the first result, CAMERA in the order requested, decides whether the camera
            // opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                ToastUtils.showShort(getActivity(), "请允许打开相机！！");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result ends here for all three request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_CAMERA_REQUEST:
                // A shot is not added directly; it is first cropped into fileCropUri, and only the
                // crop's result adds a picture.
                cropImageUri = Uri.fromFile(fileCropUri);
                PhotoUtils.cropZJZImageUri(getActivity(), imageUri, cropImageUri, CODE_RESULT_REQUEST);
                break;
            case CODE_RESULT_REQUEST:
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, getActivity());
                if (bitmap != null) {
                    // The current time in milliseconds is passed as the name; a null bitmap or a
                    // null saved path adds nothing.
                    String photoPath = PicUtils.savePhoto(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(),
                            String.valueOf(System.currentTimeMillis()));
                    if (photoPath != null) {
                        showPics(Collections.singletonList(photoPath));
                    }
                }
                break;
            case REQUEST_CODE_CHOOSE:
                List<String> paths = new ArrayList<>();
                // Each chosen Uri becomes a file path, because uploadFile opens files by path.
                for (Uri uri : Matisse.obtainResult(data)) {
                    paths.add(UriUtil.getImageAbsolutePath(getActivity(), uri));
                }
                showPics(paths);
                break;
        }
    }

    /**
     * Shows the pictures at once, then uploads them one after another off the main thread, so
     * their URLs join upLoadPic in order.
     */
    private void showPics(final List<String> paths) {
        // The grid shows the local files before any upload ends, and uploadOrDrop later removes
        // any that fail.
        picList.addAll(paths);
        gvAdapter.notifyDataSetChanged();
        // The batch is counted before it is queued, so a submit tapped right after picking is
        // already refused.
        pendingUploads.incrementAndGet();
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String path : paths) {
                        uploadOrDrop(path);
                    }
                } finally {
                    pendingUploads.decrementAndGet();
                }
            }
        });
    }

    /**
     * Uploads one picture; if that fails, the picture is taken off the grid and the user told.
     */
    private void uploadOrDrop(final String path) {
        // uploadFile returns nothing, so success is read off upLoadPic: if it is unchanged after
        // the call, the upload failed.
        String before = upLoadPic;
        imagePath = path;
        uploadFile();
        if (!before.equals(upLoadPic)) {
            return;
        }
        // If the fragment has left its activity by the time the upload ends, the picture stays in
        // picList.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // remove(Object) drops the first entry equal to path, on the main thread where
                    // picList is otherwise changed.
                    picList.remove(path);
                    gvAdapter.notifyDataSetChanged();
                    ToastUtils.showShort(activity, "图片上传失败");
                }
            });
        }
    }

    /**
     * Sends the file at imagePath as one multipart POST (part uppic), then appends the returned
     * URL to upLoadPic. On any error upLoadPic stays as it was.
     */
    private void uploadFile() {
        // The body is the boundary line, the part header for field uppic, a blank line, the file
        // bytes, then the closing boundary ending in "--"; each line ends in CRLF.
        String end = "\r\n";
        String hyphens = "--";
        String boundary = "*****";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        InputStream is = null;
        try {
            con = (HttpURLConnection) new URL(actionUrl).openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
            ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes(hyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"uppic\";filename=\"" + newName + "\"" + end);
            ds.writeBytes(end);
            fStream = new FileInputStream(imagePath);
            // The file is copied in 10240-byte chunks, writing only as many bytes as each read
            // returned.
            byte[] buffer = new byte[10240];
            int length;
            while ((length = fStream.read(buffer)) != -1) {
                ds.write(buffer, 0, length);
            }
            ds.writeBytes(end);
            ds.writeBytes(hyphens + boundary + hyphens + end);
            fStream.close();
            ds.flush();
            is = con.getInputStream();
            StringBuilder b = new StringBuilder();
            int ch;
            // Each byte becomes one char, so the reply is read as single-byte text before Gson
            // parses it.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            UploadPicsResponse logoBean = new Gson().fromJson(b.toString().trim(), UploadPicsResponse.class);
            // Adding the URL and a trailing "|" keeps the leading-bar form: "|" becomes "|u1|",
            // then "|u1|u2|".
            upLoadPic = upLoadPic + logoBean.getPic() + "|";
            ds.close();
        } catch (Exception e) {
            // Network errors, error statuses and unparsable replies all end here and leave
            // upLoadPic unchanged, which uploadOrDrop treats as a failure.
            Log.i("败", "错误原因：" + e);
        } finally {
            // The closes in finally also cover paths that threw before the explicit closes;
            // closing an already closed stream again is harmless.
            Utils.closeQuietly(fStream);
            Utils.closeQuietly(ds);
            Utils.closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }
    }


    //提交问题
    private void submitQuestion(String uid, String Token, String roomID, String mContent, String pics, String t) {
        // The keys are the parameter names that HttpMethods.submitQuestion receives.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        options.put("mContent", mContent);
        options.put("pics", pics);
        options.put("t", t);
        Subscriber<SubmitQuestionResponse> subscriber = new Subscriber<SubmitQuestionResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Utils.onErrorToast reports a failed request to the user.
                Utils.onErrorToast(getActivity(), e);
            }

            @Override
            public void onNext(SubmitQuestionResponse submitQuestionResponse) {
                // If the fragment has left its activity before the reply, nothing is shown.
                if (getActivity() == null) {
                    return;
                }
                String submitQuestionFlag = submitQuestionResponse.getFlag();
                Toast.makeText(getActivity(), submitQuestionResponse.getDesc(), Toast.LENGTH_SHORT).show();
                // A flag of "0" returns to the Q&A fragment; "2" clears the stored UID, opens the
                // login screen and finishes the host; any other flag only shows the toast.
                if ("0".equals(submitQuestionFlag)) {
                    ((StuClassroomActivity) getActivity()).setQAFragment();
                } else if ("2".equals(submitQuestionFlag)) {
                    Utils.putValue(getActivity(), "UID", "");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            }
        };
        HttpMethods.getInstance().submitQuestion(subscriber, options);
    }
}
