/*
 * Sorts users by pinyin first letter. "@" comes first, "#" comes last, and the others follow
 * String.compareTo. For keys "#", "B", "@", "A" the order is "@", "A", "B", "#".
 */
package com.mivetia.ixmelin.contactlistbean;

import com.mivetia.ixmelin.bean.UserflpyData;

import java.util.Comparator;

public class PinyinComparator implements Comparator<UserflpyData> {

	public int compare(UserflpyData o1, UserflpyData o2) {
		if(o1.getPyFirstLetter().equals(o2.getPyFirstLetter())){
			return 0;
		}else if(o1.getPyFirstLetter().equals("@") || o2.getPyFirstLetter().equals("#")){
			return -1;
		}else if(o1.getPyFirstLetter().equals("#") || o2.getPyFirstLetter().equals("@")){
			return 1;
		}else{
			return o1.getPyFirstLetter().compareTo(o2.getPyFirstLetter());
		}
	}

}
