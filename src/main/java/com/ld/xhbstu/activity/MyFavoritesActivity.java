/*
 * Favorites screen with two tabs that swap a fragment inside fl_my_fav. onCreate writes
 * ISMyFavorites = "MyFavorites" to storage and shows the first tab, and onDestroy clears that
 * value. Each tab method recolours the two labels, shows one underline view and replaces the
 * container with a fresh fragment. weiKeTAG records the tab on screen so tapping it again does
 * nothing.
 */
package com.ld.xhbstu.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.fragment.KTHGFragment;
import com.ld.xhbstu.fragment.WeiKeFragment;
import com.ld.xhbstu.utils.Utils;

public class MyFavoritesActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.rl_wdsc_back)
    RelativeLayout rlWdscBack;
    @Bind(R.id.tv_wk)
    TextView tvWk;
    @Bind(R.id.v_wk)
    View vWk;
    @Bind(R.id.rl_wk)
    RelativeLayout rlWk;
    @Bind(R.id.tv_kthg)
    TextView tvKthg;
    @Bind(R.id.v_kthg)
    View vKthg;
    @Bind(R.id.rl_kthg)
    RelativeLayout rlKthg;
    @Bind(R.id.fl_my_fav)
    FrameLayout flMyFav;
    @Bind(R.id.activity_my_favorites)
    LinearLayout activityMyFavorites;
    //(0是默认值，1是微课，2是课堂回顾)
    private int weiKeTAG;
    /**
     * A new fragment instance is created each time a tab is selected, and the replace drops the
     * previous one.
     */
    private WeiKeFragment weiKeFragment=null;
    private KTHGFragment kthgFragment=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorites);
        ButterKnife.bind(this);
        // Written before the first fragment is created, so that fragment sees the value when it
        // starts.
        Utils.putValue(this,"ISMyFavorites","MyFavorites");



        // Opens on the first tab and sets weiKeTAG to 1. ISMyWeiKe is not written on this first
        // load.
        setWeiKeFragment();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.putValue(this,"ISMyFavorites","");
    }
    /**
     * 加载微课Fragment
     */
    private void setWeiKeFragment() {
        //显示微课
        weiKeTAG =1;
        // The selected label gets "#ff0284ff" and the other gets "#ff1a2d44", both opaque ARGB.
        // setKTHGFragment swaps the two.
        tvWk.setTextColor(Color.parseColor("#ff0284ff"));
        tvKthg.setTextColor(Color.parseColor("#ff1a2d44"));
        vWk.setVisibility(View.VISIBLE);
        vKthg.setVisibility(View.GONE);
        //重置Fragment
        FragmentManager fm = getFragmentManager();
        // replace removes whatever fragment the container holds. commit schedules the change
        // rather than running it at once.
        FragmentTransaction transaction = fm.beginTransaction();
        weiKeFragment = new WeiKeFragment();
        transaction.replace(R.id.fl_my_fav, weiKeFragment);
        transaction.commit();

    }

    /**
     * 加载课堂回顾Fragment
     */
    private void setKTHGFragment() {
        //显示课堂回顾
        weiKeTAG =2;
        tvWk.setTextColor(Color.parseColor("#ff1a2d44"));
        tvKthg.setTextColor(Color.parseColor("#ff0284ff"));
        vWk.setVisibility(View.GONE);
        vKthg.setVisibility(View.VISIBLE);
        //重置Fragment
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        kthgFragment = new KTHGFragment();
        transaction.replace(R.id.fl_my_fav, kthgFragment);
        transaction.commit();

    }


    @OnClick({R.id.rl_kthg, R.id.rl_wk, R.id.rl_wdsc_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_kthg:
                // A tap on the tab already shown is ignored. For example, with weiKeTAG 2, tapping
                // rl_kthg does nothing. Both switch directions write the same ISMyWeiKe value
                // before changing tabs.
                if ( weiKeTAG!= 2) {
                    Utils.putValue(MyFavoritesActivity.this,"ISMyWeiKe","MyWeiKe");
                    setKTHGFragment();
                }
                break;
            case R.id.rl_wk:
                if (weiKeTAG!= 1) {
                    Utils.putValue(MyFavoritesActivity.this,"ISMyWeiKe","MyWeiKe");
                    setWeiKeFragment();
                }
                break;
            // The back layout just finishes, and onDestroy then clears ISMyFavorites.
            case R.id.rl_wdsc_back:
                this.finish();
                break;
        }
    }

}
