package com.norletia.sdk.pen.listener;

/**
 * 连接状态监听，0 断开，1 连接
 */
public interface IPenStateChange extends IPenBaseListener {

    void onStateChange(int state);
}
