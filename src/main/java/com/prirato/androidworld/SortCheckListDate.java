package com.prirato.androidworld;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Oldest observation date first, parsed as yyyy-MM-dd. Returns -1 whenever either date fails to
 * parse.
 */
class SortCheckListDate implements Comparator<MyBirdSightingList> {
	public int compare(MyBirdSightingList object1, MyBirdSightingList object2) {

		int compareValue = -1;
		try {

			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
			// parse reads only the leading date, so trailing text such as a time is ignored.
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
