package com.prirato.androidworld;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Oldest observation date first, parsed in the display form of GetMyBirdSightingList. A date
 * that fails to parse sorts before all others.
 */
class SortCheckListDate implements Comparator<MyBirdSightingList> {
	public int compare(MyBirdSightingList object1, MyBirdSightingList object2) {

		int compareValue = -1;
		try {

			SimpleDateFormat curFormater = new SimpleDateFormat("EEEE, MMMMM d, yyyy");
			Date dateObj1 = curFormater.parse(object1.getObservationDate(), new ParsePosition(0));
			Date dateObj2 = curFormater.parse(object2.getObservationDate(), new ParsePosition(0));

			compareValue = (dateObj1 == null ? new Date(Long.MIN_VALUE) : dateObj1).compareTo(dateObj2 == null ? new Date(Long.MIN_VALUE) : dateObj2);
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return compareValue;
	}
}
