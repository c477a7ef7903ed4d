package com.calsazo.livemeeting.sdk.wb;

/**
 * 白板手势事件: a fling or a click on the board.
 */
public interface WBEvent {
    void onFling(float velocityX, float velocityY);

    void onClick();
}
