/*
 * Screen for writing a question, attaching up to five pictures and submitting them. onCreate loads
 * the saved login values, fetches the user's profile for the header, and seeds the picture grid
 * with a "1" placeholder tile. Pictures come from the camera (then cropped) or from a multi-image
 * selector, and each is added to the grid at once. Each picture is then uploaded by multipart POST
 * on a single background thread, and every returned address is appended to the shared upLoadPic
 * string. The submit button waits until the pendingUploads counter reaches zero, then sends the
 * text, the visibility flag and the joined picture addresses.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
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
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.SubmitQuestionResponse;
import com.ld.xhbstu.response.UploadPicsResponse;
import com.ld.xhbstu.utils.PhotoUtils;
import com.ld.xhbstu.utils.PicUtils;
import com.ld.xhbstu.utils.ToastUtils;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;
import com.scrat.app.selectorlibrary.ImageSelector;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscriber;

//添加问吧的界面
public class AddQAActivity extends Activity {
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
    @Bind(R.id.iv_addaq_back)
    ImageView ivAddaqBack;
    @Bind(R.id.tv_addaq_msg)
    TextView tvAddaqMsg;
    @Bind(R.id.v_class5)
    View vClass5;
    @Bind(R.id.et_bbc_text)
    EditText etBbcText;
    @Bind(R.id.gv_uppic)
    GridView gvUppic;
    @Bind(R.id.iv_check_all)
    ImageView ivCheckAll;
    @Bind(R.id.tv_gk)
    TextView tvGk;
    @Bind(R.id.iv_check_tea)
    ImageView ivCheckTea;

    @Bind(R.id.bt_qrtj)
    Button btQrtj;
    @Bind(R.id.activity_add_aq)
    RelativeLayout activityAddAq;
    /**
     * These four values are read from stored preferences in onCreate and are passed to both
     * network calls.
     */
    private String uid;
    private String token;
    private String t;
    private String roomID;
    private PopupWindow ctxpop;
    private LayoutInflater inflater;
    /**
     * The permission codes come back in onRequestPermissionsResult, and the CODE_* values come
     * back in onActivityResult. All of these values are distinct from each other and from
     * REQUEST_CODE_SELECT_IMG.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x00000003;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x00000004;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int REQUEST_CODE_SELECT_IMG = 1; // 打开相册标识
    private static final int output_X = 300;//裁剪后输出图片的宽
    private static final int output_Y = 400;//裁剪后输出图片的高
    /**
     * This limit is static and is reassigned before each gallery pick to the number of free slots,
     * so its stored value changes over time.
     */
    private static int MAX_SELECT_COUNT = 5;
    private Uri imageUri;
    /**
     * The camera writes its full-size photo to this fixed file, and cropping writes into
     * fileCropUri. Each new shot or crop overwrites the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Uri cropImageUri;
    /**
     * This name is computed once, when the class loads. The random part lies between 1000 and
     * 9999.
     */
    private static final String IMAGE_FILE_NAME = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date()) + "_" + (new Random().nextInt(9000) + 1000) + ".jpg";
    private Intent intent;
    /**
     * Index 0 always holds the placeholder drabalePic. Later entries are the local paths of the
     * chosen pictures, shown in the same order in the grid.
     */
    private List<String> picList;
    private String drabalePic;//默认图片
    /**
     * Holds the addresses of uploaded pictures, each followed by "|". For example, it holds
     * "|a.jpg|b.jpg|" after two uploads succeed. When it is exactly "|", the question is submitted
     * with no pictures.
     */
    private String upLoadPic = "|";//已上传图片地址
    /**
     * Every upload sends this same filename in the multipart header, whatever the local file is
     * called.
     */
    private String newName = "image.jpg";
    /**
     * uploadOrDrop sets this path just before it calls uploadFile, which reads the file from it.
     * The two calls share the field rather than passing a parameter.
     */
    String imagePath;
    String actionUrl = "http://www.upload.example/api/s20//uploadPics.ashx"; //服务器的URL
    private String picUrl;
    private String mPic;
    /**
     * Sent as the last submitQuestion argument. The two check icons set it to "0" or "1".
     */
    String isGK = "0";//是否公开问题
    private BaseDialog baseDialog;
    /**
     * With a single thread, upload batches run one after another. As a result, the appends to
     * upLoadPic and the reset in showDelDialog never interleave.
     */
    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Counts upload batches that are queued or running. Each task increments it before it is
     * queued and decrements it in a finally block, so a failed upload still releases the submit
     * button.
     */
    private final AtomicInteger pendingUploads = new AtomicInteger();


    /**
     * The grid shows one cell per picList entry. The placeholder "1" is drawn as the upload icon,
     * and every other entry is loaded by Glide from its path.
     */
    private BaseAdapter gvAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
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
            View view = convertView;
            if (view == null) {
                // A recycled cell is reused when one is available. Otherwise a new item_qapic cell
                // is inflated.
                view = View.inflate(AddQAActivity.this, R.layout.item_qapic, null);
            }
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            if ("1".equals(picList.get(position))) {
                Glide.with(AddQAActivity.this).load(R.drawable.uplpic).into(ivPic);
            } else {
                Glide.with(AddQAActivity.this).load(picList.get(position)).into(ivPic);
            }
            return view;
        }
    };

    /**
     * The stored values must be loaded before getMyInfo runs. The placeholder must also be added
     * before the adapter is attached, so the grid starts with the upload tile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_qa);
        ButterKnife.bind(this);
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        t = Utils.getValue(this, "t");
        roomID = Utils.getValue(this, "roomID");
        getMyInfo(uid, token, t);
        drabalePic = "1";
        picList = new ArrayList<>();
        picList.add(drabalePic);
        gvUppic.setAdapter(gvAdapter);
        //添加图片
        gvUppic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String gvPicLogo = picList.get(arg2);
                // Tapping the placeholder opens the picture source menu. Tapping any real picture
                // asks whether to delete it.
                if (gvPicLogo.equals(drabalePic)) {
                    showChangePicPopupWindow();
                } else {
                    showDelDialog(arg2);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uploadExecutor.shutdown();
    }

    /**
     * Confirms and deletes the picture at grid position i. Because index 0 holds the placeholder,
     * i is at least 1 here.
     */
    private void showDelDialog(final int i) {
        baseDialog = new BaseDialog(this, R.layout.dialog_base) {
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
                // picList.remove(int) removes by position, so i must still match the list that was
                // shown when the tile was tapped.
                picList.remove(i);
                gvAdapter.notifyDataSetChanged();
                baseDialog.dismiss();
                // Copies the remaining real paths, skipping index 0. The copy lets the background
                // task iterate over it without touching picList directly.
                final List<String> paths = new ArrayList<>(picList.subList(1, picList.size()));
                pendingUploads.incrementAndGet();
                uploadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // All remaining pictures are uploaded again from an empty list, so
                            // upLoadPic keeps no address for the deleted picture. The reset runs
                            // inside the executor, after any batches queued earlier.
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


    /**
     * Handles every bound click. The three navigation cases start a new screen and finish this
     * one, so an unsent question is discarded.
     */
    @OnClick({R.id.rl_gogold, R.id.rl_more, R.id.iv_tx3, R.id.iv_addaq_back, R.id.iv_check_all, R.id.iv_check_tea, R.id.bt_qrtj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gogold://充值
                Utils.putValue(this, "STARTGOLD", "9");
                intent = new Intent(this, MemberPayActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_more://更多
                Utils.putValue(this, "START", "9");
                intent = new Intent(this, UserDataActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_addaq_back://返回
                intent = new Intent(this, QAActivity.class);
                startActivity(intent);
                finish();
                break;
            // The two check icons act as a radio pair. "0" means visible to everyone, and "1"
            // means visible only to teachers.
            case R.id.iv_check_all://全员可见
                ivCheckAll.setImageResource(R.drawable.check);
                ivCheckTea.setImageResource(R.drawable.oncheck);
                isGK = "0";
                break;
            case R.id.iv_check_tea:////仅老师可见
                ivCheckAll.setImageResource(R.drawable.oncheck);
                ivCheckTea.setImageResource(R.drawable.check);
                isGK = "1";
                break;
            case R.id.bt_qrtj://确认添加
                // Blocks submission while any upload batch is still queued or running, so
                // upLoadPic cannot be read while it is only partly built.
                if (pendingUploads.get() > 0) {
                    ToastUtils.showShort(this, "图片上传中，请稍候");
                    break;
                }
                String mQuestion = etBbcText.getText().toString().trim();
                // A bare "|" means no picture was uploaded, and in that case an empty pics value
                // is sent.
                if ("|".equals(upLoadPic)) {
                    submitQuestion(uid, token, roomID, mQuestion, "", isGK);
                } else {
                    submitQuestion(uid, token, roomID, mQuestion, upLoadPic, isGK);
                }
                break;
        }
    }

    //选择图片
    private void showChangePicPopupWindow() {
        // Builds a full-screen popup anchored below vShowpop. Its three rows offer camera, gallery
        // and cancel, and each row dismisses the popup.
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View setTXPop = inflater.inflate(
                R.layout.pop_setpic, null);
        ctxpop = new PopupWindow(setTXPop,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ctxpop.setTouchable(true);
        // 设置外部可点击
        ctxpop.setFocusable(true);
        ctxpop.setOutsideTouchable(true);
        // 使弹框点击空白的地方的时候弹框消失
        ctxpop.showAsDropDown(vShowpop);
        // 照相
        RelativeLayout rlXJ = (RelativeLayout) setTXPop
                .findViewById(R.id.rl_xj);
        // 从相册里选择
        RelativeLayout rlXC = (RelativeLayout) setTXPop
                .findViewById(R.id.rl_xc);
        RelativeLayout rlQuXiao = (RelativeLayout) setTXPop
                .findViewById(R.id.rl_quxiao);
        rlXJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picList counts the placeholder, so a size below 6 means fewer than five real
                // pictures. The camera adds one picture per shot.
                if (picList.size() < 6) {
                    autoObtainCameraPermission();
                }
                ctxpop.dismiss();
            }
        });//拍照
        rlXC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = picList.size();
                if (num < 6) {
                    // Requests only the number of free slots. For example, if picList holds the
                    // placeholder plus two pictures, num is 3 and up to 3 more can be selected.
                    MAX_SELECT_COUNT = 6 - num;
                    ImageSelector.show(AddQAActivity.this, REQUEST_CODE_SELECT_IMG, MAX_SELECT_COUNT);
                }
                ctxpop.dismiss();
            }
        });//相册
        rlQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctxpop.dismiss();
            }
        });//取消
    }

    /**
     * Asks for camera and storage read access together when either is missing. Otherwise it starts
     * the camera at once, writing into fileUri.
     */
    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {//没有开启
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ToastUtils.showShort(this, "您已经拒绝过一次");
            }
            // The result arrives in onRequestPermissionsResult with
            // CAMERA_PERMISSIONS_REQUEST_CODE. That handler checks only the first result, which is
            // the camera.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {//有调起相机拍照。
            if (UserDataActivity.hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24)
                    imageUri = FileProvider.getUriForFile(this, "com.whiteboard.student.ABCFileProvider", fileUri);
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }
        }
    }

    /**
     * Repeats the camera or gallery launch once the matching permission has been granted. If it is
     * denied, the user sees a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //判断是否有SD卡
                    if (UserDataActivity.hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= 24)
                            imageUri = FileProvider.getUriForFile(this, "com.whiteboard.student.ABCFileProvider", fileUri);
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
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    ToastUtils.showShort(this, "请允许打操作SDCard！！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, including a cancelled camera or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://打开相册做的操作
                    if (UserDataActivity.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // Turns the picked content Uri into a file path and then back into a Uri.
                        // On API 24 and above, the FileProvider wraps it again so the crop
                        // activity can read it.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= 24)//通过FileProvider创建一个content://Uri
                            newUri = FileProvider.getUriForFile(this, "com.whiteboard.student.ABCFileProvider", new File(newUri.getPath()));
                        // Crops at a 3:4 aspect ratio to a 300×400 output. The result comes back
                        // as CODE_RESULT_REQUEST.
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 3, 4, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST://打开相机做的操作
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The camera photo is cropped with aspect values of 0 and 0, unlike the
                    // gallery path, but to the same 300×400 output.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 0, 0, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:

                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        // Saves the cropped bitmap to the external storage root under a name taken
                        // from the current millisecond time. The saved file's path is what gets
                        // shown and uploaded.
                        String photoPath = PicUtils.savePhoto(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                        if (photoPath != null) {
                            showPics(Collections.singletonList(photoPath));//显示图片
                        }
                    }
                    break;
            }
        }
        // The multi-image selector's result is handled outside the switch, because its request
        // code is not one of the CODE_* values.
        if (requestCode == REQUEST_CODE_SELECT_IMG && resultCode == Activity.RESULT_OK) {
            showContent(data);
        }
    }

    /**
     * 动态获取内存存储权限
     */
    private void autoObtainStoragePermission() {
        // Opens the system picture picker after storage read access is granted. If access is
        // missing, it asks first, and onRequestPermissionsResult continues with
        // STORAGE_PERMISSIONS_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {//没有开启
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    private void showContent(Intent data) {
        final List<String> paths = ImageSelector.getImagePaths(data);
        // An empty selection adds nothing and starts no upload.
        if (!paths.isEmpty()) {
            showPics(paths);
            Log.d("br", paths.toString());
        }
    }

    //显示图片，再在一个后台线程里依次上传
    private void showPics(final List<String> paths) {
        // The pictures appear in the grid before their upload starts. Paths that fail to upload
        // are later removed again by uploadOrDrop.
        picList.addAll(paths);
        gvAdapter.notifyDataSetChanged();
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

    //上传一张图片；失败时把它从列表中去掉并提示
    private void uploadOrDrop(final String path) {
        // Detects success by comparing upLoadPic before and after the upload. uploadFile changes
        // it only when the server returned an address, so an unchanged string means the upload
        // failed.
        String before = upLoadPic;
        imagePath = path;
        uploadFile();
        if (!before.equals(upLoadPic)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread because it changes the adapter's list. remove(Object)
                // drops the first entry equal to this path.
                picList.remove(path);
                gvAdapter.notifyDataSetChanged();
                ToastUtils.showShort(AddQAActivity.this, "图片上传失败");
            }
        });
    }

    /**
     * Sends imagePath as one multipart/form-data part named "uppic". It parses the JSON reply into
     * UploadPicsResponse and appends its pic value plus "|" to upLoadPic. Any exception is only
     * logged and leaves upLoadPic unchanged.
     */
    private void uploadFile() {
        final String end = "\r\n";
        final String twoHyphens = "--";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        InputStream is = null;
        try {
            String boundary = "*****";
            URL url = new URL(actionUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;"
                    + "boundary=" + boundary);

            ds = new DataOutputStream(con.getOutputStream());
            // The body is laid out as the opening boundary line, the part header, a blank line,
            // the raw file bytes, a CRLF, and then the closing boundary with the trailing "--".
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; "
                    + "name=\"uppic\";filename=\"" + newName + "\"" + end);
            ds.writeBytes(end);
            fStream = new FileInputStream(imagePath);
            int bufferSize = 10240;
            byte[] buffer = new byte[bufferSize];
            int length = -1;

            // Copies the file in 10240-byte chunks, writing only the length that each read
            // returned.
            while ((length = fStream.read(buffer)) != -1) {

                ds.write(buffer, 0, length);
            }
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

            fStream.close();
            ds.flush();
            is = con.getInputStream();

            // Reads the whole reply one byte at a time and turns each byte directly into a char.
            StringBuffer b = new StringBuffer();
            int ch;
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            mPic = b.toString().trim();
            Gson gson = new Gson();
            UploadPicsResponse logoBean = gson.fromJson(mPic, UploadPicsResponse.class);
            picUrl = logoBean.getPic();
            Log.d("BR", picUrl);
            upLoadPic = upLoadPic + picUrl + "|";
            Log.d("BR", "upLoadPic:" + upLoadPic);
            ds.close();
        } catch (Exception e) {
            Log.i("败", "错误原因：" + e);
        } finally {
            // The streams and the connection are released here whether the upload succeeded or
            // failed.
            Utils.closeQuietly(fStream);
            Utils.closeQuietly(ds);
            Utils.closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }
    }


    /**
     * Shows a one-button alert with the given text, and the button only closes it.
     */
    private void showDialog(String mess) {
        new AlertDialog.Builder(this).setTitle("Message")
                .setMessage(mess)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    //提交问题
    private void submitQuestion(String uid, String Token, String roomID, String mContent, String pics, String t) {
        // Sends the question through HttpMethods, with the text, the joined picture addresses, and
        // isGK passed in the parameter named t. onError does nothing.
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

            }

            @Override
            public void onNext(SubmitQuestionResponse submitQuestionResponse) {
                String submitQuestionFlag = submitQuestionResponse.getFlag();
                String submitQuestionDesc = submitQuestionResponse.getDesc();
                // Flag "0" returns to the question list. Flag "2" clears the stored UID and opens
                // the login screen.
                if ("0".equals(submitQuestionFlag)) {
                    Intent intent = new Intent(AddQAActivity.this, QAActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("2".equals(submitQuestionFlag)) {
                    Utils.putValue(AddQAActivity.this, "UID", "");
                    Intent intent = new Intent(AddQAActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // Whatever the flag, the server's desc text is shown as a toast.
                Toast.makeText(AddQAActivity.this, submitQuestionDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().submitQuestion(subscriber, options);
    }

    //获取个人信息
    private void getMyInfo(String uid, String Token, String t) {
        // Loads the header profile. On flag "0" it fills the name, ID, avatar, balance and study
        // time, and stores the USERID. On flag "2" it signs the user out, as submitQuestion does.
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
                String getMyInfoDesc = getMyInfoResponse.getDesc();
                if ("0".equals(getMyInfoFlag)) {
                    String userID = getMyInfoResponse.getUserID();
                    tvId.setText("ID:" + userID);
                    Utils.putValue(AddQAActivity.this, "USERID", userID);
                    String nickName = getMyInfoResponse.getNickName();
                    tvName.setText(nickName);
                    String logo = getMyInfoResponse.getLogo();
                    Log.d("br", logo);
                    if (!TextUtils.isEmpty(logo)) {
                        Glide.with(AddQAActivity.this).load(logo).into(ivTx3);
                    }
                    String account = getMyInfoResponse.getAccount();
                    tvGold.setText(account);
                    // sumTimes is in minutes and is split into hours and minutes. For example, 125
                    // becomes "02小时05分". A non-numeric value throws NumberFormatException here.
                    long sunTimes = Long.parseLong(getMyInfoResponse.getSumTimes());
                    String useTime = String.format("%02d小时%02d分", sunTimes / 60, sunTimes % 60);
                    tvSumTimes.setText("累计学习时间" + useTime);
                } else if ("2".equals(getMyInfoFlag)) {
                    Toast.makeText(AddQAActivity.this, getMyInfoDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(AddQAActivity.this, "UID", "");
                    Intent intent = new Intent(AddQAActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }
}
