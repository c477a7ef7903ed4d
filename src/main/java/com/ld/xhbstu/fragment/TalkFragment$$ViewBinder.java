/*
 * Binds four views to TalkFragment's fields by id and fails on any missing id: the student count
 * text, the rl_bjcy row, the fl_talk frame and the iv_show_pop icon. The row and the icon both
 * forward taps to target.onClick with the tapped view. unbind sets all four fields to null.
 */
package com.ld.xhbstu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class TalkFragment$$ViewBinder<T extends TalkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_stu_num, "field 'tvStuNum'");
    target.tvStuNum = finder.castView(view, R.id.tv_stu_num, "field 'tvStuNum'");
    view = finder.findRequiredView(source, R.id.rl_bjcy, "field 'rlBjcy' and method 'onClick'");
    target.rlBjcy = finder.castView(view, R.id.rl_bjcy, "field 'rlBjcy'");
    // The tapped view p0 is passed on so that onClick can tell the two clickable views apart by
    // their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_talk, "field 'flTalk'");
    target.flTalk = finder.castView(view, R.id.fl_talk, "field 'flTalk'");
    view = finder.findRequiredView(source, R.id.iv_show_pop, "field 'ivShowPop' and method 'onClick'");
    target.ivShowPop = finder.castView(view, R.id.iv_show_pop, "field 'ivShowPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvStuNum = null;
    target.rlBjcy = null;
    target.flTalk = null;
    target.ivShowPop = null;
  }
}
