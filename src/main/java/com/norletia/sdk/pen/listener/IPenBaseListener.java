package com.norletia.sdk.pen.listener;

/**
 * 所有笔监听的基类，PenSDK.addOnPenListener 按具体接口分发
 */
public interface IPenBaseListener {
}
