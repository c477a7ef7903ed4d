/*
 * Binds the change-login-password screen to its layout. bind finds eight views by id in the source
 * and casts each into the matching field of the target. The back row, the forgotten-password text
 * and the confirm button also get debounced click listeners, and all three forward to the target's
 * single onClick, which branches on the view id. The two EditTexts and the remaining views are
 * bound only as fields. unbind sets all eight fields back to null, so they can be used only
 * between bind and unbind.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class EditedLoginPwdActivity$$ViewBinder<T extends EditedLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_edited_loginpwd_back, "field 'ivEditedLoginpwdBack'");
    target.ivEditedLoginpwdBack = finder.castView(view, R.id.iv_edited_loginpwd_back, "field 'ivEditedLoginpwdBack'");
    // The message names both the field and onClick, because this view feeds a field and the click
    // handler.
    view = finder.findRequiredView(source, R.id.rl_edited_loginpwd_back, "field 'rlEditedLoginpwdBack' and method 'onClick'");
    target.rlEditedLoginpwdBack = finder.castView(view, R.id.rl_edited_loginpwd_back, "field 'rlEditedLoginpwdBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The old-password input gets no listener, since onClick reads its text only when the confirm
    // button is tapped.
    view = finder.findRequiredView(source, R.id.et_enter_oldpwd, "field 'etEnterOldpwd'");
    target.etEnterOldpwd = finder.castView(view, R.id.et_enter_oldpwd, "field 'etEnterOldpwd'");
    view = finder.findRequiredView(source, R.id.tv_edited_wjmm, "field 'tvEditedWjmm' and method 'onClick'");
    target.tvEditedWjmm = finder.castView(view, R.id.tv_edited_wjmm, "field 'tvEditedWjmm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_enter_newpwd, "field 'etEnterNewpwd'");
    target.etEnterNewpwd = finder.castView(view, R.id.et_enter_newpwd, "field 'etEnterNewpwd'");
    view = finder.findRequiredView(source, R.id.bt_editedpwd_qr, "field 'btEditedpwdQr' and method 'onClick'");
    target.btEditedpwdQr = finder.castView(view, R.id.bt_editedpwd_qr, "field 'btEditedpwdQr'");
    // A quick double tap on confirm is collapsed into one onClick, which keeps it to a single
    // password-change request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_edited_login_pwd, "field 'activityEditedLoginPwd'");
    target.activityEditedLoginPwd = finder.castView(view, R.id.activity_edited_login_pwd, "field 'activityEditedLoginPwd'");
    // This title view is bound last, but onCreate only needs it after bind has returned.
    view = finder.findRequiredView(source, R.id.tv_edited_loginpwd, "field 'tvEditedLoginpwd'");
    target.tvEditedLoginpwd = finder.castView(view, R.id.tv_edited_loginpwd, "field 'tvEditedLoginpwd'");
  }

  /**
   * Clears every field that bind set. A view added to bind must be nulled here as well, or the
   * activity keeps a reference to it.
   */
  @Override
  public void unbind(T target) {
    target.ivEditedLoginpwdBack = null;
    target.rlEditedLoginpwdBack = null;
    target.etEnterOldpwd = null;
    target.tvEditedWjmm = null;
    target.etEnterNewpwd = null;
    target.btEditedpwdQr = null;
    target.activityEditedLoginPwd = null;
    target.tvEditedLoginpwd = null;
  }
}
