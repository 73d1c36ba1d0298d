package com.prirato.androidworld;

/**
 * One row of the trip summary: a species seen in the checklists of the chosen range and the total
 * of its counts there.
 */
public class MyTripSummaryList {

	private String _birdEnglishName = "";
	private int _totalQuantity = 0;

	public String getBirdEnglishName() {
		return _birdEnglishName;
	}

	public void setBirdEnglishName(String birdEnglishName) {
		this._birdEnglishName = birdEnglishName;
	}

	public int getTotalQuantity() {
		return _totalQuantity;
	}

	public void setTotalQuantity(int totalQuantity) {
		this._totalQuantity = totalQuantity;
	}
}
