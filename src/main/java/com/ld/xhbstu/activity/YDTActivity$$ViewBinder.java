/*
 * Connects the intro screen's layout to YDTActivity: bind stores the button and root layout on the
 * target and hooks the button to onViewClicked through ButterKnife's debouncing listener. unbind
 * clears both fields. findRequiredView fails if either id is missing from the layout.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class YDTActivity$$ViewBinder<T extends com.ld.xhbstu.activity.YDTActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_ljty, "field 'btLjty' and method 'onViewClicked'");
    target.btLjty = (Button) finder.castView(view, R.id.bt_ljty, "field 'btLjty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_ydt, "field 'activityYdt'");
    target.activityYdt = (RelativeLayout) finder.castView(view, R.id.activity_ydt, "field 'activityYdt'");
  }

  @Override
  public void unbind(T target) {
    target.btLjty = null;
    target.activityYdt = null;
  }
}
