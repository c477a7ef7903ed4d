/*
 * Connects SettingsActivity's annotated fields to the views in its inflated layout and routes
 * clicks to its single onClick method. bind looks up each view by id in source, casts it to the
 * field's type and stores it on target. The five clickable rows also get a debouncing listener
 * that passes the clicked view on, so onClick has to tell them apart by id. unbind clears the
 * fields so the activity no longer holds the views. bind must run after the layout is set, because
 * a missing id makes findRequiredView fail.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class SettingsActivity$$ViewBinder<T extends com.ld.xhbstu.activity.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error raised when this id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_settings_back, "field 'rlSettingsBack' and method 'onClick'");
    target.rlSettingsBack = finder.castView(view, R.id.rl_settings_back, "field 'rlSettingsBack'");
    // ButterKnife's debouncing listener drops taps that arrive before an earlier tap has been
    // handled, so a double tap cannot start the next screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dcb, "field 'tvDcb'");
    target.tvDcb = finder.castView(view, R.id.tv_dcb, "field 'tvDcb'");
    // Each clickable row follows the same pattern: one view fills the field and gets the listener,
    // and every listener calls the same target.onClick.
    view = finder.findRequiredView(source, R.id.rl_dcbsz, "field 'rlDcbsz' and method 'onClick'");
    target.rlDcbsz = finder.castView(view, R.id.rl_dcbsz, "field 'rlDcbsz'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_zhbd, "field 'rlZhbd' and method 'onClick'");
    target.rlZhbd = finder.castView(view, R.id.rl_zhbd, "field 'rlZhbd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_gyxhb, "field 'rlGyxhb' and method 'onClick'");
    target.rlGyxhb = finder.castView(view, R.id.rl_gyxhb, "field 'rlGyxhb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_tcdl, "field 'rlTcdl' and method 'onClick'");
    target.rlTcdl = finder.castView(view, R.id.rl_tcdl, "field 'rlTcdl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_settings, "field 'activitySettings'");
    target.activitySettings = finder.castView(view, R.id.activity_settings, "field 'activitySettings'");
  }

  @Override
  public void unbind(T target) {
    // Once the fields are nulled, any later access to these views in the activity gets null
    // instead of a detached view.
    target.ivBack1 = null;
    target.rlSettingsBack = null;
    target.tvDcb = null;
    target.rlDcbsz = null;
    target.rlZhbd = null;
    target.rlGyxhb = null;
    target.rlTcdl = null;
    target.activitySettings = null;
  }
}
