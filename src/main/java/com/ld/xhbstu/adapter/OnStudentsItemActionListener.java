/*
 * Single callback that receives the row position when a list row is clicked.
 */
package com.ld.xhbstu.adapter;

/**
 * 点击老师信息列表项监听器
 */
public interface OnStudentsItemActionListener {
    void OnItemClick(int position);
}
