package co.uk.rennetec.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    /**
     * Holds at most one handoff URL until the web view exists.
     */
    private String pendingAuthUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBridge().getWebView().addJavascriptInterface(new NativeAuthBridge(), "RennetecNative");
        receiveAuthIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest link.
        setIntent(intent);
        receiveAuthIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        openPendingAuthUrl();
    }

    // Exposed to the web view's JavaScript; only opens HTTPS links on the app's own host.
    private class NativeAuthBridge {
        @JavascriptInterface
        public void openSocialSignIn(String url) {
            final Uri target = Uri.parse(url);
            if (!"https".equals(target.getScheme()) || !"portal.example".equals(target.getHost())) {
                return;
            }
            // JavaScript interface calls arrive off the UI thread, so startActivity is posted to
            // it.
            runOnUiThread(() -> startActivity(new Intent(Intent.ACTION_VIEW, target)));
        }
    }

    private void receiveAuthIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !"rennetec".equals(data.getScheme()) || !"auth".equals(data.getHost())) {
            return;
        }

        String handoff = data.getQueryParameter("token");
        if (handoff == null || handoff.isEmpty()) {
            return;
        }

        // A token "a b" gives ...?token=a%20b.
        pendingAuthUrl = "https://portal.example/api/auth/mobile-handoff?token=" + Uri.encode(handoff);
        // Later reads of this intent then find no token.
        intent.setData(null);
        openPendingAuthUrl();
    }

    private void openPendingAuthUrl() {
        if (pendingAuthUrl == null || getBridge() == null || getBridge().getWebView() == null) {
            return;
        }

        String url = pendingAuthUrl;
        // Cleared before loading so each URL loads once.
        pendingAuthUrl = null;
        getBridge().getWebView().loadUrl(url);
    }
}
