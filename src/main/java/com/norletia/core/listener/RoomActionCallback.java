package com.norletia.core.listener;

/**
 * What the room response handler asks of the room control.
 */
public interface RoomActionCallback {

    Requester getRequester();

    boolean isAutoUpMic();

    void requestUpMic();

    /**
     * Asks the room for the users that a message names but the user cache does not hold; the answer
     * comes back with the same event code.
     */
    interface Requester {

        void requestUsers(int eventType, String[] uids);

        void requestUserPair(int eventType, String fuid, String tuid);

        void onLoggedIn(String roomId);
    }
}
