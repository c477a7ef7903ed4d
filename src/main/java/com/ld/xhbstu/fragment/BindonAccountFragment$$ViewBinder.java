/*
 * Connects the views of an inflated BindonAccountFragment layout to the fragment's fields, and
 * routes clicks on four rows to its onClick method. bind looks up each view by resource id in
 * source, casts it to the field's type and assigns it. unbind sets the same ten fields back to
 * null. bind must therefore run before the fragment touches those fields, and unbind only after it
 * stops using them.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class BindonAccountFragment$$ViewBinder<T extends BindonAccountFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when its id is missing from
   * source. A layout without any one of these ten ids therefore breaks binding here instead of
   * leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back4, "field 'ivBack4'");
    target.ivBack4 = finder.castView(view, R.id.iv_back4, "field 'ivBack4'");
    view = finder.findRequiredView(source, R.id.rl_bbc_back, "field 'rlBbcBack' and method 'onClick'");
    target.rlBbcBack = finder.castView(view, R.id.rl_bbc_back, "field 'rlBbcBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on the
    // back row reaches target.onClick once. The phone, weixin and qq rows get the same kind of
    // listener below. All four pass the clicked view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name_weixin, "field 'tvUserNameWeixin'");
    target.tvUserNameWeixin = finder.castView(view, R.id.tv_user_name_weixin, "field 'tvUserNameWeixin'");
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onClick'");
    target.rlWeixin = finder.castView(view, R.id.rl_weixin, "field 'rlWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name_qq, "field 'tvUserNameQq'");
    target.tvUserNameQq = finder.castView(view, R.id.tv_user_name_qq, "field 'tvUserNameQq'");
    view = finder.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'onClick'");
    target.rlQq = finder.castView(view, R.id.rl_qq, "field 'rlQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tv_user_id, "field 'tvUserId'");
  }

  /**
   * Clears exactly the ten fields that bind assigned; the click listeners set in bind are not
   * touched here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack4 = null;
    target.rlBbcBack = null;
    target.tvUserPhone = null;
    target.rlPhone = null;
    target.tvUserNameWeixin = null;
    target.rlWeixin = null;
    target.tvUserNameQq = null;
    target.rlQq = null;
    target.tvUserId = null;
  }
}
