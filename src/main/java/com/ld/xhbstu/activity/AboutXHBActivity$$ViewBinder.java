/*
 * ButterKnife binder for AboutXHBActivity. bind looks up each required view by ID in the source,
 * casts it into the matching target field and attaches a click listener to the back row that calls
 * target.onClick. unbind clears the same four fields.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class AboutXHBActivity$$ViewBinder<T extends AboutXHBActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.rl_about_xhb_back, "field 'rlAboutXhbBack' and method 'onClick'");
    target.rlAboutXhbBack = finder.castView(view, R.id.rl_about_xhb_back, "field 'rlAboutXhbBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wv_about_xhb, "field 'wvAboutXhb'");
    target.wvAboutXhb = finder.castView(view, R.id.wv_about_xhb, "field 'wvAboutXhb'");
    view = finder.findRequiredView(source, R.id.activity_about_xhb, "field 'activityAboutXhb'");
    target.activityAboutXhb = finder.castView(view, R.id.activity_about_xhb, "field 'activityAboutXhb'");
  }

  /**
   * Clears every field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack1 = null;
    target.rlAboutXhbBack = null;
    target.wvAboutXhb = null;
    target.activityAboutXhb = null;
  }
}
