/*
 * Orders chat users by their pinyin name key. Equal keys tie, "@" sorts before every other key and
 * "#" after every other key, and the rest follow String.compareTo. Keys must be non-null.
 */
package com.mivetia.ixmelin.contactlistbean;

import com.mivetia.ixmelin.bean.UserInfoChat;

import java.util.Comparator;

public class ChatPingyinComparator implements Comparator<UserInfoChat> {

	@Override
	public int compare(UserInfoChat o1, UserInfoChat o2) {
			if(o1.getPyUserName().equals(o2.getPyUserName())) return 0;
			if(o1.getPyUserName().equals("@") || o2.getPyUserName().equals("#")){
				return -1;
			}else if(o1.getPyUserName().equals("#") || o2.getPyUserName().equals("@")){
				return 1;
			}else{
				return o1.getPyUserName().compareTo(o2.getPyUserName());
			}
	}

}
