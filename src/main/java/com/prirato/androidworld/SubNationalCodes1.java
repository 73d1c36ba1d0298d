/*
 * Holds one list of code strings through a getter and a setter that keep the given list reference.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

class SubNationalCodes1
{
	private ArrayList<String> subNationalCode1;

	public ArrayList<String> getSubNationalCode1() {
		return subNationalCode1;
	}

	public void setSubNationalCode1(ArrayList<String> subNationalCode1) {
		this.subNationalCode1 = subNationalCode1;
	}
	
}
