/*
 * Receives each incoming ImMsgMo chat message through one method.
 */
package com.norletia.core.listener.pub;

import com.calsazo.livemeeting.sdk.model.ImMsgMo;

public interface ABCLiveMsgListener {
    void onImMsgRec(ImMsgMo msgMo);
}
