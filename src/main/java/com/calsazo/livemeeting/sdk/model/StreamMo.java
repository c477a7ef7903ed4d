package com.calsazo.livemeeting.sdk.model;

/**
 * 流信息: a user's audio or video stream in the room (type as in StreamType, roleType of its owner).
 */
public class StreamMo {
    public String uid;
    public String streamId;
    public int type;
    public int roleType;
}
