/*
 * Receives room status codes, room closing, errors given as a code alone or with a message and
 * detail, and host status changes.
 */
package com.norletia.core.listener.pub;

import com.norletia.open.api.model.ABCUserMo;

public interface ABCLivingStatusListener {
    void onStatusChange(int status);

    void onRoomClose();

    void onError(int code);

    void onError(int code, String msg, String detail);

    void onHostStatusChange(ABCUserMo userMo, int status);
}
