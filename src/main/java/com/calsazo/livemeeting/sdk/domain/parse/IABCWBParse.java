/*
 * Declares a parser that receives its constraint, its callback and an ABCWBBaseData cache through
 * setters, is fed protocol command lists or single commands, and is ended with release; unData
 * also accepts single ABCWBBaseData items.
 */
package com.calsazo.livemeeting.sdk.domain.parse;

import com.calsazo.livemeeting.sdk.biz.core.IWhiteBoardParseCallBack;
import com.calsazo.livemeeting.sdk.domain.cache.IWBCache;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.wbkit.proto.WbProto3;

/**
 * 白板协议解析: turns received commands into whiteboard data and local data into commands.
 */
public interface IABCWBParse {
    void setABCConstraint(IABCConstraint cst);

    void setParseCallBack(IWhiteBoardParseCallBack callBack);

    void setCache(IWBCache<ABCWBBaseData> cache);

    void processWBSyncNotify(WbProto3.WLNewCommandList wlNewCommandList);

    void processDrawingSegments(WbProto3.WLNewCommandList wlNewCommandList);

    void receiveWhiteboardCmd(WbProto3.WLNewCommand wlNewCommand);

    void unData(ABCWBBaseData baseData);

    void release();
}
