/*
 * Implements ButterKnife's ViewBinder for BBCFragment. bind stores the SwipeMenuRecyclerView and
 * the rlTs layout from the source into the fragment's fields, failing if an id is missing or has
 * the wrong type. unbind nulls both fields, which BBCFragment's request callbacks check for before
 * using them.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ld.xhbstu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BBCFragment$$ViewBinder<T extends BBCFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = (SwipeMenuRecyclerView) finder.castView(view, R.id.ycl, "field 'ycl'");
    view = (View) finder.findRequiredView(source, R.id.rl_ts, "field 'rlTs'");
    target.rlTs = (RelativeLayout) finder.castView(view, R.id.rl_ts, "field 'rlTs'");
  }

  @Override
  public void unbind(T target) {
    target.ycl = null;
    target.rlTs = null;
  }
}
