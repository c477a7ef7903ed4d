/*
 * Looks up the grid and the hint view in the inflated layout and stores them in KTHGFragment's
 * fields; unbind clears those fields once the fragment's view is gone.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.R;

public class KTHGFragment$$ViewBinder<T extends KTHGFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the given field description if the ID is absent from the
        // layout, and castView then types the view for the field.
        view = finder.findRequiredView(source, R.id.ll_ts, "field 'llTs'");
        target.llTs = finder.castView(view,R.id.ll_ts, "field 'llTs'");
        view = finder.findRequiredView(source, R.id.gv_kthg, "field 'gvKthg'");
        target.gvKthg = finder.castView(view,R.id.gv_kthg, "field 'gvKthg'");
    }

    @Override
    public void unbind(final T target) {

        target.llTs = null;
        target.gvKthg = null;
    }
}
