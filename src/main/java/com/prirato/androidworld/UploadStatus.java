/*
 * Carries one upload status reply as plain values: counts such as obs-ok-count are kept as the
 * text the server sent, not as parsed numbers, and the three lists hold rejected taxa, rejected
 * locations and sightings that need confirmation. UploadStatusXmlHandler fills it field by field
 * through the setters as the matching elements end.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

public class UploadStatus {
	private String timeStamp;
	private String fmt;
	private String uploadId;
	private String status;
	private String obsOkCount;
	private String subOkCount;
	private String obsIgnoreCount;
	private String subIgnoreCount;

	/**
	 * The lists start empty, so a reply without invalid-taxa, invalid-locations or
	 * confirmation-required still yields empty lists rather than null.
	 */
	private ArrayList<Taxon> taxon = new ArrayList<Taxon>();
	private ArrayList<USLocation> usLocation = new ArrayList<USLocation>();
	private ArrayList<Sighting> sighting = new ArrayList<Sighting>();

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getFmt() {
		return fmt;
	}

	public void setFmt(String fmt) {
		this.fmt = fmt;
	}

	public String getUploadId() {
		return uploadId;
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getObsOkCount() {
		return obsOkCount;
	}

	public void setObsOkCount(String obsOkCount) {
		this.obsOkCount = obsOkCount;
	}

	public String getSubOkCount() {
		return subOkCount;
	}

	public void setSubOkCount(String subOkCount) {
		this.subOkCount = subOkCount;
	}

	public String getObsIgnoreCount() {
		return obsIgnoreCount;
	}

	public void setObsIgnoreCount(String obsIgnoreCount) {
		this.obsIgnoreCount = obsIgnoreCount;
	}

	public String getSubIgnoreCount() {
		return subIgnoreCount;
	}

	public void setSubIgnoreCount(String subIgnoreCount) {
		this.subIgnoreCount = subIgnoreCount;
	}

	/**
	 * Returns the held list itself, so changes made by the caller show up here.
	 */
	public ArrayList<Taxon> getTaxon() {
		return taxon;
	}

	/**
	 * Stores the given reference as is; passing null makes the getter return null.
	 */
	public void setTaxon(ArrayList<Taxon> taxon) {
		this.taxon = taxon;
	}

	public ArrayList<USLocation> getUSLocation() {
		return usLocation;
	}

	public void setUSLocation(ArrayList<USLocation> usLocation) {
		this.usLocation = usLocation;
	}

	public ArrayList<Sighting> getSighting() {
		return sighting;
	}

	public void setSighting(ArrayList<Sighting> sighting) {
		this.sighting = sighting;
	}

}
