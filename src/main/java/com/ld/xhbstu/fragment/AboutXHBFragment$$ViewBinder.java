/*
 * Implements ButterKnife's ViewBinder for AboutXHBFragment. bind looks up each of the four views
 * by id in the given source, casts it to the field's type, and stores it in the fragment's
 * package-private field. It also attaches the back click handler. unbind clears those same four
 * fields, so the order of use is bind in onCreateView and then unbind in onDestroyView.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class AboutXHBFragment$$ViewBinder<T extends AboutXHBFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field in that failure; castView fails the same way on a type mismatch.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_back4, "field 'ivBack4'");
    target.ivBack4 = (ImageView) finder.castView(view, R.id.iv_back4, "field 'ivBack4'");
    view = (View) finder.findRequiredView(source, R.id.rl_bbc_back, "field 'rlBbcBack' and method 'onClick'");
    target.rlBbcBack = (RelativeLayout) finder.castView(view, R.id.rl_bbc_back, "field 'rlBbcBack'");
    // The listener goes on the view just looked up for rlBbcBack; the debouncing base class drops
    // rapid repeat taps and routes each accepted tap to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wv_about_xhb, "field 'wvAboutXhb'");
    target.wvAboutXhb = (WebView) finder.castView(view, R.id.wv_about_xhb, "field 'wvAboutXhb'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the view hierarchy; after this, any fragment code that runs late
    // sees null views.
    target.tvTitle = null;
    target.ivBack4 = null;
    target.rlBbcBack = null;
    target.wvAboutXhb = null;
  }
}
