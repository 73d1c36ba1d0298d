package com.prirato.androidworld;

/**
 * A recent sighting location: a PALocation with the sighting it was read from and its place in
 * the list.
 */
class LocDetail extends PALocation {
	private String locationReadId;
	private int order;

	public void setLocationReadId(String locationReadId) {
		this.locationReadId = locationReadId;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public String getLatitude() {
		return getLat();
	}
	public void setLatitude(String latitude) {
		setLat(latitude);
	}
	public String getLongitude() {
		return getLng();
	}
	public void setLongitude(String longitude) {
		setLng(longitude);
	}
	public String getLocationName() {
		return getLocName();
	}
	public void setLocationName(String locationName) {
		setLocName(locationName);
	}
}
