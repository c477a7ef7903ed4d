/*
 * Connects DCBSZFragment to its layout. bind looks up six required views by id and stores each in
 * the matching field. The back row and the three pen images also get a click listener that
 * forwards to the fragment's onClick. unbind clears the six fields.
 */
package com.ld.xhbstu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class DCBSZFragment$$ViewBinder<T extends DCBSZFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back4, "field 'ivBack4'");
    target.ivBack4 = finder.castView(view, R.id.iv_back4, "field 'ivBack4'");
    // findRequiredView fails, with this description text, if the id is absent from the layout, so
    // every listed view has to exist there.
    view = finder.findRequiredView(source, R.id.rl_bbc_back, "field 'rlBbcBack' and method 'onClick'");
    target.rlBbcBack = finder.castView(view, R.id.rl_bbc_back, "field 'rlBbcBack'");
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zndcb, "field 'ivZndcb' and method 'onClick'");
    target.ivZndcb = finder.castView(view, R.id.iv_zndcb, "field 'ivZndcb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bsznbed, "field 'ivBsznbed' and method 'onClick'");
    target.ivBsznbed = finder.castView(view, R.id.iv_bsznbed, "field 'ivBsznbed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_equil, "field 'ivEquil' and method 'onClick'");
    target.ivEquil = finder.castView(view, R.id.iv_equil, "field 'ivEquil'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack4 = null;
    target.rlBbcBack = null;
    target.ivZndcb = null;
    target.ivBsznbed = null;
    target.ivEquil = null;
  }
}
