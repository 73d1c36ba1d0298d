/*
 * Holds app-wide static settings: web service endpoints and their query parameter names, SQL
 * statements for the local SQLite tables, the home menu's icons and titles, in-memory bird list
 * state, and a factory for an HTTP client. Each SQL string is built by concatenating a table-name
 * field once, when the class is initialized, so reassigning a name field later leaves the already
 * built statements unchanged. Most fields are non-final public statics, so any code in the package
 * can read or overwrite them. getSSLEnabledHttpClient builds a new client on each call and shares
 * no state with the fields.
 */
package com.prirato.androidworld;

import java.util.ArrayList;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Package-private, so only classes in this package can reach these fields and the client factory.
 */
class GlobalVariables {

	public static final String ERR_REPORT_PATH = "http://errors.service-two.example/log_error.php";
	public static final String GOOGLE_ANALYTICS_KEY = "YOUR_GOOGLE_ANALYTICS_ID";
	
	public final static String getMessageURL = "http://api.service-one.example/1.0/getmessage";
	public final static String getUserURL = "http://api.service-one.example/1.0/getuser";
	public final static String BTH_UPDATE_URL = "http://api.service-one.example/1.0/updateuser.php";
	/**
	 * Creates a single-column table that holds only the app_rated text value.
	 */
	public static final String userinfoTableCreate = "create table userinfo(app_rated text)";
	/**
	 * Ends at "locID=", so the caller appends the location ID directly to the string.
	 */
	public static final String EBIRD_GET_CHECKLIST_BY_LOC_ID_URL = "http://ebird.org/ws1.1/ref/checklist/lookup/loc?locID=";

    public static String adminSubmitURL = "http://api.service-one.example/1.0/addchecklist";

    public static String directoryName = "eBirdList";
    public static String csvURL = "http://data.service-three.example/ez_test_data.csv";
    public static String csvName = "ez_test_data.csv";

    /**
     * Parallel to title: entry i here is the icon for menu title i, so both five-entry arrays must
     * be edited together and in the same order.
     */
    public static Integer[] imgid = {R.drawable.mybirdsighting_img, R.drawable.enterbirdsighting_img, R.drawable.myaccount_img, R.drawable.aboutezbird_img, R.drawable.downloadlist_img};
    public static String[] title = {"My Bird Sightings","Enter Bird Sightings", "My Account", "About BirdLog", "Download Bird List"};

    public static String BIRD_LIST_TABLE_NAME = "birdlist";

    /**
     * Eleven placeholders bind in the listed column order, with isDefault last; birdID is left out
     * so SQLite's AUTOINCREMENT assigns it.
     */
    public static String BIRD_LIST_INSERT_STATEMENT = "INSERT INTO " + GlobalVariables.BIRD_LIST_TABLE_NAME + "(Taxon_ID, SPECIES_CODE, TAXON_ORDER, CATEGORY, SCIENTIFIC_NAME, ENGLISH_NAME, eBird_SPECIES_GROUP, Code_1, Code_2, Code_3,isDefault)  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)";
    
    /**
     * Targets the staging table named by appending _TEMP; it binds the same eleven columns in the
     * same order as the main insert, so one binding routine can feed either table.
     */
    public static String BIRD_LIST_TEMP_INSERT_STATEMENT = "INSERT INTO " + GlobalVariables.BIRD_LIST_TABLE_NAME + "_TEMP(Taxon_ID, SPECIES_CODE, TAXON_ORDER, CATEGORY, SCIENTIFIC_NAME, ENGLISH_NAME, eBird_SPECIES_GROUP, Code_1, Code_2, Code_3,isDefault)  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)";

    /**
     * IF EXISTS lets the drop run even before the table was ever created.
     */
    public static String BIRD_LIST_DROP_STATEMENT = "DROP TABLE IF EXISTS " + GlobalVariables.BIRD_LIST_TABLE_NAME;

    public static String BIRD_LIST_TEMP_DROP_STATEMENT = "DROP TABLE IF EXISTS " + GlobalVariables.BIRD_LIST_TABLE_NAME + "_TEMP";

