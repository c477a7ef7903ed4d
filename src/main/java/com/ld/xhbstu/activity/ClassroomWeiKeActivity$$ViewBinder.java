/*
 * Wires the activity's layout views into its fields and its back click. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. It
 * also gives the back area a debouncing click listener that calls onViewClicked. unbind nulls the
 * same six fields.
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

public class ClassroomWeiKeActivity$$ViewBinder<T extends ClassroomWeiKeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_cr_weike_back, "field 'rlCrWeikeBack' and method 'onViewClicked'");
    target.rlCrWeikeBack = finder.castView(view, R.id.rl_cr_weike_back, "field 'rlCrWeikeBack'");
    // The debouncing listener ignores further clicks in the same frame, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.gv_casevideo, "field 'gvCasevideo'");
    target.gvCasevideo = finder.castView(view, R.id.gv_casevideo, "field 'gvCasevideo'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ll_ts, "field 'llTs'");
    target.llTs = finder.castView(view, R.id.ll_ts, "field 'llTs'");
    view = finder.findRequiredView(source, R.id.activity_classroom_wei_ke, "field 'activityClassroomWeiKe'");
    target.activityClassroomWeiKe = finder.castView(view, R.id.activity_classroom_wei_ke, "field 'activityClassroomWeiKe'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.ivBack1 = null;
    target.rlCrWeikeBack = null;
    target.gvCasevideo = null;
    target.imageView = null;
    target.llTs = null;
    target.activityClassroomWeiKe = null;
  }
}
