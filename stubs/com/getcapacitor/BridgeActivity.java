// Stand-in for Capacitor's BridgeActivity: Capacitor's Android runtime is served only on npm, built for a newer SDK
// and Java than this build can compile, so this holds only what MainActivity calls: it shows the bridge's web view.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;

public class BridgeActivity extends Activity {
    private Bridge bridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridge = new Bridge(this);
        setContentView(bridge.getWebView());
    }

    public Bridge getBridge() {
        return bridge;
    }
}
