/*
 * Whiteboard command item holding one of three kinds, CLEAN, RESET or ACTIVE_PAGE, for a given
 * board, page and user.
 */
package com.calsazo.livemeeting.sdk.domain.model;

/**
 * 指令数据
 */

public class ABCCMDData extends ABCWBBaseData {
   public ABCCMDType type;   //代表此命令的类型

    public ABCCMDData(int pageNo, String wbID, String uid) {
        super(pageNo, wbID, uid);
    }

    public enum ABCCMDType {
        CLEAN, RESET, ACTIVE_PAGE
    }
}
