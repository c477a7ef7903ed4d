/*
 * Connects the user profile screen's avatar, text fields, add-friend button and back bar to
 * UserMessageActivity's fields. Clicks from the back bar and the add-friend button are routed to
 * onClick along with the clicked view. bind finds each id in the source, casts it to the field's
 * type and assigns it, and fails with the quoted description if an id is missing. unbind sets all
 * ten fields back to null so the activity drops its view references.
 */
package com.ld.xhbstu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

public class UserMessageActivity$$ViewBinder<T extends UserMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_user_message_back, "field 'rlUserMessageBack' and method 'onClick'");
    target.rlUserMessageBack = finder.castView(view, R.id.rl_user_message_back, "field 'rlUserMessageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_tx, "field 'ivMineTx'");
    // castView fails with the description if the view found under this id is not of the field's
    // type, here CircleImageView.
    target.ivMineTx = finder.castView(view, R.id.iv_mine_tx, "field 'ivMineTx'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tv_user_id, "field 'tvUserId'");
    view = finder.findRequiredView(source, R.id.tv_user_bz, "field 'tvUserBz'");
    target.tvUserBz = finder.castView(view, R.id.tv_user_bz, "field 'tvUserBz'");
    // tvPhone is bound here but setData never writes to it, so it keeps the text from the layout.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.bt_add_friend, "field 'btAddFriend' and method 'onClick'");
    target.btAddFriend = finder.castView(view, R.id.bt_add_friend, "field 'btAddFriend'");
    // This is the second click source, and it shares the handler with the back bar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_user_message, "field 'activityUserMessage'");
    target.activityUserMessage = finder.castView(view, R.id.activity_user_message, "field 'activityUserMessage'");
  }

  @Override
  public void unbind(T target) {
    // Keep this list in step with bind, because each bound field needs to be reset here.
    target.ivBack1 = null;
    target.rlUserMessageBack = null;
    target.ivMineTx = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tvUserBz = null;
    target.tvPhone = null;
    target.tvUserPhone = null;
    target.btAddFriend = null;
    target.activityUserMessage = null;
  }
}
