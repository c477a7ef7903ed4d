/*
 * Connects the notice detail screen's back bar, web view and root layout to
 * SystemInfoDetailActivity's fields, and routes back-bar clicks to onClick. bind finds each
 * required view by id, casts it to its field type and stores it. unbind resets all four fields to
 * null.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class SystemInfoDetailActivity$$ViewBinder<T extends SystemInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    // The same view is both stored in a field and given the click listener, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.rl_systeminfo_back, "field 'rlSysteminfoBack' and method 'onClick'");
    target.rlSysteminfoBack = finder.castView(view, R.id.rl_systeminfo_back, "field 'rlSysteminfoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wv_system_info, "field 'wvSystemInfo'");
    target.wvSystemInfo = finder.castView(view, R.id.wv_system_info, "field 'wvSystemInfo'");
    view = finder.findRequiredView(source, R.id.activity_system_info_detail, "field 'activitySystemInfoDetail'");
    target.activitySystemInfoDetail = finder.castView(view, R.id.activity_system_info_detail, "field 'activitySystemInfoDetail'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack1 = null;
    target.rlSysteminfoBack = null;
    // Clearing wvSystemInfo drops the activity's reference to the web view on unbind.
    target.wvSystemInfo = null;
    target.activitySystemInfoDetail = null;
  }
}
