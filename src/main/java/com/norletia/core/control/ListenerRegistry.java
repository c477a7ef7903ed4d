/*
 * Holds one reference for each room callback, plus the room parameters, and copies them all onto a
 * room session in one call. Callers fill the public fields first and then pass the session to
 * applyListeners. A field left null is handed to its session setter as null. roomKey is stored
 * here but is not passed to the session by applyListeners.
 */
package com.norletia.core.control;

import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.core.listener.pub.ABCConnectListener;
import com.norletia.core.listener.pub.ABCICloudVideo;
import com.norletia.core.listener.pub.ABCLiveMsgListener;
import com.norletia.core.listener.pub.ABCLiveQAListener;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.core.listener.pub.ABCLivingStatusListener;
import com.norletia.core.listener.pub.ABCStreamListener;
import com.norletia.core.listener.pub.WhiteBoardAdapter;

public class ListenerRegistry {
    public ABCLiveMsgListener msgListener;
    public ABCLiveUserListener userListener;
    public ABCLivingStatusListener statusListener;
    public ABCLiveQAListener qaListener;
    public ABCStreamListener streamListener;
    public ABCConnectListener connectListener;
    public ABCICloudVideo cloudVideo;
    public ABCRoomParams roomParams;
    public WhiteBoardAdapter whiteBoardAdapter;
    public String roomKey;

    /**
     * Call this after assigning the fields. Reassigning a field later does not change what the
     * session already received unless this method runs again.
     */
    public void applyListeners(ABCRoomSession roomSession){
        roomSession.setImMsgListener(msgListener);
        roomSession.setLiveUserListener(userListener);
        roomSession.setLiveStatusListener(statusListener);
        roomSession.setAbcLiveQAListener(qaListener);
        roomSession.setAbcStreamListener(streamListener);
        roomSession.setAbcConnectListener(connectListener);
        roomSession.setCloudVideo(cloudVideo);
        roomSession.setAbcRoomParams(roomParams);
        roomSession.setWhiteBoardAdapter(whiteBoardAdapter);
    }

}
