/*
 * Connects a FriendVerifyActivity instance to the five views of its layout and releases them
 * again. bind finds each required view by id in source and casts it into the matching field. The
 * cancel text, send text and clean layout each get one debounced listener, all calling
 * target.onClick(view) with the clicked view so the activity can switch on its id. unbind nulls
 * the same five fields. A missing id makes findRequiredView fail with the given field description.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class FriendVerifyActivity$$ViewBinder<T extends FriendVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_verify_qx, "field 'tvVerifyQx' and method 'onClick'");
    target.tvVerifyQx = finder.castView(view, R.id.tv_verify_qx, "field 'tvVerifyQx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_verify_send, "field 'tvVerifySend' and method 'onClick'");
    target.tvVerifySend = finder.castView(view, R.id.tv_verify_send, "field 'tvVerifySend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text field gets no listener; the activity only reads its text when send is clicked.
    view = finder.findRequiredView(source, R.id.et_verify_text, "field 'etVerifyText'");
    target.etVerifyText = finder.castView(view, R.id.et_verify_text, "field 'etVerifyText'");
    view = finder.findRequiredView(source, R.id.rl_clean, "field 'rlClean' and method 'onClick'");
    target.rlClean = finder.castView(view, R.id.rl_clean, "field 'rlClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_friend_verify, "field 'activityFriendVerify'");
    target.activityFriendVerify = finder.castView(view, R.id.activity_friend_verify, "field 'activityFriendVerify'");
  }

  @Override public void unbind(T target) {
    target.tvVerifyQx = null;
    target.tvVerifySend = null;
    target.etVerifyText = null;
    target.rlClean = null;
    target.activityFriendVerify = null;
  }
}
