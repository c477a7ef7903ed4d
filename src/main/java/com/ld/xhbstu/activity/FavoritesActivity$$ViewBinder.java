/*
 * Wires the views of a FavoritesActivity instance to its fields and undoes that wiring. bind finds
 * each required view by id in source through the finder and casts it into the matching field. It
 * also gives the back layout a debounced click listener that calls target.onClick(). unbind sets
 * the same five fields back to null. bind must run before the activity reads any of these fields.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.R;

public class FavoritesActivity$$ViewBinder<T extends FavoritesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from source,
    // so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_wdsc_back, "field 'rlWdscBack' and method 'onClick'");
    target.rlWdscBack = finder.castView(view, R.id.rl_wdsc_back, "field 'rlWdscBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.gv_wdsc, "field 'gvWdsc'");
    target.gvWdsc = finder.castView(view, R.id.gv_wdsc, "field 'gvWdsc'");
    view = finder.findRequiredView(source, R.id.ll_ts, "field 'llTs'");
    target.llTs = finder.castView(view, R.id.ll_ts, "field 'llTs'");
    view = finder.findRequiredView(source, R.id.activity_favorites, "field 'activityFavorites'");
    target.activityFavorites = finder.castView(view, R.id.activity_favorites, "field 'activityFavorites'");
  }

  @Override public void unbind(T target) {
    target.ivBack1 = null;
    target.rlWdscBack = null;
    target.gvWdsc = null;
    target.llTs = null;
    target.activityFavorites = null;
  }
}
