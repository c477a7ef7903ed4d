/*
 * Connects the message fragment's fields to the views in its inflated layout and routes taps on
 * four of those views to the fragment's onClick. ButterKnife.bind calls bind once the layout
 * exists; bind looks up each id under the given source and assigns the result to the matching
 * package-visible field. ButterKnife.unbind calls unbind, which nulls every field. The fragment
 * should not touch those fields before bind or after unbind.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

/**
 * The type parameter lets the same binder serve subclasses of XbMsgFragment, since it writes only
 * fields that XbMsgFragment declares.
 */
public class XbMsgFragment$$ViewBinder<T extends XbMsgFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a missing id stops binding with an exception. The
     * quoted text names the field, plus the method for clickable views, so that error says which
     * binding failed. castView then converts the found view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_user_xb, "field 'tvUserXb'");
        target.tvUserXb = finder.castView(view, R.id.tv_user_xb, "field 'tvUserXb'");
        view = finder.findRequiredView(source, R.id.iv_back4, "field 'ivBack4'");
        target.ivBack4 = finder.castView(view, R.id.iv_back4, "field 'ivBack4'");
        view = finder.findRequiredView(source, R.id.rl_qa_back, "field 'rlQaBack' and method 'onClick'");
        target.rlQaBack = finder.castView(view, R.id.rl_qa_back, "field 'rlQaBack'");
        // DebouncingOnClickListener drops a repeat click that arrives right after one it has just
        // handled, then passes the view to the fragment's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_xb, "field 'ivXb'");
        target.ivXb = finder.castView(view, R.id.iv_xb, "field 'ivXb'");
        view = finder.findRequiredView(source, R.id.tv_xb_num, "field 'tvXbNum'");
        target.tvXbNum = finder.castView(view, R.id.tv_xb_num, "field 'tvXbNum'");
        view = finder.findRequiredView(source, R.id.rl_xb, "field 'rlXb'");
        target.rlXb = finder.castView(view, R.id.rl_xb, "field 'rlXb'");
        // rl_xbcz gets the same click routing as the back row, so its taps also reach onClick.
        view = finder.findRequiredView(source, R.id.rl_xbcz, "field 'rlXbcz' and method 'onClick'");
        target.rlXbcz = finder.castView(view, R.id.rl_xbcz, "field 'rlXbcz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_czjl, "field 'tvCzjl' and method 'onClick'");
        target.tvCzjl = finder.castView(view, R.id.tv_czjl, "field 'tvCzjl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_xfjl, "field 'tvXfjl' and method 'onClick'");
        target.tvXfjl = finder.castView(view, R.id.tv_xfjl, "field 'tvXfjl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // vCzjl and vXfjl are declared as plain View, so they are assigned without castView.
        view = finder.findRequiredView(source, R.id.v_czjl, "field 'vCzjl'");
        target.vCzjl = view;
        view = finder.findRequiredView(source, R.id.v_xfjl, "field 'vXfjl'");
        target.vXfjl = view;
        view = finder.findRequiredView(source, R.id.fl_xbjl, "field 'flXbjl'");
        target.flXbjl = finder.castView(view, R.id.fl_xbjl, "field 'flXbjl'");
    }

    /**
     * Only the fields are cleared. The click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.tvUserXb = null;
        target.ivBack4 = null;
        target.rlQaBack = null;
        target.ivXb = null;
        target.tvXbNum = null;
        target.rlXb = null;
        target.rlXbcz = null;
        target.tvCzjl = null;
        target.tvXfjl = null;
        target.vCzjl = null;
        target.vXfjl = null;
        target.flXbjl = null;
    }
}
