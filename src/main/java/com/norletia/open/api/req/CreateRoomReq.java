/*
 * Holds a title and a live type as public fields on BaseReq.
 */
package com.norletia.open.api.req;

public class CreateRoomReq extends BaseReq {
    public String title;
    public int liveType;
}
