/*
 * Screen for choosing which of two pen types the app uses. onCreate reads the stored
 * "BluetoothPen" value and swaps the two check images to show the current choice. Tapping an
 * option updates those images, stores the pen type through SharePreferencesUtil, switches the
 * PenSDK implementation and writes "1" or "2" back under "BluetoothPen". The back row opens
 * SettingsActivity and closes this screen.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norletia.pen.plugin.norletia.NorleTiaSDK;
import com.norletia.pen.plugin.ngpen.UGPenSDK;
import com.norletia.sdk.pen.PenSDK;
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.mo.PenType;
import com.ld.xhbstu.utils.SharePreferencesUtil;
import com.ld.xhbstu.utils.Utils;

public class DCBSZActivity extends MyActivity {

    @Bind(R.id.iv_back1)
    ImageView ivBack1;
    @Bind(R.id.iv_zndcb)
    ImageView ivZndcb;
    @Bind(R.id.iv_bsznbed)
    ImageView ivBsznbed;
    @Bind(R.id.activity_dcbsz)
    LinearLayout activityDcbsz;
    @Bind(R.id.rl_dcbsz_back)
    RelativeLayout rlDcbszBack;
    /**
     * Reused by onClick for each navigation; it holds no state between taps.
     */
    private Intent intent;
    private String bluetoothPen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcbsz);
        ButterKnife.bind(this);

        // Only "1", "2" and "3" change the images below. Any other value, null included, leaves
        // the images set by the layout.
        bluetoothPen = Utils.getValue(this, "BluetoothPen");

        // "1" gives ivZndcb btcheck and ivBsznbed btoncheck, and "2" does the reverse. "3" sets
        // both to btoncheck, a value this class reads but never writes.
        if ("1".equals(bluetoothPen)) {
            ivZndcb.setImageResource(R.drawable.btcheck);
            ivBsznbed.setImageResource(R.drawable.btoncheck);
        } else if ("2".equals(bluetoothPen)) {
            ivZndcb.setImageResource(R.drawable.btoncheck);
            ivBsznbed.setImageResource(R.drawable.btcheck);
        } else if ("3".equals(bluetoothPen)) {
            ivZndcb.setImageResource(R.drawable.btoncheck);
            ivBsznbed.setImageResource(R.drawable.btoncheck);
        }
    }

    /**
     * These ids must match the ones the view binder wires to onClick, or a tap reaches no case.
     */
    @OnClick({R.id.rl_dcbsz_back, R.id.iv_zndcb, R.id.iv_bsznbed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dcbsz_back:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                // Finishing after the start means going back from SettingsActivity does not return
                // to this screen.
                finish();
                break;
            case R.id.iv_zndcb:
                ivZndcb.setImageResource(R.drawable.btcheck);
                ivBsznbed.setImageResource(R.drawable.btoncheck);
                // The pen-type preference, the PenSDK implementation and the "BluetoothPen" key
                // are set together. onCreate reads only that key, so dropping the putValue call
                // would show the old choice on the next visit.
                SharePreferencesUtil.getInstance(this).setPenType(PenType.ABC_PEN.value());
                PenSDK.getInstance().setPenImpl(NorleTiaSDK.getInstance());
                Utils.putValue(this, "BluetoothPen", "1");
                break;
            case R.id.iv_bsznbed:
                ivZndcb.setImageResource(R.drawable.btoncheck);
                ivBsznbed.setImageResource(R.drawable.btcheck);
                SharePreferencesUtil.getInstance(this).setPenType(PenType.UG_PEN.value());
                PenSDK.getInstance().setPenImpl(UGPenSDK.getInstance());
                Utils.putValue(this, "BluetoothPen", "2");
                break;
            default:
                break;
        }
    }
}
