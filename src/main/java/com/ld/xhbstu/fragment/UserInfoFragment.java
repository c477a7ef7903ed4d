/*
 * Shows the signed-in student's profile and lets them change their avatar and nickname.
 * onCreateView binds the views, reads UID and TOKEN from stored values and requests the profile,
 * whose reply fills in the ID, nickname, classroom count and avatar. The avatar path runs popup,
 * permission check, camera or gallery, square crop, then onActivityResult. That method saves the
 * crop, uploads it on a worker thread and, back on the main thread, records the returned URL
 * through picsSaved. In each of the three requests a reply flag of "0" means success and "2"
 * forces a new login.
 */
package com.ld.xhbstu.fragment;

import android.app.Activity;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.ld.xhbstu.BaseFragment;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.LoginActivity;
import com.ld.xhbstu.activity.StuClassroomActivity;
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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * My profile (the fragment form of UserDataActivity): ID, nickname, classrooms; change the avatar
 * (camera or gallery, cropped square, uploaded, saved) and the nickname. Hosted by
 * StuClassroomActivity, which hands it the results of the camera, gallery and crop.
 */
public class UserInfoFragment extends BaseFragment {

    /**
     * Bound in onCreateView and nulled in onDestroyView, so any reply handler that runs later must
     * cope with null fields, as getMyInfo does with tvUserId.
     */
    @Bind(R.id.rl_qa_back)
    RelativeLayout rlQaBack;
    @Bind(R.id.iv_user_tx)
    CircleImageView ivUserTx;
    @Bind(R.id.rl_user_tx)
    RelativeLayout rlUserTx;
    @Bind(R.id.tv_user_id)
    TextView tvUserId;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @Bind(R.id.tv_user_data)
    TextView tvUserData;
    @Bind(R.id.activity_user_data)
    LinearLayout activityUserData;

