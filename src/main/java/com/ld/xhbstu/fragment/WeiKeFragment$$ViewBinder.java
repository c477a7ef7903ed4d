/*
 * Binds the three views of the WeiKeFragment layout into its fields and clears them again: bind
 * looks each id up in the source view, fails if any is absent, and casts it to the field's type,
 * while unbind nulls the same three fields.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.R;

public class WeiKeFragment$$ViewBinder<T extends WeiKeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_casevideo, "field 'gvCasevideo'");
        target.gvCasevideo = finder.castView(view, R.id.gv_casevideo, "field 'gvCasevideo'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.ll_ts, "field 'llTs'");
        target.llTs = finder.castView(view, R.id.ll_ts, "field 'llTs'");
    }

    @Override
    public void unbind(T target) {
        // Reached through ButterKnife.unbind in onDestroyView, so the fragment drops its
        // references to the destroyed views.
        target.gvCasevideo = null;
        target.imageView = null;
        target.llTs = null;
    }
}
