/*
 * Collects the launch settings for a live room in one Bundle through chained setters, then starts
 * a caller-given Activity class with those settings and the room as Intent extras. The key
 * constants below are the extra names that ABCBaseLiveActivity reads back in onCreate. All four
 * public launchers go through the same private start, so the Class argument alone decides which
 * screen opens. Settings stay in the helper after a launch, so a second launch carries the same
 * values.
 */
package com.abc.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norletia.open.api.model.RoomMo;

/**
 * 直播间入口: 保存用户的设置, 然后带着房间信息启动给定的直播界面
 */
public class ABCLiveUIHelp {

    /**
     * The RoomMo travels under this key and is read back with getParcelableExtra; no setter writes
     * it into settings, so only start puts it on the Intent.
     */
    public static final String ROOM = "abc_room";
    public static final String USER_ID = "abc_user_id";
    public static final String USER_NAME = "abc_user_name";
    public static final String IS_MANAGER = "abc_is_manager";
    public static final String OPEN_CAMERA = "abc_open_camera";
    public static final String OPEN_MIC = "abc_open_mic";
    public static final String SHOW_GUIDE = "abc_show_guide";
    public static final String ICON_DEFAULT = "abc_icon_default";
    public static final String AVATAR_URL = "abc_avatar_url";
    public static final String START_TIME = "abc_start_time";
    public static final String END_TIME = "abc_end_time";
    public static final String ROLE_TYPE = "abc_role_type";

    /**
     * A key whose setter was never called is simply absent, so the reading side uses its own
     * defaults (role 1, camera and microphone off).
     */
    private final Bundle settings = new Bundle();

    private ABCLiveUIHelp() {
    }

    /**
     * Each call gives a fresh helper with an empty bundle, so settings from an earlier helper
     * never leak into a new launch.
     */
    public static ABCLiveUIHelp init() {
        return new ABCLiveUIHelp();
    }

    public ABCLiveUIHelp setUserID(String userID) {
        settings.putString(USER_ID, userID);
        return this;
    }

    public ABCLiveUIHelp setUserName(String userName) {
        settings.putString(USER_NAME, userName);
        return this;
    }

    public ABCLiveUIHelp setIsManager(boolean isManager) {
        settings.putBoolean(IS_MANAGER, isManager);
        return this;
    }

    public ABCLiveUIHelp setDefaultOpenCamera(boolean open) {
        settings.putBoolean(OPEN_CAMERA, open);
        return this;
    }

    public ABCLiveUIHelp setDefaultOpenMic(boolean open) {
        settings.putBoolean(OPEN_MIC, open);
        return this;
    }

    public ABCLiveUIHelp setIsShowGuide(boolean show) {
        settings.putBoolean(SHOW_GUIDE, show);
        return this;
    }

    public ABCLiveUIHelp setUserIconDefault(int resId) {
        settings.putInt(ICON_DEFAULT, resId);
        return this;
    }

    public ABCLiveUIHelp setUserAvatarUrl(String url) {
        settings.putString(AVATAR_URL, url);
        return this;
    }

    public ABCLiveUIHelp setStartTime(long time) {
        settings.putLong(START_TIME, time);
        return this;
    }

    public ABCLiveUIHelp setEndTime(long time) {
        settings.putLong(END_TIME, time);
        return this;
    }

    /**
     * 1:学生 2:老师 5:助教
     */
    public ABCLiveUIHelp setRoleType(int roleType) {
        // Stored as given with no check against the listed values; when never called, the base
        // activity falls back to 1.
        settings.putInt(ROLE_TYPE, roleType);
        return this;
    }

    /**
     * 互动课堂 (ABCInteractiveActivity)
     */
    public void startInteractiveLiveActivity(Context context, RoomMo roomMo, Class<?> cls) {
        // The four launchers have identical bodies; the cls passed in picks the screen, not the
        // method name.
        start(context, roomMo, cls);
    }

    /**
     * 老师的互动课堂 (TeaABCInteractiveActivity)
     */
    public void startStuInteractiveLiveActivity(Context context, RoomMo roomMo, Class<?> cls) {
        start(context, roomMo, cls);
    }

    /**
     * 推流直播 (ABCLiveActivity)
     */
    public void startLivingActivity(Context context, RoomMo roomMo, Class<?> cls) {
        start(context, roomMo, cls);
    }

    /**
     * 观看直播 (ABCPlayLiveActivity)
     */
    public void startPlayLivingActivity(Context context, RoomMo roomMo, Class<?> cls) {
        start(context, roomMo, cls);
    }

    /**
     * Copies every stored setting onto the Intent first, then adds the room under ROOM.
     */
    private void start(Context context, RoomMo roomMo, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(settings);
        intent.putExtra(ROOM, roomMo);
        // Starting an activity from a non-Activity Context, such as an Application or Service,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
