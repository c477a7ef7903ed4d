/*
 * Configures the given live-UI helper and opens one of three screens, chosen by whether the user
 * plays or pushes and by the live type.
 */
package com.ld.xhbstu.utils;

import android.content.Context;

import com.abc.live.ABCLiveUIHelp;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.MeetingActivity;
import com.ld.xhbstu.activity.PlayActivity;
import com.ld.xhbstu.activity.PushLiveActivity;
import com.norletia.open.api.model.RoomMo;

public class CommonUtil {
    public static void startLiveActivity(Context context, ABCLiveUIHelp uiHelp, RoomMo roomMo,
                                         boolean isPlay, int liveType) {

        // Later calls go to the object that setIsShowGuide returns, with the guide turned off.
        ABCLiveUIHelp abcLiveUIHelp = uiHelp.setIsShowGuide(false);

        abcLiveUIHelp.setUserIconDefault(R.mipmap.stulogo);

        // Sets the end time 45 minutes ahead: 1000*60*45 = 2,700,000 ms after now.
        abcLiveUIHelp.setEndTime(System.currentTimeMillis() + 1000*60*45);

        // isPlay selects role 1, otherwise role 2; liveType 1 selects a dedicated screen and any
        // other value selects MeetingActivity. For example, isPlay=false with liveType=1 gives
        // role 2 and PushLiveActivity.
        if (isPlay) {
            if(liveType == 1) {
                abcLiveUIHelp.setRoleType(1);
                abcLiveUIHelp.startPlayLivingActivity(context, roomMo, PlayActivity.class);
            }else{
                //大并发互动课堂
                abcLiveUIHelp.setRoleType(1);
                abcLiveUIHelp.startInteractiveLiveActivity(context, roomMo, MeetingActivity.class);
            }

        } else {
            if(liveType == 1) {
                //老师推流
                abcLiveUIHelp.setRoleType(2);
                abcLiveUIHelp.startLivingActivity(context, roomMo, PushLiveActivity.class);
            }else{
                // 大并发互动课堂
                abcLiveUIHelp.setRoleType(2);
                abcLiveUIHelp.startInteractiveLiveActivity(context, roomMo, MeetingActivity.class);
            }
        }
    }
}
