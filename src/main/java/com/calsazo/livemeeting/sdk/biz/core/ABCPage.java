/*
 * Holds the content of one whiteboard page: a list of drawn elements (line strokes and bitmaps), a
 * separate list of bitmap strokes, and a background lecture image. The element and bitmap-stroke
 * lists are guarded by the shared lock object. clear empties both lists, while reset empties only
 * the elements; neither one touches the lecture. Before removal, each line stroke has its segments
 * cleared and each bitmap has its image set to null.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Page类。存放图形物体，白板图片
 */
public class ABCPage {

    /*包含笔迹、图片等白板元素*/
    private ArrayList<ABCElement> elements = new ArrayList<ABCElement>();

    /*用于线程同步的操作标记*/
    Object lock = new Object();

    /*背景 图片*/
    ABCBitmapTexture lecture;

    private ArrayList<ABCBitmapTexture> bitmapStrokes = new ArrayList<>();

    /**
     * Returns the page's own list object, not a copy. The lock covers only reading the field, so
     * the contents can still change while a caller iterates.
     */
    public ArrayList<ABCElement> getElements() {
        ArrayList<ABCElement> list = null;
        synchronized (lock) {
            list = elements;
        }
        return list;
    }

    /**
     * The lecture is set without the lock and is left alone by clear and reset.
     */
    public void setLecture(ABCBitmapTexture lecture) {
        this.lecture = lecture;
    }

    public ABCBitmapTexture getLecture() {
        return lecture;
    }

    public void addBitmapStroke(ABCBitmapTexture stroke) {
        synchronized (lock) {
            bitmapStrokes.add(stroke);
        }
    }

    public ArrayList<ABCBitmapTexture> getBitmapStrokes() {
        ArrayList<ABCBitmapTexture> list = null;
        synchronized (lock) {
            list = bitmapStrokes;
        }
        return list;
    }


    public void clear() {
        synchronized (lock) {
            bitmapStrokes.clear();
            clearElements();
        }
    }


    public void clearBitmaps() {
        synchronized (lock) {
            bitmapStrokes.clear();
        }
    }

    /**
     * 重置page，清除所有元素
     */
    public void reset() {
        synchronized (lock) {
            clearElements();
        }
    }

    /**
     * 清除图元
     */
    public void clearElements() {
        // Takes no lock itself. clear and reset call it while they hold the lock. Elements of any
        // other type are dropped from the list without any per-element cleanup.
        for (ABCElement ele : elements) {
            if (ele instanceof ABCLineStroke) {
                ABCLineStroke line = (ABCLineStroke) ele;
                line.clearAllSegments();
            } else if (ele instanceof ABCBitmapTexture) {
                ABCBitmapTexture image = (ABCBitmapTexture) ele;
                image.setImage(null);
            }
        }
        elements.clear();
    }

    /**
     * Removes only line strokes and bitmaps whose uid matches, using TextUtils.equals, so a null
     * uid matches elements whose uid is null. Removal goes through the iterator, so the loop keeps
     * working while the list shrinks. Elements of other types are always kept. This method takes
     * no lock.
     */
    public void clearElements(String uid) {
        for (Iterator<ABCElement> it = elements.iterator(); it.hasNext(); ) {
            ABCElement ele = it.next();
            if (ele instanceof ABCLineStroke) {
                ABCLineStroke line = (ABCLineStroke) ele;
                if (TextUtils.equals(line.uid, uid)) {
                    line.clearAllSegments();
                    it.remove();
                }
            } else if (ele instanceof ABCBitmapTexture) {
                ABCBitmapTexture image = (ABCBitmapTexture) ele;
                if (TextUtils.equals(image.uid, uid)) {
                    image.setImage(null);
                    it.remove();
                }
            }
        }
    }

    /**
     * 加入图元
     */
    public void addElement(ABCElement ele) {
        synchronized (lock) {
            elements.add(ele);
        }
    }

}
