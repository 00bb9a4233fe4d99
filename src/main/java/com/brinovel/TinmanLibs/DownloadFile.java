/*
 * Downloads an APK from a URL into a folder on external storage on a background thread and reports
 * progress to the caller's Handler. Both downfile overloads create the folder, delete any earlier
 * file of the same name and then call DownApp. DownApp streams the body and calls progress each
 * time the whole percentage rises, while a failed download deletes the file and reports -1.
 * DownApp is synchronized on the class, so concurrent downloads run one at a time.
 */
package com.brinovel.TinmanLibs;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFile {
	/**
	 * Single instance handed out by getintenc, and each construction also replaces the static
	 * handler.
	 */
	static DownloadFile downloadfile;
	static Handler handler;
	public DownloadFile(Context context) {
		
        // This handler only prints arg1 of messages with what 0. Progress messages use what 2 and
        // go to the handler passed to downfile, not to this one.
        handler = new Handler() {
        	@Override
        	public void handleMessage(Message msg) {
        		super.handleMessage(msg);
        		switch (msg.what) {
				case 0:
					System.out.println(msg.arg1);
					break;
				}
        	}
        };
	}
	/**
	 * Creates the instance on the first call only, and later calls ignore their context and return
	 * the same object.
	 */
	public static DownloadFile getintenc(Context context){
		if(downloadfile==null){
			downloadfile=new DownloadFile(context);
		}
		return downloadfile;
		
	}
	
	public static void downfile(final String name,final int index,final String url,final Handler handler,final String downname ){
		 String dirPath=Environment.getExternalStorageDirectory()+"/jojostory";	        
		 File file=new File(dirPath);
		 if(!file.exists()){file.mkdirs();}	        
		 new Thread(new Runnable() {					
					@Override
					public void run() {
						// The path is the storage root plus "/jojostory/" plus name plus ".apk".
						String apkPath=Environment.getExternalStorageDirectory()+"/jojostory/"+name+".apk";	        
						File myfile=new File(apkPath);
						if(myfile.exists()){
							myfile.delete();
						}
						try {
							DownloadFile.DownApp(name, index,myfile, apkPath, url, handler, downname);
						} catch (IOException e) {
							e.printStackTrace();
							myfile.delete();
							DownloadFile.progress(name, index, handler, downname, -1);
						}
					}
				}).start();
		
	}
	/**
	 * Works like the other overload, with index fixed at 0 and the last argument passed as the
	 * download name.
	 */
	public static void downfile(final String name,final String url,final Handler handler,final String callback){
		 String dirPath=Environment.getExternalStorageDirectory()+"/jojostory";	        
		 File file=new File(dirPath);
		 if(!file.exists()){file.mkdirs();}	        
		 new Thread(new Runnable() {					
					@Override
					public void run() {
						String apkPath=Environment.getExternalStorageDirectory()+"/jojostory/"+name+".apk";	        
						File myfile=new File(apkPath);
						if(myfile.exists()){
							myfile.delete();
						}
						try {
							DownloadFile.DownApp(name, 0,myfile, apkPath, url, handler, callback);
						} catch (IOException e) {
							e.printStackTrace();
							myfile.delete();
							DownloadFile.progress(name, 0, handler, callback, -1);
						}
					}
				}).start();
	}
	
	synchronized public static void DownApp(String storyName, int index,File file,String destinationPath,String urlString,Handler myhandler,String downName) throws IOException {
        int old = 0;
        int downloaded = 0;
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // When reached from downfile the old file has already been deleted, so this creates an
        // empty file, downloaded starts at 0 and the header asks for "bytes=0-".
        file.createNewFile();
        if (file.exists()) {
            downloaded = (int) file.length();
            connection.setRequestProperty("Range", "bytes=" + file.length() + "-");
        } else {
            file.createNewFile();
            connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
        }
        // This is -1 when the server sends no length.
        int nSize = connection.getContentLength();
        BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
        System.out.println();
        FileOutputStream fos = new FileOutputStream(destinationPath);
        BufferedOutputStream bout = new BufferedOutputStream(fos, 1024);
        byte[] data = new byte[1024];
        int percent = 0;
        int len = 0;
        try {
            while ((len = in.read(data, 0, 1024)) >= 0) {
                bout.write(data, 0, len);
                downloaded += len;
                // With nSize 2000, the first 1024-byte block gives percent 51, which is at least
                // old + 1, so one message with 51 is sent and old becomes 51. With nSize -1 the
                // percent is negative and never triggers a message.
                percent = (int) ((downloaded / (float) nSize) * 100);
                if (percent >= old + 1) {
                    old = percent;
                    progress(storyName, index, myhandler, downName, percent);
                }
            }
            bout.flush();
        } finally {
            bout.close();
            fos.flush();
            fos.close();
            in.close();
            connection.disconnect();
        }
        // An unknown length produced no progress inside the loop, so completion is reported here
        // once, as 100.
        if (nSize < 0) {
            progress(storyName, index, myhandler, downName, 100);
        }
    }

	/** Sends the handler a progress message; -1 tells that the download failed. */
	static void progress(String storyName, int index, Handler myhandler, String downName, int percent) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("name", storyName);
		b.putString("downname", downName);
		msg.setData(b);
		msg.arg1 = percent;
		msg.arg2 = index;
		msg.what = 2;
		myhandler.sendMessage(msg);
	}

	
}
