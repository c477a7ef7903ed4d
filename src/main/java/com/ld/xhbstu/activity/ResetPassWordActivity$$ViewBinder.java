/*
 * Binds the reset-password layout's views to the fields of a ResetPassWordActivity and connects
 * clicks on the back icon, the confirm button and the get-code text to the activity's single
 * onClick, which tells them apart by view id. bind must run after the activity has set its content
 * view, because every lookup searches the source for an id. unbind clears each field that bind
 * set, so the activity holds no views after it is unbound.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class ResetPassWordActivity$$ViewBinder<T extends com.ld.xhbstu.activity.ResetPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error ButterKnife raises when the id is not in the
    // layout. A missing view therefore fails the whole bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_reset_back, "field 'ivResetBack' and method 'onClick'");
    target.ivResetBack = finder.castView(view, R.id.iv_reset_back, "field 'ivResetBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // A quick double tap on back cannot start two navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reset_phone, "field 'etResetPhone'");
    target.etResetPhone = finder.castView(view, R.id.et_reset_phone, "field 'etResetPhone'");
    view = finder.findRequiredView(source, R.id.v_phone, "field 'vPhone'");
    // This view and the other underline views are stored as plain View, so they need no cast.
    target.vPhone = view;
    view = finder.findRequiredView(source, R.id.bt_qr, "field 'btQr' and method 'onClick'");
    target.btQr = finder.castView(view, R.id.bt_qr, "field 'btQr'");
    // The confirm button is debounced as well, so a double tap sends one reset request rather than
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reset_password, "field 'etResetPassword'");
    target.etResetPassword = finder.castView(view, R.id.et_reset_password, "field 'etResetPassword'");
    view = finder.findRequiredView(source, R.id.v_pw, "field 'vPw'");
    target.vPw = view;
    view = finder.findRequiredView(source, R.id.et_reset_code, "field 'etResetCode'");
    target.etResetCode = finder.castView(view, R.id.et_reset_code, "field 'etResetCode'");
    view = finder.findRequiredView(source, R.id.v_code, "field 'vCode'");
    target.vCode = view;
    view = finder.findRequiredView(source, R.id.tv_reset_get_code, "field 'tvResetGetCode' and method 'onClick'");
    target.tvResetGetCode = finder.castView(view, R.id.tv_reset_get_code, "field 'tvResetGetCode'");
    // Debouncing the get-code text stops a double tap from requesting two codes and starting the
    // countdown twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_get_code, "field 'vGetCode'");
    target.vGetCode = view;
    view = finder.findRequiredView(source, R.id.activity_reset_pass_word, "field 'activityResetPassWord'");
    target.activityResetPassWord = finder.castView(view, R.id.activity_reset_pass_word, "field 'activityResetPassWord'");
    view = finder.findRequiredView(source, R.id.tv_czmm, "field 'tvCzmm'");
    target.tvCzmm = finder.castView(view, R.id.tv_czmm, "field 'tvCzmm'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same twelve fields that bind assigned. A field added to bind needs a matching line
    // here.
    target.ivResetBack = null;
    target.etResetPhone = null;
    target.vPhone = null;
    target.btQr = null;
    target.etResetPassword = null;
    target.vPw = null;
    target.etResetCode = null;
    target.vCode = null;
    target.tvResetGetCode = null;
    target.vGetCode = null;
    target.activityResetPassWord = null;
    target.tvCzmm = null;
  }
}
