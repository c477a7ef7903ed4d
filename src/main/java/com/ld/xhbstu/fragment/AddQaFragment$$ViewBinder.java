/*
 * Connects AddQaFragment's annotated fields to views in its layout and routes four of them to the
 * fragment's onClick. bind finds each view by id in source, casts it to the field's type and
 * stores it on target. The text field and the picture grid are only stored, while the back area,
 * both visibility icons and the submit button also get a click listener. unbind sets all six
 * fields back to null so the fragment keeps no views after its view is gone.
 */
package com.ld.xhbstu.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class AddQaFragment$$ViewBinder<T extends AddQaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so a
    // renamed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.rl_addqa_back, "field 'rlAddqaBack' and method 'onClick'");
    target.rlAddqaBack = finder.castView(view, R.id.rl_addqa_back, "field 'rlAddqaBack'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text field and grid take no click listener here; the fragment handles the grid's item
    // clicks itself.
    view = finder.findRequiredView(source, R.id.et_bbc_text, "field 'etBbcText'");
    target.etBbcText = finder.castView(view, R.id.et_bbc_text, "field 'etBbcText'");
    view = finder.findRequiredView(source, R.id.gv_uppic, "field 'gvUppic'");
    target.gvUppic = finder.castView(view, R.id.gv_uppic, "field 'gvUppic'");
    view = finder.findRequiredView(source, R.id.iv_check_all, "field 'ivCheckAll' and method 'onClick'");
    target.ivCheckAll = finder.castView(view, R.id.iv_check_all, "field 'ivCheckAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_check_tea, "field 'ivCheckTea' and method 'onClick'");
    target.ivCheckTea = finder.castView(view, R.id.iv_check_tea, "field 'ivCheckTea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_qrtj, "field 'btQrtj' and method 'onClick'");
    target.btQrtj = finder.castView(view, R.id.bt_qrtj, "field 'btQrtj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Run from ButterKnife.unbind in the fragment's onDestroyView.
    target.rlAddqaBack = null;
    target.etBbcText = null;
    target.gvUppic = null;
    target.ivCheckAll = null;
    target.ivCheckTea = null;
    target.btQrtj = null;
  }
}
