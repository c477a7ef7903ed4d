/*
 * Image item on a whiteboard page: bounding rectangle, source URL, rotation and alpha, with
 * rotation and alpha both defaulting to zero.
 */
package com.calsazo.livemeeting.sdk.domain.model;

import com.wbkit.proto.WbProto3;

/**
 * 图片数据
 */

public class ABCImageData extends ABCWBBaseData {
    public WbProto3.WLRect rect;
    public String url;
    public int orientation = 0;   //图片的角度
    public float alpha=0;         //图片透明度

    public ABCImageData(int pageNo, String wbID, String uid) {
        super(pageNo, wbID, uid);
    }
}
