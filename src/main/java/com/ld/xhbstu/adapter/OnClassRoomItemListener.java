/*
 * Callbacks for empty classroom rows: row click and JRKT, each given the row position.
 */
package com.ld.xhbstu.adapter;

/**
 * 点击空教室列表项监听器
 */
public interface OnClassRoomItemListener {
    void OnClassroomItemClick(int position);
    void OnJRKTClick(int position);
}
