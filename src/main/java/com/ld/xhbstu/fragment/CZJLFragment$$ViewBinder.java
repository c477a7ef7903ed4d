/*
 * ButterKnife binder for CZJLFragment: bind looks up the required ycl view and stores it in the
 * target's field, and unbind sets that field back to null.
 */
package com.ld.xhbstu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ld.xhbstu.R;

public class CZJLFragment$$ViewBinder<T extends CZJLFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
  }

  @Override
  public void unbind(T target) {
    target.ycl = null;
  }
}
