package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;

import com.norletia.core.listener.pub.pdf.ABCIPDFPlugin;

/**
 * PDF 插件基类: a PDF plugin registered with ABCLiveSDK.registerPDFPlugin; the whiteboard builds
 * it through its (Context) constructor.
 */
public abstract class ABCBasePDFPush implements ABCIPDFPlugin {

    public ABCBasePDFPush(Context context) {
    }
}
