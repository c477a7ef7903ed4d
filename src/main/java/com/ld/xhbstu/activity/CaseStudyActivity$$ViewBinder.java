/*
 * Connects CaseStudyActivity to its inflated layout. bind looks up each of the sixteen views by id
 * in the source and stores it in the activity field of the same name. For four clickable ids
 * (rl_gogold, rl_more, iv_tx3 and rl_case_back) it also attaches a listener that forwards to the
 * activity's onClick. bind has to run after the layout is set and before any field is read, and
 * unbind clears the same sixteen fields once the activity no longer needs its views.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.R;

public class CaseStudyActivity$$ViewBinder<T extends CaseStudyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // vShowpop and vClass5 are declared as plain View, so they are assigned directly without
        // castView; every other field needs castView to its declared widget type.
        view = finder.findRequiredView(source, R.id.v_showpop, "field 'vShowpop'");
        target.vShowpop = view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
        view = finder.findRequiredView(source, R.id.tv_sum_times, "field 'tvSumTimes'");
        target.tvSumTimes = finder.castView(view, R.id.tv_sum_times, "field 'tvSumTimes'");
        view = finder.findRequiredView(source, R.id.tv_gold, "field 'tvGold'");
        target.tvGold = finder.castView(view, R.id.tv_gold, "field 'tvGold'");
        view = finder.findRequiredView(source, R.id.ll_gold, "field 'llGold'");
        target.llGold = finder.castView(view, R.id.ll_gold, "field 'llGold'");
        view = finder.findRequiredView(source, R.id.rl_gogold, "field 'rlGogold' and method 'onClick'");
        target.rlGogold = finder.castView(view, R.id.rl_gogold, "field 'rlGogold'");
        // The debouncing listener drops repeat clicks that arrive before the first one has been
        // handled, so a fast double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four click listeners call the same onClick with the clicked view, and the
                // activity tells them apart by that view's id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
        target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
        view = finder.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onClick'");
        target.rlMore = finder.castView(view, R.id.rl_more, "field 'rlMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_tx3, "field 'ivTx3' and method 'onClick'");
        target.ivTx3 = finder.castView(view, R.id.iv_tx3, "field 'ivTx3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.v_class5, "field 'vClass5'");
        target.vClass5 = view;
        view = finder.findRequiredView(source, R.id.back6, "field 'back6'");
        target.back6 = finder.castView(view, R.id.back6, "field 'back6'");
        view = finder.findRequiredView(source, R.id.rl_case_back, "field 'rlCaseBack' and method 'onClick'");
        target.rlCaseBack = finder.castView(view, R.id.rl_case_back, "field 'rlCaseBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gv_casevideo, "field 'gvCasevideo'");
        target.gvCasevideo = finder.castView(view, R.id.gv_casevideo, "field 'gvCasevideo'");
        view = finder.findRequiredView(source, R.id.activity_case_study, "field 'activityCaseStudy'");
        target.activityCaseStudy = finder.castView(view, R.id.activity_case_study, "field 'activityCaseStudy'");
        view = finder.findRequiredView(source, R.id.tv_aljx, "field 'tvAljx'");
        target.tvAljx = finder.castView(view, R.id.tv_aljx, "field 'tvAljx'");
    }

    @Override
    public void unbind(T target) {
        target.vShowpop = null;
        target.tvName = null;
        target.tvId = null;
        target.tvSumTimes = null;
        target.tvGold = null;
        target.llGold = null;
        target.rlGogold = null;
        target.tvMore = null;
        target.rlMore = null;
        target.ivTx3 = null;
        target.vClass5 = null;
        target.back6 = null;
        target.rlCaseBack = null;
        target.gvCasevideo = null;
        target.activityCaseStudy = null;
        target.tvAljx = null;
    }
}
