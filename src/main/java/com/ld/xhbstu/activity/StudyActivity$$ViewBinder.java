/*
 * Attaches the StudyActivity layout's views to the activity's fields and routes clicks to its
 * onClick. bind looks each id up in source through the finder, casts the view to the field's type
 * and stores it on target. For the eight clickable ids it also installs a debouncing listener that
 * hands the clicked view to target.onClick, where a switch on the id picks the action. unbind
 * clears the same twenty fields, so it pairs with an earlier bind on the same target.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class StudyActivity$$ViewBinder<T extends StudyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing one of these ids makes bind throw
   * rather than leave a field null. The quoted text only names the field and method in that error.
   * castView likewise fails if a view is not of the field's declared type, for example if
   * tv_teacher_name were not a TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.iv_sxt, "field 'ivSxt' and method 'onClick'");
    target.ivSxt = finder.castView(view, R.id.iv_sxt, "field 'ivSxt'");
    // DebouncingOnClickListener drops clicks that arrive before its re-enabling post runs, so a
    // quick double tap on ivSxt reaches target.onClick only once. The anonymous classes capture
    // target, which is why it is declared final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_yy, "field 'ivYy' and method 'onClick'");
    target.ivYy = finder.castView(view, R.id.iv_yy, "field 'ivYy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_xjt, "field 'rlXjt' and method 'onClick'");
    target.rlXjt = finder.castView(view, R.id.rl_xjt, "field 'rlXjt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ids whose description has no method part, like rlTool9, get no listener. Only the ids in the
    // activity's @OnClick list forward clicks.
    view = finder.findRequiredView(source, R.id.rl_tool9, "field 'rlTool9'");
    target.rlTool9 = finder.castView(view, R.id.rl_tool9, "field 'rlTool9'");
    view = finder.findRequiredView(source, R.id.iv_stuout, "field 'ivStuout' and method 'onClick'");
    target.ivStuout = finder.castView(view, R.id.iv_stuout, "field 'ivStuout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stuhand, "field 'ivStuhand' and method 'onClick'");
    target.ivStuhand = finder.castView(view, R.id.iv_stuhand, "field 'ivStuhand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vTool, vTool1 and later vToolClear are typed as plain View, so the found view is assigned
    // directly with no castView type check.
    view = finder.findRequiredView(source, R.id.v_tool, "field 'vTool'");
    target.vTool = view;
    view = finder.findRequiredView(source, R.id.v_tool1, "field 'vTool1'");
    target.vTool1 = view;
    view = finder.findRequiredView(source, R.id.tv_page, "field 'tvPage'");
    target.tvPage = finder.castView(view, R.id.tv_page, "field 'tvPage'");
    view = finder.findRequiredView(source, R.id.tv_allpage, "field 'tvAllpage'");
    target.tvAllpage = finder.castView(view, R.id.tv_allpage, "field 'tvAllpage'");
    view = finder.findRequiredView(source, R.id.rl_page, "field 'rlPage'");
    target.rlPage = finder.castView(view, R.id.rl_page, "field 'rlPage'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_page9, "field 'rlPage9'");
    target.rlPage9 = finder.castView(view, R.id.rl_page9, "field 'rlPage9'");
    view = finder.findRequiredView(source, R.id.tv_time9, "field 'tvTime9'");
    target.tvTime9 = finder.castView(view, R.id.tv_time9, "field 'tvTime9'");
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'onClick'");
    target.ivShow = finder.castView(view, R.id.iv_show, "field 'ivShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_study, "field 'activityStudy'");
    target.activityStudy = finder.castView(view, R.id.activity_study, "field 'activityStudy'");
    view = finder.findRequiredView(source, R.id.v_tool_clear, "field 'vToolClear'");
    target.vToolClear = view;
    view = finder.findRequiredView(source, R.id.iv_study_pic, "field 'ivStudyPic'");
    target.ivStudyPic = finder.castView(view, R.id.iv_study_pic, "field 'ivStudyPic'");
  }

  /**
   * Sets each of the twenty fields back to null so the activity stops referencing the views. The
   * click listeners installed in bind stay on the views, since nothing here removes them.
   */
  @Override public void unbind(T target) {
    target.tvTeacherName = null;
    target.ivSxt = null;
    target.ivYy = null;
    target.rlXjt = null;
    target.rlTool9 = null;
    target.ivStuout = null;
    target.ivStuhand = null;
    target.vTool = null;
    target.vTool1 = null;
    target.tvPage = null;
    target.tvAllpage = null;
    target.rlPage = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.rlPage9 = null;
    target.tvTime9 = null;
    target.ivShow = null;
    target.activityStudy = null;
    target.vToolClear = null;
    target.ivStudyPic = null;
  }
}
