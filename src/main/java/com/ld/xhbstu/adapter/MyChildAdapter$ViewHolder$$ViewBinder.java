/*
 * Connects MyChildAdapter.ViewHolder fields to the views of an inflated apply row through
 * ButterKnife. bind finds each required view by id in source, casts it to the field's type and
 * stores it in the target, and unbind sets the same fields back to null. ButterKnife uses each
 * quoted field description in the error it raises when a required view is missing or has the wrong
 * type.
 */
package com.ld.xhbstu.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ld.xhbstu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyChildAdapter$ViewHolder$$ViewBinder<T extends MyChildAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout behind source must contain all nine ids; swipeDelete
   * is stored without a cast because its field is declared as a plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_delete, "field 'swipeDelete'");
    target.swipeDelete = view;
    view = finder.findRequiredView(source, R.id.iv_applyitem_tx, "field 'ivApplyitemTx'");
    target.ivApplyitemTx = (CircleImageView) finder.castView(view, R.id.iv_applyitem_tx, "field 'ivApplyitemTx'");
    view = finder.findRequiredView(source, R.id.tv_applyitem_name, "field 'tvApplyitemName'");
    target.tvApplyitemName = (TextView) finder.castView(view, R.id.tv_applyitem_name, "field 'tvApplyitemName'");
    view = finder.findRequiredView(source, R.id.tv_applyitem_yq, "field 'tvApplyitemYq'");
    target.tvApplyitemYq = (TextView) finder.castView(view, R.id.tv_applyitem_yq, "field 'tvApplyitemYq'");
    view = finder.findRequiredView(source, R.id.tv_applyitem_classroom_num, "field 'tvApplyitemClassroomNum'");
    target.tvApplyitemClassroomNum = (TextView) finder.castView(view, R.id.tv_applyitem_classroom_num, "field 'tvApplyitemClassroomNum'");
    view = finder.findRequiredView(source, R.id.bt_applyitem_agree, "field 'btApplyitemAgree'");
    target.btApplyitemAgree = (Button) finder.castView(view, R.id.bt_applyitem_agree, "field 'btApplyitemAgree'");
    view = finder.findRequiredView(source, R.id.tv_applyitem_yjr, "field 'tvApplyitemYjr'");
    target.tvApplyitemYjr = (TextView) finder.castView(view, R.id.tv_applyitem_yjr, "field 'tvApplyitemYjr'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'llItem'");
    target.llItem = (LinearLayout) finder.castView(view, R.id.ll_item, "field 'llItem'");
    view = finder.findRequiredView(source, R.id.rl_item, "field 'rlItem'");
    target.rlItem = (RelativeLayout) finder.castView(view, R.id.rl_item, "field 'rlItem'");
  }

  /**
   * Clears every field that bind set, so the holder keeps no reference to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.swipeDelete = null;
    target.ivApplyitemTx = null;
    target.tvApplyitemName = null;
    target.tvApplyitemYq = null;
    target.tvApplyitemClassroomNum = null;
    target.btApplyitemAgree = null;
    target.tvApplyitemYjr = null;
    target.llItem = null;
    target.rlItem = null;
  }
}
