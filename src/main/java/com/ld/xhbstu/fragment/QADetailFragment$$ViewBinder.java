/*
 * Connects four fragment fields to views found by id in the given source, and sends clicks on the
 * back row to the fragment's onClick through a debouncing listener. unbind sets the same four
 * fields back to null, so the fragment stops holding those views.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class QADetailFragment$$ViewBinder<T extends QADetailFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Keeps the fragment so that a debounced tap on the back row reaches its onClick;
     * DebouncingOnClickListener delivers such taps through doClick.
     */
    class BackClickListener extends DebouncingOnClickListener {
        final QADetailFragment target;

        BackClickListener(QADetailFragment target) {
            this.target = target;
        }

        @Override
        public void doClick(View p0) {
            this.target.onClick();
        }
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        ((QADetailFragment) target).tvQa = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_qa, "field 'tvQa'"), R.id.tv_qa, "field 'tvQa'");
        ((QADetailFragment) target).ivBack4 = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_back4, "field 'ivBack4'"), R.id.iv_back4, "field 'ivBack4'");
        // The back row is kept in a local because it both fills rlQaBack and receives the click
        // listener.
        View backView = (View) finder.findRequiredView(source, R.id.rl_qa_back, "field 'rlQaBack' and method 'onClick'");
        ((QADetailFragment) target).rlQaBack = (RelativeLayout) finder.castView(backView, R.id.rl_qa_back, "field 'rlQaBack'");
        backView.setOnClickListener(new BackClickListener(target));
        ((QADetailFragment) target).ycl = (SwipeMenuRecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.ycl, "field 'ycl'"), R.id.ycl, "field 'ycl'");
    }

    @Override
    public void unbind(T target) {
        ((QADetailFragment) target).tvQa = null;
        ((QADetailFragment) target).ivBack4 = null;
        ((QADetailFragment) target).rlQaBack = null;
        ((QADetailFragment) target).ycl = null;
    }
}
