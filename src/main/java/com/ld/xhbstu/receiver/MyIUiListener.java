package com.ld.xhbstu.receiver;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Hears how a share to QQ or Qzone ended. The screens show nothing for it, so it only logs.
 */
public class MyIUiListener implements IUiListener {

    @Override
    public void onComplete(Object o) {
        Log.d("MyIUiListener", "share done");
    }

    @Override
    public void onError(UiError uiError) {
        Log.d("MyIUiListener", "share failed: " + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        Log.d("MyIUiListener", "share cancelled");
    }
}
