/*
 * Binds the views of BBCActivity's layout into its fields by id, where each lookup is required and
 * fails if the view is absent. It also sets a debounced click on the back layout that calls
 * onViewClicked. unbind nulls the same five fields so the activity no longer holds its views.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class BBCActivity$$ViewBinder<T extends BBCActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    // The view found here is both stored in rlBbcBack and given the click listener, so tapping
    // that back layout finishes the activity.
    view = finder.findRequiredView(source, R.id.rl_bbc_back, "field 'rlBbcBack' and method 'onViewClicked'");
    target.rlBbcBack = finder.castView(view, R.id.rl_bbc_back, "field 'rlBbcBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
    view = finder.findRequiredView(source, R.id.rl_ts, "field 'rlTs'");
    target.rlTs = finder.castView(view, R.id.rl_ts, "field 'rlTs'");
    view = finder.findRequiredView(source, R.id.activity_bbc, "field 'activityBbc'");
    target.activityBbc = finder.castView(view, R.id.activity_bbc, "field 'activityBbc'");
  }

  @Override public void unbind(T target) {
    target.ivBack1 = null;
    target.rlBbcBack = null;
    target.ycl = null;
    target.rlTs = null;
    target.activityBbc = null;
  }
}
