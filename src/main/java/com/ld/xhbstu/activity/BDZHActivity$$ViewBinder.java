/*
 * Wires the views of the account-binding screen into the activity's fields, and routes clicks on
 * its back, phone, wx and qq rows to the activity's single onClick. unbind clears those fields
 * again.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class BDZHActivity$$ViewBinder<T extends BDZHActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the inflated layout fails here with
   * the quoted field description rather than leaving a null field. castView then casts the view to
   * the field's declared type before assigning it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_bdzh_back, "field 'rlBdzhBack' and method 'onClick'");
    target.rlBdzhBack = finder.castView(view, R.id.rl_bdzh_back, "field 'rlBdzhBack'");
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tv_user_id, "field 'tvUserId'");
    view = finder.findRequiredView(source, R.id.rl_user_id, "field 'rlUserId'");
    target.rlUserId = finder.castView(view, R.id.rl_user_id, "field 'rlUserId'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The phone, wx and qq rows all call the same onClick, which tells them apart by view id. The
    // plain text rows get no listener.
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'");
    target.tvWx = finder.castView(view, R.id.tv_wx, "field 'tvWx'");
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'rlWx' and method 'onClick'");
    target.rlWx = finder.castView(view, R.id.rl_wx, "field 'rlWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'onClick'");
    target.rlQq = finder.castView(view, R.id.rl_qq, "field 'rlQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Root layout of the screen. The activity also finds it again by id to anchor its popups.
    view = finder.findRequiredView(source, R.id.activity_bdzh, "field 'activityBdzh'");
    target.activityBdzh = finder.castView(view, R.id.activity_bdzh, "field 'activityBdzh'");
  }

  /**
   * Nulls every bound field so the activity holds no view references afterwards. The click
   * listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivBack1 = null;
    target.rlBdzhBack = null;
    target.tvUserId = null;
    target.rlUserId = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvWx = null;
    target.rlWx = null;
    target.tvQq = null;
    target.rlQq = null;
    target.activityBdzh = null;
  }
}
