/*
 * Binds MineFragment's ten annotated fields to views in its inflated layout. It also sends clicks
 * on seven of them (ll_userdata, iv_mine_tx, rl_kflx, rl_sysm, rl_setting, iv_mine_ewm, rl_wdsc)
 * to the fragment's single onClick. tv_mine_name, tv_mine_id and tv_mine_msg are bound as fields
 * only. unbind releases the same ten fields when the fragment's view goes away.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed on T extends MineFragment, so it writes the fragment's package-visible fields directly and
 * also accepts subclasses.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view has another type than the field. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineName'");
    target.tvMineName = finder.castView(view, R.id.tv_mine_name, "field 'tvMineName'");
    view = finder.findRequiredView(source, R.id.tv_mine_id, "field 'tvMineId'");
    target.tvMineId = finder.castView(view, R.id.tv_mine_id, "field 'tvMineId'");
    view = finder.findRequiredView(source, R.id.tv_mine_msg, "field 'tvMineMsg'");
    target.tvMineMsg = finder.castView(view, R.id.tv_mine_msg, "field 'tvMineMsg'");
    // Clickable views get both the field and a listener, so the description names the method too;
    // a missing view then reports both.
    view = finder.findRequiredView(source, R.id.ll_userdata, "field 'llUserdata' and method 'onClick'");
    target.llUserdata = finder.castView(view, R.id.ll_userdata, "field 'llUserdata'");
    // The debouncing listener drops repeat taps until the current one has been dispatched. It then
    // passes the view to the fragment's single onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_tx, "field 'ivMineTx' and method 'onClick'");
    target.ivMineTx = finder.castView(view, R.id.iv_mine_tx, "field 'ivMineTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_kflx, "field 'rlKflx' and method 'onClick'");
    target.rlKflx = finder.castView(view, R.id.rl_kflx, "field 'rlKflx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sysm, "field 'rlSysm' and method 'onClick'");
    target.rlSysm = finder.castView(view, R.id.rl_sysm, "field 'rlSysm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_ewm, "field 'ivMineEwm' and method 'onClick'");
    target.ivMineEwm = finder.castView(view, R.id.iv_mine_ewm, "field 'ivMineEwm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wdsc, "field 'rlWdsc' and method 'onClick'");
    target.rlWdsc = finder.castView(view, R.id.rl_wdsc, "field 'rlWdsc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field so the fragment keeps no view references after its view is
    // destroyed; the click listeners stay on the views themselves.
    target.tvMineName = null;
    target.tvMineId = null;
    target.tvMineMsg = null;
    target.llUserdata = null;
    target.ivMineTx = null;
    target.rlKflx = null;
    target.rlSysm = null;
    target.rlSetting = null;
    target.ivMineEwm = null;
    target.rlWdsc = null;
  }
}
