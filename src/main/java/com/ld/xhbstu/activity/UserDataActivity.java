/*
 * Shows the logged-in user's profile and lets the user change the avatar and the nickname. On
 * creation it reads UID, TOKEN and t through Utils and calls getMyInfo, whose reply fills in the
 * ID, name, room count and avatar. An avatar change runs as a chain: popup, permission check,
 * camera or gallery intent, a 1:1 crop, saving the bitmap to a file, a multipart upload on a
 * worker thread, and then picsSaved on the UI thread to record the returned URL. The nickname
 * popup sends the trimmed text through editedInfo. In each request, flag "0" updates the screen,
 * and flag "2" clears the stored UID and opens another activity.
 */
package com.ld.xhbstu.activity;

import android.Manifest;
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
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.EditedInfoResponse;
import com.ld.xhbstu.response.GetMyInfoResponse;
import com.ld.xhbstu.response.PicsSavedResponse;
import com.ld.xhbstu.response.UploadPicsResponse;
import com.ld.xhbstu.utils.PhotoUtils;
import com.ld.xhbstu.utils.PicUtils;
import com.ld.xhbstu.utils.ToastUtils;
import com.ld.xhbstu.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import rx.Subscriber;

public class UserDataActivity extends MyActivity {
    //Butterknife使用
    @Bind(R.id.tv_user_info)
    TextView tvUserInfo;
    //返回
    @Bind(R.id.iv_back4)
    ImageView ivBack4;
    @Bind(R.id.rl_qa_back)
    RelativeLayout rlQaBack;
    @Bind(R.id.iv_user_tx)
    CircleImageView ivUserTx;
    @Bind(R.id.rl_user_tx)
    RelativeLayout rlUserTx;
    @Bind(R.id.tv_user_id)
    TextView tvUserId;
    @Bind(R.id.rl_user_id)
    RelativeLayout rlUserId;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @Bind(R.id.tv_user_data)
    TextView tvUserData;
    @Bind(R.id.rl_user_data)
    RelativeLayout rlUserData;
    //修改个人资料
    @Bind(R.id.activity_user_data)
    LinearLayout activityUserData;
    /**
     * Replaced by a new popup on each avatar tap. The picsSaved callbacks dismiss whichever popup
     * the field holds at that moment.
     */
    private PopupWindow ctxpop;
    private RelativeLayout teaClassroomActivity;
    //拍照
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * Request codes that route onActivityResult: a gallery pick and a camera capture each lead to
     * a crop, and the crop result leads to the upload. The three values only need to differ from
     * one another.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    //图片宽高
    private static final int output_X = 400;
    /**
     * Requested output size of the cropped avatar, passed together with a 1:1 aspect ratio to the
     * crop call.
     */
    private static final int output_Y = 400;
    /**
     * Target of the camera capture. It is set just before takePicture and read back when the
     * camera result arrives, so it must keep its value between those two steps.
     */
    private Uri imageUri;
    /**
     * File Uri of fileCropUri. The gallery or camera branch sets it, and the crop-result branch
     * reads it to load the bitmap.
     */
    private Uri cropImageUri;
    /**
     * Both files have fixed names in the external storage root, so each new capture or crop
     * overwrites the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * 动态权限
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    /**
     * Matched, together with the camera code above, in onRequestPermissionsResult to tell the two
     * permission flows apart.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;


    /**
     * 修改昵称
     */
    private ImageView ivBackUser;
    /**
     * Replaced on each rename tap; the editedInfo callbacks dismiss the current one.
     */
    private PopupWindow cnpop;
    private EditText etName;
    private Button btChange;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * 获取图片上传到服务器的url，图片名称
     */
    String imagePath;
    FileInputStream fStream;
    private static final String IMAGE_FILE_NAME = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date())
            + "_" + (new Random().nextInt(9000) + 1000) + ".jpg";
    /**
     * File name written into the multipart header. The server receives this same name for every
     * upload, whatever the saved file is called.
     */
    private String newName = "image.jpg";
    String actionUrl = "http://www.appserver.example/api/s20//uploadPics.ashx";

    /**
     * uid and token are read in onCreate and sent with every request from this screen. The stored
     * t goes only to getMyInfo; the other two requests pass "0" instead.
     */
    private String uid;
    private String token;
    private String t;
    /**
     * Trimmed reply text from the upload, held before Gson parses it.
     */
    private String mPic;
    private String mLogo;
    /**
     * Picture URL from the upload reply, passed on to picsSaved.
     */
    private String picUrl;
    /**
     * Nickname from getMyInfo, used as the hint in the rename popup. editedInfo does not update
     * this field, so the hint keeps the name that was loaded when the screen opened.
     */
    private String nickName;
    private String newNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        // Binding must come after setContentView so that the bound ids exist. The profile request
        // follows so that its callbacks can write into the bound views.
        ButterKnife.bind(this);
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        t = Utils.getValue(this, "t");
        getMyInfo(uid, token, t);
    }

    @OnClick({R.id.rl_qa_back, R.id.rl_user_tx, R.id.rl_user_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_qa_back:

                // The tag is written before startActivity. finish then removes this screen so that
                // Back does not return to it.
                Utils.putValue(UserDataActivity.this, "FragmentTag", "Mine");
                Intent intent = new Intent(UserDataActivity.this, StuClassroomActivity.class);
                startActivity(intent);
                finish();

                break;
            /**
             * 修改头像
             */
            case R.id.rl_user_tx:
                showChangePicPopupWindow();
                break;
            /**
             * 修改用户名
             */
            case R.id.rl_user_name:
                showChangeNamePop();
                break;
            default:
                break;
        }
    }

    /**
     * 修改头像pop
     */
    private void showChangePicPopupWindow() {
        // Inflated with a null parent; the popup itself supplies the size, which is full screen in
        // both directions.
        View setTXPop = getLayoutInflater().inflate(R.layout.pop_setpic, null);
        ctxpop = new PopupWindow(setTXPop,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ctxpop.setTouchable(true);
        ctxpop.setFocusable(true);
        // A background drawable, here fully transparent, is what lets setOutsideTouchable dismiss
        // the popup on outside touches on older platform versions.
        ctxpop.setBackgroundDrawable(new ColorDrawable(0));
        ctxpop.setOutsideTouchable(true);
        // The root layout serves only as the anchor that supplies a window token; Gravity.CENTER
        // with zero offsets centres the popup.
        ctxpop.showAtLocation(activityUserData, Gravity.CENTER, 0, 0);
        RelativeLayout rlXJ = (RelativeLayout) setTXPop.findViewById(R.id.rl_xj);
        RelativeLayout rlXC = (RelativeLayout) setTXPop.findViewById(R.id.rl_xc);
        RelativeLayout rlQuXiao = (RelativeLayout) setTXPop.findViewById(R.id.rl_quxiao);
        //相机
        rlXJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainCameraPermission();
            }
        });
        //相册
        rlXC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainStoragePermission();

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
     * 相机权限
     */
    private void autoObtainCameraPermission(){
        //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED) {
            //用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // This toast appears only when the camera permission was refused before. The
                // request below runs in either case.
                ToastUtils.showShort(this,"您已经拒绝过一次");
            }
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);

        } else {
            //有权限了，真正的逻辑代码
            if(hasSdcard()){
                imageUri = Uri.fromFile(fileUri);

                if(Build.VERSION.SDK_INT >= 24){
                    imageUri = FileProvider.getUriForFile(UserDataActivity.this,"com.ld.xhbstu.ABCFileProvider", fileUri);//通过FileProvider创建一个content类型的Uri
                }
                // The camera app writes into fileUri, and its result comes back to
                // onActivityResult under CODE_CAMERA_REQUEST.
                PhotoUtils.takePicture(UserDataActivity.this, imageUri, CODE_CAMERA_REQUEST);
            }else{
                ToastUtils.showShort(UserDataActivity.this,"设备没有SD卡！");
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only for a non-empty array, and each result must be granted. For the camera
        // request, results of [GRANTED, DENIED] give false, and an empty array, which a cancelled
        // request delivers, also gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                if (granted) {//这里是对应着申请那里的
                    //true 检测权限的请求是否允许
                    //走自己的逻辑
                    if(hasSdcard()){
                        // These are the same capture steps as in autoObtainCameraPermission, run
                        // here once the user grants both permissions.
                        imageUri = Uri.fromFile(fileUri);

                        if(Build.VERSION.SDK_INT >= 24){
                            imageUri = FileProvider.getUriForFile(UserDataActivity.this,"com.ld.xhbstu.ABCFileProvider", fileUri);//通过FileProvider创建一个content类型的Uri
                        }
                        PhotoUtils.takePicture(UserDataActivity.this, imageUri, CODE_CAMERA_REQUEST);
                    }else{
                        ToastUtils.showShort(UserDataActivity.this,"设备没有SD卡！");
                    }
                } else {
                    ToastUtils.showShort(UserDataActivity.this,"请允许打开相机！！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                // Only the first result is checked, which matches the single permission that the
                // gallery flow requests.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//这里是对应着申请那里的
                    //true 检测权限的请求是否允许
                    PhotoUtils.openPic(UserDataActivity.this, CODE_GALLERY_REQUEST);

                } else {
                    ToastUtils.showShort(UserDataActivity.this, "请允许打操作SDCard！！");
                }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through, so data is read only when the result is
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // PhotoUtils turns the picked Uri into a file path, which is parsed back
                        // into a Uri. From API 24 that path is rebuilt as a FileProvider content
                        // Uri so the crop app may read it.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(UserDataActivity.this, "com.ld.xhbstu.ABCFileProvider", new File(newUri.getPath()));
                        }
                        // The crop reads newUri and writes to cropImageUri with a 1:1 aspect and
                        // 400 by 400 output. Its result returns as CODE_RESULT_REQUEST.
                        PhotoUtils.cropImageUri(UserDataActivity.this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);

                    } else {
                        ToastUtils.showShort(UserDataActivity.this,"设备没有SD卡！");
                    }

                    break;
                case CODE_CAMERA_REQUEST:
                    // This branch does not call hasSdcard, and it reuses the imageUri that was set
                    // before the capture.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(UserDataActivity.this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // Loads the cropped file through cropImageUri, which the branch that started
                    // the crop set. A null bitmap ends the flow with no message.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    break;
            }
        }
    }

    /**
     * 相册权限
     */
    private void autoObtainStoragePermission(){
        //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);

        } else {
            //有权限了，真正的逻辑代码
            PhotoUtils.openPic(UserDataActivity.this, CODE_GALLERY_REQUEST);
        }

    }

    /**
     * 显示图片。
     */
    private void showImages(Bitmap bitmap) {

        uploadPic(bitmap); // 上传图片
    }

    /**
     * @return true sd卡存在
     */
    public static boolean hasSdcard() {
        // True only when external storage is mounted read-write; a read-only mount counts as no
        // card.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 上传图片
     */
    private void uploadPic(Bitmap bitmap) {
        // 上传至服务器

        imagePath = PicUtils.savePhoto(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        // The bitmap is saved into the external storage root, with the current time in
        // milliseconds passed as the name. The returned path is kept in imagePath for the upload
        // and for the avatar display.
        Log.e("imagePath", imagePath + "");

        // When the path is null, nothing is uploaded and no message appears.
        if (imagePath != null) {
            // 在子线程中上传
            Thread thread = new Thread(runnable);
            // Network calls must not run on the main thread, so each upload starts a new thread.
            thread.start();

        }
    }

    /**
     * Runs the upload and then posts an empty message to handler. uploadFile already hands its UI
     * work to runOnUiThread, so the message carries no data.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            /**
             * 上传函数
             */
            uploadFile();
            Message msg = new Message();
            handler.sendMessage(msg);
        }
    };

    /**
     * Created during construction with the default constructor, so it is tied to the main looper.
     * handleMessage only calls the superclass.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * 上传图片
     */
    private void uploadFile() {
        // Body built below, with boundary *****: a line "--*****", a Content-Disposition header
        // naming form field uppic and the file name, a blank line, the raw file bytes, a line
        // break, and then the closing "--*****--".
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        InputStream is = null;
        try {
            URL url = new URL(actionUrl);
            // This is a POST with output enabled. Caching is turned off, so the reply comes from
            // the server rather than a cache.
            con = (HttpURLConnection) url.openConnection();

            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            // Opening the output stream commits the request headers, so every setRequestProperty
            // call must come before this line.
            ds = new DataOutputStream(con.getOutputStream());

            ds.writeBytes(twoHyphens + boundary + end);

            ds.writeBytes("Content-Disposition: form-data; "
                    + "name=\"uppic\";" + "filename=\""
                    + newName + "\""
                    + end);

            ds.writeBytes(end);
            // 取得文件的FileInputStream
            fStream = new FileInputStream(imagePath);

            // Copies the file in 10240-byte chunks. For example, a 25,000-byte image takes reads
            // of 10240, 10240 and 4520 bytes, and then read returns -1.
            int bufferSize = 10240;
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

            // Flushing before getInputStream makes sure the whole body is sent before the reply is
            // read.
            ds.flush();

            is = con.getInputStream();
            StringBuffer b = new StringBuffer();
            int ch;

            // Reads the reply one byte at a time and appends each byte as a single char.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }

            mPic = b.toString().trim();
            Gson gson = new Gson();
            // Any exception from here on goes to the catch block and shows the failure dialog.
            // That includes a reply Gson cannot parse, or a null result from an empty reply, which
            // fails at getPic.
            UploadPicsResponse logoBean = gson.fromJson(mPic, UploadPicsResponse.class);
            picUrl = logoBean.getPic();
            Log.d("BR", picUrl);
            // picsSaved starts a request whose callbacks touch views, so it is posted to the UI
            // thread instead of running on this worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    picsSaved("0",uid,picUrl,token);
                }
            });

            ds.close();

        } catch (final Exception e) {
            // The dialog needs the UI thread, and the exception's text becomes part of the message
            // the user sees.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog("上传失败" + e);
                }
            });
            Log.i("败", "错误原因：" + e);
        } finally {
            // Runs on both the success and failure paths. Streams that were already closed above
            // are closed again, which closeQuietly tolerates, and disconnect releases the
            // connection.
            closeQuietly(fStream);
            closeQuietly(ds);
            closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Closes a stream that may be null and swallows any exception thrown by close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The only button has an empty listener, so pressing it just closes the dialog, which
     * AlertDialog does for its buttons by default.
     */
    private void showDialog(String mess) {
        new AlertDialog.Builder(this).setTitle("Message")
                .setMessage(mess)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })

                .show();
    }

    /**
     * 保存头像
     *
     */
    private void picsSaved(String t,String uid,String picA ,String Token) {

        // Form values sent to the save request; the caller passes "0" as t rather than the stored
        // value.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("picA", picA);
        options.put("Token", Token);

        Subscriber<PicsSavedResponse> subscriber = new Subscriber<PicsSavedResponse>() {
            /**
             * 请求开始
             */
            @Override
            public void onStart() {
                super.onStart();
                // showLoading and hideLoading come from MyActivity. hideLoading runs on both
                // completion and error, so the indicator clears either way.
                showLoading();
            }

            /**
             * 请求成功
             */
            @Override
            public void onCompleted() {

                hideLoading();
            }

            /**
             * 请求失败
             * @param e
             */
            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(UserDataActivity.this, e);

            }

            /**
             * 成功获取服务器返回的实体bean
             * @param picsSavedResponse
             */
            @Override
            public void onNext(PicsSavedResponse picsSavedResponse) {

                // The server's description is toasted first, whatever the flag. "0" loads the
                // locally saved image into the avatar and closes the popup. "2" clears the stored
                // UID and opens MainActivity. Any other flag leaves the screen as it is.
                String picsSavedFlag = picsSavedResponse.getFlag();
                String picsSavedDesc = picsSavedResponse.getDesc();
                Toast.makeText(UserDataActivity.this,picsSavedDesc,Toast.LENGTH_SHORT).show();
                if("0".equals(picsSavedFlag)){

                    Glide.with(UserDataActivity.this).load(imagePath).into(ivUserTx);
                    ctxpop.dismiss();

                }else if("2".equals(picsSavedFlag)){
                    ctxpop.dismiss();
                    Toast.makeText(UserDataActivity.this,picsSavedDesc,Toast.LENGTH_SHORT).show();
                    Utils.putValue(UserDataActivity.this, "UID","");
                    Intent intent = new Intent(UserDataActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        };

        // HttpMethods delivers the reply to the subscriber callbacks above.
        HttpMethods.getInstance().picsSaved(subscriber,options);

    }

    /**
     * 修改昵称
     */
    private void showChangeNamePop(){
        /**
         * 修改用户名
         */
        View chanmeNamePop = getLayoutInflater().inflate(R.layout.pop_changename, null);
        // Built the same way as the avatar popup: full screen, focusable so the EditText can take
        // input, with a transparent background so outside touches dismiss it.
        cnpop = new PopupWindow(chanmeNamePop,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        cnpop.setTouchable(true);
        cnpop.setFocusable(true);
        cnpop.setBackgroundDrawable(new ColorDrawable(0));
        cnpop.setOutsideTouchable(true);
        cnpop.showAtLocation(activityUserData, Gravity.CENTER, 0, 0);
        ivBackUser = (ImageView) chanmeNamePop.findViewById(R.id.iv_backuser);
        etName = (EditText) chanmeNamePop.findViewById(R.id.et_name);
        btChange = (Button) chanmeNamePop.findViewById(R.id.bt_change);
        TextView tvChangeName = (TextView) chanmeNamePop.findViewById(R.id.tv_change_name);
        // Shows the nickname from getMyInfo as the hint; it is null if that reply has not arrived
        // yet.
        etName.setHint(nickName);
        TextPaint tp = tvChangeName.getPaint();
        // Fake bold draws the title text bold without needing a bold typeface.
        tp.setFakeBoldText(true);
        //关闭弹窗
        ivBackUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cnpop.dismiss();
            }
        });
        //修改昵称
        btChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed before the empty check, so a name made only of spaces is
                // refused. The trimmed text is kept in newNickName for the success branch.
                newNickName = etName.getText().toString().trim();
                if(!TextUtils.isEmpty(newNickName)){
                    editedInfo("0", uid, token,newNickName);
                }else{
                    Toast.makeText(UserDataActivity.this,"昵称不能为空！",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * 修改资料
     *
     */
    private void editedInfo(String t, String uid, String Token, String nickName) {

        // Form values for the rename request; t is passed as "0" by the caller.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("nickName", nickName);

        Subscriber<EditedInfoResponse> subscriber = new Subscriber<EditedInfoResponse>() {
            /**
             * 请求开始
             */
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            /**
             * 请求成功
             */
            @Override
            public void onCompleted() {

                hideLoading();
            }

            /**
             * 请求失败
             * @param e
             */
            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(UserDataActivity.this, e);

            }

            /**
             * 成功获取服务器返回的实体bean
             * @param editedInfoResponse
             */
            @Override
            public void onNext(EditedInfoResponse editedInfoResponse) {

                String editedInfoFlag = editedInfoResponse.getFlag();
                String editedInfoDesc = editedInfoResponse.getDesc();
                Toast.makeText(UserDataActivity.this,editedInfoDesc,Toast.LENGTH_SHORT).show();
                // On "0", the label shows newNickName, the value captured when the button was
                // pressed.
                if("0".equals(editedInfoFlag)){

                    tvUserName.setText(newNickName);
                    cnpop.dismiss();

                }else if("2".equals(editedInfoFlag)){

                    // On "2", the popup closes, the stored UID is cleared and LoginActivity
                    // replaces this screen. Any other flag only shows the toast above.
                    cnpop.dismiss();
                    Utils.putValue(UserDataActivity.this, "UID","");
                    Toast.makeText(UserDataActivity.this,editedInfoDesc,Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(UserDataActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        };

        HttpMethods.getInstance().editedInfo(subscriber,options);

    }

    /**
     * 用户数据
     *
     * @param uid
     * @param Token
     * @param t
     */
    public void getMyInfo(String uid, String Token, String t) {

        // Sends the uid, Token and t values that onCreate read from storage.
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);

        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {
            /**
             * 请求开始
             */
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            /**
             * 请求成功
             */
            @Override
            public void onCompleted() {

                hideLoading();
            }

            /**
             * 请求失败
             * @param e
             */
            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(UserDataActivity.this, e);

            }

            /**
             * 成功获取服务器返回的实体bean
             * @param getMyInfoResponse
             */
            @Override
            public void onNext(GetMyInfoResponse getMyInfoResponse) {

                String getMyInfoFlag = getMyInfoResponse.getFlag();
                String getMyInfoDesc = getMyInfoResponse.getDesc();
                // Only flag "0" fills the views. "2" clears the stored UID and opens
                // LoginActivity, and other flags change nothing.
                if("0".equals(getMyInfoFlag)){

                    String userID = getMyInfoResponse.getUserID();
                    tvUserId.setText(userID);
                    nickName = getMyInfoResponse.getNickName();
                    tvUserName.setText(nickName);
                    String logo = getMyInfoResponse.getLogo();
                    getMyInfoResponse.getMsgCount();
                    getMyInfoResponse.getAccount();
                    // The system message is stored under SysMsg through Utils, outside this
                    // screen's own state.
                    String sysMsg = getMyInfoResponse.getSysMsg();
                    Utils.putValue(UserDataActivity.this, "SysMsg",sysMsg);
                    String sumTimes = getMyInfoResponse.getSumTimes();

                    long times = Long.parseLong(sumTimes)*60*1000 -TimeZone.getDefault ().getRawOffset();
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("HH小时mm分");
                    sDateFormat.format(times);

                    String classrooms = getMyInfoResponse.getRooms();

                    // Shows the room count inside fixed text; for example, rooms "3" is displayed
                    // as 教室3间.
                    tvUserData.setText("教室"+classrooms+"间");
                    Log.d("br","" + logo);
                    // An empty or null logo leaves the avatar view unchanged.
                    if(!TextUtils.isEmpty(logo)){
                        Glide.with(UserDataActivity.this).load(logo).into(ivUserTx);
                    }

                }else if("2".equals(getMyInfoFlag)){

                    Toast.makeText(UserDataActivity.this,getMyInfoDesc,Toast.LENGTH_SHORT).show();
                    Utils.putValue(UserDataActivity.this, "UID","");
                    Intent intent = new Intent(UserDataActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        };

        HttpMethods.getInstance().getMyInfo(subscriber,options);

    }
}
