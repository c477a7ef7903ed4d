/*
 * Binds the pen-choice screen to its layout. bind looks up five views by id in the source, casts
 * each into the matching field of the target, and gives the back row and the two option images
 * debounced click listeners. All three listeners forward to the same target.onClick, which tells
 * them apart by view id. unbind clears the same five fields, so bind has to run before the
 * activity reads them.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class DCBSZActivity$$ViewBinder<T extends DCBSZActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_dcbsz_back, "field 'rlDcbszBack' and method 'onClick'");
    target.rlDcbszBack = finder.castView(view, R.id.rl_dcbsz_back, "field 'rlDcbszBack'");
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.activity_dcbsz, "field 'activityDcbsz'");
    target.activityDcbsz = finder.castView(view, R.id.activity_dcbsz, "field 'activityDcbsz'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding views after unbinding, so any later use
    // of them must come after a new bind.
    target.ivBack1 = null;
    target.rlDcbszBack = null;
    target.ivZndcb = null;
    target.ivBsznbed = null;
    target.activityDcbsz = null;
  }
}
