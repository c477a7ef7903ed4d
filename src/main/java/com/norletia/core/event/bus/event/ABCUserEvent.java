/*
 * Builds user-related bus events only through static factories, since the constructor is private.
 * Each factory sets the action code and fills only the fields that event needs: lists of ids or
 * user models, an online count, a login response, or an acting user in fUserMo. toString turns the
 * code into a log label. putAllForTag uses a code from the same scheme to decide whether a user
 * list is removed from or added to a UserCache.
 */
package com.norletia.core.event.bus.event;

import com.norletia.core.control.UserCache;
import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.open.api.model.ABCUserMo;

import java.util.List;

public class ABCUserEvent extends ABCBaseEvent {
    /**
     * Filled only by obtainGetUserResp.
     */
    public List<ABCUserMo> userMos; //用户结构体列表
    public int userCount;  //在线人数
    public ABCUserMo userMo; //用户结构体

    public LoginResponseModel loginResp;
    public List<String> userIdList; //用户id列表

    public String userId;  //单一用户id
    /**
     * Set only by obtainKickedOut, from its first argument.
     */
    public String fid;

    /**
     * Set by the list overload of obtainUserLeave; toString falls back to it when userMo is null.
     */
    public List<String> ids;

    /**
     * Stored only by obtainOptFUserResp.
     */
    public int what;
    public int status;
    public boolean invite = false;

    /**
     * Its role varies by factory: obtainUserPassiveStatusChange stores the user who made the
     * change, while obtainInviteSpeak stores its toUser argument here and its fromUser in userMo.
     */
    public ABCUserMo fUserMo;

    /**
     * Action 1 carries the joining user ids plus the new online count, and the result is typed as
     * the base event.
     */
    public static ABCBaseEvent obtainUserJoin(List<String> userId, int userCount) {
        ABCUserEvent userEvent = new ABCUserEvent(1);
        userEvent.userIdList = userId;
        userEvent.userCount = userCount;
        return userEvent;
    }

    /**
     * Both leave overloads use action 2, so a subscriber tells them apart by whether userMo or ids
     * is non-null; a bare null first argument is ambiguous and will not compile.
     */
    public static ABCUserEvent obtainUserLeave(ABCUserMo userId, int userCount) {
        ABCUserEvent userEvent = new ABCUserEvent(2);
        userEvent.userCount = userCount;
        userEvent.userMo = userId;
        return userEvent;
    }

    public static ABCUserEvent obtainUserLeave(List<String> ids, int userCount) {
        ABCUserEvent userEvent = new ABCUserEvent(2);
        userEvent.userCount = userCount;
        userEvent.ids = ids;
        return userEvent;
    }

    /**
     * The caller picks the code; according to toString, 3 means going on mic and 4 means going off
     * mic.
     */
    public static ABCUserEvent obtainUserStatusChange(ABCUserMo userMo, int action) {
        ABCUserEvent userEvent = new ABCUserEvent(action);
        userEvent.userMo = userMo;
        return userEvent;
    }

    /**
     * 用户状态被他人变更的事件
     */

    public static ABCUserEvent obtainUserPassiveStatusChange(int action, ABCUserMo userMo, ABCUserMo fromMo) {
        ABCUserEvent userEvent = new ABCUserEvent(action);
        userEvent.userMo = userMo;
        userEvent.fUserMo = fromMo;
        return userEvent;
    }

    public static ABCUserEvent obtainInviteSpeak(ABCUserMo fromUser, ABCUserMo toUser, int what) {
        ABCUserEvent userEvent = new ABCUserEvent(6);
        userEvent.fUserMo = toUser;
        userEvent.userMo = fromUser;
        return userEvent;
    }

    /**
     * The action comes from the caller; 10 to 13 are labelled in toString as banning or unbanning
     * chat or the mic, with fUserMo as the actor.
     */
    public static ABCBaseEvent obtainOptFUserResp(int action, int what, ABCUserMo fromUser, ABCUserMo toUser) {
        ABCUserEvent userEvent = new ABCUserEvent(action);
        userEvent.userMo = fromUser;
        userEvent.fUserMo = toUser;
        userEvent.what = what;
        return userEvent;
    }

    /**
     * Action -2; toString prints who, while the first argument goes to fid.
     */
    public static ABCUserEvent obtainKickedOut(String string, String who) {
        ABCUserEvent event = new ABCUserEvent(-2);
        event.userId = who;
        event.fid = string;
        return event;
    }

