/*
 * Connects MainActivity to its layout: bind finds each required view by id, casts it to the
 * field's type and assigns it, and unbind clears the same ten fields. The login row, register row,
 * avatar image and add-classroom row each get a debouncing listener that passes the clicked view
 * to target.onClick, where the view id chooses the action. Because findRequiredView fails when a
 * view is missing, every id here has to exist in the layout that MainActivity sets before binding.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The lookup and the cast use the same id; the description string only names the field and
    // method in the failure message.
    view = finder.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onClick'");
    target.rlLogin = finder.castView(view, R.id.rl_login, "field 'rlLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_signin, "field 'rlSignin' and method 'onClick'");
    target.rlSignin = finder.castView(view, R.id.rl_signin, "field 'rlSignin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tx0, "field 'ivTx0' and method 'onClick'");
    target.ivTx0 = finder.castView(view, R.id.iv_tx0, "field 'ivTx0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_classroom_list, "field 'tvClassroomList'");
    target.tvClassroomList = finder.castView(view, R.id.tv_classroom_list, "field 'tvClassroomList'");
    view = finder.findRequiredView(source, R.id.im_add, "field 'imAdd'");
    target.imAdd = finder.castView(view, R.id.im_add, "field 'imAdd'");
    view = finder.findRequiredView(source, R.id.rl_ts, "field 'rlTs'");
    target.rlTs = finder.castView(view, R.id.rl_ts, "field 'rlTs'");
    view = finder.findRequiredView(source, R.id.rl_classroom_list, "field 'rlClassroomList'");
    target.rlClassroomList = finder.castView(view, R.id.rl_classroom_list, "field 'rlClassroomList'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onClick'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    // vShowpop is a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.v_showpop, "field 'vShowpop'");
    target.vShowpop = view;
  }

  @Override
  public void unbind(T target) {
    // Clears each field set in bind, so no view of the old layout can still be reached through the
    // activity.
    target.rlLogin = null;
    target.rlSignin = null;
    target.ivTx0 = null;
    target.tvClassroomList = null;
    target.imAdd = null;
    target.rlTs = null;
    target.rlClassroomList = null;
    target.activityMain = null;
    target.rlAdd = null;
    target.vShowpop = null;
  }
}
