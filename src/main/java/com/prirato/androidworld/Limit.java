package com.prirato.androidworld;

/**
 * One checklist limit: from month/day on, up to number birds need no confirmation.
 * The same m/d/n data as CheckListDetailYearLimit, under the names the taxa list uses.
 */
class Limit extends CheckListDetailYearLimit {
	public int getMonth() {
		return get_m();
	}
	public void setMonth(int month) {
		set_m(month);
	}
	public int getDay() {
		return get_d();
	}
	public void setDay(int day) {
		set_d(day);
	}
	public int getNumber() {
		return get_n();
	}
	public void setNumber(int number) {
		set_n(number);
	}
}
