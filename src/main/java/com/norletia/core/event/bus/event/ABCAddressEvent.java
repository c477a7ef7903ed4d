/*
 * A bus event with the RTMP push and play addresses and the record flag, plus the action code set
 * by the constructor; subscribers receive it by its type.
 */
package com.norletia.core.event.bus.event;

import com.norletia.open.api.resp.RtmpStreamResp;

public class ABCAddressEvent extends ABCBaseEvent {
    public RtmpStreamResp.AddressBean rtmpPushAddress;
    public RtmpStreamResp.AddressBean rtmpPlayAddress;
    public int isRecord;

    public ABCAddressEvent(int action, RtmpStreamResp.AddressBean rtmpPushAddress, RtmpStreamResp.AddressBean rtmpPlayAddress, int isRecord) {
        this.action = action;
        this.rtmpPushAddress = rtmpPushAddress;
        this.rtmpPlayAddress = rtmpPlayAddress;
        this.isRecord = isRecord;
    }
}
