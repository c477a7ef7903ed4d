/*
 * Connects a KTHGActivity's annotated view fields to views in its layout and attaches the back
 * click handler. bind looks up each id in the source, casts the view into the matching target
 * field, and puts a debouncing click listener on the back layout that calls onViewClicked. unbind
 * nulls the same five fields so the activity stops holding those views.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.R;

public class KTHGActivity$$ViewBinder<T extends KTHGActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so removing any of these ids from activity_kthg breaks binding in onCreate.
        view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
        target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
        view = finder.findRequiredView(source, R.id.rl_kthg_back, "field 'rlKthgBack' and method 'onViewClicked'");
        target.rlKthgBack = finder.castView(view, R.id.rl_kthg_back, "field 'rlKthgBack'");
        // ButterKnife's debouncing listener drops a repeat click while one is still being handled,
        // so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.gv_kthg, "field 'gvKthg'");
        target.gvKthg = finder.castView(view, R.id.gv_kthg, "field 'gvKthg'");
        view = finder.findRequiredView(source, R.id.ll_ts, "field 'llTs'");
        target.llTs = finder.castView(view, R.id.ll_ts, "field 'llTs'");
        view = finder.findRequiredView(source, R.id.activity_kthg, "field 'activityKthg'");
        target.activityKthg = finder.castView(view, R.id.activity_kthg, "field 'activityKthg'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind must be cleared here; a new binding needs a matching null.
        target.ivBack1 = null;
        target.rlKthgBack = null;
        target.gvKthg = null;
        target.llTs = null;
        target.activityKthg = null;
    }
}
