/*
 * Sorts topics by pinyin name with the same rule. Equal keys tie, "@" comes first, "#" comes last,
 * and the rest follow String.compareTo, so "A" precedes "B".
 */
package com.mivetia.ixmelin.contactlistbean;

import com.mivetia.ixmelin.bean.HuatiTopicData;

import java.util.Comparator;

public class HuatiPinyinComparator implements Comparator<HuatiTopicData> {

	public int compare(HuatiTopicData o1, HuatiTopicData o2) {
		if(o1.getPyName().equals(o2.getPyName())){
			return 0;
		}else if(o1.getPyName().equals("@") || o2.getPyName().equals("#")){
			return -1;
		}else if(o1.getPyName().equals("#") || o2.getPyName().equals("@")){
			return 1;
		}else{
			return o1.getPyName().compareTo(o2.getPyName());
		}
	}

}
