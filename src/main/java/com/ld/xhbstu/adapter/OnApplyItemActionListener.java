/*
 * Callbacks for apply list rows: item click, agree and TX, each given the row position.
 */
package com.ld.xhbstu.adapter;

/**
 * 点击申请信息列表项监听器
 */
public interface  OnApplyItemActionListener {
    void OnItemClick(int position);
    void OnItemAgreeApply(int position);
    void OnItemTX(int position);
}
