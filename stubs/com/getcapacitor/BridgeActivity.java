// Stand-in for Capacitor (its runtime can't be built here): only what MainActivity calls.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;

public class BridgeActivity extends Activity {
	private Bridge bridge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bridge = new Bridge(this);
		// The web view is the content view itself; Capacitor inflates a layout that holds it.
		setContentView(bridge.getWebView());
	}

	public Bridge getBridge() {
		return bridge;
	}
}
