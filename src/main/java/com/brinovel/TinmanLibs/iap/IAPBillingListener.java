/*
 * Receives the result of a billing request, reports a success to native code through
 * TinIAP.onPurchaseSuccess, and shows a short toast for success, failure or any other code, which
 * counts as a cancel.
 */
package com.brinovel.TinmanLibs.iap;

import android.content.Context;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

public class IAPBillingListener implements GameInterface.IPayCallback {

	/**
	 * Static, so each new listener replaces the context that every instance uses for its toast.
	 */
	private static Context mContext = null;
	
	public IAPBillingListener (Context ct) {
		mContext = ct;
	}
	
	@Override
	public void onResult(int resultCode, String billingIndex, Object obj)
	{
		String s = null;

		switch (resultCode)
		{
		case 1:
			s = "购买道具：[" + billingIndex + "] 成功！";
			TinIAP.onPurchaseSuccess(billingIndex, billingIndex);
			break;
		case 2:
			s = "购买道具：[" + billingIndex + "] 失败！";
			break;
		default:
			s = "购买道具：[" + billingIndex + "] 取消！";
		}
		Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
	}
}
