/*
 * Connects each field of a StuClassroomActivity instance to the view with the matching resource
 * id, and routes clicks from five of those views to the activity's onClick. bind walks the ids in
 * a fixed order: it finds each view in source, casts it to the field's declared type and stores it
 * on target. For clickable views it then attaches a listener that forwards the clicked view to
 * target.onClick. unbind sets the same eighteen fields back to null, so it must run only after
 * bind has filled them and the activity must not touch them afterwards.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class StuClassroomActivity$$ViewBinder<T extends com.ld.xhbstu.activity.StuClassroomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the layout has no view with the id, and the quoted string names the
   * field (and method) in that failure message; castView then converts the View to the field's
   * type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_tea_classroom, "field 'flTeaClassroom'");
    target.flTeaClassroom = finder.castView(view, R.id.fl_tea_classroom, "field 'flTeaClassroom'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_classrooms, "field 'tvClassrooms'");
    target.tvClassrooms = finder.castView(view, R.id.tv_classrooms, "field 'tvClassrooms'");
    // rl_stu is both stored and made clickable, which is why its description mentions the onClick
    // method as well as the field.
    view = finder.findRequiredView(source, R.id.rl_stu, "field 'rlStu' and method 'onClick'");
    target.rlStu = finder.castView(view, R.id.rl_stu, "field 'rlStu'");
    // DebouncingOnClickListener drops rapid repeat clicks, and doClick passes the clicked view
    // through so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // rl_title_add is wired to the same onClick as the tab views, so whatever onClick does with
    // its id decides what this click does.
    view = finder.findRequiredView(source, R.id.rl_title_add, "field 'rlTitleAdd' and method 'onClick'");
    target.rlTitleAdd = finder.castView(view, R.id.rl_title_add, "field 'rlTitleAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_mine, "field 'tvTitleMine'");
    target.tvTitleMine = finder.castView(view, R.id.tv_title_mine, "field 'tvTitleMine'");
    view = finder.findRequiredView(source, R.id.rl_title_bg, "field 'rlTitleBg'");
    target.rlTitleBg = finder.castView(view, R.id.rl_title_bg, "field 'rlTitleBg'");
    view = finder.findRequiredView(source, R.id.iv_classroom, "field 'ivClassroom'");
    target.ivClassroom = finder.castView(view, R.id.iv_classroom, "field 'ivClassroom'");
    view = finder.findRequiredView(source, R.id.tv_classroom, "field 'tvClassroom'");
    target.tvClassroom = finder.castView(view, R.id.tv_classroom, "field 'tvClassroom'");
    view = finder.findRequiredView(source, R.id.rl_classroom, "field 'rlClassroom' and method 'onClick'");
    target.rlClassroom = finder.castView(view, R.id.rl_classroom, "field 'rlClassroom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_xx, "field 'ivXx'");
    target.ivXx = finder.castView(view, R.id.iv_xx, "field 'ivXx'");
    view = finder.findRequiredView(source, R.id.tv_xx, "field 'tvXx'");
    target.tvXx = finder.castView(view, R.id.tv_xx, "field 'tvXx'");
    view = finder.findRequiredView(source, R.id.rl_xx, "field 'rlXx' and method 'onClick'");
    target.rlXx = finder.castView(view, R.id.rl_xx, "field 'rlXx'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine'");
    target.ivMine = finder.castView(view, R.id.iv_mine, "field 'ivMine'");
    view = finder.findRequiredView(source, R.id.tv_mine, "field 'tvMine'");
    target.tvMine = finder.castView(view, R.id.tv_mine, "field 'tvMine'");
    view = finder.findRequiredView(source, R.id.rl_mine, "field 'rlMine' and method 'onClick'");
    target.rlMine = finder.castView(view, R.id.rl_mine, "field 'rlMine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_bottom_bg, "field 'lvBottomBg'");
    target.lvBottomBg = finder.castView(view, R.id.lv_bottom_bg, "field 'lvBottomBg'");
    // The root layout is looked up last like any other view, using the same required-view rules.
    view = finder.findRequiredView(source, R.id.activity_stu_classroom, "field 'activityStuClassroom'");
    target.activityStuClassroom = finder.castView(view, R.id.activity_stu_classroom, "field 'activityStuClassroom'");
  }

  /**
   * Clears every field that bind set, one per id, so the activity stops holding the views.
   */
  @Override
  public void unbind(T target) {
    target.flTeaClassroom = null;
    target.tvTitle = null;
    target.tvClassrooms = null;
    target.rlStu = null;
    target.rlTitleAdd = null;
    target.tvTitleMine = null;
    target.rlTitleBg = null;
    target.ivClassroom = null;
    target.tvClassroom = null;
    target.rlClassroom = null;
    target.ivXx = null;
    target.tvXx = null;
    target.rlXx = null;
    target.ivMine = null;
    target.tvMine = null;
    target.rlMine = null;
    target.lvBottomBg = null;
    target.activityStuClassroom = null;
  }
}
