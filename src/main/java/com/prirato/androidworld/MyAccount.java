/*
 * Carries the single myaccount row between DatabaseHandler and the screens. AccountSettings loads
 * it, copies userName into oldUserName, overwrites the edited fields from its views and saves it
 * off the UI thread. Every field is a plain get/set pair with no checks.
 */
package com.prirato.androidworld;

/**
 * The eBird account stored in table myaccount (one row; none before the first run).
 * Strings start as "" so that the account can be saved and compared before every field is set.
 */
public class MyAccount {
	private int myAccountID = 0;
	private String userName = "";
	private String password = "";
	private String myEmail = "";
	private String myPhoneNumber = "";
	private int sendEmail = 0;
	/**
	 * AccountSettings checks the news box only when this is 1, and saves 1 or 0.
	 */
	private int receiveNews = 0;
	/**
	 * AccountSettings reads null, "" or "miles" (in any case) as miles and anything else as
	 * kilometres, and saves "km" or "miles". The default "" therefore shows as miles.
	 */
	private String distanceUnit = "";
	private String first_name = "";
	private String last_name = "";
	/**
	 * "Y" checks the send-copy box; anything else, including the default "", leaves it clear. It
	 * is saved as "Y" or "N".
	 */
	private String send_copy_self = "";
	/**
	 * A value not in AccountSettings.LOCALES, such as the default "", preselects the first entry,
	 * en_US. Saving a different locale makes MainScreen receive languageHasChanged.
	 */
	private String lastSelectedLocale = "";
	private int dataBaseVersion = 0;
	/**
	 * Boxed, so unlike the other fields it stays null until setLastChecktime runs. Unboxing the
	 * result of getLastChecktime before then throws NullPointerException.
	 */
	private Long lastChecktime;
	private boolean firstRunScreen = false;
	/**
	 * Must hold the name the account had when loaded before userName is edited. The update sends
	 * it as ebirdusername beside the new name.
	 */
	private String oldUserName = "";

	public int getMyAccountID() {
		return myAccountID;
	}
	public void setMyAccountID(int myAccountID) {
		this.myAccountID = myAccountID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMyEmail() {
		return myEmail;
	}
	public void setMyEmail(String myEmail) {
		this.myEmail = myEmail;
	}
	public String getMyPhoneNumber() {
		return myPhoneNumber;
	}
	public void setMyPhoneNumber(String myPhoneNumber) {
		this.myPhoneNumber = myPhoneNumber;
	}
	public int getSendEmail() {
		return sendEmail;
	}
	public void setSendEmail(int sendEmail) {
		this.sendEmail = sendEmail;
	}
	public int getReceiveNews() {
		return receiveNews;
	}
	public void setReceiveNews(int receiveNews) {
		this.receiveNews = receiveNews;
	}
	public String getDistanceUnit() {
		return distanceUnit;
	}
	public void setDistanceUnit(String distanceUnit) {
		this.distanceUnit = distanceUnit;
	}
	public String getFirst_name() {
		return first_name;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	public String getLast_name() {
		return last_name;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public String getSend_copy_self() {
		return send_copy_self;
	}
	public void setSend_copy_self(String send_copy_self) {
		this.send_copy_self = send_copy_self;
	}
	public String getLastSelectedLocale() {
		return lastSelectedLocale;
	}
	public void setLastSelectedLocale(String lastSelectedLocale) {
		this.lastSelectedLocale = lastSelectedLocale;
	}
	public int getDataBaseVersion() {
		return dataBaseVersion;
	}
	public void setDataBaseVersion(int dataBaseVersion) {
		this.dataBaseVersion = dataBaseVersion;
	}
	public Long getLastChecktime() {
		return lastChecktime;
	}
	public void setLastChecktime(long lastChecktime) {
		this.lastChecktime = lastChecktime;
	}
	public boolean getFirstRunScreen() {
		return firstRunScreen;
	}
	public void setFirstRunScreen(boolean firstRunScreen) {
		this.firstRunScreen = firstRunScreen;
	}
	public String getOldUserName() {
		return oldUserName;
	}
	public void setOldUserName(String oldUserName) {
		this.oldUserName = oldUserName;
	}
}
