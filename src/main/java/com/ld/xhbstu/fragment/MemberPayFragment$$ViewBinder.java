/*
 * Binds MemberPayFragment's title, back icon, back row and WebView from its layout into the
 * fragment's fields, using each view's id. It also hooks the back row's click to the fragment's
 * onClick method. unbind clears all four references so the fragment keeps no views after its view
 * is destroyed.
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

public class MemberPayFragment$$ViewBinder<T extends MemberPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back4, "field 'ivBack4'");
    target.ivBack4 = finder.castView(view, R.id.iv_back4, "field 'ivBack4'");
    view = finder.findRequiredView(source, R.id.rl_bbc_back, "field 'rlBbcBack' and method 'onClick'");
    target.rlBbcBack = finder.castView(view, R.id.rl_bbc_back, "field 'rlBbcBack'");
    // ButterKnife's debouncing listener drops a second click that comes before the first has been
    // handled, then calls the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wv_member, "field 'wvMember'");
    target.wvMember = finder.castView(view, R.id.wv_member, "field 'wvMember'");
  }

  /**
   * Clears each field set in bind, so code running later sees null rather than a detached view.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack4 = null;
    target.rlBbcBack = null;
    target.wvMember = null;
  }
}
