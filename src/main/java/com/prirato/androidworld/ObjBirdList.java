/*
 * Holds one species row for a bird list: a count, species name, confirm string and group name. The
 * two sort-order fields are static and start at "d", so setting one through any instance changes
 * what every instance reads. Their getters and setters only store and return the string.
 */
package com.prirato.androidworld;

public class ObjBirdList {
	
	/**
	 * _quantity starts at 0 and the String fields at null, since none of them has an initializer.
	 */
	private int _quantity;
	private String _speciesname;
	private String _confirm;
	private String _groupname;
	private static String _speciesNameSortOrder="d";
	private static String _confirmSortOrder="d";
	
	public int getQuantity() {
		return this._quantity;
	}

	public void setQuantity(int Quantity) {
		this._quantity = Quantity;
	}
	
	public String getSpeciesName() {
		return this._speciesname;
	}

	public void setSpeciesName(String SpeciesName) {
		this._speciesname = SpeciesName;
	}
	
	public String getConfirm() {
		return this._confirm;
	}

	public void setConfirm(String Confirm) {
		this._confirm = Confirm;
	}
	
	public String getSpeciesNameSortOrder( ) {
		return this._speciesNameSortOrder;
		
	}

	public void setSpeciesNameSortOrder(String sortOrder) {
		this._speciesNameSortOrder = sortOrder;		
	}
	
	public String getConfirmSortOrder( ) {
		return this._confirmSortOrder;
		
	}

	public void setConfirmSortOrder(String sortOrder) {
		this._confirmSortOrder = sortOrder;		
	}
	
	public String getGroupName(){
		return this._groupname;
	}
	
	public void setGroupName(String groupname){
		this._groupname = groupname;
	}
}
