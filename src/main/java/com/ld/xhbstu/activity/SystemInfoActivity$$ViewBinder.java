/*
 * Connects the views of the notice list screen to SystemInfoActivity's fields and its back-bar
 * click, and clears those fields again. bind looks up each view by id in the source, casts it to
 * the field's type and assigns it. unbind nulls the same fields so the activity no longer holds
 * its views.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class SystemInfoActivity$$ViewBinder<T extends SystemInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_systeminfo_back, "field 'rlSysteminfoBack' and method 'onClick'");
    target.rlSysteminfoBack = finder.castView(view, R.id.rl_systeminfo_back, "field 'rlSysteminfoBack'");
    // The debouncing listener guards against repeated rapid taps on the back bar running onClick
    // more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
    view = finder.findRequiredView(source, R.id.iv_zwxx, "field 'ivZwxx'");
    target.ivZwxx = finder.castView(view, R.id.iv_zwxx, "field 'ivZwxx'");
    view = finder.findRequiredView(source, R.id.activity_system_info, "field 'activitySystemInfo'");
    target.activitySystemInfo = finder.castView(view, R.id.activity_system_info, "field 'activitySystemInfo'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is reset here, so a newly bound field needs a line in both
    // methods.
    target.ivBack1 = null;
    target.rlSysteminfoBack = null;
    target.ycl = null;
    target.ivZwxx = null;
    target.activitySystemInfo = null;
  }
}
