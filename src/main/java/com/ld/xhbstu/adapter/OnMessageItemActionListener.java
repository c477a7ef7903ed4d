/*
 * Receives the row position when the go button of a MessageRVAdapter row is clicked.
 */
package com.ld.xhbstu.adapter;

/**
 * 点击我的消息列表项监听器
 */
public interface OnMessageItemActionListener {
    void OnItemGoinApply(int position);
}
