/*
 * Shows a full-screen page in a WebView, sized a little smaller than the display, with a close
 * image that ends the activity. onCreate builds the page address from the package name and
 * orientation that Utils supplies, then loads it. getNetString is a standalone static helper that
 * fetches a URL and returns the first line of the response.
 */
package com.brinovel.TinmanLibs;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdActivity extends Activity{
	RelativeLayout adall;
	ImageView  closed_btn;
	WebView laodingweb;
    String adurl ="Rest/AdApiV1/showad";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both window changes come before setContentView, because Android rejects
		// requestWindowFeature once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add);	
		String packageName = Utils.getPackageName(this);
		String screen = Utils.getOrientation(this);
		// Replaces the field's default relative value with a full address carrying package_id,
		// platform=android and a screen value taken from the current orientation.
		adurl = Utils.HOST_URL+"/Rest/AdApiV1/showad?package_id="+packageName+"&platform=android&screen="+screen;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		adall=(RelativeLayout)findViewById(R.id.adall);
		// Takes 50 pixels off each dimension, so a 1080x1920 display gives an ad area of
		// 1030x1870.
		adall.setLayoutParams(new LinearLayout.LayoutParams(width-50, height-50)); 
		laodingweb=(WebView)findViewById(R.id.laodingweb);
		laodingweb.loadUrl(adurl);
		closed_btn=(ImageView)findViewById(R.id.closed_btn);
		closed_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public static String getNetString(String address)throws IOException{
		long startTime = System.currentTimeMillis();
		URL url = new URL(address);
		HttpURLConnection con = (HttpURLConnection)url.openConnection();
		con.setDoOutput(true);
		con.setDoInput(true);
		con.connect();
		BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
		// Only the first line of the response is read, and the rest of the body is ignored.
		String s = br.readLine();
		con.disconnect();	
		
		long consumingTime = System.currentTimeMillis() - startTime;
		// Logs a message followed by the milliseconds elapsed since startTime.
		System.out.println("\u7f51\u7edc\u62c9\u53d6\u7684\u65f6\u95f4\u662f\u591a\u5c11\u3002\u3002"+consumingTime);
		// Concatenating with an empty string turns a null line, as from an empty response, into
		// the text "null".
		return "" + s;
	}
}
