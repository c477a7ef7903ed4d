/*
 * Plays a lesson video whose address comes in the launching intent and reports the viewing to the
 * server. onCreate reads UID and TOKEN through Utils and reads Vurl and CID from the intent
 * extras. It then starts playback and sends the view-count request with those values. The activity
 * finishes in three cases: when the video completes, when the back image is tapped, or when the
 * server replies with flag "2". That flag also blanks UID and opens LoginActivity.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.SmtViewedMClassResponse;
import com.ld.xhbstu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class WeiKeVideoPlayerActivity extends MyActivity {
    @Bind(R.id.vv)
    VideoView vv;
    @Bind(R.id.activity_wei_ke_video_player)
    RelativeLayout activityWeiKeVideoPlayer;
    @Bind(R.id.iv_video_back)
    ImageView ivVideoBack;
    //视频播放地址
    private String mVurl;
    private String cid;
    private String uid;
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wei_ke_video_player);
        // Binding has to follow setContentView, so that vv, activityWeiKeVideoPlayer and
        // ivVideoBack exist before playfunction uses vv.
        ButterKnife.bind(this);
        uid = Utils.getValue(WeiKeVideoPlayerActivity.this, "UID");
        token = Utils.getValue(WeiKeVideoPlayerActivity.this, "TOKEN");

        Bundle bundle = getIntent().getExtras();
        // Bundle.getString returns null for a missing key. A null Vurl makes playfunction set up
        // nothing, while the view-count request is still sent with whatever cid was read.
        mVurl = bundle.getString("Vurl");
        cid = bundle.getString("CID");

        Log.d("br", "视频播放地址" + mVurl);
        playfunction();
        //微课浏览数统计
        smtViewedMClass(uid, token, cid);
    }
    private void playfunction()
    {
        if(mVurl!=null){
            Log.d("br", "视频播放地址" + mVurl);
            //设置视频播放器的路径
            vv.setVideoPath(mVurl);
            //把一个视频控制面板加到我们的程序
            MediaController mc = new MediaController(WeiKeVideoPlayerActivity.this);
            //掌管这个视频方法
            vv.setMediaController(mc);

           /*
            * 显示视频控制面板，3秒后消失
           * */
            mc.show(3000);
            vv.start();
            vv.requestFocus();
            // Finishing on completion closes the screen after a single play-through, with no
            // replay.
            vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.iv_video_back)
    public void onClick() {
        finish();
    }
    //微课浏览数统计
    private void smtViewedMClass(String uid,String Token,String cid) {
        // The map keys uid, Token and cid are the request parameter names. Their values may be
        // null if Utils or the intent supplied none.
        Map<String, String> http = new HashMap<>();
        http.put("uid",uid);
        http.put("Token",Token);
        http.put("cid",cid);
        Subscriber<SmtViewedMClassResponse> subscriber = new Subscriber<SmtViewedMClassResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SmtViewedMClassResponse smtViewedMClassResponse) {
                String smtViewedMClassFlag = smtViewedMClassResponse.getFlag();
                String smtViewedMClassDesc = smtViewedMClassResponse.getDesc();
                // Flag "0" changes nothing on screen, and any flag other than "2" is also ignored.
                // Errors and completion are not handled.
                if("0".equals(smtViewedMClassFlag)){

                }else if("2".equals(smtViewedMClassFlag)){
                    Toast.makeText(WeiKeVideoPlayerActivity.this,smtViewedMClassDesc,Toast.LENGTH_SHORT).show();
                    Utils.putValue(WeiKeVideoPlayerActivity.this, "UID", "");
                    Intent intent = new Intent(WeiKeVideoPlayerActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // The request goes through the HttpMethods singleton, and the parsed response reaches the
        // subscriber's onNext.
        HttpMethods.getInstance().smtViewedMClass(subscriber,http);
    }
}
