/*
 * Wires the views of BindingPhoneActivity to its fields and click handler. bind looks up each
 * required view by id in source, casts it to the field's type and stores it on target. The back
 * area, the get-code text and the confirm button also get a debouncing click listener that
 * forwards to target.onClick. unbind sets the same thirteen fields back to null, so bind must run
 * before the activity touches any bound field.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

/**
 * The type bound on T lets bind write straight into the activity's package-visible fields.
 */
public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the layout, and the quoted description is the
        // text ButterKnife puts in that error.
        view = finder.findRequiredView(source, R.id.iv_bindingphone_back, "field 'ivBindingphoneBack'");
        target.ivBindingphoneBack = finder.castView(view, R.id.iv_bindingphone_back, "field 'ivBindingphoneBack'");
        // The description names both the field and onClick because this view is stored and also
        // given a listener.
        view = finder.findRequiredView(source, R.id.rl_bindingphone_back, "field 'rlBindingphoneBack' and method 'onClick'");
        target.rlBindingphoneBack = finder.castView(view, R.id.rl_bindingphone_back, "field 'rlBindingphoneBack'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous one
        // has been handled, so rapid taps do not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone'");
        target.tvBindPhone = finder.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'");
        view = finder.findRequiredView(source, R.id.et_binding_phone, "field 'etBindingPhone'");
        target.etBindingPhone = finder.castView(view, R.id.et_binding_phone, "field 'etBindingPhone'");
        view = finder.findRequiredView(source, R.id.v_phone, "field 'vPhone'");
        // Plain View fields need no castView, so the found view is assigned directly.
        target.vPhone = view;
        view = finder.findRequiredView(source, R.id.et_binding_password, "field 'etBindingPassword'");
        target.etBindingPassword = finder.castView(view, R.id.et_binding_password, "field 'etBindingPassword'");
        view = finder.findRequiredView(source, R.id.v_pw, "field 'vPw'");
        target.vPw = view;
        view = finder.findRequiredView(source, R.id.et_binding_code, "field 'etBindingCode'");
        target.etBindingCode = finder.castView(view, R.id.et_binding_code, "field 'etBindingCode'");
        view = finder.findRequiredView(source, R.id.v_code, "field 'vCode'");
        target.vCode = view;
        view = finder.findRequiredView(source, R.id.tv_binding_get_code, "field 'tvBindingGetCode' and method 'onClick'");
        target.tvBindingGetCode = finder.castView(view, R.id.tv_binding_get_code, "field 'tvBindingGetCode'");
        // Each listener calls the same target.onClick, which tells the three views apart by their
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.v_get_code, "field 'vGetCode'");
        target.vGetCode = view;
        view = finder.findRequiredView(source, R.id.bt_binding_qr, "field 'btBindingQr' and method 'onClick'");
        target.btBindingQr = finder.castView(view, R.id.bt_binding_qr, "field 'btBindingQr'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_binding_phone, "field 'activityBindingPhone'");
        target.activityBindingPhone = finder.castView(view, R.id.activity_binding_phone, "field 'activityBindingPhone'");
    }

    @Override
    public void unbind(T target) {
        // unbind only clears the fields. Listeners set in bind stay on the views.
        target.ivBindingphoneBack = null;
        target.rlBindingphoneBack = null;
        target.tvBindPhone = null;
        target.etBindingPhone = null;
        target.vPhone = null;
        target.etBindingPassword = null;
        target.vPw = null;
        target.etBindingCode = null;
        target.vCode = null;
        target.tvBindingGetCode = null;
        target.vGetCode = null;
        target.btBindingQr = null;
        target.activityBindingPhone = null;
    }
}