    /**
     * Each show call replaces the popup held here, and the reply handlers dismiss whichever popup
     * the field holds when the reply arrives.
     */
    private PopupWindow ctxpop;
    private PopupWindow cnpop;
    /**
     * The result and permission handlers tell callbacks apart by these codes alone, so all five
     * must stay distinct.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    /**
     * Crop output size in pixels; together with the 1:1 aspect passed beside it, the avatar comes
     * out as a 400×400 square.
     */
    private static final int output_X = 400;
    private static final int output_Y = 400;
    /**
     * Set in takePicture and read again when the camera result arrives, so it must survive between
     * the two calls.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Fixed files at the root of external storage, so each new photo or crop overwrites the
     * previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Written on the main thread before the upload thread starts; uploadFile sends this file, and
     * picsSaved's success branch shows it locally.
     */
    String imagePath;
    /**
     * The name sent in the multipart header; the server receives every avatar under this name
     * whatever imagePath is.
     */
    private String newName = "image.jpg";
    String actionUrl = "http://www.appserver.example/api/s20//uploadPics.ashx";
    /**
     * uid and token are read once in onCreateView and sent with every request; nickName becomes
     * the hint of the rename box, and newNickName is shown once the server accepts it.
     */
    private String uid;
    private String token;
    private String nickName;
    private String newNickName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_user_data, container, false);
        // Binding must come before getMyInfo, because that request's reply writes into the bound
        // fields.
        ButterKnife.bind(this, view);
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        getMyInfo(uid, token, Utils.getValue(getActivity(), "t"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields while requests may still be in flight, which is why getMyInfo's
        // reply checks tvUserId before writing.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_qa_back, R.id.rl_user_tx, R.id.rl_user_name})
    public void onClick(View view) {
        switch (view.getId()) {
            // The cast assumes StuClassroomActivity is the host and throws for any other activity.
            case R.id.rl_qa_back:
                ((StuClassroomActivity) getActivity()).setMineFragment();
                break;
            case R.id.rl_user_tx://修改头像
                showChangePicPopupWindow();
                break;
            case R.id.rl_user_name://修改用户名
                showChangeNamePop();
                break;
        }
    }

    /**
     * A new full-screen popup is built on every tap and anchored on the root layout. The
     * ColorDrawable gives the window the background it needs to be dismissed by outside touches
     * and Back.
     */
    private void showChangePicPopupWindow() {
        View setTXPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_setpic, null);
        ctxpop = new PopupWindow(setTXPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ctxpop.setTouchable(true);
        ctxpop.setFocusable(true);
        ctxpop.setBackgroundDrawable(new ColorDrawable(0));
        ctxpop.setOutsideTouchable(true);
        ctxpop.showAtLocation(activityUserData, Gravity.CENTER, 0, 0);
        setTXPop.findViewById(R.id.rl_xj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainCameraPermission();
            }
        });//相机
        setTXPop.findViewById(R.id.rl_xc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery needs only storage read access; if that is missing it is requested,
                // and the gallery opens from onRequestPermissionsResult once access is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
                } else {
                    PhotoUtils.openPic(getActivity(), CODE_GALLERY_REQUEST);
                }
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
        // Both permissions are requested together if either is missing, and takePicture then runs
        // from onRequestPermissionsResult. The toast shows only when the camera was refused once
        // before.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {
                ToastUtils.showShort(getActivity(), "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {
            takePicture();
        }
    }

    private void takePicture() {
        if (QAFragment.hasSdcard()) {
            imageUri = Uri.fromFile(fileUri);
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
        // Access counts as granted only if at least one result came back and every result is
        // granted, so an empty array from a cancelled request counts as denied. Example:
        // [PERMISSION_GRANTED, PERMISSION_DENIED] leaves granted false and shows the toast.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            if (granted) {
                takePicture();
            } else {
                ToastUtils.showShort(getActivity(), "请允许打开相机！！");
            }
        } else if (requestCode == STORAGE_PERMISSIONS_REQUEST_CODE) {
            if (granted) {
                PhotoUtils.openPic(getActivity(), CODE_GALLERY_REQUEST);
            } else {
                ToastUtils.showShort(getActivity(), "请允许打操作SDCard！！");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled activities end here and leave imageUri, cropImageUri and imagePath unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // Gallery result: the picked URI is turned into a file path, wrapped again as a
                // FileProvider URI on API 24 and later, and sent to the same square crop that
                // writes to fileCropUri.
                if (QAFragment.hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    Uri newUri = Uri.parse(PhotoUtils.getPath(getActivity(), data.getData()));
                    if (Build.VERSION.SDK_INT >= 24) {
                        newUri = FileProvider.getUriForFile(getActivity(), "com.ld.xhbstu.ABCFileProvider", new File(newUri.getPath()));
                    }
                    PhotoUtils.cropImageUri(getActivity(), newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                } else {
                    ToastUtils.showShort(getActivity(), "设备没有SD卡！");
                }
                break;
            case CODE_CAMERA_REQUEST:
                // Camera result: the photo already sits at imageUri from takePicture, so it goes
                // straight to the crop.
                cropImageUri = Uri.fromFile(fileCropUri);
                PhotoUtils.cropImageUri(getActivity(), imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                break;
            case CODE_RESULT_REQUEST:
                // Crop result: the bitmap is read back and saved again under the current
                // millisecond time; that saved path, not the crop file, is what gets uploaded.
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, getActivity());
                if (bitmap != null) {
                    imagePath = PicUtils.savePhoto(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(),
                            String.valueOf(System.currentTimeMillis()));
                    if (imagePath != null) {
                        // The upload blocks on network I/O, so it runs on a plain thread and posts
                        // anything that touches the UI back to the main looper.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadFile();
                            }
                        }).start();
                    }
                }
                break;
        }
    }

    /**
     * Sends the file at imagePath as one multipart POST (part uppic), then saves the returned URL
     * as the avatar.
     */
    private void uploadFile() {
        // Every part opens with twoHyphens + boundary + end, and the body closes with twoHyphens +
        // boundary + twoHyphens + end; the boundary must match the one in the Content-Type header.
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        InputStream is = null;
        try {
            // All headers and setDoOutput must be set before getOutputStream, because opening that
            // stream commits the request headers.
            con = (HttpURLConnection) new URL(actionUrl).openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes(twoHyphens + boundary + end);
            // The single part is named uppic; its header line is followed by a blank line and then
            // the raw file bytes.
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"uppic\";" + "filename=\"" + newName + "\"" + end);
            ds.writeBytes(end);
            fStream = new FileInputStream(imagePath);
            byte[] buffer = new byte[10240];
            int length;
            // Writes only the length actually read, so a final partial chunk adds no stray bytes
            // from the buffer.
            while ((length = fStream.read(buffer)) != -1) {
                ds.write(buffer, 0, length);
            }
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            fStream.close();
            ds.flush();
            is = con.getInputStream();
            StringBuilder b = new StringBuilder();
            int ch;
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            // A malformed reply also throws here, and it is reported as a failed upload.
            final String picUrl = new Gson().fromJson(b.toString().trim(), UploadPicsResponse.class).getPic();
            ds.close();
            // picsSaved subscribes to an Rx request whose onStart shows the loading indicator, so
            // it is posted to the main looper instead of being called from this worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    picsSaved("0", uid, picUrl, token);
                }
            });
        } catch (Exception e) {
            // Any failure, whether in connecting, I/O, HTTP status or parsing, ends here.
            // getActivity is checked because the fragment may have been detached while the upload
            // ran.
            Log.i("败", "错误原因：" + e);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        ToastUtils.showShort(getActivity(), "头像上传失败");
                    }
                }
            });
        } finally {
            Utils.closeQuietly(fStream);
            Utils.closeQuietly(ds);
            Utils.closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }
    }


    /**
     * 保存头像
     */
    private void picsSaved(String t, String uid, String picA, String Token) {
        // picA carries the URL the upload returned; uploadFile always passes "0" for t.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("picA", picA);
        options.put("Token", Token);
        // onStart shows the loading indicator, and either onCompleted or onError hides it,
        // depending on how the request ends.
        Subscriber<PicsSavedResponse> subscriber = new Subscriber<PicsSavedResponse>() {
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
            public void onNext(PicsSavedResponse picsSavedResponse) {
                // Desc is toasted and the avatar popup closed for every flag. On "0" the local
                // saved file is shown instead of reloading the returned URL, and "2" means the
                // login must be redone.
                String picsSavedFlag = picsSavedResponse.getFlag();
                Toast.makeText(getActivity(), picsSavedResponse.getDesc(), Toast.LENGTH_SHORT).show();
                ctxpop.dismiss();
                if ("0".equals(picsSavedFlag)) {
                    Glide.with(getActivity()).load(imagePath).into(ivUserTx);
                } else if ("2".equals(picsSavedFlag)) {
                    goLoginActivity();
                }
            }
        };
        HttpMethods.getInstance().picsSaved(subscriber, options);
    }

    /**
     * The rename popup is rebuilt on every open, so earlier text is not kept; the current nickname
     * appears as the hint.
     */
    private void showChangeNamePop() {
        View chanmeNamePop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_changename, null);
        cnpop = new PopupWindow(chanmeNamePop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cnpop.setTouchable(true);
        cnpop.setFocusable(true);
        cnpop.setBackgroundDrawable(new ColorDrawable(0));
        cnpop.setOutsideTouchable(true);
        cnpop.showAtLocation(activityUserData, Gravity.CENTER, 0, 0);
        final EditText etName = (EditText) chanmeNamePop.findViewById(R.id.et_name);
        TextView tvChangeName = (TextView) chanmeNamePop.findViewById(R.id.tv_change_name);
        etName.setHint(nickName);
        tvChangeName.getPaint().setFakeBoldText(true);
        chanmeNamePop.findViewById(R.id.iv_backuser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cnpop.dismiss();
            }
        });
        chanmeNamePop.findViewById(R.id.bt_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() runs first, so a name made only of spaces becomes empty and is refused;
                // newNickName is stored for the success handler.
                newNickName = etName.getText().toString().trim();
                if (!TextUtils.isEmpty(newNickName)) {
                    editedInfo("0", uid, token, newNickName);
                } else {
                    Toast.makeText(getActivity(), "昵称不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 修改资料
     */
    private void editedInfo(String t, String uid, String Token, String nickName) {
        // The nickName parameter here shadows the field of the same name; it is what gets sent.
        Map<String, String> options = new HashMap<>();
        options.put("t", t);
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("nickName", nickName);
        Subscriber<EditedInfoResponse> subscriber = new Subscriber<EditedInfoResponse>() {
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
            public void onNext(EditedInfoResponse editedInfoResponse) {
                // Desc is toasted and the rename popup closed for every flag; only "0" updates the
                // name on screen.
                String editedInfoFlag = editedInfoResponse.getFlag();
                Toast.makeText(getActivity(), editedInfoResponse.getDesc(), Toast.LENGTH_SHORT).show();
                cnpop.dismiss();
                if ("0".equals(editedInfoFlag)) {
                    tvUserName.setText(newNickName);
                } else if ("2".equals(editedInfoFlag)) {
                    goLoginActivity();
                }
            }
        };
        HttpMethods.getInstance().editedInfo(subscriber, options);
    }

    /**
     * 用户数据
     */
    private void getMyInfo(String uid, String Token, String t) {
        Map<String, String> options = new HashMap<>();
        options.put("uid", uid);
        options.put("Token", Token);
        options.put("t", t);
        Subscriber<GetMyInfoResponse> subscriber = new Subscriber<GetMyInfoResponse>() {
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
            public void onNext(GetMyInfoResponse getMyInfoResponse) {
                String getMyInfoFlag = getMyInfoResponse.getFlag();
                if ("0".equals(getMyInfoFlag)) {
                    // The reply can arrive after onDestroyView has unbound the views; a null
                    // tvUserId means the view is gone, so nothing is written.
                    if (tvUserId == null) {
                        return;
                    }
                    tvUserId.setText(getMyInfoResponse.getUserID());
                    nickName = getMyInfoResponse.getNickName();
                    tvUserName.setText(nickName);
                    // The room count sits between the two text pieces, so a Rooms value of "3"
                    // shows as 教室3间.
                    tvUserData.setText("教室" + getMyInfoResponse.getRooms() + "间");
                    String logo = getMyInfoResponse.getLogo();
                    // A null or empty logo keeps the layout's default avatar.
                    if (!TextUtils.isEmpty(logo)) {
                        Glide.with(getActivity()).load(logo).into(ivUserTx);
                    }
                } else if ("2".equals(getMyInfoFlag)) {
                    Toast.makeText(getActivity(), getMyInfoResponse.getDesc(), Toast.LENGTH_SHORT).show();
                    goLoginActivity();
                }
            }
        };
        HttpMethods.getInstance().getMyInfo(subscriber, options);
    }

    /**
     * The token has expired: the stored UID is blanked and the user logs in again.
     */
    private void goLoginActivity() {
        // Only UID is blanked here; finishing the host activity keeps Back from returning to it.
        Utils.putValue(getActivity(), "UID", "");
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }
}
