/*
 * Connects an InformActivity's layout views to its fields and routes taps on the back row to its
 * onClick, through ButterKnife's Finder. bind looks up each view by id, casts it to the field's
 * type and stores it on the target. unbind clears the same four fields, so it mirrors bind. The
 * layout must be set before bind runs, because every lookup here is for a required view.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class InformActivity$$ViewBinder<T extends InformActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description names the field, so a failing lookup or cast can report which
        // binding it was.
        View view = (View) finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
        target.ivBack1 = (ImageView) finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
        // This description names both the field and the method, because this one view also carries
        // the click binding below.
        View view1 = (View) finder.findRequiredView(source, R.id.rl_inform_back, "field 'rlInformBack' and method 'onClick'");
        target.rlInformBack = (RelativeLayout) finder.castView(view1, R.id.rl_inform_back, "field 'rlInformBack'");
        // The debouncing listener drops repeated taps that arrive together, so a quick double tap
        // does not call onClick twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
        target.ycl = (SwipeMenuRecyclerView) finder.castView(view2, R.id.ycl, "field 'ycl'");
        View view3 = (View) finder.findRequiredView(source, R.id.activity_inform, "field 'activityInform'");
        target.activityInform = (LinearLayout) finder.castView(view3, R.id.activity_inform, "field 'activityInform'");
    }

    @Override
    public void unbind(T target) {
        // Releasing each view reference lets the activity drop its views once it unbinds.
        target.ivBack1 = null;
        target.rlInformBack = null;
        target.ycl = null;
        target.activityInform = null;
    }
}
