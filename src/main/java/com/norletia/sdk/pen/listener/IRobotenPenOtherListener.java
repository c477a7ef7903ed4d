package com.norletia.sdk.pen.listener;

/**
 * 智能笔其他事件监听
 */
public interface IRobotenPenOtherListener extends IPenBaseListener {
}
