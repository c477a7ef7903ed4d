/*
 * Binds three view fields of WeiKeVideoPlayerActivity to views found by id in the source, and
 * routes clicks on the back image to the activity's onClick. bind must run after the layout is
 * inflated so each required lookup finds its view. unbind nulls the same three fields, so the
 * activity stops referring to those views.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ld.xhbstu.R;

public class WeiKeVideoPlayerActivity$$ViewBinder<T extends com.ld.xhbstu.activity.WeiKeVideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vv, "field 'vv'");
    target.vv = finder.castView(view, R.id.vv, "field 'vv'");
    view = finder.findRequiredView(source, R.id.activity_wei_ke_video_player, "field 'activityWeiKeVideoPlayer'");
    target.activityWeiKeVideoPlayer = finder.castView(view, R.id.activity_wei_ke_video_player, "field 'activityWeiKeVideoPlayer'");
    view = finder.findRequiredView(source, R.id.iv_video_back, "field 'ivVideoBack' and method 'onClick'");
    target.ivVideoBack = finder.castView(view, R.id.iv_video_back, "field 'ivVideoBack'");
    // The view argument p0 is dropped because the target's onClick takes no parameter.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.vv = null;
    target.activityWeiKeVideoPlayer = null;
    target.ivVideoBack = null;
  }
}