    public static String BIRD_LIST_CREATE_STATEMENT = "CREATE TABLE " + GlobalVariables.BIRD_LIST_TABLE_NAME + " (birdID integer NOT NULL PRIMARY KEY AUTOINCREMENT, Taxon_ID varchar(100), SPECIES_CODE varchar(100), TAXON_ORDER float, CATEGORY varchar(100), SCIENTIFIC_NAME text, ENGLISH_NAME text, eBird_SPECIES_GROUP varchar(100), Code_1 varchar(50), Code_2 varchar(50), Code_3 varchar(50),isDefault integer)";

    /**
     * Same columns and order as the main table, which BIRD_LIST_COPY_FROM_TEMP needs because
     * "select *" copies columns by position.
     */
    public static String BIRD_LIST_TEMP_CREATE_STATEMENT = "CREATE TABLE " + GlobalVariables.BIRD_LIST_TABLE_NAME + "_TEMP  (birdID integer NOT NULL PRIMARY KEY AUTOINCREMENT, Taxon_ID varchar(100), SPECIES_CODE varchar(100), TAXON_ORDER float, CATEGORY varchar(100), SCIENTIFIC_NAME text, ENGLISH_NAME text, eBird_SPECIES_GROUP varchar(100), Code_1 varchar(50), Code_2 varchar(50), Code_3 varchar(50),isDefault integer)";

    /**
     * Ends with "?" so the caller appends the query parameters.
     */
    public static String getCheckListByLocationWebServiceURL = "http://ebird.org/ws1.1/ref/checklist/lookup/geo?";

    public static String getTaxaListByCheckListWebServiceURL = "http://ebird.org/ws1.1/ref/checklist/detail/year?";

    public static String MY_BIRD_SIGHTING_TABLE_NAME = "mybirdsighting";

    /**
     * Eighteen placeholders; the last two columns, mycomments and mybirdsightingLocationID, exist
     * only after mycommentFieldAppend and addLocationIDField have run on the table.
     */
    public static String MY_BIRD_SIGHTING_INSERT_STATEMENT = "INSERT INTO " + GlobalVariables.MY_BIRD_SIGHTING_TABLE_NAME + "(ebirdUsername, myBirdSightingStatus, myBirdSightingDate, myBirdSightingLocation, myBirdSightingProtocol, myBirdSightingDistance, myBirdSightingNumberOfObservation, myBirdSightingIsCompleteList, myBirdSightingUploadID, myBirdSightingCountryCode, myBirdSightingSubNational1, myBirdSightingSubNational2, myBirdSightingLatitude, myBirdSightingLongitude, myBirdSightingEndTime, myBirdSightingDuration,mycomments,mybirdsightingLocationID)  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)";

    /**
     * Seventeen SET values in an order that differs from the insert, then the row's
     * myBirdSightingID as the eighteenth and last parameter.
     */
    public static String MY_BIRD_SIGHTING_UPDATE_STATEMENT = "UPDATE " + GlobalVariables.MY_BIRD_SIGHTING_TABLE_NAME + " SET myBirdSightingProtocol = ?, myBirdSightingDistance = ?, myBirdSightingNumberOfObservation = ?, myBirdSightingIsCompleteList = ?, myBirdSightingStatus = ?, myBirdSightingUploadID = ?, myBirdSightingCountryCode = ?, myBirdSightingSubNational1 = ?, myBirdSightingSubNational2 = ?, myBirdSightingLatitude = ?, myBirdSightingLongitude = ?, myBirdSightingEndTime = ?, myBirdSightingDuration = ?, myBirdSightingLocation = ?, mycomments = ?,mybirdsightingLocationID=? ,myBirdSightingDate=? WHERE myBirdSightingID = ?";


    /**
     * Two parameters: the new status first, then the myBirdSightingID of the row.
     */
    public static String MY_BIRD_SIGHTING_UPDATE_STATUS_STATEMENT = "UPDATE " + GlobalVariables.MY_BIRD_SIGHTING_TABLE_NAME + " SET myBirdSightingStatus = ? WHERE myBirdSightingID = ?";

    public static String MY_BIRD_SIGHTING_BIRDLIST_TABLE_NAME = "mybirdsightingbirdlist";

