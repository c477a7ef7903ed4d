/*
 * Runs a live classroom session on top of the interactive live base activity, with the login,
 * token, room and ISXKT values read from stored preferences in onCreate. When the first page of
 * the user list has no host, it either asks the server to close the room or finishes, depending on
 * ISXKT. Saving instance state schedules a finish 60 seconds later, and onStart or onDestroy
 * cancels it. On destroy, ISXKT picks between reopening StuClassroomActivity and calling the exit
 * endpoint. Every request goes through the HttpMethods singleton with an RxJava Subscriber, and
 * the response flag is read as a string.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.abc.live.ui.live.ABCInteractiveActivity;
import com.norletia.open.api.model.ABCUserMo;
import com.norletia.open.api.model.RoomMo;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.ComingAVLiveResponse;
import com.ld.xhbstu.response.ExitAVLiveResponse;
import com.ld.xhbstu.response.SetRoomClosedResponse;
import com.ld.xhbstu.utils.Utils;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MeetingActivity extends ABCInteractiveActivity {

    /**
     * These copies are read once in onCreate and passed as request parameters. onDestroy rereads
     * ISXKT from storage instead of using this field.
     */
    private String uid;
    private String token;
    private String roomID;
    private String isXKT;
    private String lastHostStatus = "";

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed finish runs on that thread.
     */
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        roomID = Utils.getValue(this, "roomID");
        isXKT = Utils.getValue(this, "ISXKT");
    }

    @Override
    public void onShareViewClick(RoomMo roomMo) {

    }

    @Override
    public void onRemoteDoCloseLive() {

    }

    @Override
    protected void onMeetingFinish() {

    }
    @Override
    public void onUserListData(int offset, List<ABCUserMo> objects) {
        // The base class gets the list first, and only then is the host check run on the same
        // data.
        super.onUserListData(offset, objects);
        boolean isHostIn = false;
        // Only the page with offset 1 is checked, and a null list skips the check. An empty first
        // page leaves isHostIn false. For example, offset 1 with two users and no HOST_TYPE among
        // them shows the host-not-in toast and takes the close path.
        if (offset == 1 && objects != null) {
            for (int i=0;i < objects.size();i++){
                if(objects.get(i).roleType==ABCUserMo.HOST_TYPE) {
                    isHostIn = true;
                    Log.d("br----------","老师在教室在教室在教室在教室");
                }
            }
            if(!isHostIn){
                ABCLiveSDK.showToast(R.string.abc_host_not_in);
                Log.d("br----------","老师不在教室不在教室不在教室");
                // This needs the exact stored string "isXKT". Any other value, including null or
                // empty, goes to setRoomClosed, which finishes only when the server answers with
                // flag "0". A match finishes at once.
                if(!"isXKT".equals(isXKT)){
                    setRoomClosed(uid,roomID,token);
                }else{
                    MeetingActivity.this.finish();
                }
                Log.d("br----------", "isXKT是小课堂吗"+isXKT);
            }
        }
    }
    /**
     * Posted by onSaveInstanceState and removed in onStart and onDestroy, so it only fires if the
     * activity is still around and not restarted within the delay.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Coming back to the foreground before the 60 seconds pass cancels the pending finish and
        // clears the stored TIME value.
        handler.removeCallbacks(runnable);
        Utils.putValue(MeetingActivity.this, "TIME", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("onSaveInstanceState start");

        Date date = new Date();
        SimpleDateFormat d1 = new SimpleDateFormat("yyyy/MM/ddHH:mm:ss");
        long thisTime = date.getTime();
        d1.format(date.getTime());
        // TIME holds the current time in milliseconds since the epoch as a decimal string. onStart
        // or a successful exit call clears it back to empty.
        Utils.putValue(MeetingActivity.this, "TIME", "" + thisTime);
        outState.putString("key", "Hello");
        // 在后台停留一分钟后关闭页面
        handler.postDelayed(runnable, 60000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending finish is removed so the runnable doesn't run against a destroyed activity.
        handler.removeCallbacks(runnable);
        Utils.putValue(this,"APPNum","");
        // The value stored now is read, not the copy taken in onCreate.
        String isXKT=Utils.getValue(this,"ISXKT");
        // "isXKT" sets FragmentTag to "Inform", clears ISXKT and opens StuClassroomActivity.
        // "ClassroomListLive" clears FragmentTag, keeps ISXKT and opens the same activity. Any
        // other value, including null, calls exitAVLive instead.
        if("isXKT".equals(isXKT)){
            Utils.putValue(MeetingActivity.this,"FragmentTag","Inform");
            Utils.putValue(this,"ISXKT","");
            Intent intent=new Intent(this,StuClassroomActivity.class);
            startActivity(intent);
            this.finish();
        }else if("ClassroomListLive".equals(isXKT)){
            Utils.putValue(MeetingActivity.this,"FragmentTag","");
            Intent intent=new Intent(this,StuClassroomActivity.class);
            startActivity(intent);
            this.finish();
        }else{
            exitAVLive(uid,roomID,token);
        }
    }

    /**
     * 关闭房间
     */
    private void setRoomClosed(String uid,String roomID,String Token) {
        // The three values are sent under the keys "uid", "roomID" and "Token", and the last one
        // is capitalised.
        Map<String, String> map = new HashMap<>();
        map.put("uid",uid);
        map.put("roomID",roomID);
        map.put("Token",Token);
        Subscriber<SetRoomClosedResponse> setComingAVLiveSubscriber = new Subscriber<SetRoomClosedResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SetRoomClosedResponse setRoomClosedResponse) {
                String setRoomClosedFlag = setRoomClosedResponse.getFlag();
                // Only flag "0" finishes the activity. Any other flag, or an error, leaves the
                // session screen open.
                if ("0".equals(setRoomClosedFlag)){
                    MeetingActivity.this.finish();
                }
            }
        };

        HttpMethods.getInstance().setRoomClosed(setComingAVLiveSubscriber, map);
    }
    /**
     * 走直播呼教师接口
     */
    private void comingAVLiveT2(String uid, String roomID, String Token) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid",uid);
        map.put("roomID",roomID);
        map.put("Token",Token);
        Subscriber<ComingAVLiveResponse> comingAVLiveT2Subscriber = new Subscriber<ComingAVLiveResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ComingAVLiveResponse comingAVLiveResponse) {
                // Flag "0" only logs. Flag "2" clears the stored UID, shows the description and
                // moves to LoginActivity. Flag "1" only shows the description.
                String comingAVLiveFlag = comingAVLiveResponse.getFlag();
                String comingAVLiveDesc = comingAVLiveResponse.getDesc();
                if ("0".equals(comingAVLiveFlag)){
                        Log.d("br----------", "老师在教室调用接口成功");
                }else if ("2".equals(comingAVLiveFlag)){
                    Toast.makeText(MeetingActivity.this, comingAVLiveDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(MeetingActivity.this, "UID", "");
                    Intent intent=new Intent(MeetingActivity.this,LoginActivity.class);
                    startActivity(intent);
                    MeetingActivity.this.finish();
                }else if ("1".equals(comingAVLiveFlag)){
                    Toast.makeText(MeetingActivity.this, comingAVLiveDesc, Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().comingAVLiveT2(comingAVLiveT2Subscriber, map);
    }

    /**
     * 退出直播接口
     */
    private void exitAVLive(String uid, String roomID, String Token) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid",uid);
        map.put("roomID",roomID);
        map.put("Token",Token);
        Subscriber<ExitAVLiveResponse> exitAVLiveSubscriber = new Subscriber<ExitAVLiveResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ExitAVLiveResponse exitAVLiveResponse) {
                // Flag "0" clears TIME. Flag "2" clears UID and opens MainActivity rather than
                // LoginActivity. The server description is toasted for every flag.
                String exitAVLiveFlag = exitAVLiveResponse.getFlag();
                String exitAVLiveDesc = exitAVLiveResponse.getDesc();
                if ("0".equals(exitAVLiveFlag)){
                    Utils.putValue(MeetingActivity.this, "TIME", "");
                }else if ("2".equals(exitAVLiveFlag)){
                    Utils.putValue(MeetingActivity.this, "UID", "");
                    Intent intent=new Intent(MeetingActivity.this,MainActivity.class);
                    startActivity(intent);
                    MeetingActivity.this.finish();
                }
                Toast.makeText(MeetingActivity.this, exitAVLiveDesc, Toast.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().exitAVLive(exitAVLiveSubscriber, map);
    }
}
