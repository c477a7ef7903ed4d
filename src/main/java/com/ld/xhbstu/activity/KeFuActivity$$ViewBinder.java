/*
 * Connects a KeFuActivity's annotated fields to views in its layout and makes the back layout call
 * onClick. bind finds each required id in the source and casts it into the target field, adding a
 * debouncing click listener on the back layout. unbind nulls the same four fields so the activity
 * stops holding those views.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class KeFuActivity$$ViewBinder<T extends KeFuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
        target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
        // The description names both the field and the onClick method, and it appears in the
        // failure message if rl_kefu_back is missing from the layout.
        view = finder.findRequiredView(source, R.id.rl_kefu_back, "field 'rlKefuBack' and method 'onClick'");
        target.rlKefuBack = finder.castView(view, R.id.rl_kefu_back, "field 'rlKefuBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.wv_kefu, "field 'wvKefu'");
        target.wvKefu = finder.castView(view, R.id.wv_kefu, "field 'wvKefu'");
        view = finder.findRequiredView(source, R.id.activity_ke_fu, "field 'activityKeFu'");
        target.activityKeFu = finder.castView(view, R.id.activity_ke_fu, "field 'activityKeFu'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind must be cleared here; a new binding needs a matching null.
        target.ivBack1 = null;
        target.rlKefuBack = null;
        target.wvKefu = null;
        target.activityKeFu = null;
    }
}
