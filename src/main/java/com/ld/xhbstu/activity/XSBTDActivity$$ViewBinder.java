/*
 * Binds seven view fields of XSBTDActivity to views found by id in the source. Clicks on two of
 * them, the rlFriendMessageBack layout and the btFxx button, go to onViewClicked with the clicked
 * view. findRequiredView throws when an id is absent and uses the description string in the
 * message, so the layout must contain every id listed. unbind nulls all seven fields.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ld.xhbstu.R;

public class XSBTDActivity$$ViewBinder<T extends com.ld.xhbstu.activity.XSBTDActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_friend_message_back, "field 'rlFriendMessageBack' and method 'onViewClicked'");
    target.rlFriendMessageBack = finder.castView(view, R.id.rl_friend_message_back, "field 'rlFriendMessageBack'");
    // Passing p0 lets onViewClicked tell the two clickable views apart by getId. Both listeners
    // forward to this same method.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // From here on, views bound without setOnClickListener are only fields: this binder gives them
    // no click handler and sets no content.
    view = finder.findRequiredView(source, R.id.iv_friend_tx, "field 'ivFriendTx'");
    target.ivFriendTx = finder.castView(view, R.id.iv_friend_tx, "field 'ivFriendTx'");
    view = finder.findRequiredView(source, R.id.tv_friend_name, "field 'tvFriendName'");
    target.tvFriendName = finder.castView(view, R.id.tv_friend_name, "field 'tvFriendName'");
    view = finder.findRequiredView(source, R.id.tv_friend_bz, "field 'tvFriendBz'");
    target.tvFriendBz = finder.castView(view, R.id.tv_friend_bz, "field 'tvFriendBz'");
    view = finder.findRequiredView(source, R.id.bt_fxx, "field 'btFxx' and method 'onViewClicked'");
    target.btFxx = finder.castView(view, R.id.bt_fxx, "field 'btFxx'");
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a rapid double tap
    // on btFxx starts one activity, not two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_xsbtd, "field 'activityXsbtd'");
    target.activityXsbtd = finder.castView(view, R.id.activity_xsbtd, "field 'activityXsbtd'");
  }

  @Override public void unbind(T target) {
    target.ivBack1 = null;
    target.rlFriendMessageBack = null;
    target.ivFriendTx = null;
    target.tvFriendName = null;
    target.tvFriendBz = null;
    target.btFxx = null;
    target.activityXsbtd = null;
  }
}
