package com.calsazo.livemeeting.sdk.domain;

/**
 * 白板发送结果: the outcome of sending whiteboard data.
 */
public interface IWBSendResult<T> {
}
