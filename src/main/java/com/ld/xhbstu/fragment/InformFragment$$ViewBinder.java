/*
 * Binds the ycl view of InformFragment's layout to its field when bind runs, and sets the field
 * back to null in unbind.
 */
package com.ld.xhbstu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ld.xhbstu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class InformFragment$$ViewBinder<T extends InformFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
  }

  @Override
  public void unbind(T target) {
    target.ycl = null;
  }
}
