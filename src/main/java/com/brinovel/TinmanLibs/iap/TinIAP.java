/*
 * Sends purchase requests from native code to a billing implementation chosen by phone operator,
 * and runs them through the main handler. purchase posts the paycode, name and price to
 * mainHandler. The handler shows a confirm dialog, and on confirm it posts a second message that
 * calls _purchase on the cached instance. setContext must run first, because it stores the
 * Activity, creates the handler and triggers operator detection.
 */
package com.brinovel.TinmanLibs.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.brinovel.TinmanLibs.TinApplication;

import java.util.Hashtable;

public abstract class TinIAP {
	static TinIAPMoblie tiniap;

	protected static Activity mContext;

	private ProgressDialog mProgressDialog;

	protected static Handler mainHandler = null;

	private static String TeleOperatorMobile = "mobile";
	private static String TeleOperatorUnicom = "unicom";
	private static String TeleOperatorTelecom = "telecom";

	private static TinIAP instance = null;
	private static String teleOperatorName = null;

	/**
	 * Implemented in native code and called when a purchase succeeds or the item is already
	 * activated.
	 */
	public static native void onPurchaseSuccess(String type, String name);

	public static native void onPurchaseError(String type, String name);

	public abstract void _purchase(String type, String name, String price);
	
	/**
	 * 支付方法入口
	 */
	public static void purchase(String paycode, String name, String price) {
		System.out.println("purchase。。。" + paycode + "-" + name + "-" + price);
		Message message = new Message();
		message.what = 0;
		Hashtable<String, String> iapObj = new Hashtable<>();
		iapObj.put("paycode", paycode);
		iapObj.put("name", name);
		iapObj.put("price", price);
		message.obj = iapObj;
		// mainHandler is null until setContext runs, so this call must come after it.
		TinIAP.mainHandler.sendMessage(message);
	}

	public static TinIAP getInstance() {
		if (instance == null) {
			synchronized (TinIAP.class) {
				if (instance == null) {
					// teleOperators also writes this field, so the detected operator is reused on
					// later calls.
					if (teleOperatorName == null) {
						teleOperatorName = teleOperators();
					}
					if (teleOperatorName.equals(TeleOperatorMobile)) {
						// For unicom, telecom or unknown, instance stays null, so every call
						// repeats these checks and returns null.
						instance = new TinIAPMoblie();
					} else if (teleOperatorName.equals(TeleOperatorUnicom)) {

					} else if (teleOperatorName.equals(TeleOperatorTelecom)) {
					}
				}
			}
		}
		return instance;
	}

	public static void setContext(Activity context) {
		mContext = context;
		// 初始化handler
		initHandler();
		// A null result leaves tiniap null, and the what=1 branch then shows a toast instead of
		// billing.
		tiniap = (TinIAPMoblie) TinIAP.getInstance();
	}

	// 初始化支付handler
	private static void initHandler() {
		// The no-argument Handler binds to the looper of the thread that calls setContext.
		mainHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: {
					final Hashtable<String, String> iapObj = (Hashtable) msg.obj;

					new AlertDialog.Builder(TinIAP.mContext)
							.setTitle("提示")
							.setMessage(
									"您将花费" + iapObj.get("price") + "元购买《"
											+ iapObj.get("name") + "》")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Message message = new Message();
											// Billing only starts from this second message, sent
											// when the user confirms; cancelling sends nothing.
											message.what = 1;
											message.obj = iapObj;
											TinIAP.mainHandler
													.sendMessage(message);
										};
									}).setNegativeButton("取消", null).show();
					break;
				}
				case 1:
					if (tiniap != null) {
						Hashtable<String, String> iapObj = (Hashtable) msg.obj;
						tiniap._purchase(iapObj.get("paycode"),
								iapObj.get("name"), iapObj.get("price"));
					} else {
						Toast.makeText(TinIAP.mContext, "未检测到SIM卡,不能完成支付.",
								Toast.LENGTH_LONG).show();
						break;
					}
					break;
				}
			}
		};
	}

	/**
	 * 获取手机运营商
	 */
	public static String teleOperators() {
		TelephonyManager telManager;
		String imsi;

		// The 189store channel forces telecom without reading the SIM, so mContext is only used on
		// the other path.
		if (TinApplication.channel().equals("189store")) {
			teleOperatorName = TeleOperatorTelecom;
		} else {
			telManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);

			imsi = telManager.getSubscriberId();
			if (imsi != null) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
					// 运营商中国移动
					teleOperatorName = TeleOperatorMobile;
				} else if (imsi.startsWith("46001")) {
					// 运营商中国联通
					teleOperatorName = TeleOperatorUnicom;
				} else if (imsi.startsWith("46003")) {
					// 运营商中国电信
					teleOperatorName = TeleOperatorTelecom;
				} else {
					// Any other IMSI that can be read defaults to the mobile operator.
					teleOperatorName = TeleOperatorMobile;
				}
			} else {
				// With no subscriber ID, the result is unknown and getInstance creates no
				// instance.
				teleOperatorName = "unknown";
			}
		}

		return teleOperatorName;
	}

	protected TinIAP() {

	}

	protected void showProgressDialog() {
		// The dialog is created once per instance and then reused; show is skipped while it is
		// already visible.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	protected void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