    /**
     * Six placeholders, starting with the owning sighting's ID and the birdID from the bird list
     * table.
     */
    public static String MY_BIRD_SIGHTING_BIRDLIST_INSERT_STATEMENT = "INSERT INTO " + GlobalVariables.MY_BIRD_SIGHTING_BIRDLIST_TABLE_NAME + "(myBirdSightingID, birdID, quantity, Taxon_ID, ConfirmLimit, isConfirmed)  VALUES (?, ?, ?, ?, ?, ?)";

    /**
     * The third parameter is the row's own myBirdSightingBirdListID, not the sighting ID.
     */
    public static String MY_BIRD_SIGHTING_BIRDLIST_UPDATE_STATEMENT = "UPDATE " + GlobalVariables.MY_BIRD_SIGHTING_BIRDLIST_TABLE_NAME + " SET quantity = ?, isConfirmed = ? WHERE myBirdSightingBirdListID = ?";

    /**
     * Holds a local file path rather than a web address.
     */
    public static String getMyBirdListByLocationWebServiceURL = "//Users//devuser//AndroidDev//eBird_Source_Code_20110923//data//mybirdlist.xml";

    public static String MyBirdListXMLName = "mybirdlist.xml";

    /**
     * Same value as MY_BIRD_SIGHTING_BIRDLIST_TABLE_NAME, so both fields name one table.
     */
    public static String MY_BIRD_SIGHTING_BIRD_LIST_TABLE_NAME = "mybirdsightingbirdlist";

    public static String getUploadedFileStatusWebServiceURL = "https://ebird.org/ws1.1/upload/status";

    public static String getUploadedFileCanceledWebServiceURL = "https://ebird.org/ws1.1/upload/cancel";

    public static String getTaxalistPersonalWebServiceURL = "https://ebird.org/ws1.1/product/taxalist/personal";

    public static String getPersonalAllWebServiceURL = "https://ebird.org/ws1.1/data/loc/personal/all";

    public static String getCheckListIndexWebServiceURL = "https://ebird.org/ws1.1/ref/checklist/index";

    public static String WebServiceAuthenticationUserName = "testaccount";

    public static String WebServiceAuthenticationPassword = "YOUR_PASSWORD";

    public static String getUploadedFileStatusWebServiceParameterUploadID = "uploadID";

    public static String getUploadedFileCanceledWebServiceParameterUploadID = "uploadID";

    public static String getTaxalistPersonalWebServiceParameterLocale = "locale";

    public static String getTaxalistPersonalWebServiceParameterRType = "rtype";

    public static String getTaxalistPersonalWebServiceParameterR = "r";

    /**
     * These generic parameter names repeat the values of the per-service names above, so either
     * field yields the same query key.
     */
    public static String WebServiceParameterUploadID = "uploadID";

    public static String WebServiceParameterFMT = "fmt";

    public static String WebServiceParameterLocal = "locale";

    public static String WebServiceParameterRType = "rtype";

    public static String WebServiceParameterR = "r";

    public static String SampleResponseXMLGetUploadFileStatus = "uploadfilestatusresponse.xml";

    public static String SampleResponseXMLGetCheckListIndex = "checklistindexresponse.xml";

    public static String SampleResponseXMLGetTaxalistPersonal = "taxalistpersonalresponse.xml";

    public static String BIRDLIST_CSV_FILE_NAME = "ebird-taxonomy-1.522.csv";

    public static String SHARE_BIRD_SIGHTING_TABLE_NAME = "sharebirdsighting";

    public static String SHARE_BIRD_SIGHTING_INSERT_STATEMENT = "INSERT INTO " + GlobalVariables.SHARE_BIRD_SIGHTING_TABLE_NAME + "(myBirdSightingID, email)  VALUES (?, ?)";

    public static String SHARE_BIRD_SIGHTING_DELETE_STATEMENT = "DELETE FROM " + GlobalVariables.SHARE_BIRD_SIGHTING_TABLE_NAME + " WHERE myBirdSightingID = ?";

    public static String getCheckListDetailYearWebServiceURL = "https://ebird.org/ws1.1/ref/checklist/detail/year";

    public static String getCheckListDetailYearWebServiceParameterCheckListID = "checklistID";

