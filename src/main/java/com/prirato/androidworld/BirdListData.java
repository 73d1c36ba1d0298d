package com.prirato.androidworld;

/**
 * Holds all data describing a line-item entry on the CheckList list grid
 */
 class BirdListData {

    protected String mBirdName;
    protected String mBirdGroupName;
    protected String mTaxonID;
    /**
     * Only the quantity is private and goes through getmQty and setmQty. The other fields are read
     * and written directly within the package.
     */
    private int mQty;    
    protected boolean mConfirm;    
    protected boolean mGroupHeader;
    protected int mBirdID;
    protected String mIsConfirmed;
    protected int mBirdListID;
    protected String mComment;
    protected boolean mConfirmationSection;
    protected boolean collapsed = false;

    protected String mCode1 = "";
    protected String mCode2 = "";
    protected String mCode3 = "";
        
    /**
     * @param qty    How many birds
     * @param birdname Name of the bird
     * @param confirm If needs confirmation
     */
   BirdListData(int qty, String birdname, boolean confirm, boolean groupHeader,
    		 String taxonid, int birdid, String groupname, String isConfirmed, int birdListID, 
    		 String comment, boolean confirmationSection, String code1, String code2, String code3) {
    	
        // Strings are stored as given, null included. The exception is the three codes: a null
        // code keeps its empty default.
        mQty = qty;
        mBirdName = birdname;
        mConfirm = confirm;  
        mBirdGroupName = groupname; 
        mGroupHeader = groupHeader;
        mTaxonID = taxonid; 
        mBirdID = birdid;
        mIsConfirmed = isConfirmed;
        mBirdListID = birdListID;
        mComment = comment;
        mConfirmationSection = confirmationSection;
        if(code1 != null){mCode1 = code1;}
        if(code2 != null){mCode2 = code2;}
        if(code3 != null){mCode3 = code3;}
    }

    /**
     *@return the qty
     */
    public int getmQty() {
        return mQty;
    }

    /**
     * @param qty to mQty
     */
    public void setmQty(int qty) {
        mQty = qty;
    }

	public String toString() {
        // Gives the quantity, a space, then the name. Qty 3 and "Mallard" give "3 Mallard". A null
        // name prints as "null".
        return "" + mQty + " " + mBirdName;
    }
}
