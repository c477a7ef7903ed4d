/*
 * Connects ApplyActivity's view fields to the views in its layout, and sends taps on four of those
 * views to target.onClick. bind finds each id in source through the Finder, casts the view to the
 * field's type, stores it, and gives each clickable view a listener that passes the tapped view
 * on. unbind clears the same fields in the same order.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ld.xhbstu.R;

public class ApplyActivity$$ViewBinder<T extends com.ld.xhbstu.activity.ApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and castView throws when the found
   * view does not match the field's type. Either error carries the description string, so a layout
   * without one of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // v_showpop is stored as a plain View with no cast, because its field type is View.
    // ApplyActivity uses it only as the anchor for the avatar popup.
    view = finder.findRequiredView(source, R.id.v_showpop, "field 'vShowpop'");
    target.vShowpop = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_sum_times, "field 'tvSumTimes'");
    target.tvSumTimes = finder.castView(view, R.id.tv_sum_times, "field 'tvSumTimes'");
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tv_gold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.ll_gold, "field 'llGold'");
    target.llGold = finder.castView(view, R.id.ll_gold, "field 'llGold'");
    // The description names both the field and onClick, because this view is stored and also gets
    // a click listener.
    view = finder.findRequiredView(source, R.id.rl_gogold, "field 'rlGogold' and method 'onClick'");
    target.rlGogold = finder.castView(view, R.id.rl_gogold, "field 'rlGogold'");
    // The listener is debounced, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The tapped view is passed on so that onClick can switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onClick'");
    target.rlMore = finder.castView(view, R.id.rl_more, "field 'rlMore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The avatar view is sent to the same onClick as the other three clickable views.
    view = finder.findRequiredView(source, R.id.iv_tx3, "field 'ivTx3' and method 'onClick'");
    target.ivTx3 = finder.castView(view, R.id.iv_tx3, "field 'ivTx3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_apply_back, "field 'ivApplyBack' and method 'onClick'");
    target.ivApplyBack = finder.castView(view, R.id.iv_apply_back, "field 'ivApplyBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_apply_msg, "field 'tvApplyMsg'");
    target.tvApplyMsg = finder.castView(view, R.id.tv_apply_msg, "field 'tvApplyMsg'");
    view = finder.findRequiredView(source, R.id.v_class5, "field 'vClass5'");
    target.vClass5 = view;
    view = finder.findRequiredView(source, R.id.activity_apply, "field 'activityApply'");
    target.activityApply = finder.castView(view, R.id.activity_apply, "field 'activityApply'");
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
  }

  /**
   * Clears only the field references. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.vShowpop = null;
    target.tvName = null;
    target.tvId = null;
    target.tvSumTimes = null;
    target.tvGold = null;
    target.llGold = null;
    target.rlGogold = null;
    target.tvMore = null;
    target.rlMore = null;
    target.ivTx3 = null;
    target.ivApplyBack = null;
    target.tvApplyMsg = null;
    target.vClass5 = null;
    target.activityApply = null;
    target.ycl = null;
  }
}
