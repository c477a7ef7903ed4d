/*
 * Connects MessageFragment's package-visible view fields to the views of an inflated layout and
 * sends clicks on three rows to the fragment's onClick. ButterKnife.bind calls bind once the
 * layout exists, and ButterKnife.unbind calls unbind, which clears the same eleven fields so the
 * fragment stops pointing at destroyed views.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each id is found with findRequiredView, which
    // fails with an error naming the field if the layout lacks that id, and is then cast to the
    // field's declared type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_ss, "field 'etSs'");
    target.etSs = (TextView) finder.castView(view, R.id.et_ss, "field 'etSs'");
    view = (View) finder.findRequiredView(source, R.id.ll_ss, "field 'llSs' and method 'onClick'");
    target.llSs = (LinearLayout) finder.castView(view, R.id.ll_ss, "field 'llSs'");
    // The debouncing listener drops further clicks that arrive before the current click's
    // main-thread turn has ended. A quick double tap therefore opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_xtxx_title, "field 'tvXtxxTitle'");
    target.tvXtxxTitle = (TextView) finder.castView(view, R.id.tv_xtxx_title, "field 'tvXtxxTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_xtxx_text, "field 'tvXtxxText'");
    target.tvXtxxText = (TextView) finder.castView(view, R.id.tv_xtxx_text, "field 'tvXtxxText'");
    view = (View) finder.findRequiredView(source, R.id.bt_xtxx_num, "field 'btXtxxNum'");
    target.btXtxxNum = (Button) finder.castView(view, R.id.bt_xtxx_num, "field 'btXtxxNum'");
    view = (View) finder.findRequiredView(source, R.id.ll_xtxx, "field 'llXtxx' and method 'onClick'");
    target.llXtxx = (LinearLayout) finder.castView(view, R.id.ll_xtxx, "field 'llXtxx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_tz_title, "field 'tvTzTitle'");
    target.tvTzTitle = (TextView) finder.castView(view, R.id.tv_tz_title, "field 'tvTzTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_tz_text, "field 'tvTzText'");
    target.tvTzText = (TextView) finder.castView(view, R.id.tv_tz_text, "field 'tvTzText'");
    view = (View) finder.findRequiredView(source, R.id.bt_tz_num, "field 'btTzNum'");
    target.btTzNum = (Button) finder.castView(view, R.id.bt_tz_num, "field 'btTzNum'");
    view = (View) finder.findRequiredView(source, R.id.ll_tz, "field 'llTz' and method 'onClick'");
    target.llTz = (LinearLayout) finder.castView(view, R.id.ll_tz, "field 'llTz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list gets no listener here. The fragment sets its layout manager, load-more listener and
    // adapter itself after bind returns.
    view = (View) finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = (SwipeMenuRecyclerView) finder.castView(view, R.id.ycl, "field 'ycl'");
  }

  @Override
  public void unbind(T target) {
    // Every field is set to null so the views can be collected once the view is destroyed. Code
    // that runs later, such as the network callbacks in MessageFragment, must check these fields
    // for null.
    target.etSs = null;
    target.llSs = null;
    target.tvXtxxTitle = null;
    target.tvXtxxText = null;
    target.btXtxxNum = null;
    target.llXtxx = null;
    target.tvTzTitle = null;
    target.tvTzText = null;
    target.btTzNum = null;
    target.llTz = null;
    target.ycl = null;
  }
}
