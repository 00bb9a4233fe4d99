/*
 * Runs one pass through the library against a local StubServer and prints what each screen does,
 * with no assertions. The steps are the ad page, the recommend page reached through the display
 * switch, the JavaScript bridge's install check and download, and a purchase confirmed in its
 * dialog. It reuses WebServerJobsTest's runUntil and callBridge to wait for background threads and
 * to call bridge methods by reflection.
 */
package com.brinovel.TinmanLibs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.brinovel.TinmanLibs.iap.TinIAP;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The game's part, run with: mvn -B test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void playTheGamesPart() throws Exception {
		File folder = Files.createTempDirectory("served").toFile();
		// 30000 zero bytes give downloadApp a file of some size to stream; the server also lists
		// it on the marketing page.
		Files.write(new File(folder, "game.apk").toPath(), new byte[30000]);
		// Port 8080 matches the default Utils.HOST_URL, which this test leaves unchanged, so the
		// activities reach this server.
		HttpServer server = StubServer.start(8080, folder);
		try {
			AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
			String adPage = shadowOf((WebView) ad.findViewById(R.id.laodingweb)).getLastLoadedUrl();
			System.out.println("Ad screen loaded " + adPage + "\n  which begins " + AdActivity.getNetString(adPage));

			RecommendAppActivity recommend = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
			WebView web = recommend.findViewById(R.id.web);
			// The page URL comes from the switch answer, which is fetched on another thread, so
			// the looper is pumped until that URL has loaded.
			WebServerJobsTest.runUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/marketing/page"));
			System.out.println("Recommend screen shows " + shadowOf(web).getLastLoadedUrl());

			WebServerJobsTest.callBridge(recommend, "appschemes", recommend.getPackageName(), "installed");
			System.out.println("appschemes told the page " + shadowOf(web).getLastLoadedUrl());
			WebServerJobsTest.callBridge(recommend, "downloadApp", Utils.HOST_URL + "/game.apk", "progress");
			// Progress reaches the page as fire calls, and the call ending in '100' marks
			// completion.
			WebServerJobsTest.runUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("'100')"));
			System.out.println("downloadApp told the page " + shadowOf(web).getLastLoadedUrl());

			Activity game = Robolectric.buildActivity(Activity.class).setup().get();
			// This ID starts like the "460001" case that TinIAPTest maps to "mobile". It is set
			// before setContext, as TinIAPTest also does.
			shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
			TinIAP.setContext(game);
			TinIAP.purchase("30000001", "Sword", "2");
			// Idling runs the work that purchase queued on the main looper, so the dialog exists
			// before it is looked up.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("Purchase asks: " + shadowOf(dialog).getMessage());
			// With GameInterface's default unpaid answer, TinIAPTest expects the failure toast at
			// this point.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Purchase toast: " + ShadowToast.getTextOfLatestToast());
		} finally {
			// Port 8080 has to be released even when a step throws, or the next run cannot bind
			// it.
			server.stop(0);
		}
	}
}
