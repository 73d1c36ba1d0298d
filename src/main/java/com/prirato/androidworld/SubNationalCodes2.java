/*
 * Wraps a single list of code strings; it stays null until set, and the setter keeps the caller's
 * list.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

class SubNationalCodes2 
{
	private ArrayList<String> subNationalCode2;

	public ArrayList<String> getSubNationalCode2() {
		return subNationalCode2;
	}

	public void setSubNationalCode2(ArrayList<String> subNationalCode2) {
		this.subNationalCode2 = subNationalCode2;
	}
	
}
