package com.calsazo.livemeeting.sdk.biz.pubsh.ui;

/**
 * 推流预览: whether a live push started.
 */
public class ABCCameraLivingView {
    public interface LivingStartListener {
        void startSuccess();

        void startError(int error);
    }
}
