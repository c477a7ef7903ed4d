/*
 * Keeps one entry per uid, kept in sorted order, and tells an optional listener after each change.
 * add and addAll replace an entry that has the same uid in its slot, or append a new one. Removal
 * finds the entry by uid. Every change path ends in notifyList, which sorts by ABCUserMo's natural
 * ordering and then calls the listener.
 */
package com.abc.live.util;

import com.calsazo.livemeeting.sdk.model.ABCUserMo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class ABCUserList extends ArrayList<ABCUserMo> {

	public static final int MAX_SIZE = 5;
	private static final String TAG = ABCUserList.class.getSimpleName();

	/**
	 * Counts users with ustatus 2 or roleType 2 and allows another only while the count is under
	 * five, e.g. four such users gives true and five gives false.
	 */
	public boolean isCanUpMic(){
		int count = 0;
		for (ABCUserMo user : this) {
			if (user.ustatus == 2 || user.roleType == 2) {
				count++;
			}
		}

		return count<5;
	}


	
	private OnUserListListener onUserListListener;
	
	public void setOnUserListListener(OnUserListListener onUserListListener) {
		this.onUserListListener = onUserListListener;
	}

	/**
	 * Returns true only when a new uid is appended; replacing an existing uid keeps its index and
	 * returns false.
	 */
	public boolean add(ABCUserMo object) {
		ABCUserMo objectOld=contains(object);
		boolean flag=false;
		if (objectOld==null) {
			flag = super.add(object);
			notifyList();
		}else {
			int i= indexOf(objectOld);
			super.remove(i);
			super.add(i, object);
			notifyList();
		}

		return flag;
	};
	
	/**
	 * Each of remove and add already sorts and notifies, so the listener is called once per step
	 * here.
	 */
	public void updateUser(ABCUserMo object){
		remove(object);
		add(object);
		notifyList();
	}
	
	
	public void notifyList(){
		Collections.sort(this);
		if (onUserListListener!=null) {
			onUserListListener.onUserListNotifyChange();
		}
	}
	
	
	
	@Override
	public boolean remove(Object object) {
		// The argument is cast to ABCUserMo, so any other type throws ClassCastException; matching
		// is by uid, not equals.
		ABCUserMo socketUserMoTem=contains((ABCUserMo)object);
		if (socketUserMoTem!=null) {
			int i= indexOf(socketUserMoTem);
			remove(i);
			return true;
		}
		return false;
	}
	
	@Override
	public ABCUserMo remove(int index) {
		ABCUserMo obj= super.remove(index);
		notifyList();
		return obj;
	};

	@Override
	public boolean addAll(Collection<? extends ABCUserMo> collection) {
		boolean flag = false;
		for (ABCUserMo object : collection) {
			ABCUserMo objectOld = contains(object);
			if (objectOld == null) {
				flag |= super.add(object);
			} else {
				super.set(indexOf(objectOld), object);
			}
		}
		notifyList();
		return flag;
	}

	public ABCUserMo contains(int uid){
		for (ABCUserMo socketUserMo : this) {
			if (socketUserMo.uid==uid) {
				return socketUserMo;
			}
		}
		return null; 
	}
	
	/**
	 * A null argument returns null rather than scanning.
	 */
	public ABCUserMo contains(ABCUserMo object){
		ABCUserMo socketUserMo;
		if (object!=null) {
			for (Iterator<ABCUserMo> it = this.iterator(); it.hasNext();) { 
				socketUserMo = it.next();
				if ( socketUserMo.uid== object.uid){ 
					return socketUserMo; 
				} 
			}
		}
		
		return null; 
	}
	
	
	public ABCUserMo containsForID(int id){
		for (ABCUserMo socketUserMo : this) {
			if (socketUserMo.uid==id) {
				return socketUserMo;
			}
		}
		return null; 
	}
	
	/**
	 * 用户列表变化的回调
	 */
	public interface OnUserListListener{
		public void onUserListNotifyChange();
	}
	
	
}
