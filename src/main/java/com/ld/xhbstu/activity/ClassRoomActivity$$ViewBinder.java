/*
 * Connects ClassRoomActivity's fields to the views of its layout and sends clicks on four
 * containers to the activity's onClick. ButterKnife.bind(this) in the activity's onCreate runs
 * bind. bind looks up each id in source, casts the view to the field's type and stores it on the
 * target. unbind clears the same nineteen fields.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class ClassRoomActivity$$ViewBinder<T extends ClassRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a layout that lacks one of these ids makes
   * binding fail with the quoted description. That description names the field, so the error shows
   * which field had no view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // vShowpop and vClass5 are declared as plain View, so the found view is stored directly with
    // no castView step.
    view = finder.findRequiredView(source, R.id.v_showpop, "field 'vShowpop'");
    target.vShowpop = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_sum_times, "field 'tvSumTimes'");
    target.tvSumTimes = finder.castView(view, R.id.tv_sum_times, "field 'tvSumTimes'");
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tv_gold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.ll_gold, "field 'llGold'");
    target.llGold = finder.castView(view, R.id.ll_gold, "field 'llGold'");
    // The description names both the field and onClick because this one view serves as a bound
    // field and as a click source. A missing id is then reported for both uses.
    view = finder.findRequiredView(source, R.id.rl_gogold, "field 'rlGogold' and method 'onClick'");
    target.rlGogold = finder.castView(view, R.id.rl_gogold, "field 'rlGogold'");
    // The listener goes on the same view that was just stored in rlGogold.
    // DebouncingOnClickListener filters out rapid repeated taps, and the activity's onClick then
    // branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onClick'");
    target.rlMore = finder.castView(view, R.id.rl_more, "field 'rlMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tx3, "field 'ivTx3'");
    target.ivTx3 = finder.castView(view, R.id.iv_tx3, "field 'ivTx3'");
    view = finder.findRequiredView(source, R.id.v_class5, "field 'vClass5'");
    target.vClass5 = view;
    view = finder.findRequiredView(source, R.id.im_add3, "field 'imAdd3'");
    target.imAdd3 = finder.castView(view, R.id.im_add3, "field 'imAdd3'");
    view = finder.findRequiredView(source, R.id.rl_add3, "field 'rlAdd3' and method 'onClick'");
    target.rlAdd3 = finder.castView(view, R.id.rl_add3, "field 'rlAdd3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_classroom_list, "field 'rvClassroomList'");
    target.rvClassroomList = finder.castView(view, R.id.rv_classroom_list, "field 'rvClassroomList'");
    view = finder.findRequiredView(source, R.id.rl_ts, "field 'rlTs'");
    target.rlTs = finder.castView(view, R.id.rl_ts, "field 'rlTs'");
    view = finder.findRequiredView(source, R.id.activity_class_room, "field 'activityClassRoom'");
    target.activityClassRoom = finder.castView(view, R.id.activity_class_room, "field 'activityClassRoom'");
    view = finder.findRequiredView(source, R.id.tv_my_classroom, "field 'tvMyClassroom'");
    target.tvMyClassroom = finder.castView(view, R.id.tv_my_classroom, "field 'tvMyClassroom'");
    view = finder.findRequiredView(source, R.id.bt_xxs, "field 'btXxs'");
    target.btXxs = finder.castView(view, R.id.bt_xxs, "field 'btXxs'");
    view = finder.findRequiredView(source, R.id.rl_tz, "field 'rlTz' and method 'onClick'");
    target.rlTz = finder.castView(view, R.id.rl_tz, "field 'rlTz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field that bind filled back to null, so the target no longer holds references to
   * these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.vShowpop = null;
    target.tvName = null;
    target.tvId = null;
    target.tvSumTimes = null;
    target.tvGold = null;
    target.llGold = null;
    target.rlGogold = null;
    target.tvMore = null;
    target.rlMore = null;
    target.ivTx3 = null;
    target.vClass5 = null;
    target.imAdd3 = null;
    target.rlAdd3 = null;
    target.rvClassroomList = null;
    target.rlTs = null;
    target.activityClassRoom = null;
    target.tvMyClassroom = null;
    target.btXxs = null;
    target.rlTz = null;
  }
}
