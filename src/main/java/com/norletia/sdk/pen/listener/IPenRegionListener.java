/*
 * Receives a rectangle given by its four edges: left, top, right and bottom.
 */
package com.norletia.sdk.pen.listener;

/**
 * 笔记本区域监听
 */
public interface IPenRegionListener extends IPenBaseListener {

    void setPenRegion(float left, float top, float right, float bottom);
}
