/*
 * Plain holder for one decoded pen sample, filled by BLEPenDataUtil.getPointList.
 */
package com.norletia.sdk.utils;

/**
 * 笔的一个原始点，isRoute 为笔尖是否落在纸上
 */
public class PointObject {
    public int originalX;
    public int originalY;
    public int pressure;
    public boolean isRoute;
}
