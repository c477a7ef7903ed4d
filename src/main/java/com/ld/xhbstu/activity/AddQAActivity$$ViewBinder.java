/*
 * Connects the add-question screen's layout to the AddQAActivity fields and routes its click
 * events. bind runs once after the layout is inflated: it looks up each view by its resource id,
 * casts it to the field's declared type, and stores it in the target. For the seven clickable
 * views it also attaches a listener that calls the activity's single onClick method. unbind clears
 * the same fields afterwards.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class AddQAActivity$$ViewBinder<T extends com.ld.xhbstu.activity.AddQAActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails here.
   * A view that is missing from the layout is never left as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This field and vClass5 are declared as plain View, so the found view is assigned directly,
    // without castView.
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
    // The description names both the field and the onClick method, so a failed lookup reports
    // every binding that depends on this id.
    view = finder.findRequiredView(source, R.id.rl_gogold, "field 'rlGogold' and method 'onClick'");
    target.rlGogold = finder.castView(view, R.id.rl_gogold, "field 'rlGogold'");
    // The debouncing listener drops repeated clicks that arrive in quick succession. All clicks
    // land in target.onClick, which tells the sources apart with view.getId().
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
    view = finder.findRequiredView(source, R.id.iv_tx3, "field 'ivTx3' and method 'onClick'");
    target.ivTx3 = finder.castView(view, R.id.iv_tx3, "field 'ivTx3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_addaq_back, "field 'ivAddaqBack' and method 'onClick'");
    target.ivAddaqBack = finder.castView(view, R.id.iv_addaq_back, "field 'ivAddaqBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addaq_msg, "field 'tvAddaqMsg'");
    target.tvAddaqMsg = finder.castView(view, R.id.tv_addaq_msg, "field 'tvAddaqMsg'");
    view = finder.findRequiredView(source, R.id.v_class5, "field 'vClass5'");
    target.vClass5 = view;
    view = finder.findRequiredView(source, R.id.et_bbc_text, "field 'etBbcText'");
    target.etBbcText = finder.castView(view, R.id.et_bbc_text, "field 'etBbcText'");
    view = finder.findRequiredView(source, R.id.gv_uppic, "field 'gvUppic'");
    target.gvUppic = finder.castView(view, R.id.gv_uppic, "field 'gvUppic'");
    view = finder.findRequiredView(source, R.id.iv_check_all, "field 'ivCheckAll' and method 'onClick'");
    target.ivCheckAll = finder.castView(view, R.id.iv_check_all, "field 'ivCheckAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gk, "field 'tvGk'");
    target.tvGk = finder.castView(view, R.id.tv_gk, "field 'tvGk'");
    view = finder.findRequiredView(source, R.id.iv_check_tea, "field 'ivCheckTea' and method 'onClick'");
    target.ivCheckTea = finder.castView(view, R.id.iv_check_tea, "field 'ivCheckTea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_qrtj, "field 'btQrtj' and method 'onClick'");
    target.btQrtj = finder.castView(view, R.id.bt_qrtj, "field 'btQrtj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Binds the root layout of the screen, which the activity stores as a RelativeLayout.
    view = finder.findRequiredView(source, R.id.activity_add_aq, "field 'activityAddAq'");
    target.activityAddAq = finder.castView(view, R.id.activity_add_aq, "field 'activityAddAq'");
  }

  /**
   * Sets every bound field back to null so the activity stops holding its views. The click
   * listeners stay attached to the views themselves.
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
    target.ivAddaqBack = null;
    target.tvAddaqMsg = null;
    target.vClass5 = null;
    target.etBbcText = null;
    target.gvUppic = null;
    target.ivCheckAll = null;
    target.tvGk = null;
    target.ivCheckTea = null;
    target.btQrtj = null;
    target.activityAddAq = null;
  }
}
