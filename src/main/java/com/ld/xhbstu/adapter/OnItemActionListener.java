/*
 * Callbacks for joined push rows: item click and the XGBZ, SCJS and JRKT actions, each given the
 * row position.
 */
package com.ld.xhbstu.adapter;

/**
 * 点击我的加入推送列表项监听器
 */
public interface OnItemActionListener {
    void OnItemClick(int position);
    void OnItemXGBZ(int position);
    void OnItemSCJS(int position);
    void OnItemJRKT(int position);
}
