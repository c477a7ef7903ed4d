package com.calsazo.livemeeting.sdk.domain.parse;

/**
 * 数据回调约束: whether parsed data of a board page may be called back now.
 */
public interface IABCConstraint {
    boolean canDoCallBackData(String wbId, int page);
}
