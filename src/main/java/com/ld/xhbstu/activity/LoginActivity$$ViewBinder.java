/*
 * Connects LoginActivity to its inflated layout: bind looks up each required view by id in the
 * source, casts it to the field's declared type and stores it on the target, and unbind clears the
 * same eleven fields. The four clickable views (forgot password, login button, register link and
 * browse link) each get a debouncing listener that passes the clicked view to target.onClick,
 * which then switches on the view id. bind has to run after the layout is set, because
 * findRequiredView fails when an id is missing.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each castView reads the view just found, so each
    // lookup and its cast have to stay together in pairs.
    View view;
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view = finder.findRequiredView(source, R.id.et_pho_login, "field 'etPhoLogin'");
    target.etPhoLogin = finder.castView(view, R.id.et_pho_login, "field 'etPhoLogin'");
    // vPhoLogin and vKey are declared as plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_pho_login, "field 'vPhoLogin'");
    target.vPhoLogin = view;
    view = finder.findRequiredView(source, R.id.iv_password, "field 'ivPassword'");
    target.ivPassword = finder.castView(view, R.id.iv_password, "field 'ivPassword'");
    view = finder.findRequiredView(source, R.id.et_enter_key, "field 'etEnterKey'");
    target.etEnterKey = finder.castView(view, R.id.et_enter_key, "field 'etEnterKey'");
    view = finder.findRequiredView(source, R.id.v_key, "field 'vKey'");
    target.vKey = view;
    view = finder.findRequiredView(source, R.id.tv_wjmm, "field 'tvWjmm' and method 'onClick'");
    target.tvWjmm = finder.castView(view, R.id.tv_wjmm, "field 'tvWjmm'");
    // The debouncing listener lets a quick double tap reach onClick only once, so one gesture on
    // the login button does not send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_signin, "field 'tvToSignin' and method 'onClick'");
    target.tvToSignin = finder.castView(view, R.id.tv_to_signin, "field 'tvToSignin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onClick'");
    target.tvGo = finder.castView(view, R.id.tv_go, "field 'tvGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login, "field 'activityLogin'");
    target.activityLogin = finder.castView(view, R.id.activity_login, "field 'activityLogin'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields set in bind, so the activity keeps no references to views from a discarded
    // layout.
    target.ivPhone = null;
    target.etPhoLogin = null;
    target.vPhoLogin = null;
    target.ivPassword = null;
    target.etEnterKey = null;
    target.vKey = null;
    target.tvWjmm = null;
    target.btLogin = null;
    target.tvToSignin = null;
    target.tvGo = null;
    target.activityLogin = null;
  }
}
