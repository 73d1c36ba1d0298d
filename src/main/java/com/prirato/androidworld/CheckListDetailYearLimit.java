/*
 * Holds three integers, each parsed by the year-limit XML handler from the element with the same
 * letter.
 */
package com.prirato.androidworld;

class CheckListDetailYearLimit {
	private int _m;	
	private int _d;
	private int _n;
	public int get_m() {
		return _m;
	}
	public void set_m(int _m) {
		this._m = _m;
	}
	public int get_d() {
		return _d;
	}
	public void set_d(int _d) {
		this._d = _d;
	}
	public int get_n() {
		return _n;
	}
	public void set_n(int _n) {
		this._n = _n;
	}		
}
