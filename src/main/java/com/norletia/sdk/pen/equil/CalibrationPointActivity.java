/*
 * Shows a full-screen hint and hands penHandler to MainDefine.SetRetObj so pen messages arrive
 * there. Each pen-down message stores the raw point in the next of four slots and advances the
 * hint; the fourth calls finishCalibration. That method measures the hint view, pairs its corners
 * with the stored points, saves the points, passes both to the pen controller when one exists,
 * broadcasts the size and closes the activity.
 */
package com.norletia.sdk.pen.equil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.norletia.sdk.R;
import com.norletia.sdk.utils.PrefAppStore;
import com.pnf.bt.lib.PenDataClass;

/**
 * Equil 笔校正：笔依次点下书写区域的左上、右上、右下、左下四个角，四个原始坐标对应本界面的四个角。
 * 结果存入 PrefAppStore，并以 CHANGE_PEN_LIMIT 广播界面大小，EquilSDK 收到后重新接管笔数据。
 */
public class CalibrationPointActivity extends Activity {

    /**
     * Filled in press order; slot i must line up with coordinates[i] in finishCalibration.
     */
    private final PointF[] resultPoints = new PointF[4];
    private int index = 0;
    private TextView hint;

    @SuppressLint("HandlerLeak")
    private final Handler penHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PenDataClass penData = (PenDataClass) msg.obj;
            // Only PenStatus 1 is counted, so other pen messages are ignored; the index check
            // stops any press after the fourth from writing past the array while the activity
            // finishes.
            if (penData != null && penData.PenStatus == 1 && index < resultPoints.length) {
                resultPoints[index++] = new PointF(penData.ptRaw.x, penData.ptRaw.y);
                if (index == resultPoints.length) {
                    finishCalibration();
                } else {
                    showHint();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        setContentView(hint);
        showHint();
        MainDefine.SetRetObj(penHandler);
    }

    private void showHint() {
        // The hint shows the step number, 1 to 4, as index + 1.
        hint.setText(getString(R.string.pen_calibration_hint, index + 1));
    }

    private void finishCalibration() {
        // The hint is the whole content view, so its size is the screen area the four corners map
        // to; it has been laid out by the time the fourth press arrives.
        float width = hint.getWidth();
        float height = hint.getHeight();
        PointF[] coordinates = new PointF[]{
                new PointF(0, 0),
                new PointF(width, 0),
                new PointF(width, height),
                new PointF(0, height)
        };
        PrefAppStore.setLastRestultPoint(this, resultPoints);
        MainDefine.iDisGetWidth = (int) width;
        MainDefine.iDisGetHeight = (int) height;
        if (MainDefine.penController != null) {
            // The 0 argument is passed as it stands; without a controller the points are still
            // saved and the size still broadcast.
            MainDefine.penController.setCalibrationData(coordinates, 0, resultPoints);
        }
        Intent intent = new Intent(EquilSDK.CHANGE_PEN_LIMIT);
        intent.putExtra("touchWidth", width);
        intent.putExtra("touchHeight", height);
        sendBroadcast(intent);
        finish();
    }
}
