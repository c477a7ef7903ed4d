/*
 * Connects an InstructionsActivity's layout views to its fields and routes taps on the back row to
 * its onClick, through ButterKnife's Finder. bind looks up each view by id, casts it to the
 * field's declared type and assigns it to the target. unbind clears the same four fields. The
 * layout must be set before bind runs, because each lookup is for a required view.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class InstructionsActivity$$ViewBinder<T extends InstructionsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
        target.ivBack1 = (ImageView) finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
        // This description names both the field and the method, because this view also gets the
        // click binding below.
        View view1 = (View) finder.findRequiredView(source, R.id.rl_instructions_back, "field 'rlInstructionsBack' and method 'onClick'");
        target.rlInstructionsBack = (RelativeLayout) finder.castView(view1, R.id.rl_instructions_back, "field 'rlInstructionsBack'");
        // The debouncing listener drops repeated taps that arrive together, so a double tap calls
        // onClick only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.wv_instructions, "field 'wvInstructions'");
        target.wvInstructions = (WebView) finder.castView(view2, R.id.wv_instructions, "field 'wvInstructions'");
        View view3 = (View) finder.findRequiredView(source, R.id.activity_instructions, "field 'activityInstructions'");
        target.activityInstructions = (LinearLayout) finder.castView(view3, R.id.activity_instructions, "field 'activityInstructions'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind filled, so the activity stops holding its views after
        // unbinding.
        target.ivBack1 = null;
        target.rlInstructionsBack = null;
        target.wvInstructions = null;
        target.activityInstructions = null;
    }
}
