/*
 * Retrofit callback base that turns raw responses and failures into onSuccess or onError, and also
 * updates shared login state through PrefUtils and shows toasts through ABCLiveSDK. onResponse and
 * onFailure are final, so subclasses only implement onSuccess and onError and may override
 * onLoading for upload progress.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.text.TextUtils;

import com.norletia.core.api.n;
import com.calsazo.livemeeting.sdk.biz.resp.LoginResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ABCCallBack<T> implements Callback<T> {

    /**
     * Does nothing by default; FileRequestBody calls it on the main thread with the total length
     * and the bytes written so far.
     */
    public void onLoading(long total, long progress) {}

    @Override
    public final void onFailure(Call<T> call, Throwable throwable) {
        // Only failures of type n carry a server errCode. Any other throwable, such as an
        // IOException, is reported as the fixed code -10000 with a network toast.
        if (throwable instanceof n) {
            n apiException = (n) throwable;
            onError(apiException.errCode);
            if (ABCLiveSDK.IS_SHOW_API_FAIL && !TextUtils.isEmpty(apiException.msg)) {
                ABCLiveSDK.showToast(apiException.msg);
            }
            // onError has already run when these login notifications go out; any other server code
            // only reaches onError.
            if (apiException.errCode == 10403) {
                // !!! Warning: 服务端通过固定code来处理用户登录失败的情况
                PrefUtils.getInstace().sendLoginOtherDevice();
            } else if (apiException.errCode == 10404) {
                PrefUtils.getInstace().sendNotLogin();
            }
        } else {
            ABCLiveSDK.showToast("请求失败，请检查网络");
            onError(-10000);
        }
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // A null body, which includes non-2xx HTTP replies, is reported as -10000, the same code
        // used for network failures.
        if (response.body() != null) {
            // The user is saved and marked as logged in before onSuccess, so the subclass already
            // sees the stored login.
            if (response.body() instanceof LoginResp) {
                LoginResp loginResp = (LoginResp) response.body();
                PrefUtils.getInstace().setUserMo(loginResp.data);
                PrefUtils.getInstace().setUserIsLogin(true);
            }
            onSuccess(response.body());
        } else {
            // 请求成功失败处理
            onError(-10000);
            ABCLiveSDK.showToast("请求失败，请检查网络");
        }
    }

    public abstract void onSuccess(T response);

    public abstract void onError(int errorCode);

}
