/*
 * Laser pointer position on a whiteboard page, as integer x and y coordinates.
 */
package com.calsazo.livemeeting.sdk.domain.model;

/**
 * 激光笔数据
 */

public class ABCLaserData extends ABCWBBaseData {
    public int x;
    public int y;

    public ABCLaserData(int pageNo, String wbID, String uid) {
        super(pageNo, wbID, uid);
    }
}
