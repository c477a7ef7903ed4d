/*
 * A process-wide singleton over one private SharedPreferences file. It stores the app credentials,
 * the signed-in user's token, openid, login flag and profile (the profile as Gson JSON), plus
 * per-user camera, audio and first-join flags. The per-user keys are built by appending the user
 * id to a prefix. init must receive a Context before any accessor is used, because every read and
 * write goes through that context. Most writes use the synchronous commit, while the per-user
 * flags use the asynchronous apply. The two send methods notify ABCLiveSDK and then wipe the
 * stored user.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calsazo.livemeeting.sdk.model.UserMo;
import com.google.gson.Gson;

public class PrefUtils {

    private static final String PREF_NAME = "abc_sp";



    private static final String KEY_APP_ID = "app_id"; //用户存用户授权的名称
    private static final String KEY_APP_SECRET = "app_secret"; //用户存用户授权的密钥

    private static final String KEY_USER_TOKEN = "user_token";//应用后台用户的token
    private static final String KEY_USER_MO = "user_mo";//应用后台用户的信息
    private static final String KEY_OPEN_ID = "open_id";//应用后台用户的openid

    private static final String KEY_USER_IS_LOGIN = "user_is_login";//应用后台用户的是否已登陆


    private static final String KEY_IS_FIRST_JOIN = "is_first_join";//是否是第一次加入房间


    private static final String KEY_IS_OPEN_CAMERA = "is_open_camera";//默认是否打开摄像头
    private static final String KEY_IS_OPEN_AUDIO = "is_open_audio";//默认是否打开音频



    private static final String KEY_IS_FIRST_JOIN_ROOM = "is_first_join_room";//是否是第一次加入房间


    private static final String KEY_TV_CAMERA = "tv_camera";






    /**
     * The field is volatile so that double-checked locking in getInstace never hands another
     * thread a partly built instance.
     */
    private static volatile PrefUtils instance;

    private PrefUtils() {

    }

    public static PrefUtils getInstace() {
        if (instance == null) {
            synchronized (PrefUtils.class) {
                if (instance == null) {
                    instance = new PrefUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Set only by init; getPrefs throws a NullPointerException if init was never called.
     */
    private Context context;
    private boolean pendingFlag;

    public void init(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        // The preferences handle is looked up again on every call rather than cached.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs;
    }


    /**
     * 设置用户授权的名称和密钥
     * @param appId
     * @param appSecret
     */
    public void setAppIdWhiteSecret(String appId, String appSecret) {
        try {
            // Each value goes in its own commit, and any exception is printed and swallowed. A
            // failure after the first commit therefore leaves only the id updated.
            getPrefs().edit().putString(KEY_APP_ID, appId).commit();
            getPrefs().edit().putString(KEY_APP_SECRET, appSecret).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回[0]是名称 [1]是密钥
     * @return
     */
    public String[] getAppSecret() {
        // Values that were never stored come back as empty strings rather than null.
        return new String[]{getPrefs().getString(KEY_APP_ID, ""), getPrefs().getString(KEY_APP_SECRET, "")};
    }


    /**
     * 获取用户的token
     *
     * @return
     */
    public String getUserToken() {
        return getPrefs().getString(KEY_USER_TOKEN, "");
    }

    /**
     * 设置用户的token
     *
     * @param userToken
     */
    public void setUserToken(String userToken) {
        getPrefs().edit().putString(KEY_USER_TOKEN, userToken).commit();
    }

    /**
     * 清空用户信息
     */
    public void cleanUser() {
        // Removes the user keys in a single commit. The app credentials and the per-user flags are
        // kept.
        getPrefs().edit().remove(KEY_USER_MO).remove(KEY_USER_TOKEN).remove(KEY_USER_IS_LOGIN).remove(KEY_OPEN_ID).commit();
    }

    public void setUserMo(UserMo userMo) {
        String json = new Gson().toJson(userMo);
        getPrefs().edit().putString(KEY_USER_MO, json).commit();
    }

    public UserMo getUserMo() {
        String userMoJson = getPrefs().getString(KEY_USER_MO, "");
        // Returns null when no profile is stored or the stored text is empty.
        if (!TextUtils.isEmpty(userMoJson)) {
            return new Gson().fromJson(userMoJson, UserMo.class);
        }
        return null;
    }

    /**
     * 设置用户是否已经登录
     *
     * @param isLogin
     */
    public void setUserIsLogin(boolean isLogin) {
        getPrefs().edit().putBoolean(KEY_USER_IS_LOGIN, isLogin).commit();
    }



    /**
     * 设置用户默认是否开启摄像头
     *
     * @param openId
     * @param flag
     */
    public void setUserOpenCamera(String openId, boolean flag) {
        // The key is the prefix plus the raw id; for openId "u1" it becomes "is_open_camerau1".
        getPrefs().edit().putBoolean(KEY_IS_OPEN_CAMERA + openId, flag).apply();
    }

    /**
     * 设置音频是否默认打开
     *
     * @param openId
     * @param flag
     */
    public void setUserOpenAudio(String openId, boolean flag) {
        getPrefs().edit().putBoolean(KEY_IS_OPEN_AUDIO + openId, flag).apply();
    }

    /**
     * 获取用户默认是否开启摄像头
     *
     * @param openId
     * @return
     */
    public boolean getUserOpenCamera(String openId) {
        // Defaults to false, so the camera is off for users with no stored choice.
        return getPrefs().getBoolean(KEY_IS_OPEN_CAMERA + openId, false);
    }

    /**
     * 获取音频是否默认打开
     *
     * @param openId
     * @return
     */
    public boolean getUserOpenAudio(String openId) {
        return getPrefs().getBoolean(KEY_IS_OPEN_AUDIO + openId, false);
    }

    /**
     * 获取用户是否已登录
     *
     * @return
     */
    public boolean getUserIsLogin() {
        return getPrefs().getBoolean(KEY_USER_IS_LOGIN, false);
    }


    /**
     * 发送掉线通知
     */
    public void sendLoginOtherDevice() {
        ABCLiveSDK.getInstance(context).sendLoginOtherDevice();
        // The SDK is notified first, while the stored user still exists, and only then is the user
        // wiped.
        cleanUser();
    }

    /**
     * 设置用户的openid
     *
     * @param openId
     */
    public void setOpenId(String openId) {
        getPrefs().edit().putString(KEY_OPEN_ID, openId).commit();
    }

    public String getOpenId() {
        return getPrefs().getString(KEY_OPEN_ID, "");
    }


    /**
     * 获取是否是第一次加入聊天室
     *
     * @param userId
     * @return
     */
    public boolean getIsFirstJoinRoom(String userId) {
        // Uses the "is_first_join" prefix. It defaults to true, so a user id with no stored flag
        // counts as joining for the first time.
        return getPrefs().getBoolean(KEY_IS_FIRST_JOIN + userId, true);
    }

    /**
     * 设置是否是第一次加入聊天室
     *
     * @param userId
     * @param isFirst
     */
    public void setIsFirstJoinRoom(String userId, boolean isFirst) {
        getPrefs().edit().putBoolean(KEY_IS_FIRST_JOIN + userId, isFirst).apply();
    }



    /**
     * 发送没有登录的消息
     */
    public void sendNotLogin() {
        ABCLiveSDK.getInstance(context).sendLoginOtherDevice();
        cleanUser();
    }


}
