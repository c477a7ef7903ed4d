package com.norletia.core.action;

/**
 * A whiteboard message whose payload is the raw bytes of a protobuf command list.
 */
public class ABCWBOptionsModel extends ABCSystemRoomActionModel {
    public byte[] options;

    public ABCWBOptionsModel() {
    }
}
