/*
 * Lets the user pick one of three pen types and keeps the choice in stored settings under
 * BluetoothPen as "1", "2" or "3". onCreateView marks the saved choice by giving its image btcheck
 * and the other two btoncheck. onClick does the same for a tapped image, records the pen type and
 * switches the PenSDK singleton to the matching implementation. The back row returns to the host
 * activity's settings screen.
 */
package com.ld.xhbstu.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norletia.pen.plugin.norletia.NorleTiaSDK;
import com.norletia.pen.plugin.ngpen.UGPenSDK;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.equil.EquilSDK;
import com.ld.xhbstu.R;
import com.ld.xhbstu.activity.StuClassroomActivity;
import com.ld.xhbstu.mo.PenType;
import com.ld.xhbstu.utils.SharePreferencesUtil;
import com.ld.xhbstu.utils.Utils;

/**
 * 电磁笔设置的Fragment
 */

public class DCBSZFragment extends Fragment {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back4)
    ImageView ivBack4;
    @Bind(R.id.rl_bbc_back)
    RelativeLayout rlBbcBack;
    @Bind(R.id.iv_zndcb)
    ImageView ivZndcb;
    @Bind(R.id.iv_bsznbed)
    ImageView ivBsznbed;
    @Bind(R.id.iv_equil)
    ImageView ivEquil;

    private String uid;
    private String token;
    private String t;
    /**
     * The saved pen choice. Any value other than "1", "2" or "3", including empty, leaves the
     * images as the layout sets them.
     */
    private String bluetoothPen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dcbsz, container, false);
        ButterKnife.bind(this, view);
        uid = Utils.getValue(getActivity(), "UID");
        token = Utils.getValue(getActivity(), "TOKEN");
        t = Utils.getValue(getActivity(), "t");
        bluetoothPen = Utils.getValue(getActivity(), "BluetoothPen");

        // Only the images are restored here; the PenSDK implementation changes only when an image
        // is tapped.
        if ("1".equals(bluetoothPen)) {
            ivZndcb.setImageResource(R.drawable.btcheck);
            ivBsznbed.setImageResource(R.drawable.btoncheck);
            ivEquil.setImageResource(R.drawable.btoncheck);
        } else if ("2".equals(bluetoothPen)) {
            ivZndcb.setImageResource(R.drawable.btoncheck);
            ivBsznbed.setImageResource(R.drawable.btcheck);
            ivEquil.setImageResource(R.drawable.btoncheck);
        } else if ("3".equals(bluetoothPen)) {
            ivZndcb.setImageResource(R.drawable.btoncheck);
            ivBsznbed.setImageResource(R.drawable.btoncheck);
            ivEquil.setImageResource(R.drawable.btcheck);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no reference to the destroyed view.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_bbc_back, R.id.iv_zndcb, R.id.iv_bsznbed, R.id.iv_equil})
    public void onClick(View view) {
        switch (view.getId()) {
            // The host must be StuClassroomActivity, otherwise this cast throws
            // ClassCastException.
            case R.id.rl_bbc_back:
                ((StuClassroomActivity) getActivity()).setSettingsFragment();
                break;
            // Each pen case keeps four things in step: the check images, the pen type in
            // SharePreferencesUtil, PenSDK's implementation and the BluetoothPen value that
            // onCreateView reads back.
            case R.id.iv_zndcb:
                ivZndcb.setImageResource(R.drawable.btcheck);
                ivBsznbed.setImageResource(R.drawable.btoncheck);
                ivEquil.setImageResource(R.drawable.btoncheck);

                // Example: tapping iv_zndcb stores ABC_PEN, switches PenSDK to NorleTiaSDK and
                // saves "1", so the next onCreateView checks this image.
                SharePreferencesUtil.getInstance(getActivity()).setPenType(PenType.ABC_PEN.value());
                PenSDK.getInstance().setPenImpl(NorleTiaSDK.getInstance());
                Utils.putValue(getActivity(), "BluetoothPen", "1");
                break;
            case R.id.iv_bsznbed:
                ivZndcb.setImageResource(R.drawable.btoncheck);
                ivBsznbed.setImageResource(R.drawable.btcheck);
                ivEquil.setImageResource(R.drawable.btoncheck);

                SharePreferencesUtil.getInstance(getActivity()).setPenType(PenType.UG_PEN.value());
                PenSDK.getInstance().setPenImpl(UGPenSDK.getInstance());
                Utils.putValue(getActivity(), "BluetoothPen", "2");
                break;
            // Equil maps to EQUIL_PEN, EquilSDK and "3".
            case R.id.iv_equil:
                ivZndcb.setImageResource(R.drawable.btoncheck);
                ivBsznbed.setImageResource(R.drawable.btoncheck);
                ivEquil.setImageResource(R.drawable.btcheck);

                SharePreferencesUtil.getInstance(getActivity()).setPenType(PenType.EQUIL_PEN.value());
                PenSDK.getInstance().setPenImpl(EquilSDK.getInstance());
                Utils.putValue(getActivity(), "BluetoothPen", "3");
                break;
        }
    }


}
