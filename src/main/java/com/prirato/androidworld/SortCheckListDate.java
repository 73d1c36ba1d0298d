package com.prirato.androidworld;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Oldest observation date first, parsed in the display form of GetMyBirdSightingList. Returns -1
 * whenever either date fails to parse.
 */
class SortCheckListDate implements Comparator<MyBirdSightingList> {
	public int compare(MyBirdSightingList object1, MyBirdSightingList object2) {

		int compareValue = -1;
		try {

			SimpleDateFormat curFormater = new SimpleDateFormat("EEEE, MMMMM d, yyyy");
			Date dateObj1 = curFormater.parse(object1.getObservationDate());
			Date dateObj2 = curFormater.parse(object2.getObservationDate());

			compareValue = dateObj1.compareTo(dateObj2);
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return compareValue;
	}
}
