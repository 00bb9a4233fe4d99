package com.brinovel.TinmanLibs;

import android.content.Context;
import android.content.res.Configuration;

public class Utils {
	/** The web server's base address; this machine unless the game sets another. */
	public static String HOST_URL = "http://localhost:8080";

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? "landscape" : "portrait";
	}
}
