package com.torrovia.doorbellphone.util;

import com.torrovia.doorbellphone.model.CityItem;

import b.a.c_2;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CityItem> {

	@Override
	public int compare(CityItem o1, CityItem o2) {

		String sort1 = c_2.getShortPinyin(o1.getSortLetters());
		String sort2 = c_2.getShortPinyin(o2.getSortLetters());
		return sort1.compareTo(sort2);

	}

}
