/*
 * Orders CityItem values by the short pinyin of each item's sort letters, which are compared as
 * plain strings.
 */
package com.torrovia.doorbellphone.util;

import com.torrovia.doorbellphone.model.CityItem;

import pinyin.util.PinyinUtils;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CityItem> {

	@Override
	public int compare(CityItem o1, CityItem o2) {

		String sort1 = PinyinUtils.getShortPinyin(o1.getSortLetters());
		String sort2 = PinyinUtils.getShortPinyin(o2.getSortLetters());
		return sort1.compareTo(sort2);

	}

}
