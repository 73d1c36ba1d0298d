package com.prirato.androidworld;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Sorts checklists by observation date, newest first. Dates are in the display form of
 * GetMyBirdSightingList; one that fails to parse sorts after all others.
 */
class SortDescendingCheckListDate implements Comparator<MyBirdSightingList>{
    public int compare(MyBirdSightingList o1, MyBirdSightingList o2) {
		int result = -1;
		try
		{
	        SimpleDateFormat  curFormater = new SimpleDateFormat("EEEE, MMMMM d, yyyy");
	        Date dateObj1 = curFormater.parse(o1.getObservationDate(), new ParsePosition(0));
	        Date dateObj2 = curFormater.parse(o2.getObservationDate(), new ParsePosition(0));
	        // Comparing dateObj2 to dateObj1 reverses chronological order.
	        result=(dateObj2 == null ? new Date(Long.MIN_VALUE) : dateObj2).compareTo(dateObj1 == null ? new Date(Long.MIN_VALUE) : dateObj1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			result=-1;
		}
		return result;
    }
}
