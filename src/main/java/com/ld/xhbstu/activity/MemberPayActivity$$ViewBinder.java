/*
 * Binds MemberPayActivity's four annotated fields with ButterKnife: each view is found by id in
 * the source, cast and stored on the target. The root layout's click is forwarded to
 * target.onClick(). unbind nulls the same four fields.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class MemberPayActivity$$ViewBinder<T extends MemberPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // source, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_member_back, "field 'ivMemberBack'");
    target.ivMemberBack = finder.castView(view, R.id.iv_member_back, "field 'ivMemberBack'");
    view = finder.findRequiredView(source, R.id.wv_member, "field 'wvMember'");
    target.wvMember = finder.castView(view, R.id.wv_member, "field 'wvMember'");
    view = finder.findRequiredView(source, R.id.activity_member_pay, "field 'activityMemberPay' and method 'onClick'");
    target.activityMemberPay = finder.castView(view, R.id.activity_member_pay, "field 'activityMemberPay'");
    // The debouncing listener drops repeat clicks that arrive before the previous one finishes, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hycz, "field 'tvHycz'");
    target.tvHycz = finder.castView(view, R.id.tv_hycz, "field 'tvHycz'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared so the activity no longer holds references to these views.
    target.ivMemberBack = null;
    target.wvMember = null;
    target.activityMemberPay = null;
    target.tvHycz = null;
  }
}
