/*
 * Runs MainActivity under Robolectric and checks it through the shadow of its bridge web view: the
 * last URL loaded and the registered JavaScript interface. Deep links are fed in as VIEW intents
 * at start or through newIntent. The social sign-in method is reached by reflection on the
 * interface object, and its effect is read from the next started activity.
 */
package co.uk.rennetec.app;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The token is appended exactly as it appears in the link, so an encoded token stays encoded:
	 * a%26b%3Dc is expected verbatim.
	 */
	private static final String HANDOFF = "https://portal.example/api/auth/mobile-handoff?token=";

	private static Intent link(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	private static MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Gives null when the web view has loaded nothing.
	 */
	private static String lastLoaded(MainActivity activity) {
		return shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl();
	}

	@Test
	public void launcherShowsTheWebView() {
		var launch = getApplication().getPackageManager().getLaunchIntentForPackage("co.uk.rennetec.app");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		var activity = start(launch);
		var web = activity.getBridge().getWebView();
		assertSame(activity.findViewById(android.R.id.content), web.getParent());
		assertNull(activity.getActionBar());
		assertNotNull(shadowOf(web).getJavascriptInterface("RennetecNative"));
	}

	@Test
	public void authLinkLoadsHandoffOnce() {
		var first = link("rennetec://auth?token=a%26b%3Dc");
		assertEquals(MainActivity.class.getName(), getApplication().getPackageManager().resolveActivity(first, 0).activityInfo.name);
		var controller = Robolectric.buildActivity(MainActivity.class, first).setup();
		var activity = controller.get();
		assertEquals(HANDOFF + "a%26b%3Dc", lastLoaded(activity));
		controller.newIntent(link("rennetec://auth?token=b"));
		assertEquals(HANDOFF + "b", lastLoaded(activity));
		// Loading about:blank and then pausing and resuming checks that the handoff is not loaded
		// again from the same intent on resume.
		activity.getBridge().getWebView().loadUrl("about:blank");
		controller.pause().resume();
		assertEquals("about:blank", lastLoaded(activity));
		// An empty token and a host other than auth must each load nothing.
		assertNull(lastLoaded(start(link("rennetec://auth?token="))));
		assertNull(lastLoaded(start(link("rennetec://other?token=t"))));
	}

	@Test
	public void socialSignInOpensOnlyPortalHttps() throws Exception {
		var activity = start(null);
		var bridge = shadowOf(activity.getBridge().getWebView()).getJavascriptInterface("RennetecNative");
		var open = bridge.getClass().getMethod("openSocialSignIn", String.class);
		open.setAccessible(true);
		// Only the first URL is https on the portal host; the http one and the other host must
		// start nothing.
		for (String url : new String[] {"https://portal.example/s", "http://portal.example/s", "https://other.example/s"}) {
			open.invoke(bridge, url);
		}
		var started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://portal.example/s", started.getDataString());
	}
}
