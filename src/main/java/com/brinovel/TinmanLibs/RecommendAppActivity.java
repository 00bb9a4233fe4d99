/*
 * Shows a cross-promotion page in a WebView whose address comes from a server switch, and lets
 * that page's JavaScript download, check or open apps. onCreate creates the download handler,
 * configures the WebView and bridge, creates the switch handler and only then starts
 * getneturlinfo. That thread fetches one line of JSON, stores it in info and posts what 0, and the
 * switch handler then parses its "url" into neturl and loads it. Download progress from
 * DownloadFile comes back as what 2 messages, which are forwarded to the page and start
 * installation at 100.
 */
package com.brinovel.TinmanLibs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAppActivity extends Activity{
	WebView web;
	String switchUrl;
	Handler downloadHandler;
	String neturl;
	String info;
	Handler switchHandler;
	ImageView  closed_btn;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recommend);
		String packageName = Utils.getPackageName(this);
		// Handlers built here without a looper argument bind to the main thread's looper, so their
		// handleMessage can work with the WebView.
		initDownloadHandler();
		switchUrl = Utils.HOST_URL+"/Rest/MutuallyPushApiV1/get_display_switch?platform=android&package="+packageName;
		web=(WebView)findViewById(R.id.web);
		web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// the bridge serves only the pages of the site that the switch named; other links open outside
				Uri link=Uri.parse(url),page=Uri.parse(neturl);
				// Hosts are compared as strings, so a link to another path on the same host as
				// neturl stays in the WebView.
				if(TextUtils.equals(link.getHost(),page.getHost())){
					view.loadUrl(url);
				}else{
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,link));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Returning true in both branches tells the WebView that the load was handled
				// here.
				return true;
			}
		});
		// Exposes this object to page scripts as window.TinmanBridgeAndroid. Callback names given
		// by the page are echoed back through TinmanBridgeJS.AndroidChannel.fire.
		web.addJavascriptInterface(new Object() {
			public void downloadApp(String url,String callback){
				downfile(url, callback);
			}
			public void appschemes(String packageName,String callback){
				checkInstalledApp(packageName,callback);
			}
			public void openApp(String packageName,String callback){
				System.out.println("heihei....");
				// The callback argument is not used for this call.
				TinApplication.openapp(packageName,RecommendAppActivity.this);
			}
		}, "TinmanBridgeAndroid");
		closed_btn=(ImageView)findViewById(R.id.closed_btn);
		closed_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initSwitchHandler();
		getneturlinfo();
		
		
	}
	
	@ SuppressLint("HandlerLeak")
	private void initDownloadHandler(){
		 downloadHandler = new Handler() {
	        	@Override
	        	public void handleMessage(Message msg) {
	        		super.handleMessage(msg);
	        		switch (msg.what) {
					case 2:
						int percent=msg.arg1;
						// Calls the page's fire function with the download name, which is the
						// callback from downloadApp, and the percent, including -1 on failure.
						web.loadUrl("javascript:window.TinmanBridgeJS.AndroidChannel.fire('"+msg.getData().getString("downname")+"','"+percent+"')");
						// Only a report of 100 or more starts installation, using the file name
						// that was passed to DownloadFile.
						if(percent>=100){
							TinApplication.install(msg.getData().getString("name"));
						}
						break;
					}
	        	}
	        };
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	void checkInstalledApp(String packageName,String callback){
		if(TinApplication.checkApkExist(this, packageName)){
			// An installed app gets 'true' plus an extra argument, while a missing one gets only
			// 'false'.
			web.loadUrl("javascript:window.TinmanBridgeJS.AndroidChannel.fire('"+callback+"','true','lala')");
		}else{
			web.loadUrl("javascript:window.TinmanBridgeJS.AndroidChannel.fire('"+callback+"','false')");
		}
	}
	void downfile(String url,String callback){
		// The name already ends in ".apk" here and DownloadFile adds another, so the saved file
		// ends in ".apk.apk".
		DownloadFile.downfile(TinApplication.gettime()+".apk", url,downloadHandler, callback);
	}
	
	
	@ SuppressLint("HandlerLeak")
	private void initSwitchHandler(){
		switchHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					getneturl();
					break;

				default:
					break;
				}
			}
			
		};
			
	}
	private void getneturl(){
		try {
			// info holds the single line read by getneturlinfo. If it is not valid JSON or has no
			// "url", the error is printed and nothing is loaded.
			JSONObject json=new JSONObject(info);
			neturl=json.getString("url");
			web.loadUrl(neturl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	private void getneturlinfo(){
		// Declared outside the thread but used only inside it, to hold the one response line.
		StringBuilder sb=new StringBuilder();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					URL url = new URL(switchUrl);
					HttpURLConnection con = (HttpURLConnection)url.openConnection();
					con.setDoOutput(true);
					con.setDoInput(true);
					con.connect();
					BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
					String s = br.readLine();
					sb.append(s);
					con.disconnect();	                
					info=sb.toString();
					System.out.println(info);
					Message message=new Message();
					message.what=0;
					// The UI work is done by switchHandler on the main thread, which is why
					// initSwitchHandler must run before getneturlinfo.
					switchHandler.sendMessage(message);
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
}
