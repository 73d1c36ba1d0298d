/*
 * Builds the about screen. On create it records a page view through the event tracker, fills the
 * footer with the app name and version strings, loads a bundled HTML page, and wires four click
 * targets. The image and FAQ links open web pages through ACTION_VIEW. The tell-a-friend view and
 * the feedback button, whose listener is the activity itself, each build an ACTION_SEND intent
 * shown through a chooser. The tracker made in onCreate is stopped in onDestroy, so those two
 * calls pair over the activity's life.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class AboutPriraTo  extends Activity implements View.OnClickListener {

    private TextView lblHeader;
    public GoogleEventTracker _eventTracker;

	@Override
	protected void onDestroy() {

		// This is the only place in the class that releases the tracker created in onCreate.
		_eventTracker.stop();
		super.onDestroy();
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	// Any exception during setup, such as a view lookup that fails, is caught and logged here,
    	// so the screen stays open with whatever was set up before the failure.
    	try{	
    		 super.onCreate(savedInstanceState);
    		 
    		
    		 // The page view is recorded and dispatched before the layout is set, so it is sent
    		 // even if a later step throws.
    		 _eventTracker = new GoogleEventTracker(this);
    		 _eventTracker.trackPageView("About_us");
    		 _eventTracker.dispatch();
	    	 
	         setContentView(R.layout.aboutezbird);
	         
	         View feedbackButton = findViewById(R.id.send_us_feedback);
	         // The activity's own onClick handles this button and builds the support email.
	         feedbackButton.setOnClickListener(this);
	         
	         
	         TextView footerText = (TextView) findViewById(R.id.textView1_aboutus);
	         
	         String appName = getString(R.string.app_name);
	         String versionNumber = getString(R.string.versionnumber);
	         
	         // The first line is a fixed notice; the second line is the app name and the version
	         // string joined by one space.
	         footerText.setText("\ufffd2014 Feather Works Inc. All Rights Reserved.\n" + appName + " " + versionNumber);
	         
	         lblHeader = (TextView) findViewById(R.id.lblScreenHeader);
	         lblHeader.setText("About ");

	         WebView webView = (WebView) findViewById(R.id.webView1);
	         webView.loadUrl("file:///android_asset/aboutus.html");
	
	         View birdImage = findViewById(R.id.imageView_bird);
	         birdImage.setOnClickListener(new View.OnClickListener() {

	             @Override
	             public void onClick(View v) {
	                 Intent i = new Intent(Intent.ACTION_VIEW,
	                         Uri.parse("http://www.app-vendor.example/"));
	                 startActivity(i);
	             }
	         });
	         
	         
	         View tellAFriend = findViewById(R.id.tellAfren);
	         tellAFriend.setOnClickListener(new View.OnClickListener() {

	             @Override
	             public void onClick(View v) {
	            	 
		             	Intent emailIntent = new Intent(Intent.ACTION_SEND);		          	
		                
		                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

		             	
		             	// The text/html type goes with a Spanned body from Html.fromHtml; fromHtml
		             	// drops the \r\n breaks, so line breaks in the message come only from the
		             	// br tags.
		             	emailIntent.setType("text/html");
		             	
		             	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BirdLog data entry app for eBird"); 
		             	emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("I've been using the BirdLog  app for submitting my checklists to eBird and I think you would really enjoy it. BirdLog makes submitting checklists from my Android fast, easy and accurate. It's a great app. Check it out for Android:" + "\r\n" + 
		             			"There are versions available for <br/> " + "\r\n" + 
		             			"<a href=\"https://play.google.com/store/apps/details?id=com.prirato.android\">Android</a> <br/>" + "\r\n" + 
		             			"<a href=\"http://www.amazon.com/Feather-Works-Inc/dp/AMAZON_PRODUCT_ID/ref=cm_cr_pr_product_top\">Kindle</a> <br/>" + "\r\n" +
		             			"<a href=\"http://itunes.apple.com/app/birdseye/idAPP_STORE_ID?ign-mpt=uo%3D5\">iPhone and iPad</a> <br/>" + "\r\n" +
		             			"I hope you enjoy it!"));                                
		             	// The chooser lets the user pick the sending app each time.
		             	startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	                 
	             }
	         });
	         
	         
	         
	         View faqButton = findViewById(R.id.faq_link);
	         faqButton.setOnClickListener(new View.OnClickListener() {

	             @Override
	             public void onClick(View v) {
	            	 Intent i = new Intent(Intent.ACTION_VIEW,
	                 Uri.parse("http://www.app-vendor.example/support/faqs-for-android"));
	            	 startActivity(i);
	         
	             }
	         });
	         
	         
	         
    	}catch(Exception ex){
    		Log.v( "console_out" , " ERROR : " + ex.getMessage());
    	}
    }
    

    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    
	public void btnHomeClickEvent(View view) {
		try {
			 // The fromAPP extra set to yes is passed to the main screen with this intent.
			 Intent intent = new Intent(this, MainScreen.class);
			 intent.putExtra("fromAPP", "yes");
			 startActivity(intent);
		} catch (Exception ex) {
			Log.v( "console_out" , " Home Menu ERROR : " + ex.getMessage());
		}

	}

	
	@Override
	public void onClick(View v) {
		// The support mail is addressed to a fixed inbox and carries a fixed subject, so only the
		// body varies by device.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);          
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@app-vendor.example" });
		// Concatenating with a String turns the Spanned from fromHtml into plain text, keeping
		// only the newlines it made from the br tags. The device part joins CODENAME and RELEASE
		// with no space between them, so codename REL and release 4.4 read as REL4.4.
		emailIntent.putExtra(Intent.EXTRA_TEXT,  Html.fromHtml("<br/><br/>BirdEye Log " + getString(R.string.region) + " " + getString(R.string.versionnumber)) +
			" from  " +	Build.MANUFACTURER + " " + " " + Build.MODEL +  " " + Build.VERSION.CODENAME +
				Build.VERSION.RELEASE);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Bird Log for Android Support"); 																								
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}


}
