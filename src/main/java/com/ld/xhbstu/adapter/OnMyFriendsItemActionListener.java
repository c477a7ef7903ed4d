/*
 * Receives the row position when a MyFriendsRVAdapter row is clicked.
 */
package com.ld.xhbstu.adapter;

/**
 * 点击我的好友列表项监听器
 */
public interface OnMyFriendsItemActionListener {
    void OnItemClick(int position);
}
