/*
 * Attaches the views of the friend profile layout to FriendsMessageActivity's fields and sends
 * clicks on three of them to its onClick. bind looks up each required view by id from the source,
 * casts it to the field's type and stores it; unbind clears those same nine fields afterwards.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendsMessageActivity$$ViewBinder<T extends FriendsMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids fails at bind
   * time with the quoted description, not later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    // The description names both the field and the click method, so a missing view reports both
    // bindings it would have served.
    view = finder.findRequiredView(source, R.id.rl_friend_message_back, "field 'rlFriendMessageBack' and method 'onClick'");
    target.rlFriendMessageBack = finder.castView(view, R.id.rl_friend_message_back, "field 'rlFriendMessageBack'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being dispatched, so quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_friend_tx, "field 'ivFriendTx'");
    target.ivFriendTx = finder.castView(view, R.id.iv_friend_tx, "field 'ivFriendTx'");
    view = finder.findRequiredView(source, R.id.tv_friend_name, "field 'tvFriendName'");
    target.tvFriendName = finder.castView(view, R.id.tv_friend_name, "field 'tvFriendName'");
    view = finder.findRequiredView(source, R.id.tv_friend_id, "field 'tvFriendId'");
    target.tvFriendId = finder.castView(view, R.id.tv_friend_id, "field 'tvFriendId'");
    view = finder.findRequiredView(source, R.id.tv_friend_bz, "field 'tvFriendBz' and method 'onClick'");
    target.tvFriendBz = finder.castView(view, R.id.tv_friend_bz, "field 'tvFriendBz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_fri_classroom, "field 'lvFriClassroom'");
    target.lvFriClassroom = finder.castView(view, R.id.lv_fri_classroom, "field 'lvFriClassroom'");
    // The class button shares the same onClick as the back row and the remark text; the activity
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.bt_xkt, "field 'btXkt' and method 'onClick'");
    target.btXkt = finder.castView(view, R.id.bt_xkt, "field 'btXkt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_friends_message, "field 'activityFriendsMessage'");
    target.activityFriendsMessage = finder.castView(view, R.id.activity_friends_message, "field 'activityFriendsMessage'");
  }

  /**
   * Only the field references are cleared; the click listeners stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack1 = null;
    target.rlFriendMessageBack = null;
    target.ivFriendTx = null;
    target.tvFriendName = null;
    target.tvFriendId = null;
    target.tvFriendBz = null;
    target.lvFriClassroom = null;
    target.btXkt = null;
    target.activityFriendsMessage = null;
  }
}
