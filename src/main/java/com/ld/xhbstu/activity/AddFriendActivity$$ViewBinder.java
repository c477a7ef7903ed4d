/*
 * Binds the add-friend screen's views to the activity. bind looks up each view by its resource id
 * in source and casts it into the matching field of target. It also routes taps on the clear
 * button, the cancel button and the search row to target.onClick. bind must run before the
 * activity reads those fields, and unbind sets them back to null. findRequiredView fails when an
 * id is absent from the layout, and the quoted description names the field in that error.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class AddFriendActivity$$ViewBinder<T extends com.ld.xhbstu.activity.AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings only appear in the error raised when a view is missing or has the
   * wrong type. They do not affect successful binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_ss_friend, "field 'etSsFriend'");
    target.etSsFriend = finder.castView(view, R.id.et_ss_friend, "field 'etSsFriend'");
    // This view is both stored in a field and given a click listener, so the same local variable
    // is reused for setOnClickListener right after the cast.
    view = finder.findRequiredView(source, R.id.rl_clean, "field 'rlClean' and method 'onClick'");
    target.rlClean = finder.castView(view, R.id.rl_clean, "field 'rlClean'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_addfr_qx, "field 'rlAddfrQx' and method 'onClick'");
    target.rlAddfrQx = finder.castView(view, R.id.rl_addfr_qx, "field 'rlAddfrQx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ss_num, "field 'tvSsNum'");
    target.tvSsNum = finder.castView(view, R.id.tv_ss_num, "field 'tvSsNum'");
    view = finder.findRequiredView(source, R.id.ll_ss, "field 'llSs' and method 'onClick'");
    target.llSs = finder.castView(view, R.id.ll_ss, "field 'llSs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_ss_friends, "field 'lvSsFriends'");
    target.lvSsFriends = finder.castView(view, R.id.lv_ss_friends, "field 'lvSsFriends'");
    view = finder.findRequiredView(source, R.id.activity_add_friend, "field 'activityAddFriend'");
    target.activityAddFriend = finder.castView(view, R.id.activity_add_friend, "field 'activityAddFriend'");
    view = finder.findRequiredView(source, R.id.rl_null, "field 'rlNull'");
    target.rlNull = finder.castView(view, R.id.rl_null, "field 'rlNull'");
  }

  /**
   * Clears every field that bind assigned. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.etSsFriend = null;
    target.rlClean = null;
    target.rlAddfrQx = null;
    target.tvSsNum = null;
    target.llSs = null;
    target.lvSsFriends = null;
    target.activityAddFriend = null;
    target.rlNull = null;
  }
}
