/*
 * Application subclass that saves itself in a static field when created, so that static helpers
 * can reach a Context without being given one. The helpers read the manifest's channel meta-data,
 * check for and launch other installed packages, and hand a downloaded APK under external storage
 * to the package installer. channel() and install() go through that field, so they need onCreate
 * to have run first.
 */
package com.brinovel.TinmanLibs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class TinApplication extends CmgameApplication {
	static TinApplication app;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	/** The manifest's channel meta-data. */
	public static String channel() {
		try {
			// Reads this application's own metaData bundle; ScreensTest expects "tinman" here from
			// the test manifest.
			return app.getPackageManager().getApplicationInfo(app.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("channel");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static long gettime() {
		return System.currentTimeMillis();
	}

	public static boolean checkApkExist(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			// Any ApplicationInfo returned without an exception counts as installed; flag 0 asks
			// for no extra data.
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openapp(String packageName, Context context) {
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
	}

	/** Opens the package installer on the file that DownloadFile wrote for this name. */
	public static void install(String name) {
		// This path must match where DownloadFile saves: jojostory/<name>.apk under external
		// storage, the folder WebServerJobsTest checks.
		File apk = new File(Environment.getExternalStorageDirectory(), "jojostory/" + name + ".apk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// The start comes from the application rather than an Activity, and Android requires
		// FLAG_ACTIVITY_NEW_TASK for that.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}
}
