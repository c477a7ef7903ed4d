package com.calsazo.livemeeting.sdk.model;

/**
 * 聊天消息: one chat message of the room, with its sender.
 */
public class ImMsgMo {
    public String uid;
    public String name;
    public String msgValue;
    public String iconUrl;
    public long msgTime;
}
