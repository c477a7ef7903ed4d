/*
 * Binds the four views a StudentsActivity uses to its fields once its layout is inflated, and
 * routes clicks on the back view to the activity's onClick; unbind clears those same fields again.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ld.xhbstu.R;

public class StudentsActivity$$ViewBinder<T extends com.ld.xhbstu.activity.StudentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails if this id is absent from the layout, so every bound
    // view must exist.
    view = finder.findRequiredView(source, R.id.rl_jscy_back, "field 'rlJscyBack' and method 'onClick'");
    target.rlJscyBack = finder.castView(view, R.id.rl_jscy_back, "field 'rlJscyBack'");
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
    view = finder.findRequiredView(source, R.id.ll_ts, "field 'llTs'");
    target.llTs = finder.castView(view, R.id.ll_ts, "field 'llTs'");
    view = finder.findRequiredView(source, R.id.activity_students, "field 'activityStudents'");
    target.activityStudents = finder.castView(view, R.id.activity_students, "field 'activityStudents'");
  }

  /**
   * After this the four fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.rlJscyBack = null;
    target.ycl = null;
    target.llTs = null;
    target.activityStudents = null;
  }
}
