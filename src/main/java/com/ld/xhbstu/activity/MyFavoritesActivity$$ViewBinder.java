/*
 * Binds MyFavoritesActivity's ten annotated fields with ButterKnife. The back layout and both tab
 * layouts share one debounced listener per view, and each passes the clicked view to
 * target.onViewClicked, which branches on its id. The two underline views are stored as plain
 * View. unbind nulls all ten fields so the activity drops its view references.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class MyFavoritesActivity$$ViewBinder<T extends MyFavoritesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    // A missing id makes findRequiredView fail with this description, which also names
    // onViewClicked because the view gets a click listener.
    view = finder.findRequiredView(source, R.id.rl_wdsc_back, "field 'rlWdscBack' and method 'onViewClicked'");
    target.rlWdscBack = finder.castView(view, R.id.rl_wdsc_back, "field 'rlWdscBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can tell the back button and the two
        // tabs apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wk, "field 'tvWk'");
    target.tvWk = finder.castView(view, R.id.tv_wk, "field 'tvWk'");
    view = finder.findRequiredView(source, R.id.v_wk, "field 'vWk'");
    // No cast is needed here because the target field is declared as View.
    target.vWk = view;
    view = finder.findRequiredView(source, R.id.rl_wk, "field 'rlWk' and method 'onViewClicked'");
    target.rlWk = finder.castView(view, R.id.rl_wk, "field 'rlWk'");
    // The first tab's listener, like the other two, ends in onViewClicked. The debounce drops
    // repeat taps that come before the previous click finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kthg, "field 'tvKthg'");
    target.tvKthg = finder.castView(view, R.id.tv_kthg, "field 'tvKthg'");
    view = finder.findRequiredView(source, R.id.v_kthg, "field 'vKthg'");
    target.vKthg = view;
    // The second tab follows the same pattern, so all three clickable views route to one handler.
    view = finder.findRequiredView(source, R.id.rl_kthg, "field 'rlKthg' and method 'onViewClicked'");
    target.rlKthg = finder.castView(view, R.id.rl_kthg, "field 'rlKthg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_my_fav, "field 'flMyFav'");
    target.flMyFav = finder.castView(view, R.id.fl_my_fav, "field 'flMyFav'");
    view = finder.findRequiredView(source, R.id.activity_my_favorites, "field 'activityMyFavorites'");
    target.activityMyFavorites = finder.castView(view, R.id.activity_my_favorites, "field 'activityMyFavorites'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here.
    target.ivBack1 = null;
    target.rlWdscBack = null;
    target.tvWk = null;
    target.vWk = null;
    target.rlWk = null;
    target.tvKthg = null;
    target.vKthg = null;
    target.rlKthg = null;
    target.flMyFav = null;
    target.activityMyFavorites = null;
  }
}
