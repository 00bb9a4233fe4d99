/*
 * Robolectric checks that the manifest installs TinApplication with channel "tinman". It also
 * checks that AdActivity, in portrait and in landscape, loads the showad URL built from
 * Utils.HOST_URL, the package and the screen word, makes its ad view 50 pixels narrower than the
 * display, and finishes when its close button is clicked.
 */
package com.brinovel.TinmanLibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void applicationFromManifestServesItsChannel() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof TinApplication);
		assertEquals("tinman", TinApplication.channel());
	}

	@Test
	public void adScreenLoadsItsPageForTheOrientationAndCloses() {
		for (String screen : new String[] { "portrait", "landscape" }) {
			// The qualifier sets the configuration orientation, which gives the screen value
			// expected at the end of the URL.
			RuntimeEnvironment.setQualifiers(screen.equals("landscape") ? "+land" : "+port");
			AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
			WebView web = ad.findViewById(R.id.laodingweb);
			assertEquals(Utils.HOST_URL + "/Rest/AdApiV1/showad?package_id=com.brinovel.TinmanLibs&platform=android&screen="
					+ screen, shadowOf(web).getLastLoadedUrl());
			assertEquals(ad.getResources().getDisplayMetrics().widthPixels - 50, ad.adall.getLayoutParams().width);
			ad.findViewById(R.id.closed_btn).performClick();
			assertTrue(ad.isFinishing());
		}
	}
}
