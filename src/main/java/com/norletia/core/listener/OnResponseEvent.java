/*
 * The single callback that SystemActionListener calls with each room model it parses.
 */
package com.norletia.core.listener;

import com.norletia.core.action.ABCSystemRoomActionModel;

public interface OnResponseEvent {
    void onResponse(ABCSystemRoomActionModel model);
}