    public static String SampleResponseXMLGetCheckListDetailYear = "checklistdetailyearresponse.xml";

    public static String SampleResponseXMLGetUploadContinue = "uploadcontinueresponse.xml";

    public static String getUploadContinueWebServiceURL = "https://ebird.org/ws1.1/upload/continue";

    public static String getUploadContinueWebServiceParameterUploadId = "uploadID";

    public static String getUploadContinueWebServiceParameterFmt = "fmt";

    public static String getUploadFileWebServiceURL = "https://ebird.org/ws1.1/upload/file";

    public static String getUploadFileWebServiceParameterFmt = "fmt";

    public static String getUploadFileWebServiceParameterKey = "key";

    public static String getUploadFileWebServiceParameterFile = "file";

    public static String SampleResponseXMLGetUploadFile = "uploadfileresponse.xml";

    public static String getUploadFileWebServiceParameterAPIKey = "YOUR_EBIRD_API_KEY";

    /**
     * Empties the main table but keeps its schema; run before BIRD_LIST_COPY_FROM_TEMP so the
     * staged rows replace the old ones, because copied birdID values can collide with primary keys
     * still in the table.
     */
    public static String BIRD_LIST_DELETE = "delete from " + GlobalVariables.BIRD_LIST_TABLE_NAME;

    public static String BIRD_LIST_COPY_FROM_TEMP = "insert into " + GlobalVariables.BIRD_LIST_TABLE_NAME + " select * from " + GlobalVariables.BIRD_LIST_TABLE_NAME + "_TEMP";

    public static String MY_ACCOUNT_TABLE_NAME = "myaccount";

    /**
     * Twelve placeholders; send_copy_self, last_selected_locale and database_version exist only
     * after add_send_copy_self, addLocaleField and addVersionField have altered the table.
     */
    public static String MY_ACCOUNT_INSERT_STATEMENT = "INSERT INTO " + GlobalVariables.MY_ACCOUNT_TABLE_NAME + "(ebirdUsername, ebirdPassword, myEmail, myPhoneNumber, sendEmail, receiveNews, distanceUnit,first_name,last_name,send_copy_self,last_selected_locale,database_version)  VALUES (?, ?, ?, ?, ?, ?, ?,?,?,?,?,?)";

    /**
     * Has no WHERE clause, so it rewrites every row in the table with the twelve bound values.
     */
    public static String MY_ACCOUNT_UPDATE_STATEMENT = "UPDATE " + GlobalVariables.MY_ACCOUNT_TABLE_NAME + " SET ebirdUsername = ?, ebirdPassword = ?, myEmail = ?, myPhoneNumber = ?, sendEmail = ?, receiveNews = ?, distanceUnit = ?,first_name=?,last_name=?,send_copy_self=?,last_selected_locale=?,database_version=? ";

    /**
     * Also has no WHERE clause, so every row gets the new password.
     */
    public static String MY_ACCOUNT_UPDATE_PASSWORD_STATEMENT = "UPDATE " + GlobalVariables.MY_ACCOUNT_TABLE_NAME + " SET ebirdPassword = ?";

    /**
     * Eight parameters: seven new values, ending with the date, then the row's myBirdSightingID.
     */
    public static String MY_BIRD_SIGHTING_LOCATION_UPDATE_STATEMENT = "UPDATE " + GlobalVariables.MY_BIRD_SIGHTING_TABLE_NAME + " SET myBirdSightingCountryCode = ?,myBirdSightingSubNational1 = ?,myBirdSightingSubNational2 = ?,myBirdSightingLatitude = ?,myBirdSightingLongitude = ?, myBirdSightingEndTime = ? , myBirdSightingDate = ? WHERE myBirdSightingID = ?";

    public static String getHotSpotGeoWebServiceURL = "http://ebird.org/ws1.1/ref/hotspot/geo";

    public static String MY_BIRD_SIGHTING_UPDATE_UPLOAD_ID_STATEMENT = "UPDATE " + GlobalVariables.MY_BIRD_SIGHTING_TABLE_NAME + " SET myBirdSightingUploadID = ? WHERE myBirdSightingID = ?";

