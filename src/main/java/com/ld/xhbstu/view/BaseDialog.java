package com.ld.xhbstu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ld.xhbstu.R;

/**
 * The app's ask-and-confirm dialog. A subclass fills the texts in findViewById(), which runs when
 * the dialog is first shown; the layout has a cancel (rl_cancel) and a confirm (rl_confirm) button.
 */
public abstract class BaseDialog extends Dialog {

    private final int layoutResId;
    private OnCancelOnclickListener cancelListener;
    private OnConfirmOnclickListener confirmListener;

    public BaseDialog(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        findViewById();
        findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelClick();
                }
            }
        });
        findViewById(R.id.rl_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
            }
        });
    }

    /**
     * Fills in the dialog's views; runs once the layout is set.
     */
    public abstract void findViewById();

    public void setCancelOnclickListener(OnCancelOnclickListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirmOnclickListener(OnConfirmOnclickListener listener) {
        this.confirmListener = listener;
    }

    public interface OnCancelOnclickListener {
        void onCancelClick();
    }

    public interface OnConfirmOnclickListener {
        void onConfirmClick();
    }
}
