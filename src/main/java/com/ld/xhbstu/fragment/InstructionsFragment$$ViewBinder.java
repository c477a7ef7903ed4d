/*
 * Stores InstructionsFragment's back area and WebView from its layout, and sends debounced clicks
 * on the back area to the fragment's onClick. unbind sets both fields back to null.
 */
package com.ld.xhbstu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class InstructionsFragment$$ViewBinder<T extends InstructionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_instructions_back, "field 'rlInstructionsBack' and method 'onClick'");
    target.rlInstructionsBack = finder.castView(view, R.id.rl_instructions_back, "field 'rlInstructionsBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WebView gets no listener here; the fragment does all of its setup.
    view = finder.findRequiredView(source, R.id.wv_instructions, "field 'wvInstructions'");
    target.wvInstructions = finder.castView(view, R.id.wv_instructions, "field 'wvInstructions'");
  }

  @Override
  public void unbind(T target) {
    target.rlInstructionsBack = null;
    target.wvInstructions = null;
  }
}
