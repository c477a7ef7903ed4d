/*
 * Binds SettingsFragment's nine annotated fields to views in its inflated layout. Clicks on five
 * of them (rl_bbc_back, rl_zndcb, rl_gyxhb, rl_zhbd, rl_tcrj) go to the fragment's onClick.
 * tv_title, iv_back4, tv_user_name and tv_tcrj are bound as fields only. unbind nulls the same
 * nine fields.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so the layout must hold all nine ids.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back4, "field 'ivBack4'");
    target.ivBack4 = finder.castView(view, R.id.iv_back4, "field 'ivBack4'");
    view = finder.findRequiredView(source, R.id.rl_bbc_back, "field 'rlBbcBack' and method 'onClick'");
    target.rlBbcBack = finder.castView(view, R.id.rl_bbc_back, "field 'rlBbcBack'");
    // The debouncing listener filters repeat taps before onClick receives the view, whose id picks
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.rl_zndcb, "field 'rlZndcb' and method 'onClick'");
    target.rlZndcb = finder.castView(view, R.id.rl_zndcb, "field 'rlZndcb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gyxhb, "field 'rlGyxhb' and method 'onClick'");
    target.rlGyxhb = finder.castView(view, R.id.rl_gyxhb, "field 'rlGyxhb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhbd, "field 'rlZhbd' and method 'onClick'");
    target.rlZhbd = finder.castView(view, R.id.rl_zhbd, "field 'rlZhbd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tcrj, "field 'tvTcrj'");
    target.tvTcrj = finder.castView(view, R.id.tv_tcrj, "field 'tvTcrj'");
    // rl_tcrj is the row whose click opens the exit dialog; the tv_tcrj view is bound only as a
    // field.
    view = finder.findRequiredView(source, R.id.rl_tcrj, "field 'rlTcrj' and method 'onClick'");
    target.rlTcrj = finder.castView(view, R.id.rl_tcrj, "field 'rlTcrj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Called through ButterKnife.unbind in onDestroyView; nulling the fields lets the fragment
    // drop its view references.
    target.tvTitle = null;
    target.ivBack4 = null;
    target.rlBbcBack = null;
    target.tvUserName = null;
    target.rlZndcb = null;
    target.rlGyxhb = null;
    target.rlZhbd = null;
    target.tvTcrj = null;
    target.rlTcrj = null;
  }
}
