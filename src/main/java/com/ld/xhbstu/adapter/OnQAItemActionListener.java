/*
 * Callbacks for question rows: item click, a reply action, and five picture handlers numbered 1 to
 * 5. Each picture handler takes the row position and a which index.
 */
package com.ld.xhbstu.adapter;

public interface OnQAItemActionListener {
    void OnItemClick(int position);
    void OnItemivQAItemPic1(int position,int which);//展示图片预览
    void OnItemivQAItemPic2(int position,int which);//展示图片预览
    void OnItemivQAItemPic3(int position,int which);//展示图片预览
    void OnItemivQAItemPic4(int position,int which);//展示图片预览
    void OnItemivQAItemPic5(int position,int which);//展示图片预览
    void OnItemivReply(int position);//讲课人回复
}
