package com.ld.xhbstu.view;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * The loading indicator of a screen: a spinner, with a text when one is given.
 */
public class LoadingHandler {

    private final KProgressHUD hud;

    public LoadingHandler(Context context) {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
    }

    public void showLoading() {
        hud.setLabel(null);
        hud.show();
    }

    public void showLoading(String text) {
        hud.setLabel(text);
        hud.show();
    }

    public void updateLoading(String text) {
        hud.setLabel(text);
    }

    public void hideLoading() {
        hud.dismiss();
    }
}
