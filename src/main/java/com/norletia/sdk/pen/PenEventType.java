/*
 * Passed to IPenDataListener.onDataSet with each point to tell which stage of a stroke it belongs
 * to.
 */
package com.norletia.sdk.pen;

/**
 * 笔事件类型：落笔、移动、抬笔、悬浮
 */
public enum PenEventType {
    PEN_DOWN,
    PEN_MOVE,
    PEN_UP,
    PEN_HOVER
}
