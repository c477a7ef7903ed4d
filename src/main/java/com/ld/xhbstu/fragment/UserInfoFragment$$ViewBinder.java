/*
 * Connects a UserInfoFragment to its inflated layout. Each of the eight view fields is looked up
 * by id in source and cast into place. The back, avatar and nickname rows also get click listeners
 * that call target.onClick. bind must run before the fragment reads those fields, and unbind
 * clears the same eight fields.
 */
package com.ld.xhbstu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // view breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rl_qa_back, "field 'rlQaBack' and method 'onClick'");
    target.rlQaBack = finder.castView(view, R.id.rl_qa_back, "field 'rlQaBack'");
    // The debouncing listener drops rapid repeat taps, so one tap opens one popup; the tapped view
    // is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_tx, "field 'ivUserTx'");
    target.ivUserTx = finder.castView(view, R.id.iv_user_tx, "field 'ivUserTx'");
    view = finder.findRequiredView(source, R.id.rl_user_tx, "field 'rlUserTx' and method 'onClick'");
    target.rlUserTx = finder.castView(view, R.id.rl_user_tx, "field 'rlUserTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tv_user_id, "field 'tvUserId'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.rl_user_name, "field 'rlUserName' and method 'onClick'");
    target.rlUserName = finder.castView(view, R.id.rl_user_name, "field 'rlUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_data, "field 'tvUserData'");
    target.tvUserData = finder.castView(view, R.id.tv_user_data, "field 'tvUserData'");
    view = finder.findRequiredView(source, R.id.activity_user_data, "field 'activityUserData'");
    target.activityUserData = finder.castView(view, R.id.activity_user_data, "field 'activityUserData'");
  }

  /**
   * Runs through ButterKnife.unbind in onDestroyView; after that the fragment must not touch these
   * fields until the next bind.
   */
  @Override
  public void unbind(T target) {
    target.rlQaBack = null;
    target.ivUserTx = null;
    target.rlUserTx = null;
    target.tvUserId = null;
    target.tvUserName = null;
    target.rlUserName = null;
    target.tvUserData = null;
    target.activityUserData = null;
  }
}
