/*
 * Connects QADetailActivity's annotated fields to the views of its inflated layout, and routes
 * three click targets to the activity's onClick method. bind looks up each id in source through
 * the finder, casts the view to the field's type and stores it on target. unbind sets the same
 * fields back to null so the activity no longer holds those views.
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

public class QADetailActivity$$ViewBinder<T extends com.ld.xhbstu.activity.QADetailActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is missing from
   * source, so every id listed here must exist in the layout. castView then checks the found view
   * against the field's declared type before it is assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // vShowpop and vClass5 are declared as plain View, so they are stored without a cast.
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
    // rl_gogold, rl_more and iv_aq_back share one handler. Each gets a DebouncingOnClickListener
    // that drops rapid repeat clicks and forwards the clicked view to target.onClick, which
    // switches on its id.
    view = finder.findRequiredView(source, R.id.rl_gogold, "field 'rlGogold' and method 'onClick'");
    target.rlGogold = finder.castView(view, R.id.rl_gogold, "field 'rlGogold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onClick'");
    target.rlMore = finder.castView(view, R.id.rl_more, "field 'rlMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tx3, "field 'ivTx3'");
    target.ivTx3 = finder.castView(view, R.id.iv_tx3, "field 'ivTx3'");
    view = finder.findRequiredView(source, R.id.iv_aq_back, "field 'ivAqBack' and method 'onClick'");
    target.ivAqBack = finder.castView(view, R.id.iv_aq_back, "field 'ivAqBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qa_detail, "field 'tvQaDetail'");
    target.tvQaDetail = finder.castView(view, R.id.tv_qa_detail, "field 'tvQaDetail'");
    view = finder.findRequiredView(source, R.id.v_class5, "field 'vClass5'");
    target.vClass5 = view;
    // ycl is the SwipeMenuRecyclerView that the activity fills with the answer list.
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
    view = finder.findRequiredView(source, R.id.activity_qadetail, "field 'activityQadetail'");
    target.activityQadetail = finder.castView(view, R.id.activity_qadetail, "field 'activityQadetail'");
  }

  /**
   * Clears every field bound above. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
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
    target.tvQaDetail = null;
    target.vClass5 = null;
    target.ycl = null;
    target.activityQadetail = null;
  }
}
