/*
 * Connects ClassRoomDetailActivity's view fields to layout views by ID through ButterKnife, and
 * sends clicks on the seven RelativeLayout rows (back, go-live and five tabs) to the activity's
 * single onClick. bind must run after the activity's content view is set, because every lookup
 * searches the source for a view. unbind nulls every field bind assigned, so the activity stops
 * holding view references.
 */
package com.ld.xhbstu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ld.xhbstu.R;

/**
 * T is bounded by ClassRoomDetailActivity, and the binder sits in the same package, so it can
 * assign the activity's package-private fields directly.
 */
public class ClassRoomDetailActivity$$ViewBinder<T extends ClassRoomDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the given description when
    // an ID is absent from the layout, so every ID listed here must exist in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.rl_crd_back, "field 'rlCrdBack' and method 'onClick'");
    target.rlCrdBack = finder.castView(view, R.id.rl_crd_back, "field 'rlCrdBack'");
    // Each clickable row gets its own debouncing listener but forwards to the same target.onClick,
    // which tells the rows apart by p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cr_num, "field 'tvCrNum'");
    target.tvCrNum = finder.castView(view, R.id.tv_cr_num, "field 'tvCrNum'");
    view = finder.findRequiredView(source, R.id.tv_cr_name, "field 'tvCrName'");
    target.tvCrName = finder.castView(view, R.id.tv_cr_name, "field 'tvCrName'");
    view = finder.findRequiredView(source, R.id.rl_go_live, "field 'rlGoLive' and method 'onClick'");
    target.rlGoLive = finder.castView(view, R.id.rl_go_live, "field 'rlGoLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tl, "field 'tvTl'");
    target.tvTl = finder.castView(view, R.id.tv_tl, "field 'tvTl'");
    view = finder.findRequiredView(source, R.id.v_tl, "field 'vTl'");
    // The indicator views are stored as plain View, so they skip castView. The activity's tab
    // methods only toggle them between VISIBLE and GONE.
    target.vTl = view;
    view = finder.findRequiredView(source, R.id.rl_tl, "field 'rlTl' and method 'onClick'");
    target.rlTl = finder.castView(view, R.id.rl_tl, "field 'rlTl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gbl, "field 'tvGbl'");
    target.tvGbl = finder.castView(view, R.id.tv_gbl, "field 'tvGbl'");
    view = finder.findRequiredView(source, R.id.v_gbl, "field 'vGbl'");
    target.vGbl = view;
    view = finder.findRequiredView(source, R.id.rl_gbl, "field 'rlGbl' and method 'onClick'");
    target.rlGbl = finder.castView(view, R.id.rl_gbl, "field 'rlGbl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zyb, "field 'tvZyb'");
    target.tvZyb = finder.castView(view, R.id.tv_zyb, "field 'tvZyb'");
    view = finder.findRequiredView(source, R.id.v_zyb, "field 'vZyb'");
    target.vZyb = view;
    view = finder.findRequiredView(source, R.id.rl_zyb, "field 'rlZyb' and method 'onClick'");
    target.rlZyb = finder.castView(view, R.id.rl_zyb, "field 'rlZyb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kthg, "field 'tvKthg'");
    target.tvKthg = finder.castView(view, R.id.tv_kthg, "field 'tvKthg'");
    view = finder.findRequiredView(source, R.id.v_kthg, "field 'vKthg'");
    target.vKthg = view;
    view = finder.findRequiredView(source, R.id.rl_kthg, "field 'rlKthg' and method 'onClick'");
    target.rlKthg = finder.castView(view, R.id.rl_kthg, "field 'rlKthg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wk, "field 'tvWk'");
    target.tvWk = finder.castView(view, R.id.tv_wk, "field 'tvWk'");
    view = finder.findRequiredView(source, R.id.v_wk, "field 'vWk'");
    target.vWk = view;
    view = finder.findRequiredView(source, R.id.rl_wk, "field 'rlWk' and method 'onClick'");
    target.rlWk = finder.castView(view, R.id.rl_wk, "field 'rlWk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The FrameLayout that the activity's tab methods fill through FragmentTransaction.replace.
    view = finder.findRequiredView(source, R.id.fl_classroom_detail, "field 'flClassroomDetail'");
    target.flClassroomDetail = finder.castView(view, R.id.fl_classroom_detail, "field 'flClassroomDetail'");
    // The root LinearLayout of the screen. Only bind and unbind reference it in the shown code.
    view = finder.findRequiredView(source, R.id.activity_class_room, "field 'activityClassRoom'");
    target.activityClassRoom = finder.castView(view, R.id.activity_class_room, "field 'activityClassRoom'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same 21 fields bind assigned. Click listeners are not removed here; they stay
    // attached to the views.
    target.rlCrdBack = null;
    target.tvCrNum = null;
    target.tvCrName = null;
    target.rlGoLive = null;
    target.tvTl = null;
    target.vTl = null;
    target.rlTl = null;
    target.tvGbl = null;
    target.vGbl = null;
    target.rlGbl = null;
    target.tvZyb = null;
    target.vZyb = null;
    target.rlZyb = null;
    target.tvKthg = null;
    target.vKthg = null;
    target.rlKthg = null;
    target.tvWk = null;
    target.vWk = null;
    target.rlWk = null;
    target.flClassroomDetail = null;
    target.activityClassRoom = null;
  }
}
