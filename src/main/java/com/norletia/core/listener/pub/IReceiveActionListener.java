/*
 * Delivers custom actions by name as ABCExtRoomActionModel, split between room-wide delivery and
 * delivery to a user.
 */
package com.norletia.core.listener.pub;

import com.norletia.core.action.ABCExtRoomActionModel;

public interface IReceiveActionListener {
    void onRoomReceiveAction(String actionName, ABCExtRoomActionModel model);

    void onToUserReceiveAction(String actionName, ABCExtRoomActionModel model);
}
