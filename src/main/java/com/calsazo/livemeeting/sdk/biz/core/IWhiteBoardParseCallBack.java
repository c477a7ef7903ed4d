/*
 * Receives everything the whiteboard parser produces: images, PDFs, segments, commands, page
 * changes and laser points. It also receives the command builder encoded for sending, and any
 * exception raised while parsing.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.wbkit.proto.WbProto3;

/**
 * 解析回调: the data the whiteboard parser produces, and the commands it encodes for sending.
 */
public interface IWhiteBoardParseCallBack {
    void onWbImageData(ABCImageData imageData);

    void onWbPdfLoad(ABCPdfData pdfData);

    void onWbSegmentData(ABCSegmentData segmentData);

    void onWbCMDLoad(ABCCMDData drawModel);

    void onWBPageChange(ABCWBDetailMo abcwbDetailMo);

    /**
     * Receives a WbProto3.WLNewCommand builder rather than a parsed model.
     */
    void onUnParseEndData(WbProto3.WLNewCommand.Builder obj);

    void onWbLaserPoint(ABCLaserData laserData);

    /**
     * Errors reach the caller here instead of being thrown.
     */
    void onParseError(Exception e);
}
