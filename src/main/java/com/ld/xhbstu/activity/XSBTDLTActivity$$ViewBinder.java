/*
 * Connects the chat screen's layout to XSBTDLTActivity: bind looks up five views by id, casts each
 * to the field's type and stores it on the target, and unbind clears those same fields.
 * findRequiredView fails if an id is absent from the layout, and castView fails if the view has
 * the wrong type, so any layout change must keep these ids and widget types.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jiguang.imui.chatinput.ChatInputView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.xhbstu.R;
import com.ld.xhbstu.view.MyChatView;

public class XSBTDLTActivity$$ViewBinder<T extends com.ld.xhbstu.activity.XSBTDLTActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1'");
    target.ivBack1 = (ImageView) finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view = finder.findRequiredView(source, R.id.rl_xsbtdlt_back, "field 'rlXsbtdltBack' and method 'onViewClicked'");
    target.rlXsbtdltBack = (RelativeLayout) finder.castView(view, R.id.rl_xsbtdlt_back, "field 'rlXsbtdltBack'");
    // The back container's click reaches onViewClicked through ButterKnife's debouncing listener
    // rather than a plain click listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_xsbtdlt, "field 'lvXsbtdlt'");
    target.lvXsbtdlt = (PullToRefreshListView) finder.castView(view, R.id.lv_xsbtdlt, "field 'lvXsbtdlt'");
    view = finder.findRequiredView(source, R.id.chat_input, "field 'chatInput'");
    target.chatInput = (ChatInputView) finder.castView(view, R.id.chat_input, "field 'chatInput'");
    view = finder.findRequiredView(source, R.id.activity_xsbtdlt, "field 'activityXsbtdlt'");
    target.activityXsbtdlt = (MyChatView) finder.castView(view, R.id.activity_xsbtdlt, "field 'activityXsbtdlt'");
  }

  /**
   * Only the five fields are set to null, so the activity stops holding the views; the click
   * listener on the back container is not removed.
   */
  @Override
  public void unbind(T target) {
    target.ivBack1 = null;
    target.rlXsbtdltBack = null;
    target.lvXsbtdlt = null;
    target.chatInput = null;
    target.activityXsbtdlt = null;
  }
}
