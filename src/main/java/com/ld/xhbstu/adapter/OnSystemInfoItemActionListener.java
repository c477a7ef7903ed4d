/*
 * Single callback that receives the row position when a system info row is clicked.
 */
package com.ld.xhbstu.adapter;

public interface OnSystemInfoItemActionListener {
    void OnItemClick(int position);
}
