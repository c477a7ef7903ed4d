/*
 * Wires the views of the account-safety layout into AccountSafeActivity's fields and sends taps on
 * its four row containers to the activity's onClick. bind looks up each id in source, casts the
 * view to the field's type and stores it, and unbind clears the same fifteen fields. bind must run
 * before the activity reads any of these fields. The back, phone, wx and qq rows all share one
 * handler, which tells them apart by view id.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, quoting the description string, when an id is missing from source. A
   * layout that lacks any of these views therefore fails here, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each listener is attached to the row that was just found, before
    // the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_accountsafe_back, "field 'ivAccountsafeBack'");
    target.ivAccountsafeBack = finder.castView(view, R.id.iv_accountsafe_back, "field 'ivAccountsafeBack'");
    view = finder.findRequiredView(source, R.id.rl_accountsafe_back, "field 'rlAccountsafeBack' and method 'onClick'");
    target.rlAccountsafeBack = finder.castView(view, R.id.rl_accountsafe_back, "field 'rlAccountsafeBack'");
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been handled. The click then reaches the activity's onClick, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zhyaq, "field 'tvZhyaq'");
    target.tvZhyaq = finder.castView(view, R.id.tv_zhyaq, "field 'tvZhyaq'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_accountsafe_phone, "field 'tvAccountsafePhone'");
    target.tvAccountsafePhone = finder.castView(view, R.id.tv_accountsafe_phone, "field 'tvAccountsafePhone'");
    view = finder.findRequiredView(source, R.id.v_phone_jcbd, "field 'vPhoneJcbd'");
    // A plain View field needs no cast, so the found view is stored directly.
    target.vPhoneJcbd = view;
    view = finder.findRequiredView(source, R.id.rl_accountsafe_phone, "field 'rlAccountsafePhone' and method 'onClick'");
    target.rlAccountsafePhone = finder.castView(view, R.id.rl_accountsafe_phone, "field 'rlAccountsafePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_accountsafe_wx, "field 'tvAccountsafeWx'");
    target.tvAccountsafeWx = finder.castView(view, R.id.tv_accountsafe_wx, "field 'tvAccountsafeWx'");
    view = finder.findRequiredView(source, R.id.v_wx_jcbd, "field 'vWxJcbd'");
    target.vWxJcbd = view;
    view = finder.findRequiredView(source, R.id.rl_accountsafe_wx, "field 'rlAccountsafeWx' and method 'onClick'");
    target.rlAccountsafeWx = finder.castView(view, R.id.rl_accountsafe_wx, "field 'rlAccountsafeWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_accountsafe_qq, "field 'tvAccountsafeQq'");
    target.tvAccountsafeQq = finder.castView(view, R.id.tv_accountsafe_qq, "field 'tvAccountsafeQq'");
    view = finder.findRequiredView(source, R.id.v_qq_jcbd, "field 'vQqJcbd'");
    target.vQqJcbd = view;
    view = finder.findRequiredView(source, R.id.rl_accountsafe_qq, "field 'rlAccountsafeQq' and method 'onClick'");
    target.rlAccountsafeQq = finder.castView(view, R.id.rl_accountsafe_qq, "field 'rlAccountsafeQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_show_pop, "field 'vShowPop'");
    target.vShowPop = view;
    view = finder.findRequiredView(source, R.id.activity_account_safe, "field 'activityAccountSafe'");
    target.activityAccountSafe = finder.castView(view, R.id.activity_account_safe, "field 'activityAccountSafe'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivAccountsafeBack = null;
    target.rlAccountsafeBack = null;
    target.tvZhyaq = null;
    target.tvId = null;
    target.tvAccountsafePhone = null;
    target.vPhoneJcbd = null;
    target.rlAccountsafePhone = null;
    target.tvAccountsafeWx = null;
    target.vWxJcbd = null;
    target.rlAccountsafeWx = null;
    target.tvAccountsafeQq = null;
    target.vQqJcbd = null;
    target.rlAccountsafeQq = null;
    target.vShowPop = null;
    target.activityAccountSafe = null;
  }
}
