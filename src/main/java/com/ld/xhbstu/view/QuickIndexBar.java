/*
 * Splits its height into 27 equal cells, one per letter, and both drawing and touch use that same
 * cell height, so a touched cell is the drawn letter. touchIndex holds the letter last reported in
 * a gesture and is reset when the gesture ends, which keeps repeats out.
 */
package com.ld.xhbstu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the friend list: "#" and A to Z, top to bottom. Touching or sliding over a
 * letter reports it, once each time the finger reaches a new one.
 */
public class QuickIndexBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterListener onTouchLetterListener;
    private int touchIndex = -1;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp in pixels, so the letters follow the user's font scale.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a third of the text size below the cell's middle, so the glyphs
            // look centred; a height of 540 gives 20 px cells, and letter 1's middle is at y 30.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A height of 540 gives cells of 20, so y 95 is index 4, "D"; past the last cell
                // the index is 27 or more and is ignored.
                int index = (int) (event.getY() / (getHeight() / (float) LETTERS.length));
                if (index != touchIndex && index >= 0 && index < LETTERS.length) {
                    touchIndex = index;
                    if (onTouchLetterListener != null) {
                        onTouchLetterListener.onTouchLetter(LETTERS[index]);
                    }
                }
                break;
            default:
                // Up or cancel clears touchIndex, so the next touch reports its letter even when
                // it is the same one.
                touchIndex = -1;
                break;
        }
        // Consuming every event keeps the moves that follow a press coming to this view.
        return true;
    }

    public void setOnTouchLetterListener(OnTouchLetterListener onTouchLetterListener) {
        this.onTouchLetterListener = onTouchLetterListener;
    }

    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);
    }
}
