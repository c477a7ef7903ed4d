/*
 * Connects the classroom detail fragment to its layout. bind looks up each required view by id
 * through the Finder, casts it to the type of the matching fragment field and stores it there. It
 * gives the seven clickable RelativeLayouts a debounced listener that calls the fragment's single
 * onClick(View). unbind nulls the same fields. Because it assigns the fields directly, the
 * fragment fields it touches cannot be private.
 */
package com.ld.xhbstu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

/**
 * The bound on T lets one binder serve ClassRoomDetailFragment and any subclass, since only fields
 * and onClick declared on that class are touched.
 */
public class ClassRoomDetailFragment$$ViewBinder<T extends ClassRoomDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only until its field is set
    // and any listener is attached.
    View view;
    // The description string goes into the error Finder raises when the layout lacks this id. Its
    // "and method 'onClick'" part matches the listener attached just below.
    view = finder.findRequiredView(source, R.id.rl_back6, "field 'rlBack6' and method 'onClick'");
    // castView casts to the field's declared type, so a layout element of another widget class
    // fails here rather than later in the fragment.
    target.rlBack6 = finder.castView(view, R.id.rl_back6, "field 'rlBack6'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is forwarded unchanged, so the fragment's switch on view.getId() decides
        // which action runs.
        target.onClick(p0);
      }
    });
    // Text and image views that only display state get a field but no click listener.
    view = finder.findRequiredView(source, R.id.tv_classroom_iddf, "field 'tvClassroomIddf'");
    target.tvClassroomIddf = finder.castView(view, R.id.tv_classroom_iddf, "field 'tvClassroomIddf'");
    view = finder.findRequiredView(source, R.id.tv_classroom_name, "field 'tvClassroomName'");
    target.tvClassroomName = finder.castView(view, R.id.tv_classroom_name, "field 'tvClassroomName'");
    view = finder.findRequiredView(source, R.id.rl_xl11, "field 'rlXl11' and method 'onClick'");
    target.rlXl11 = finder.castView(view, R.id.rl_xl11, "field 'rlXl11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'ivNotice'");
    target.ivNotice = finder.castView(view, R.id.iv_notice, "field 'ivNotice'");
    view = finder.findRequiredView(source, R.id.rl_bbc, "field 'rlBbc' and method 'onClick'");
    target.rlBbc = finder.castView(view, R.id.rl_bbc, "field 'rlBbc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_talk, "field 'ivTalk'");
    target.ivTalk = finder.castView(view, R.id.iv_talk, "field 'ivTalk'");
    view = finder.findRequiredView(source, R.id.iv_talk_point, "field 'ivTalkPoint'");
    target.ivTalkPoint = finder.castView(view, R.id.iv_talk_point, "field 'ivTalkPoint'");
    view = finder.findRequiredView(source, R.id.rl_talk, "field 'rlTalk' and method 'onClick'");
    target.rlTalk = finder.castView(view, R.id.rl_talk, "field 'rlTalk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_replay, "field 'ivReplay'");
    target.ivReplay = finder.castView(view, R.id.iv_replay, "field 'ivReplay'");
    view = finder.findRequiredView(source, R.id.rl_replay, "field 'rlReplay' and method 'onClick'");
    target.rlReplay = finder.castView(view, R.id.rl_replay, "field 'rlReplay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_aljx, "field 'ivAljx'");
    target.ivAljx = finder.castView(view, R.id.iv_aljx, "field 'ivAljx'");
    view = finder.findRequiredView(source, R.id.rl_aljx, "field 'rlAljx' and method 'onClick'");
    target.rlAljx = finder.castView(view, R.id.rl_aljx, "field 'rlAljx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_live, "field 'ivLive'");
    target.ivLive = finder.castView(view, R.id.iv_live, "field 'ivLive'");
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tvLive'");
    target.tvLive = finder.castView(view, R.id.tv_live, "field 'tvLive'");
    view = finder.findRequiredView(source, R.id.rl_live, "field 'rlLive' and method 'onClick'");
    target.rlLive = finder.castView(view, R.id.rl_live, "field 'rlLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These marker images are only shown or hidden by the fragment; they take no taps.
    view = finder.findRequiredView(source, R.id.iv_bbc_point, "field 'ivBbcPoint'");
    target.ivBbcPoint = finder.castView(view, R.id.iv_bbc_point, "field 'ivBbcPoint'");
    view = finder.findRequiredView(source, R.id.iv_weike_point, "field 'ivWeikePoint'");
    target.ivWeikePoint = finder.castView(view, R.id.iv_weike_point, "field 'ivWeikePoint'");
  }

  /**
   * Nulls each of the 18 fields that bind set, so the fragment stops referencing views after its
   * view hierarchy is gone. Listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.rlBack6 = null;
    target.tvClassroomIddf = null;
    target.tvClassroomName = null;
    target.rlXl11 = null;
    target.ivNotice = null;
    target.rlBbc = null;
    target.ivTalk = null;
    target.ivTalkPoint = null;
    target.rlTalk = null;
    target.ivReplay = null;
    target.rlReplay = null;
    target.ivAljx = null;
    target.rlAljx = null;
    target.ivLive = null;
    target.tvLive = null;
    target.rlLive = null;
    target.ivBbcPoint = null;
    target.ivWeikePoint = null;
  }
}
