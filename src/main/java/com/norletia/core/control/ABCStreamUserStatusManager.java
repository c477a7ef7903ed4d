/*
 * Tracks the current ABCUserMo for each uid plus a per-uid status map. refreshUser, addUser,
 * setUserList and setLoginedUser write into the uid map. getLoginedUser looks the local user up
 * again by uid, so it picks up any newer object stored under that uid. setLoginedUser must run
 * before getLoginedUser, which reads loginedUser.uid.
 */
package com.norletia.core.control;

import com.calsazo.livemeeting.sdk.model.ABCUserMo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ABCStreamUserStatusManager {

	public enum UserStatus {
		MAIN_STREAM, ON_MIC, NORMAL, APPLY_MIC;
	}

	private String tag;
	/** 用户的State状态 */
	private HashMap<Integer, UserStatus> userStatus = new HashMap<>();

	private Map<Integer, ABCUserMo> userMap = new HashMap<>();

	public void refreshUser(ABCUserMo user){
		// A null user is ignored here, while addUser with null throws on user.uid.
		if(user != null && userMap != null){
			userMap.put(user.uid, user);
		}
	}

	public void addUser(ABCUserMo socketUserMo) {
		userMap.put(socketUserMo.uid, socketUserMo);
	}

	private ABCUserMo loginedUser;// 本地用户

	public ABCStreamUserStatusManager(String tag) {
		this.tag = tag;
	}

	public HashMap<Integer, UserStatus> getUserStatus() {
		if (userStatus == null) {
			userStatus = new HashMap<Integer, UserStatus>();
		}
		return userStatus;
	}

	public void setUserList(List<ABCUserMo> users){
		// Replaces the whole map, so users not in the new list are dropped.
		userMap.clear();
		for(ABCUserMo userMo: users){
			userMap.put(userMo.uid, userMo);
		}
	}

	public void setLoginedUser(ABCUserMo user) {
		loginedUser = user;
		userMap.put(user.uid, user);
	}

	public ABCUserMo getLoginedUser() {
		// Returns null once the uid has left, but keeps the previous loginedUser so later calls
		// can still find it by uid.
		ABCUserMo latest = userMap.get(loginedUser.uid);
		if (latest != null) {
			loginedUser = latest;
		}
		return latest;
	}

	public ABCUserMo userLeave(int uid){
		return userMap.remove(uid);
	}
	
	public ABCUserMo getUserByID(int uid){
		return userMap.get(uid);
	}
}
