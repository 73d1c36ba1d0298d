package com.prirato.androidworld;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

/**
 * Polls one upload's status in the background and either polls again or resubmits, depending on
 * the result.
 */
public class CheckListStatusReader extends AsyncTask<String, String, String> 
{

	private Context context;
	private boolean checkListhasExtraBirds;
	private Activity act;
	private DataBaseHelper helper;
	String uploadId ;
	
	public CheckListStatusReader(Context context, boolean checkListhasExtraBirds, DataBaseHelper helper,Activity act) {
		super();
		this.context = context;
		this.checkListhasExtraBirds = checkListhasExtraBirds;
		this.act = act;
		this.helper = helper;
	}

	@Override
	protected String doInBackground(String... uploadIds) {
		uploadId = uploadIds[0];
		UploadStatusXmlParser _xmlParserUploadStatus = new UploadStatusXmlParser(context, act);
		// Stays empty when the lookup fails or has no status, and onPostExecute then does nothing.
		String status = "";
		Log.v("CheckListStatusReader","status reading for " + uploadId);
		UploadStatusXmlHandler myXMLHandler = new  UploadStatusXmlHandler();
		if (_xmlParserUploadStatus.GetFileUploadStatus(uploadIds[0], myXMLHandler,helper))
    	{
    		if (myXMLHandler.uploadStatus!=null)
    		{
    			status = myXMLHandler.uploadStatus.getStatus();  
    			Log.v("CheckListStatusReader","got status as" + status);    			
    		}
    		Log.v("CheckListStatusReader","got status as null" + status); 
    	}
		//if error or waiting start trying to resume, here off the UI thread
		if ("waiting".equalsIgnoreCase(status) || "error".equalsIgnoreCase(status))
			resubmitImmediate();
		return status;
 	}
	
		// immediate resubmit of the checklist, skipped when it has extra birds
		private void resubmitImmediate()
		{
		   // Checklists with extra birds are never resubmitted automatically.
		   if (!checkListhasExtraBirds)
		    {
			   Log.v("CheckListStatusReader","call to resubmit");
		    	//call re-submit here..
		    	UploadContinueParser ucp = new UploadContinueParser(context, act);
		    	UploadContinue uc =  ucp.ReSubmitCheckList(uploadId, "xml", helper);
		    	if (uc!=null)
		    	{
		    		Log.v("CheckListStatusReader","got answer from resubmit as" + uc.get_status());
		    	}
		    }
		}
		
		
	@Override
	protected void onPostExecute(String result) {
		
		if (result!=null) {
			//if queued or continue again start reading status
			if (result.equalsIgnoreCase("queued") || 
					result.equalsIgnoreCase("continue")) {
				// A new task is needed because an AsyncTask instance runs only once; polling goes
				// on, 5 s apart, while queued or continue comes back.
				new Handler().postDelayed(new Runnable() { public void run() {
					new CheckListStatusReader(context, checkListhasExtraBirds, helper, act).
					execute(uploadId);
				}}, 5000);
				Log.v("CheckListStatusReader","again check status");
			}
		}
		 
	}
	
	
}
