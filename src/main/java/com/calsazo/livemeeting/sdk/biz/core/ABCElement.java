package com.calsazo.livemeeting.sdk.biz.core;

/**
 * 白板元素基类: a stroke or an image on a page, with the uid of the user who made it.
 */
public class ABCElement {
    public String uid;

    public ABCElement(String uid) {
        this.uid = uid;
    }
}
