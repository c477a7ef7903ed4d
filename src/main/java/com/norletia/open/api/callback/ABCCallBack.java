/*
 * Turns Retrofit's two callbacks into onSuccess with a non-null body or onError with a code and
 * message; both overrides are final.
 */
package com.norletia.open.api.callback;

import com.norletia.common.api.exception.ResultException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ABCCallBack<T> implements Callback<T> {

    public abstract void onSuccess(T object);

    public abstract void onError(int errcode, String msg);

    /**
     * 带进度的上传请求用，返回进度
     */
    public void onLoading(long totalBytesCount, long writtenBytesCount) {

    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (t instanceof ResultException) {
            ResultException ioe = (ResultException) t;
            onError(ioe.errCode, ioe.msg);
        } else {
            // Any other throwable maps to code -10000 with a null message.
            onError(-10000, null);
        }
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // A non-2xx reply, or a 2xx with no body, reports the HTTP status and message.
        if (response.body() != null)
            onSuccess(response.body());
        else
            onError(response.code(), response.message());
    }
}
