/*
 * Looks up seven views in the inflated layout by resource id and stores each in the matching field
 * of the QAFragment. It also routes clicks on the back and add containers to the fragment's
 * onClick. unbind clears the same seven fields.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class QAFragment$$ViewBinder<T extends QAFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_qa, "field 'tvQa'");
    target.tvQa = finder.castView(view, R.id.tv_qa, "field 'tvQa'");
    view = finder.findRequiredView(source, R.id.iv_back4, "field 'ivBack4'");
    target.ivBack4 = finder.castView(view, R.id.iv_back4, "field 'ivBack4'");
    view = finder.findRequiredView(source, R.id.rl_qa_back, "field 'rlQaBack' and method 'onClick'");
    target.rlQaBack = finder.castView(view, R.id.rl_qa_back, "field 'rlQaBack'");
    // The listener is attached to the view itself, not the field, so the fragment's onClick
    // receives the clicked view and can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_add3, "field 'imAdd3'");
    target.imAdd3 = finder.castView(view, R.id.im_add3, "field 'imAdd3'");
    view = finder.findRequiredView(source, R.id.rl_qa_add, "field 'rlQaAdd' and method 'onClick'");
    target.rlQaAdd = finder.castView(view, R.id.rl_qa_add, "field 'rlQaAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
    view = finder.findRequiredView(source, R.id.rl_ts, "field 'rlTs'");
    target.rlTs = finder.castView(view, R.id.rl_ts, "field 'rlTs'");
  }

  @Override
  public void unbind(T target) {
    target.tvQa = null;
    target.ivBack4 = null;
    target.rlQaBack = null;
    target.imAdd3 = null;
    target.rlQaAdd = null;
    target.ycl = null;
    target.rlTs = null;
  }
}
