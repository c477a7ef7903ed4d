/*
 * Binds the views of MyFriendsActivity's layout onto its annotated fields and later drops those
 * references. bind looks up each required view by resource ID in the given source, casts it to the
 * field's declared type and stores it on the target. The back, add and ll_xsbtd views also get
 * click listeners that forward to target.onClick. unbind is meant to run after bind and clears the
 * ten fields that bind set.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class MyFriendsActivity$$ViewBinder<T extends MyFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the ID is absent, so every one of
    // these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rl_myfr_back, "field 'rlMyfrBack' and method 'onClick'");
    target.rlMyfrBack = finder.castView(view, R.id.rl_myfr_back, "field 'rlMyfrBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_myfr_add, "field 'rlMyfrAdd' and method 'onClick'");
    target.rlMyfrAdd = finder.castView(view, R.id.rl_myfr_add, "field 'rlMyfrAdd'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned, with no listener, so the activity wires any behaviour for
    // them itself.
    view = finder.findRequiredView(source, R.id.et_ss, "field 'etSs'");
    target.etSs = finder.castView(view, R.id.et_ss, "field 'etSs'");
    view = finder.findRequiredView(source, R.id.ycl, "field 'ycl'");
    target.ycl = finder.castView(view, R.id.ycl, "field 'ycl'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.quickIndexBar, "field 'quickIndexBar'");
    target.quickIndexBar = finder.castView(view, R.id.quickIndexBar, "field 'quickIndexBar'");
    view = finder.findRequiredView(source, R.id.activity_my_friends, "field 'activityMyFriends'");
    target.activityMyFriends = finder.castView(view, R.id.activity_my_friends, "field 'activityMyFriends'");
    view = finder.findRequiredView(source, R.id.civ_friend_tx, "field 'civFriendTx'");
    target.civFriendTx = finder.castView(view, R.id.civ_friend_tx, "field 'civFriendTx'");
    view = finder.findRequiredView(source, R.id.tv_xsbtd, "field 'tvXsbtd'");
    target.tvXsbtd = finder.castView(view, R.id.tv_xsbtd, "field 'tvXsbtd'");
    view = finder.findRequiredView(source, R.id.ll_xsbtd, "field 'llXsbtd' and method 'onClick'");
    target.llXsbtd = finder.castView(view, R.id.ll_xsbtd, "field 'llXsbtd'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the view tree; the click listeners set
    // in bind stay attached to the views themselves.
    target.rlMyfrBack = null;
    target.rlMyfrAdd = null;
    target.etSs = null;
    target.ycl = null;
    target.listview = null;
    target.quickIndexBar = null;
    target.activityMyFriends = null;
    target.civFriendTx = null;
    target.tvXsbtd = null;
    target.llXsbtd = null;
  }
}
