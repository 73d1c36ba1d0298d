/*
 * Holds one checklist's fields as plain get/set pairs, with defaults for id, status and location,
 * and two code lists. The edit date is reformatted when set.
 */
package com.prirato.androidworld;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class CLICheckList {
   private String checklistId;
   private String name;
   private String description;
   private String editDt;
   private int _mybirdsightingID=0;
   private String _status="";
   /**
    * Returned until setLocation is called.
    */
   private String _location="Unknown Location";
   /**
    * Both lists start empty; the getters return the live lists and the setters replace them.
    */
   ArrayList<SubNationalCodes1> snc1 = new ArrayList<SubNationalCodes1>();
   ArrayList<SubNationalCodes2> snc2 = new ArrayList<SubNationalCodes2>();
   

   public String getChecklistId() {
       return checklistId;
   }
   public void setChecklistId(String checklistId) {
       this.checklistId = checklistId;
   }
   public String getName() {
       return name;
   }
   public void setName(String name) {
       this.name = name;
   }
   public String getDescription() {
       return description;
   }
   public void setDescription(String description) {
       this.description = description;
   }
   public String getEditDt() {
       return editDt;
   }
   /**
    * Parses "yyyy-MM-dd" and stores it as "MMM dd, yyyy", with the month name in the default
    * locale. If parsing fails, for example on null or another pattern, the stack trace is printed
    * and editDt keeps its earlier value.
    */
   public void setEditDt(String editDt) {
	try {
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
		Date dateObj = curFormater.parse(editDt);

		SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy");
		this.editDt = postFormater.format(dateObj);
	} catch (Exception e) {
		e.printStackTrace();
	}

       
   }
   public ArrayList<SubNationalCodes1> getSnc1() {
	return snc1;
}
public void setSnc1(ArrayList<SubNationalCodes1> snc1) {
	this.snc1 = snc1;
}
public ArrayList<SubNationalCodes2> getSnc2() {
	return snc2;
}
public void setSnc2(ArrayList<SubNationalCodes2> snc2) {
	this.snc2 = snc2;
}
 

public int getMyBirdSightingID() {
	return _mybirdsightingID;
}
public void setMyBirdSightingID(int mybirdsightingid) {
	this._mybirdsightingID = mybirdsightingid;
}
public String getStatus() {
	return _status;
}
public void setStatus(String status) {
	this._status = status;
}
public String getLocation() {
	return _location;
}
public void setLocation(String location) {
	_location = location;
}

}
