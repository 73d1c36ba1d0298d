/*
 * Fetches a checklist's taxa from a web service and turns them into bird records from the local
 * SQLite database. The constructor builds the request URL. GetTaxaList downloads the whole
 * response into a string and parses it with GetTaxaListByCheckListXMLHandler.
 * GetBirdDetailFromLocalDatabase then looks up the returned taxon IDs in the bird table and
 * replaces the handler's list with enriched entries ordered by TAXON_ORDER, each carrying the
 * limit number in force on the check-in date. Any failure in download, parsing or lookup makes
 * GetTaxaList return null.
 */
package com.prirato.androidworld;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class GetTaxaListByCheckListXMLParser {
   String getTaxaListByCheckListWebServiceURL = GlobalVariables.getTaxaListByCheckListWebServiceURL;
   private SQLiteDatabase db;
	 
   private final Context myContext;
   public GetTaxaListByCheckListXMLParser(String _checkList, Context _context) {
      this.myContext = _context;  
      // Appends query parameters to the base URL; the random value makes each instance's URL
      // differ, e.g. checklist 42 gives ...checklistID=42&rand=0.7312.
      this.getTaxaListByCheckListWebServiceURL += "checklistID=" + _checkList;
      this.getTaxaListByCheckListWebServiceURL += "&rand=" + Math.random();
      
   }
   
   /**
    * Returns the database-backed list built after parsing, not the raw XML list, or null if
    * anything throws or the lookup reports failure; checkedin selects which limit applies.
    */
   public ArrayList<TaxanomyList> GetTaxaList(DataBaseHelper myDbHelper, Date checkedin){
       try {
           /** Handling XML */
           SAXParserFactory spf = SAXParserFactory.newInstance();
           SAXParser sp = spf.newSAXParser();
           XMLReader xr = sp.getXMLReader();
           // do not resolve external entities from the downloaded XML
           xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
           xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           URL sourceUrl = new URL(this.getTaxaListByCheckListWebServiceURL);
           Log.v("WREN_XML", sourceUrl.toString());
           GetTaxaListByCheckListXMLHandler myXMLHandler = new GetTaxaListByCheckListXMLHandler();
           xr.setContentHandler(myXMLHandler);
           String xml = "";
           String answer;
           InputStream in = sourceUrl.openStream();
           InputStreamReader reader = new InputStreamReader(in);
           BufferedReader br = new BufferedReader(reader);
           // Lines are concatenated without their line breaks, and only the complete string is
           // handed to the parser.
           while((answer = br.readLine()) != null) {
        	   
        	   // Debug logging of downloaded lines that mention one particular taxon ID.
        	   if(answer.toLowerCase().contains("TC000346".toLowerCase())) {
        		  Log.v("XML", answer);
        	   }
        	   xml += answer;
           }
           br.close();
           reader.close();
           in.close();
           xr.parse(new InputSource(new StringReader(xml)));
           
           // This replaces the handler's list with database rows; if it fails, null is returned
           // as for any other failure.
           if (!GetBirdDetailFromLocalDatabase(myXMLHandler, myDbHelper, checkedin)) {
               return null;
           }
           
           return myXMLHandler.getTaxanomyList();
       } catch (Exception ex) {
           Log.v("console_out"," ERROR : " + ex.getMessage());
           ex.printStackTrace();
           return null;
       }
   }
   /**
    * Returns true after replacing _myXMLHandler._taxanomyList with one entry per usable database
    * row. Returns false on any exception, e.g. when the handler's list is null because no result
    * element was parsed.
    */
   private boolean GetBirdDetailFromLocalDatabase(GetTaxaListByCheckListXMLHandler _myXMLHandler, DataBaseHelper myDbHelper, Date checkinDate) {
       Cursor c = null;
       try {
           String TaxaIDString = "";
           ArrayList<TaxanomyList> _myTaxanomyList = _myXMLHandler.getTaxanomyList();
           for(int i = 0; i < _myTaxanomyList.size(); i++) {
               String _prefix = ", ";
               if(i == 0) {_prefix = "";} 
               // Builds the IN list with single quotes doubled for SQL; e.g. IDs A1 and B'2 give
               // 'A1', 'B''2'.
               TaxaIDString += _prefix + "'" + String.valueOf(_myTaxanomyList.get(i).getTaxonID()).replace("'", "''") + "'";
           }

           Log.v("TaxaIDString", TaxaIDString);
           
           db = myDbHelper.getDataBase();
           
           String sql = "SELECT birdID, Taxon_ID, SPECIES_CODE, CATEGORY, SCIENTIFIC_NAME, ENGLISH_NAME, eBird_SPECIES_GROUP, "
                   + "TAXON_ORDER, CODE_1, CODE_2, CODE_3"
                   + " FROM " + GlobalVariables.BIRD_LIST_TABLE_NAME +
                   " WHERE Taxon_ID IN (" + TaxaIDString + ")"
                   + " ORDER BY TAXON_ORDER";
           
           c = db.rawQuery(sql, null);
           int numRows = c.getCount();

           c.moveToFirst();
           // The handler's list is swapped only after the query has run; the XML entries stay
           // reachable through _myTaxanomyList so their IDs and limits can still be matched.
           _myXMLHandler._taxanomyList = new ArrayList<TaxanomyList>();
           for(int i = 0; i < numRows; i++) {
               
               // A row is skipped if its birdID is zero or less, if its Taxon_ID matches no XML
               // taxon, or if its English name is null or blank.
               if(c.getInt(0) > 0) {
                   int _index = findTaxaByTaxaID(c.getString(1), _myTaxanomyList);
                   
                   // skip rows whose english name is blank
                   if((_index >= 0) && (c.getString(5) != null) && (!c.getString(5).trim().equals(""))) {
	                   TaxanomyList _tmpTaxa = new TaxanomyList();
	                   _tmpTaxa.setBirdID(c.getInt(0));
	                   
	                   _tmpTaxa.setEnglishName(c.getString(5));
	                   _tmpTaxa.setScientificName(c.getString(4));
	                   _tmpTaxa.setGroupName(c.getString(6));
	                   _tmpTaxa.setCategory(c.getString(3));
	                   _tmpTaxa.setSpeciesCode(c.getString(2));
	                   _tmpTaxa.setTaxonOrder(c.getDouble(7));
	                   // The ID comes from the XML entry rather than the row, keeping its casing,
	                   // since matching is case-insensitive.
	                   _tmpTaxa.setTaxonID(_myTaxanomyList.get(_index).getTaxonID());
	                   _tmpTaxa.isInlistBird = true;
	                   
	                   _tmpTaxa.setCode1(c.getString(8) != null ? c.getString(8) : "");
	                   _tmpTaxa.setCode2(c.getString(9) != null ? c.getString(9) : "");
	                   _tmpTaxa.setCode3(c.getString(10) != null ? c.getString(10) : "");
	
	                   // Limits are sorted first because the loop below lets each later qualifying
	                   // limit overwrite the current limit set by an earlier one.
	                   Collections.sort(_myTaxanomyList.get(_index).getLimit(), new SortTaxaBirdListLimit());
	                   _tmpTaxa.setLimitArray(_myTaxanomyList.get(_index).getLimit());
	                   for(int j = 0; j < _myTaxanomyList.get(_index).getLimit().size(); j++) {
	                       // Date.getMonth is zero-based, hence the +1, and getDate is the day of
	                       // month. A limit applies when its month is earlier, or when it is the
	                       // same month and its day is not after the check-in day. E.g. limits 3/1
	                       // n=2 and 6/15 n=5 with a check-in on June 10: the March limit
	                       // qualifies and gives 2, the June 15 limit does not, so the result
	                       // stays 2.
	                       if (checkinDate.getMonth() + 1 > _myTaxanomyList.get(_index).getLimit().get(j).getMonth()) {
	                           _tmpTaxa.setCurrentLimit(_myTaxanomyList.get(_index).getLimit().get(j).getNumber());
	                       } else if (checkinDate.getMonth() + 1 == _myTaxanomyList.get(_index).getLimit().get(j).getMonth()) {
	                           if(checkinDate.getDate() >= _myTaxanomyList.get(_index).getLimit().get(j).getDay()) {
	                               _tmpTaxa.setCurrentLimit(_myTaxanomyList.get(_index).getLimit().get(j).getNumber());
	                           }
	                       }
	                       Log.v("WREN_BUG", "got limit for " + checkinDate.toString() + ":" + _tmpTaxa.getEnglishName() + ":" + _tmpTaxa.getCurrentLimit());
	                   }
	                   _myXMLHandler._taxanomyList.add(_tmpTaxa);
                   }
               }
        	   

               c.moveToNext();
           }
           c.close();
           return true;
       } catch (Exception ex) {
           ex.printStackTrace();
           return false;
       }  finally {
    	   // Closes the cursor on the exception path as well.
    	   if(c != null) {
    		   c.close();
    	   }
       }
   }
   
   /**
    * Linear, case-insensitive search returning the list index of the first taxon whose ID matches,
    * or -1 when none matches.
    */
   int findTaxaByTaxaID(String taxaid, ArrayList<TaxanomyList> arrList) {
       for(TaxanomyList taxa : arrList) {
               if(taxa.getTaxonID().equalsIgnoreCase(taxaid)) {
                   return arrList.indexOf(taxa);
               }
       }
       return -1;
   }
}
