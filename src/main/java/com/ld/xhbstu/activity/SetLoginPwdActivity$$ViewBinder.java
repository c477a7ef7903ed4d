/*
 * Binds the set-login-password layout's views to the fields of a SetLoginPwdActivity and sends
 * clicks on the back row and the confirm button to the activity's onClick. bind must run after the
 * content view is set. unbind nulls each field that bind assigned.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class SetLoginPwdActivity$$ViewBinder<T extends com.ld.xhbstu.activity.SetLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back image is bound as a field only and gets no listener; back clicks come through
    // rl_loginpwd_back.
    view = finder.findRequiredView(source, R.id.iv_set_loginpwd_back, "field 'ivSetLoginpwdBack'");
    target.ivSetLoginpwdBack = finder.castView(view, R.id.iv_set_loginpwd_back, "field 'ivSetLoginpwdBack'");
    view = finder.findRequiredView(source, R.id.rl_loginpwd_back, "field 'rlLoginpwdBack' and method 'onClick'");
    target.rlLoginpwdBack = finder.castView(view, R.id.rl_loginpwd_back, "field 'rlLoginpwdBack'");
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a double tap starts only one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_enterpwd, "field 'etEnterpwd'");
    target.etEnterpwd = finder.castView(view, R.id.et_enterpwd, "field 'etEnterpwd'");
    view = finder.findRequiredView(source, R.id.et_enterpwd_agen, "field 'etEnterpwdAgen'");
    target.etEnterpwdAgen = finder.castView(view, R.id.et_enterpwd_agen, "field 'etEnterpwdAgen'");
    view = finder.findRequiredView(source, R.id.bt_setpwd_qr, "field 'btSetpwdQr' and method 'onClick'");
    target.btSetpwdQr = finder.castView(view, R.id.bt_setpwd_qr, "field 'btSetpwdQr'");
    // Debouncing the confirm button stops a double tap from sending the set-password request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_set_login_pwd, "field 'activitySetLoginPwd'");
    target.activitySetLoginPwd = finder.castView(view, R.id.activity_set_login_pwd, "field 'activitySetLoginPwd'");
    view = finder.findRequiredView(source, R.id.tv_szdlmm, "field 'tvSzdlmm'");
    target.tvSzdlmm = finder.castView(view, R.id.tv_szdlmm, "field 'tvSzdlmm'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same seven fields that bind assigned. A field added to bind needs a matching line
    // here.
    target.ivSetLoginpwdBack = null;
    target.rlLoginpwdBack = null;
    target.etEnterpwd = null;
    target.etEnterpwdAgen = null;
    target.btSetpwdQr = null;
    target.activitySetLoginPwd = null;
    target.tvSzdlmm = null;
  }
}
