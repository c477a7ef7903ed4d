/*
 * A single static call fits a pen area onto the page; the page's long and short sides come from
 * getPaperLarge and getPaperSmall, so every computation treats the page as landscape.
 */
package com.norletia.sdk.utils;

import com.calsazo.livemeeting.sdk.Constants;

/**
 * 白板纸张：白板页面的长边横放，长边为 Constants.STANDARD_HEIGHT，短边为 Constants.STANDARD_WIDTH
 */
public class PaperType {

    /**
     * 把笔的书写区域（宽沿长边，高沿短边）等比放到纸张中间
     *
     * @return [左, 上, 宽, 高, 缩放比例]，左、上、宽、高为纸张坐标
     */
    public static float[] calCenterParams(float width, float height) {
        // The smaller ratio makes the area fit both ways. For a page of 1600 by 1000 and an area
        // of 200 by 100, the ratios are 8 and 10, so scale is 8, the size is 1600 by 800 and the
        // offsets are 0 and 100. A zero side gives an infinite ratio, so the other side decides.
        float scale = Math.min(getPaperLarge() / width, getPaperSmall() / height);
        float w = width * scale;
        float h = height * scale;
        return new float[]{(getPaperLarge() - w) / 2, (getPaperSmall() - h) / 2, w, h, scale};
    }

    /**
     * 白板页面总是横放
     */
    public static boolean getIsVertical() {
        return false;
    }

    public static float getPaperSmall() {
        return Constants.STANDARD_WIDTH;
    }

    public static float getPaperLarge() {
        return Constants.STANDARD_HEIGHT;
    }
}