    /**
     * The result code becomes the action, for example 7 for a rejected invitation and 8 for an
     * accepted one.
     */
    public static ABCUserEvent obtainAppRoveSpeak(int result, ABCUserMo fromUser, ABCUserMo toUser) {
        ABCUserEvent userEvent = new ABCUserEvent(result);
        userEvent.userMo = fromUser;
        userEvent.fUserMo = toUser;
        return userEvent;
    }

    /**
     * Action 0; loginResp must be non-null, because getUserMo is called on it straight away.
     */
    public static ABCUserEvent obtainLoginSuccess(LoginResponseModel loginResp) {
        ABCUserEvent userEvent = new ABCUserEvent(0);
        userEvent.userMo = loginResp.getUserMo();
        userEvent.loginResp = loginResp;
        return userEvent;
    }

    public static ABCUserEvent obtainGetUserResp(int event, List<ABCUserMo> ls) {
        ABCUserEvent userEvent = new ABCUserEvent(event);
        userEvent.userMos = ls;
        return userEvent;
    }

    /**
     * Action -1 with no fields set, so toString prints the user id as "null".
     */
    public static ABCUserEvent obtainLoginOtherDevice() {
        ABCUserEvent event = new ABCUserEvent(-1);
        return event;
    }

    private ABCUserEvent(int action) {
        this.action = action;

    }

    @Override
    public String toString() {
        String str = null;
        // Codes 9 and any others not listed fall to the default label; code 14 prints the size of
        // userIdList, or 0 when it is null.
        switch (action) {
            case 0:
                str = String.format("ABCUserEvent Msg:登录成功\t%s", userMo);
                break;
            case 1:
                str = String.format("ABCUserEvent Msg:%s用户加入房间\t", userIdList);
                break;
            case 2:
                str = String.format("ABCUserEvent Msg:用户离开房间\t%s", userMo != null ? userMo : ids);
                break;
            case 3:
                str = String.format("ABCUserEvent Msg:用户上麦\t%s", userMo);
                break;
            case 4:
                str = String.format("ABCUserEvent Msg:用户下麦\t%s", userMo);
                break;
            case 5:
                str = String.format("ABCUserEvent Msg:用户举手\t%s", userMos);

                break;
            case 6:
                str = String.format("ABCUserEvent Msg:%s\t邀请上麦\t%s 上麦", fUserMo, userMo);
                break;
            case 7:
                str = String.format("ABCUserEvent errorMsg:%s\t拒绝邀请上麦 \t%s ", userMo, fUserMo);
                break;
            case 8:
                str = String.format("ABCUserEvent errorMsg:%s\t同意邀请上麦\t%s ", userMo, fUserMo);
                break;
            case 10:
                str = String.format("ABCUserEvent errorMsg:%s\t禁止\t%s聊天 ", fUserMo, userMo);
                break;
            case 11:
                str = String.format("ABCUserEvent errorMsg:%s\t解除禁止\t%s聊天 ", fUserMo, userMo);
                break;
            case 12:
                str = String.format("ABCUserEvent errorMsg:%s\t禁止\t%s上麦 ", fUserMo, userMo);
                break;
            case 13:
                str = String.format("ABCUserEvent errorMsg:%s\t解除禁止\t%s上麦 ", fUserMo, userMo);
                break;
            case 14:
                str = String.format("ABCUserEvent errorMsg:用户列表\t%s", userIdList != null ? userIdList.size() : 0);
                break;
            case -1:
                str = String.format("ABCUserEvent Msg:异地登录\t%s", userId);
                break;
            case -2:
                str = String.format("ABCUserEvent Msg:被踢出\t%s", userId);
                break;
            default:
                str = "ABCUserEvent 未知 event";
        }
        return str;
    }

    /**
     * Event codes -2, -1 and 2 remove the listed users from the cache, and every other code, for
     * example 14, inserts them. The method only updates the given cache and creates no event.
     */
    public static void putAllForTag(UserCache userCache, int event, List<ABCUserMo> ls) {
        switch (event) {
            case -2:
            case -1:
            case 2:
                userCache.removeUsers(ls);
                break;

            default:
                userCache.putUsers(ls);
                break;

        }
    }


}
