/*
 * Builds the ButterKnife binding for QAActivity. bind looks up each annotated view in the given
 * source by its resource id, casts it to the field's type and stores it on the target. Five of the
 * views also get a click listener that passes the tapped view to target.onClick, which switches on
 * the view id. unbind sets the same seventeen fields back to null. A ButterKnife.bind call on the
 * activity runs bind, so it has to come after setContentView, or the lookups fail.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QAActivity$$ViewBinder<T extends QAActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if any id is absent from the inflated layout, binding
   * stops with an error. That error quotes the description string, such as "field 'tvName'", which
   * names the field that could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // vShowpop and vClass5 are declared as plain View, so they are stored as found, with no
    // castView step.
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
    // The description names both the field and the method because this one view feeds the field
    // and the onClick handler. A failed lookup then points at both of them.
    view = finder.findRequiredView(source, R.id.rl_gogold, "field 'rlGogold' and method 'onClick'");
    target.rlGogold = finder.castView(view, R.id.rl_gogold, "field 'rlGogold'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap starts
    // the screen change in onClick only once.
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
    // ivTx3 gets a listener like the other clickable views. It passes the view to the same
    // target.onClick as the others.
    view = finder.findRequiredView(source, R.id.iv_tx3, "field 'ivTx3' and method 'onClick'");
    target.ivTx3 = finder.castView(view, R.id.iv_tx3, "field 'ivTx3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_aq_back, "field 'ivAqBack' and method 'onClick'");
    target.ivAqBack = finder.castView(view, R.id.iv_aq_back, "field 'ivAqBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aq_msg, "field 'tvAqMsg'");
    target.tvAqMsg = finder.castView(view, R.id.tv_aq_msg, "field 'tvAqMsg'");
    view = finder.findRequiredView(source, R.id.im_add3, "field 'imAdd3'");
    target.imAdd3 = finder.castView(view, R.id.im_add3, "field 'imAdd3'");
    view = finder.findRequiredView(source, R.id.rl_aq_add, "field 'rlAqAdd' and method 'onClick'");
    target.rlAqAdd = finder.castView(view, R.id.rl_aq_add, "field 'rlAqAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_class5, "field 'vClass5'");
    target.vClass5 = view;
    // ycl is cast to SwipeMenuRecyclerView. The activity later sets its layout manager, load-more
    // listener and adapter.
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
    view = finder.findRequiredView(source, R.id.activity_aq, "field 'activityAq'");
    target.activityAq = finder.castView(view, R.id.activity_aq, "field 'activityAq'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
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
    target.ivAqBack = null;
    target.tvAqMsg = null;
    target.imAdd3 = null;
    target.rlAqAdd = null;
    target.vClass5 = null;
    target.ycl = null;
    target.activityAq = null;
  }
}
