/*
 * Runs a teacher-side live class on top of TeaABCInteractiveActivity. It closes itself after a
 * minute in the background, and it tells the server the teacher has left when it is destroyed.
 * onSaveInstanceState stores the current time under TIME and posts runnable for 60 seconds later;
 * onStart cancels that post and blanks TIME. onDestroy reads session values and picks the exit
 * request by the ISXKTTEA value: the large-class exit without a room, or the one-to-one exit with
 * roomID. Each reply shows the server's desc. Flag "0" blanks TIME, and flag "2" blanks UID and
 * opens LoginActivity.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.abc.live.ui.live.TeaABCInteractiveActivity;
import com.norletia.open.api.model.RoomMo;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.ExitAVLiveForTCResponse;
import com.ld.xhbstu.response.ExitAVLiveResponse;
import com.ld.xhbstu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class XHBTeaLiveActivity extends TeaABCInteractiveActivity{
    /**
     * A Handler built with no looper argument uses the thread that constructs the activity, the
     * main thread, so runnable also runs there.
     */
    Handler handler=new Handler();
    private String uid;
    private String token;
    private String roomID;
    private String isXKTTEA;
    private String tValue;

    /**
     * Finishes the activity if it is still pending 60,000 ms after being posted. For example, a
     * save at 10:00:00 with no onStart by 10:01:00 closes the screen.
     */
    Runnable runnable=new Runnable(){
        @Override
        public void run() {
            XHBTeaLiveActivity.this.finish();
        }
    };

    /**
     * This override and the next two have empty bodies and do not call super, so these callbacks
     * cause no action here.
     */
    @Override
    public void onShareViewClick(RoomMo roomMo) {

    }

    @Override
    protected void onMeetingFinish() {


    }

    @Override
    public void onRemoteDoCloseLive() {

    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        //取消在onSaveInstanceState中留下的定时任务
        handler.removeCallbacks(runnable);
        // Clears the background timestamp written by onSaveInstanceState.
        Utils.putValue(XHBTeaLiveActivity.this, "TIME", "");
    }

    //进入后台时保存当前时间，一分钟后仍未回来则关闭页面
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("onSaveInstanceState start");
        /*当前时间*/
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long systemTimeLong = date.getTime();
        sdf.format(systemTimeLong);
        /*将时间保存*/
        Utils.putValue(XHBTeaLiveActivity.this, "TIME", ""+ systemTimeLong);


        // 1000*60 is 60,000 ms. Each save posts another copy, and removeCallbacks in onStart
        // removes every pending post of this runnable.
        handler.postDelayed(runnable, 1000*60);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The values are read at destroy time, not in onCreate, so the exit request uses whatever
        // UID, TOKEN and roomID are stored at that moment.
        uid = Utils.getValue(XHBTeaLiveActivity.this, "UID");
        token = Utils.getValue(XHBTeaLiveActivity.this, "TOKEN");
        roomID = Utils.getValue(XHBTeaLiveActivity.this, "roomID");
        isXKTTEA = Utils.getValue(XHBTeaLiveActivity.this, "ISXKTTEA");
        tValue = Utils.getValue(XHBTeaLiveActivity.this, "t");
        Utils.putValue(XHBTeaLiveActivity.this, "APPNum", "");

        // Only the exact string "ISXKTTEA" selects exitAVLiveForTC. A null, empty or any other
        // value falls through to exitAVLive with roomID.
        if ("ISXKTTEA".equals(isXKTTEA)){
            exitAVLiveForTC(uid, token);
        } else {
            exitAVLive(uid, roomID, token);
        }

        // ISXKTTEA is blanked here without waiting for the reply, so the next session lacks the
        // flag unless it is stored again.
        Utils.putValue(XHBTeaLiveActivity.this, "ISXKTTEA", "");
    }

    /*上下课请求*/
    /*大班课退课*/

    private void exitAVLiveForTC(String uid,String Token) {
        Map<String, String> http = new HashMap<>();
        http.put("uid",uid);
        http.put("Token",Token);
        Subscriber<ExitAVLiveForTCResponse> subscriber = new Subscriber<ExitAVLiveForTCResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ExitAVLiveForTCResponse exitAVLiveForTCResponse) {
                String exitAVLiveForTCFlag = exitAVLiveForTCResponse.getFlag();
                String exitAVLiveForTCDesc = exitAVLiveForTCResponse.getDesc();
                if ("0".equals(exitAVLiveForTCFlag)){
                    Utils.putValue(XHBTeaLiveActivity.this, "TIME", "");
                    Utils.putValue(XHBTeaLiveActivity.this, "ISXKTTEA", "");
                }else if ("2".equals(exitAVLiveForTCFlag)){
                    Utils.putValue(XHBTeaLiveActivity.this, "UID", "");
                    Intent intent = new Intent(XHBTeaLiveActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // The toast runs for every flag, including values other than "0" and "2", which
                // otherwise change nothing.
                Toast.makeText(XHBTeaLiveActivity.this,exitAVLiveForTCDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().exitAVLiveForTC(subscriber,http);
    }
    /*1v1退课*/
    private void exitAVLive(String uid,String roomID,String Token) {
        // Unlike exitAVLiveForTC, this request sends roomID, and a reply of "0" blanks only TIME
        // and leaves ISXKTTEA as is.
        Map<String, String> http = new HashMap<>();
        http.put("uid",uid);
        http.put("roomID",roomID);
        http.put("Token",Token);
        Subscriber<ExitAVLiveResponse> subscriber = new Subscriber<ExitAVLiveResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ExitAVLiveResponse exitAVLiveResponse) {
                String exitAVLiveFlag = exitAVLiveResponse.getFlag();
                String exitAVLiveDesc = exitAVLiveResponse.getDesc();
                if ("0".equals(exitAVLiveFlag)){
                    Utils.putValue(XHBTeaLiveActivity.this, "TIME", "");
                }else if ("2".equals(exitAVLiveFlag)){
                    Utils.putValue(XHBTeaLiveActivity.this, "UID", "");
                    Intent intent = new Intent(XHBTeaLiveActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                Toast.makeText(XHBTeaLiveActivity.this,exitAVLiveDesc,Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().exitAVLive(subscriber,http);
    }
}
