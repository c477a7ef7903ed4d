/*
 * Connects SystemInfoDetailFragment's layout to its fields. bind finds five views by id in source,
 * casts each one to its field's type and stores it on the target, and sends taps on the rl_qa_back
 * row to target.onClick(). unbind sets the same five fields back to null.
 */
package com.ld.xhbstu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class SystemInfoDetailFragment$$ViewBinder<T extends SystemInfoDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when source has no view with that id, so
    // each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_system_info_title, "field 'tvSystemInfoTitle'");
    target.tvSystemInfoTitle = finder.castView(view, R.id.tv_system_info_title, "field 'tvSystemInfoTitle'");
    view = finder.findRequiredView(source, R.id.tv_system_info_time, "field 'tvSystemInfoTime'");
    target.tvSystemInfoTime = finder.castView(view, R.id.tv_system_info_time, "field 'tvSystemInfoTime'");
    view = finder.findRequiredView(source, R.id.iv_back4, "field 'ivBack4'");
    target.ivBack4 = finder.castView(view, R.id.iv_back4, "field 'ivBack4'");
    view = finder.findRequiredView(source, R.id.rl_qa_back, "field 'rlQaBack' and method 'onClick'");
    target.rlQaBack = finder.castView(view, R.id.rl_qa_back, "field 'rlQaBack'");
    // The listener is set on the view that was looked up. It drops the tapped view because
    // onClick() takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wv_system_info, "field 'wvSystemInfo'");
    target.wvSystemInfo = finder.castView(view, R.id.wv_system_info, "field 'wvSystemInfo'");
  }

  @Override public void unbind(T target) {
    target.tvSystemInfoTitle = null;
    target.tvSystemInfoTime = null;
    target.ivBack4 = null;
    target.rlQaBack = null;
    target.wvSystemInfo = null;
  }
}
