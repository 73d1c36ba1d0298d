/*
 * Wraps the list of parsed locations; the list starts empty, and the setter stores the caller's
 * list object itself.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

public class PersonalAll {
	private ArrayList<PALocation> paLocation = new ArrayList<PALocation>();

	public ArrayList<PALocation> getPaLocation() {
		return paLocation;
	}

	public void setPaLocation(ArrayList<PALocation> paLocation) {
		this.paLocation = paLocation;
	}

}
