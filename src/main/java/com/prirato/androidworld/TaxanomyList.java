/*
 * Holds one bird species entry: its names, codes, sighting quantity, limits and a nested sighting
 * detail object, all set and read through plain accessors. Sorting and equality look at different
 * fields: compareTo orders entries by taxon order, while equals and hashCode use only the taxon
 * ID. So two entries with the same taxon ID count as equal in sets and lookups even when their
 * other fields differ. The two sort-order strings are static, so every instance reads and writes
 * the same values.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

public class TaxanomyList implements Comparable<TaxanomyList>
{
	/**
	 * Static, so a setter called on any one entry changes the value seen by all entries.
	 */
	private static String _speciesNameSortOrder = "d";
	private static String _confirmSortOrder = "d";
	private int _birdID = 0;
	private String _taxonID = "";
	/**
	 * getLimit returns this same list rather than a copy, so callers that change it change this
	 * entry.
	 */
	private ArrayList<Limit> _limit = new ArrayList<Limit>();
	private String _birdEnglishName = "";
	private String _birdScientificName = "";
	private String _birdGroupName = "";
	private String _birdCategory = "";
	private String _birdSpeciesCode = "";
	private int _quantity = 0;
	private int _myBirdSightingBirdListID = 0;
	private String _confirm = "";
	private int _currentlimit = 0;
	private double _taxonOrder = 0;
	public boolean showInLikely = false;
	public boolean isInlistBird = true;
	public boolean isDefaultBird = false;
	public boolean requiresConfirmation = false;
	private String _code1 = "";
	private String _code2 = "";
	private String _code3 = "";
	private SharebirdSightdetails _mybirdsightingBirdDetail = new SharebirdSightdetails();
	
	@Override
	public String toString()
	{
		return getEnglishName();
	}

	public int getBirdID() {
		return _birdID;
	}
	
	public void setBirdID(int birdid) {
		_birdID = birdid;
	}	
	
	public String getTaxonID() {
		return _taxonID;
	}
	
	public void setTaxonID(String taxonid) {
		_taxonID = taxonid;
	}
	
	public ArrayList<Limit> getLimit() {
		return _limit;
	}
	
	/**
	 * Appends instead of replacing; adding the same Limit twice stores it twice.
	 */
	public void setLimit(Limit limit) {
		_limit.add(limit);
	}
	
	/**
	 * Replaces the list reference, so later setLimit calls append to the caller's list object.
	 */
	public void setLimitArray(ArrayList<Limit> limit) {
		_limit = limit;
	}

	public String getEnglishName() {
		return _birdEnglishName;
	}
	
	public void setEnglishName(String englishName) {
		_birdEnglishName = englishName;
	}
	
	public String getScientificName() {
		return _birdScientificName;
	}
	
	public void setScientificName(String scientificName) {
		_birdScientificName = scientificName;
	}
	
	public String getGroupName() {
		return _birdGroupName;
	}
	
	public void setGroupName(String groupName) {
		_birdGroupName = groupName;
	}
	
	public String getCategory() {
		return _birdCategory;
	}
	
	public void setCategory(String category) {
		_birdCategory = category;
	}
	
	public String getSpeciesCode() {
		return _birdSpeciesCode;
	}
	
	public void setSpeciesCode(String speciesCode) {
		_birdSpeciesCode = speciesCode;
	}
	
	public int getQuantity() {
		return _quantity;
	}
	
	public void setQuantity(int quantity) {
		_quantity = quantity;
	}
	
	public int getMyBirdSightingBirdListID() {
		return _myBirdSightingBirdListID;
	}
	
	public void setMyBirdSightingBirdListID(int myBirdSightingBirdListID) {
		_myBirdSightingBirdListID = myBirdSightingBirdListID;
	}
	
	public String getSpeciesNameSortOrder() {
		return _speciesNameSortOrder;
	}
	
	public void setSpeciesNameSortOrder(String sortOrder) {
		_speciesNameSortOrder = sortOrder;
	}

	public String getConfirmSortOrder() {
		return _confirmSortOrder;
	}
	
	public void setConfirmSortOrder(String sortOrder) {
		_confirmSortOrder = sortOrder;
	}
	
	public String getConfirm() {
		return _confirm;
	}
	
	public void setConfirm(String Confirm) {
		_confirm = Confirm;
	}
	
	public int getCurrentLimit() {
		return _currentlimit;
	}
	
	public void setCurrentLimit(int currentlimit) {
		_currentlimit = currentlimit;
	}

	public double getTaxonOrder() {
		return _taxonOrder;
	}
	
	public void setTaxonOrder(double taxonOrder) {
		_taxonOrder = taxonOrder;
	}
	
	public String getCode1() {
		// The setters store null as given; this getter turns null into "" so callers can
		// concatenate or compare without a null check.
		return _code1 == null ? "" : _code1;
	}
	
	public void setCode1(String code1)
	{
		_code1 = code1;
	}
	
	public String getCode2() {
		return _code2 == null ? "" : _code2;
	}
	
	public void setCode2(String code2)
	{
		_code2 = code2;
	}
	
	public String getCode3() {
		return _code3 == null ? "" : _code3;
	}
	
	public void setCode3(String code3)
	{
		_code3 = code3;
	}
	
	public SharebirdSightdetails getMyBirdSightingBirdDetail()
	{
		return _mybirdsightingBirdDetail;
	}
	
	public void setMyBirdSightingBirdDetail(SharebirdSightdetails mybirdsightingBirdDetail)
	{
		_mybirdsightingBirdDetail = mybirdsightingBirdDetail;
	}
	
	@Override
	public int compareTo(TaxanomyList another) {
		// Boxes to Double so Double.compareTo gives ascending taxon order, e.g. 3.5 against 10.0
		// returns a negative value; NaN sorts after every number.
		return ((Double)this.getTaxonOrder()).compareTo(another.getTaxonOrder());
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Only the taxon ID feeds the hash, matching equals; a null ID gives 31 * 1 + 0 = 31.
		result = prime * result + ((_taxonID == null) ? 0 : _taxonID.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass never equals a plain TaxanomyList.
		if (getClass() != obj.getClass())
			return false;
		TaxanomyList other = (TaxanomyList) obj;
		// Two entries whose taxon IDs are both null are treated as equal.
		if (_taxonID == null)
		{
			if (other._taxonID != null)
				return false;
		}
		else if (!_taxonID.equals(other._taxonID))
			return false;
		return true;
	}
}
