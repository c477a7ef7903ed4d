/*
 * Receives room user events: login, user count, kicks, joins, leaves and status changes;
 * onUserPassive pairs two users, and onUsersInfo labels a batch of users with an int what.
 */
package com.norletia.core.listener.pub;

import com.norletia.open.api.model.ABCUserMo;

import java.util.List;

public interface ABCLiveUserListener {
    void onLoginSuccess(ABCUserMo userMo);

    void onRoomUserNums(int nums);

    void onKickedOutUser(String fid, String uid, int type);

    void onUsersJoin(ABCUserMo userMo);

    void onUserLeave(String uid, int type);

    void onUserStatusChange(ABCUserMo userMo, int status);

    void onUserPassive(ABCUserMo fromUser, ABCUserMo toUser, int status);

    void onUsersInfo(int what, List<ABCUserMo> userMos);
}
