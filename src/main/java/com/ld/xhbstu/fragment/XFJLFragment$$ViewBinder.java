/*
 * Binds the recycler with id ycl to XFJLFragment.ycl and fails if the layout lacks it; unbind sets
 * the field back to null.
 */
package com.ld.xhbstu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ld.xhbstu.R;

public class XFJLFragment$$ViewBinder<T extends XFJLFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
  }

  @Override public void unbind(T target) {
    target.ycl = null;
  }
}