    /**
     * Upload status strings as an array; it holds one entry.
     */
    public static String[] UPDATE_UPLOAD_ID_STATUS = {"expired"};


    public static String SHAREBIRD_SIGHTING_DETAIL_TABLE_NAME = "sharebirdsightingdetail";


    public static String BIRD_SIGHTING_DETAIL_TABLE_NAME = "birdsightingdetail";


    /**
     * Four placeholders across the joined string pieces: detail ID, email, subject, message.
     */
    public static String SHAREBIRD_SIGHTINGDETAIL_INSERT_STATEMENT = "INSERT INTO " + GlobalVariables.SHAREBIRD_SIGHTING_DETAIL_TABLE_NAME + "(birdSightingDetailID ,email ," +
            "subject ,message )VALUES (?,?,?,?)";

    public static String BIRD_SIGHTINGDETAIL_UPDATE_STATEMENT = "UPDATE " + GlobalVariables.BIRD_SIGHTING_DETAIL_TABLE_NAME + " SET comment = ? " +
            "WHERE birdSightingDetailID=?";

    /**
     * Deletes by myBirdSightingBirdListID, so it removes every detail row attached to one bird
     * list entry.
     */
    public static String BIRD_SIGHTINGDETAIL_DELETE_STATEMENT = "delete from  " + GlobalVariables.BIRD_SIGHTING_DETAIL_TABLE_NAME + "  " +
            "WHERE myBirdSightingBirdListID=?";

    public static String BIRD_SIGHTINGDETAIL_INSERT_STATEMENT = "INSERT INTO " + GlobalVariables.BIRD_SIGHTING_DETAIL_TABLE_NAME + " (myBirdSightingBirdListID" +
            ",comment) " +
            "VALUES (?,?)";


    public static String UNIQUE_ACCOUNT_MANAGEMENT_SERVER_URL = "http://api.service-one.example/1.0/adduser";

    public static String UNIQUE_ACCOUNT_MANAGEMENT_SERVER_API_KEY = "YOUR_ACCOUNT_API_KEY";

    /**
     * Starts false; together with the two lists below it forms the in-memory bird list state that
     * every class in the package sees.
     */
    public static boolean _isBirdListLoaded = false;

    public static ArrayList<BirdList> _localBirdList = new ArrayList<BirdList>();

    public static ArrayList<String> _localBirdListItems = new ArrayList<String>();

    /**
     * Starts false, so codes are not added to the quick entry suggestions unless some caller sets
     * it.
     */
    public static boolean _allowCodeToAddInQuickEntrySuggestionDropDown = false;

    /**
     * Each ALTER TABLE adds one column; SQLite rejects adding a column that already exists, so
     * each must run only once per database.
     */
    public static final String addLocationIDField = "alter table mybirdsighting add mybirdsightingLocationID text";
    public static final String mycommentFieldAppend = "alter table mybirdsighting add mycomments text";

    public static String FACEBOOK_CONNECT_API_KEY = "YOUR_FACEBOOK_APP_ID";

    public static String add_send_copy_self = "alter table myaccount add send_copy_self varchar(1)";
    public static String addLocaleField = "alter table myaccount add last_selected_locale varchar(200)";
    public static String addVersionField = "alter table myaccount add database_version integer";
    /**
     * last_check is not in MY_ACCOUNT_INSERT_STATEMENT or MY_ACCOUNT_UPDATE_STATEMENT, so those
     * statements never set it.
     */
    public static String addLastCheck = "alter table myaccount add last_check numeric";

    // Returns null if the client could not be set up.
    public static DefaultHttpClient getSSLEnabledHttpClient() {

        // Starts as null, so an exception at any step below leaves null to be returned.
        DefaultHttpClient client = null;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            // The browser-compatible verifier lets a certificate wildcard cover a host name at any
            // subdomain depth.
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            // HTTP/1.1 with UTF-8 as the content charset for request bodies.
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            // Maps each scheme to its socket factory and default port, so a URL without a port
            // uses 80 for http and 443 for https.
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // The thread-safe manager pools connections, so one returned client can serve requests
            // from several threads; the client and manager share the same params object.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            client = new DefaultHttpClient(ccm, params);
        } catch (Exception ex) {
        }

        return client;
    }

}
