/*
 * Exercises the library's network features against a StubServer started fresh on a free port for
 * each test. The features are AdActivity.getNetString, the recommend screen's display switch and
 * link handling, the bridge methods that check, open and download apps, and DownloadFile's
 * progress messages. Background threads report through the main looper, so tests pump it with
 * runUntil until the expected state shows. The bridge is reached by reflection on the object
 * registered as "TinmanBridgeAndroid", and its answers are read back as the last javascript: URL
 * the WebView loaded.
 */
package com.brinovel.TinmanLibs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebServerJobsTest {
	/**
	 * Prefix of every bridge answer: results go to the page as fire calls whose first argument is
	 * the callback name.
	 */
	private static final String FIRE = "javascript:window.TinmanBridgeJS.AndroidChannel.fire(";
	private HttpServer server;
	private String base;
	/**
	 * Filled with seeded random bytes so the downloaded copy can be compared byte for byte; seed 1
	 * makes every run identical.
	 */
	private final byte[] apk = new byte[20000];

	@Before
	public void startServer() throws IOException {
		File folder = Files.createTempDirectory("served").toFile();
		new Random(1).nextBytes(apk);
		Files.write(new File(folder, "game.apk").toPath(), apk);
		// Serves the HOST_URL ending in /off. The request path
		// /off/Rest/MutuallyPushApiV1/get_display_switch is not the exact switch path, so the
		// server's folder branch returns this file, with display 0.
		File off = new File(folder, "off/Rest/MutuallyPushApiV1/get_display_switch");
		off.getParentFile().mkdirs();
		Files.write(off.toPath(), "{\"display\":0}".getBytes());
		// Port 0 takes a free port, so tests never collide on a fixed one.
		server = StubServer.start(0, folder);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Lets the main looper run what other threads sent it until done, or ten seconds pass. */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		// 1000 rounds of 10 ms give the ten-second limit. A timeout returns quietly, so callers
		// assert afterwards.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// idle runs only what is already queued, which is why the sleep first gives other
			// threads time to post.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String shownAfterSwitch(RecommendAppActivity screen) throws InterruptedException {
		// info is set by the switch thread once the server's JSON has arrived.
		runUntil(() -> screen.info != null);
		Thread.sleep(50); // the switch thread sends its message just after it sets info
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(screen.web).getLastLoadedUrl();
	}

	static void callBridge(RecommendAppActivity screen, String method, String arg, String callback) throws Exception {
		Object bridge = shadowOf(screen.web).getJavascriptInterface("TinmanBridgeAndroid");
		// Every bridge method takes two strings: the argument and the callback name.
		java.lang.reflect.Method m = bridge.getClass().getMethod(method, String.class, String.class);
		// Lets invoke succeed even when the bridge's class is not public.
		m.setAccessible(true);
		m.invoke(bridge, arg, callback);
	}

	@Test
	public void getNetStringGivesTheFirstLineOrThrows() throws IOException {
		String line = AdActivity.getNetString(base + "/Rest/AdApiV1/showad?package_id=p.q&platform=android&screen=portrait");
		assertTrue(line, line.endsWith("<h1>Ad for p.q on a portrait screen</h1>"));
		// A 404 reaches the caller as an IOException rather than as a returned string.
		assertThrows(IOException.class, () -> AdActivity.getNetString(base + "/missing"));
	}

	@Test
	public void recommendScreenShowsTheSwitchUrlAndCloses() throws Exception {
		// HOST_URL is static and is read when the screen starts, so it must be set before the
		// activity is built.
		Utils.HOST_URL = base;
		RecommendAppActivity screen = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
		assertEquals(base + "/marketing/page?package=com.brinovel.TinmanLibs", shownAfterSwitch(screen));
		WebViewClient client = shadowOf(screen.web).getWebViewClient();
		// A link on the server's own host is expected to stay in the WebView. Any other host is
		// expected to start an external activity that views that URI.
		client.shouldOverrideUrlLoading(screen.web, base + "/marketing/more");
		client.shouldOverrideUrlLoading(screen.web, "http://example.com/");
		assertEquals(base + "/marketing/more", shadowOf(screen.web).getLastLoadedUrl());
		assertEquals(Uri.parse("http://example.com/"), shadowOf(screen).getNextStartedActivity().getData());
		screen.findViewById(R.id.closed_btn).performClick();
		assertTrue(screen.isFinishing());

		Utils.HOST_URL = base + "/off";
		RecommendAppActivity off = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
		// Display 0 leaves the WebView with no page loaded at all.
		assertNull(shownAfterSwitch(off));
	}

	@Test
	public void bridgeChecksAndOpensApps() throws Exception {
		RecommendAppActivity screen = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
		callBridge(screen, "appschemes", "com.brinovel.TinmanLibs", "have");
		// An installed package answers 'true' with an extra 'lala' argument, while a missing one
		// answers only 'false'.
		assertEquals(FIRE + "'have','true','lala')", shadowOf(screen.web).getLastLoadedUrl());
		callBridge(screen, "appschemes", "no.such.app", "have");
		assertEquals(FIRE + "'have','false')", shadowOf(screen.web).getLastLoadedUrl());

		// Gives the package a MAIN/LAUNCHER activity in Robolectric's package manager, so its
		// launch intent names this component.
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.game";
		launcher.activityInfo.name = "com.example.game.Main";
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), launcher);
		callBridge(screen, "openApp", "com.example.game", "opened");
		assertEquals(new ComponentName("com.example.game", "com.example.game.Main"),
				shadowOf(screen).getNextStartedActivity().getComponent());
	}

	@Test
	public void bridgeDownloadFiresProgressThenInstalls() throws Exception {
		RecommendAppActivity screen = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
		callBridge(screen, "downloadApp", base + "/game.apk", "got");
		// runUntil only waits; the assert that follows fails the test if 100 did not arrive within
		// ten seconds.
		runUntil(() -> (FIRE + "'got','100')").equals(shadowOf(screen.web).getLastLoadedUrl()));
		assertEquals(FIRE + "'got','100')", shadowOf(screen.web).getLastLoadedUrl());

		// install() starts the intent through the static application, so the intent is read from
		// the application's shadow rather than the activity's.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "jojostory"), file.getParentFile());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

		callBridge(screen, "downloadApp", base + "/missing.apk", "lost");
		// A failed download reports -1 in place of a percentage.
		runUntil(() -> (FIRE + "'lost','-1')").equals(shadowOf(screen.web).getLastLoadedUrl()));
		assertEquals(FIRE + "'lost','-1')", shadowOf(screen.web).getLastLoadedUrl());
	}

	@Test
	public void downfileWithAnIndexReportsItInEachMessage() throws Exception {
		List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The copy matters because the looper recycles the original message once
				// handleMessage returns.
				got.add(Message.obtain(msg));
			}
		};
		// The arguments are a name, an index, the URL, the handler and a download name. The last
		// message checked carries what 2, arg1 100, arg2 3, and both names in its data.
		DownloadFile.downfile("story", 3, base + "/game.apk", handler, "down");
		runUntil(() -> !got.isEmpty() && got.get(got.size() - 1).arg1 == 100);
		assertTrue(got.size() > 1);
		// Percentages must rise strictly, so no value may be sent twice.
		for (int i = 1; i < got.size(); i++) {
			assertTrue(got.get(i - 1).arg1 < got.get(i).arg1);
		}
		Message last = got.get(got.size() - 1);
		assertEquals(100, last.arg1);
		assertEquals(2, last.what);
		assertEquals(3, last.arg2);
		assertEquals("story", last.getData().getString("name"));
		assertEquals("down", last.getData().getString("downname"));

		got.clear();
		DownloadFile.downfile("gone", 3, base + "/missing.apk", handler, "down");
		runUntil(() -> !got.isEmpty());
		assertEquals(-1, got.get(0).arg1);
		// A failed download is expected to leave no file under the given name.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "jojostory/gone.apk").exists());
	}
}
