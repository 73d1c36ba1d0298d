/*
 * Shows an account creation web page in a web view with JavaScript enabled, under a header reading
 * Login and Register. The back button is shown and the home button hidden. The back button and the
 * bottom panel share one listener, and that listener only finishes the activity, which returns to
 * the screen that started it.
 */
package com.prirato.androidworld;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AccountRegisterScreen extends Activity {
    
	private WebView webview;
	private LinearLayout goBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birdlog_register_screen);
        
        ((TextView) findViewById(R.id.lblScreenHeader)).setText("Login and Register");

        findViewById(R.id.back_button).setVisibility(View.VISIBLE);
		findViewById(R.id.btnHome).setVisibility(View.GONE);
        
		findViewById(R.id.back_button).setOnClickListener(goBackClicked);
			
        webview = (WebView) findViewById(R.id.registerWebView);
        goBackButton = (LinearLayout) findViewById(R.id.downPanel);
        goBackButton.setOnClickListener(goBackClicked);
        // JavaScript is turned on before loadUrl so the page's scripts run on its first load.
        webview.getSettings().setJavaScriptEnabled(true);        
        
        webview.loadUrl("https://secure.birds.cornell.edu/cassso/account/create");
        
    }
    
    /**
     * Field initializers run at construction, so this listener already exists when onCreate
     * attaches it.
     */
    private View.OnClickListener goBackClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        	finish();        	
        }
    };
}
