/*
 * Connects the chat screen's views to TalkActivity's fields. Clicks on both the back bar and the
 * class-members bar are sent to the same onViewClicked method along with the clicked view. bind
 * looks up each id, casts the view and assigns it, and unbind nulls all six fields.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class TalkActivity$$ViewBinder<T extends TalkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_talk_back, "field 'rlTalkBack' and method 'onViewClicked'");
    target.rlTalkBack = finder.castView(view, R.id.rl_talk_back, "field 'rlTalkBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the two click sources apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stu_num, "field 'tvStuNum'");
    target.tvStuNum = finder.castView(view, R.id.tv_stu_num, "field 'tvStuNum'");
    view = finder.findRequiredView(source, R.id.rl_bjcy, "field 'rlBjcy' and method 'onViewClicked'");
    target.rlBjcy = finder.castView(view, R.id.rl_bjcy, "field 'rlBjcy'");
    // Calls the same handler as the back bar. A new clickable id would need a listener here and a
    // matching case in onViewClicked's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_talk, "field 'flTalk'");
    target.flTalk = finder.castView(view, R.id.fl_talk, "field 'flTalk'");
    view = finder.findRequiredView(source, R.id.activity_talk, "field 'activityTalk'");
    target.activityTalk = finder.castView(view, R.id.activity_talk, "field 'activityTalk'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field by field, so both methods must change together.
    target.ivBack1 = null;
    target.rlTalkBack = null;
    target.tvStuNum = null;
    target.rlBjcy = null;
    target.flTalk = null;
    target.activityTalk = null;
  }
}
