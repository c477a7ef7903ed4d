/*
 * Takes an outgoing custom action model and returns an ABCExtRoomActionModel.
 */
package com.norletia.core.listener.pub;

import com.norletia.core.action.ABCExtRoomActionModel;

public interface ISendActionListener {
    ABCExtRoomActionModel onSendReady(ABCExtRoomActionModel model);
}
