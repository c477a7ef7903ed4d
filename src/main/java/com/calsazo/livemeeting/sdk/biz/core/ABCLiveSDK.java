/*
 * Provides the SDK's process-wide entry point: one lazily created instance that holds the
 * application context, the open API client and the login token, plus static switches that hosts
 * set before showing UI. getInstance must run before anything that reads the static appContext,
 * such as showToast, because only the constructor assigns it. Room actions are registered by class
 * into the ABCRoomConfig maps, and at runtime they are posted on the ABCEventBus. Session events
 * (login elsewhere, logged out) fan out to the listeners added on the instance, and user state is
 * read from and written to PrefUtils.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.norletia.core.action.ABCExtRoomActionModel;
import com.norletia.core.action.ABCRoomConfig;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.event.bus.event.ABCSendSystemEvent;
import com.norletia.core.listener.pub.IReceiveActionListener;
import com.norletia.core.listener.pub.ISendActionListener;
import com.norletia.open.api.ABCOpenApi;
import com.calsazo.livemeeting.sdk.model.UserMo;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.calsazo.livemeeting.sdk.annotation.ABCExtActionTag;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.HashSet;
import java.util.Set;

import org.norletia.common.util.util.ALog;

public class ABCLiveSDK {

    private static final String TAG = "ABCLiveSDK";

    private static volatile ABCLiveSDK instance;

    private static Context appContext;

    public static int LOADING_DRAWABLE_RES = -1;

    public static int LOADING_BG_RES = -1;

    public static int LOADING_LABEL_COLOR = -1;

    public static boolean IS_SHOW_API_FAIL = true;//接口请求失败 是否非有toast提示

    public static boolean IS_SHOW_TIN_BAR=true;

    public static boolean IS_TV_SHOW = false;

    public static boolean isVelsarex = false;


    private String token;

    public static final Gson gson = new Gson();

    private Set<OnABCLiveSDKListener> listeners = new HashSet<OnABCLiveSDKListener>();

    private ABCOpenApi apiServer;


    private ABCLiveSDK(Context context) {

        appContext = context;

        apiServer = new ABCOpenApi(context);

        PrefUtils.getInstace().init(context);

        ABCRoomConfig.initABCSystemAction();

        // The device model is matched exactly (case-sensitive) against "PageX"; on any other model
        // isVelsarex keeps its default of false.
        if (Build.MODEL.equals("PageX")) {
            isVelsarex = true;
        }
    }

    /**
     * Builds a progress HUD but does not show it. The custom animated style is chosen only when
     * both LOADING_DRAWABLE_RES and LOADING_BG_RES differ from -1; otherwise the spinner style is
     * used. For example, with a drawable set but LOADING_BG_RES still -1, the spinner is shown.
     */
    public static KProgressHUD getDefaultLoadingDialog(Context context, boolean cancelable, String msg) {
        KProgressHUD kProgressHUD;
        if (ABCLiveSDK.LOADING_DRAWABLE_RES != -1 && ABCLiveSDK.LOADING_BG_RES != -1) {
            ImageView imageView = new ImageView(context);
            // The cast below requires LOADING_DRAWABLE_RES to point to an animation-list resource;
            // the animation is started here so the custom view is already moving when the HUD
            // appears.
            imageView.setImageResource(ABCLiveSDK.LOADING_DRAWABLE_RES);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            kProgressHUD = KProgressHUD.create(context).setCustomView(imageView).setCancellable(cancelable).setBackgroundColor(context.getResources().getColor(ABCLiveSDK.LOADING_BG_RES))
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            if (!TextUtils.isEmpty(msg)) {
                // The label colour is applied only in the custom branch; the spinner branch always
                // uses the default label colour.
                if(ABCLiveSDK.LOADING_LABEL_COLOR != -1){
                    kProgressHUD.setLabel(msg, ABCLiveSDK.LOADING_LABEL_COLOR);
                } else {
                    kProgressHUD.setLabel(msg);
                }
            }
        } else {
            kProgressHUD = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(cancelable)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);

            if (!TextUtils.isEmpty(msg)) {
                kProgressHUD.setLabel(msg);
            }
        }
        return kProgressHUD;

    }

    /**
     * Uses double-checked locking on the volatile field, so only one thread builds the instance.
     * Later calls ignore their context argument. The application context is stored so that the
     * singleton does not hold on to an Activity.
     */
    public static ABCLiveSDK getInstance(Context context) {
        if (instance == null) {
            synchronized (ABCLiveSDK.class) {
                if (instance == null) {
                    instance = new ABCLiveSDK(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Classes without ABCSystemActionTag are logged and skipped. The map is keyed by class, so
     * registering the same class again replaces its tag.
     */
    public static void regsterSystemAction(Class<? extends ABCSystemRoomActionModel> classz) {

        ABCSystemActionTag abcSystemActionTag = classz.getAnnotation(ABCSystemActionTag.class);
        if (abcSystemActionTag == null) {
            ALog.e(classz.getSimpleName() + " not add  annotation ABCSystemActionTag");

        } else {
            ABCRoomConfig.systemActionModels.put(classz, abcSystemActionTag);
        }
    }

    public static void regsterAction(Class<? extends ABCExtRoomActionModel> classz) {

        ABCExtActionTag abcExtActionTag = classz.getAnnotation(ABCExtActionTag.class);
        // A tag with an empty actionName is rejected in the same way as a missing tag.
        if (abcExtActionTag == null || TextUtils.isEmpty(abcExtActionTag.actionName())) {
            ALog.e(classz.getSimpleName() + " not add  annotation ABCExtActionTag or actionName isEmpty");

        } else {
            ABCRoomConfig.extActionModels.put(classz, abcExtActionTag);

        }

    }

    /**
     * Each slot holds a single listener, so a bind replaces any listener bound before it.
     */
    public static volatile ISendActionListener actionSendListener;
    public static volatile IReceiveActionListener actionReceiveListener;


    public static void bindOnSendActionListener(ISendActionListener listener) {
        actionSendListener = listener;
    }

    /**
     * The argument is ignored, and the slot is cleared whatever listener is currently bound.
     */
    public static void unbindOnSendActionListener(ISendActionListener listener) {
        actionSendListener = null;
    }

    public static void bindOnReceiveActionListener(IReceiveActionListener listener) {
        actionReceiveListener = listener;
    }

    /**
     * This overload clears the receive-listener slot, again without regard to the argument.
     */
    public static void unbindOnSendActionListener(IReceiveActionListener listener) {
        actionReceiveListener = null;
    }

    private Class<? extends ABCBasePDFPush> pdfPluginClass;

    public void registerPDFPlugin(Class<? extends ABCBasePDFPush> plugin) {
        this.pdfPluginClass = plugin;
    }

    public Class<? extends ABCBasePDFPush> getPDFPlugin() {
        return this.pdfPluginClass;
    }

    /**
     * Uses the static appContext, so it only works after getInstance has created the singleton.
     */
    public static void showToast(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(@StringRes int resId) {
        Toast.makeText(appContext, appContext.getString(resId), Toast.LENGTH_LONG).show();
    }

    /**
     * The token is kept on the instance and also pushed to the API client, so later requests carry
     * it.
     */
    public void initToken(String token) {
        this.token = token;
        getApiServer().setToken(this.token);

    }


    /**
     * The backing store is a HashSet, so adding the same listener twice keeps one entry.
     * Notification order is not defined.
     */
    public void addOnABCLiveSDKListener(OnABCLiveSDKListener l) {
        listeners.add(l);
    }

    public void removeOnABCLiveSDKListener(OnABCLiveSDKListener l) {
        if (listeners.contains(l)) listeners.remove(l);
    }

    public interface OnABCLiveSDKListener {

        public void onLoginOtherDevice();

        public void onUnLogin();
    }

    /**
     * Synchronized on the instance, so the two broadcast methods never iterate at the same time.
     */
    public synchronized void sendLoginOtherDevice() {
        for (OnABCLiveSDKListener l :
                listeners) {
            l.onLoginOtherDevice();
        }
    }

    public synchronized void sendUnLogin() {
        for (OnABCLiveSDKListener l :
                listeners) {
            l.onUnLogin();
        }
    }


    /**
     * Removes the persisted user and resets the API client's token. The token field on the
     * instance is left as it was.
     */
    public void loginOut() {

        PrefUtils.getInstace().cleanUser();

        getApiServer().setToken("");
    }

    /**
     * Writes the token only to preferences. Unlike initToken, it does not update the API client.
     */
    public void init(String token) {
        PrefUtils.getInstace().setUserToken(token);
    }


    public boolean isLogin() {
        return PrefUtils.getInstace().getUserIsLogin();
    }

    public UserMo getUserMo() {
        return PrefUtils.getInstace().getUserMo();
    }

    /**
     * The model is posted on the default event bus; whatever subscribes there delivers it to the
     * room.
     */
    public void sendRoomExtAction(ABCExtRoomActionModel model) {
        ABCEventBus.getDefault().post(model);
    }

    public void sendRoomSystemAction(ABCSendSystemEvent systemEvent) {
        ABCEventBus.getDefault().post(systemEvent);
    }

    public ABCOpenApi getApiServer() {
        return apiServer;
    }
}
