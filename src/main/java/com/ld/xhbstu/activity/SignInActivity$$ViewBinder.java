/*
 * Ties SignInActivity's fields to its layout views and sends clicks to the one onClick handler.
 * The clicks come from the back row, the login link, the get-code label and the submit button.
 * bind resolves each id against source and casts it where the field has a widget type. It adds a
 * debouncing click listener to those four clickable views. The three underline views for phone,
 * code and password are stored as plain View; the activity's focus listeners recolor them. unbind
 * nulls all thirteen fields.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class SignInActivity$$ViewBinder<T extends com.ld.xhbstu.activity.SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_signin_back, "field 'rlSigninBack' and method 'onClick'");
    target.rlSigninBack = finder.castView(view, R.id.rl_signin_back, "field 'rlSigninBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_signin, "field 'tvSignin'");
    target.tvSignin = finder.castView(view, R.id.tv_signin, "field 'tvSignin'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.v_phone, "field 'vPhone'");
    // No cast is made here because the field type is View, so any view with this id is accepted.
    target.vPhone = view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.v_code, "field 'vCode'");
    target.vCode = view;
    // Because the get-code label is debounced, a tap that arrives before the previous one has been
    // handled is dropped rather than sending a second code request.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.v_pw, "field 'vPw'");
    target.vPw = view;
    // The submit button goes to the same onClick, which checks all three inputs before any request
    // is sent.
    view = finder.findRequiredView(source, R.id.bt_signin, "field 'btSignin' and method 'onClick'");
    target.btSignin = finder.castView(view, R.id.bt_signin, "field 'btSignin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The root of this layout must be a LinearLayout to match the field type, or the cast fails
    // during bind.
    view = finder.findRequiredView(source, R.id.activity_sign_in, "field 'activitySignIn'");
    target.activitySignIn = finder.castView(view, R.id.activity_sign_in, "field 'activitySignIn'");
  }

  @Override
  public void unbind(T target) {
    // After this, the fields that the activity's listeners and handlers use are null, so nothing
    // should touch them once the screen is unbound.
    target.ivBack1 = null;
    target.rlSigninBack = null;
    target.tvSignin = null;
    target.tvLogin = null;
    target.etPhone = null;
    target.vPhone = null;
    target.etCode = null;
    target.vCode = null;
    target.tvGetCode = null;
    target.etPassword = null;
    target.vPw = null;
    target.btSignin = null;
    target.activitySignIn = null;
  }
}
