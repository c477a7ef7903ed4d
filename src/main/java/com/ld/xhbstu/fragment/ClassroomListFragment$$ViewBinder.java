/*
 * Looks up the fragment's two views by id in bind and casts them into its fields, then sets both
 * fields back to null in unbind.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ld.xhbstu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ClassroomListFragment$$ViewBinder<T extends com.ld.xhbstu.fragment.ClassroomListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name is used
    // in that error text.
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
    view = finder.findRequiredView(source, R.id.rl_ts, "field 'rlTs'");
    target.rlTs = finder.castView(view, R.id.rl_ts, "field 'rlTs'");
  }

  @Override
  public void unbind(T target) {
    target.ycl = null;
    target.rlTs = null;
  }
}
