/*
 * Handles mobile-operator billing by initializing the game billing SDK with the stored context
 * when constructed. For each purchase, it reports success directly when the item is already
 * activated, and otherwise starts billing with a listener that reports the result.
 */
package com.brinovel.TinmanLibs.iap;

import cn.cmgame.billing.api.GameInterface;

import sms.purchasesdk.cartoon.SMSPaycode;

public class TinIAPMoblie extends TinIAP {
	public static final String ChannelId = "00000000";
	public static final String AppId = "e26t";
	public SMSPaycode msmsPaycode;

	protected TinIAPMoblie() {
		System.out.println("initializeApp!!!!");
		GameInterface.initializeApp(mContext);
	}

	@Override
	public void _purchase(String type, String name, String price) {
		System.out.println("_purchase!!!!");
		if (GameInterface.getActivateFlag(type)) {
			// 不需要再调用doBilling
			System.out.println("_purchase1111111");
			onPurchaseSuccess(type, name);
		} else {
			GameInterface.doBilling(mContext, true, false, type, null,
					new IAPBillingListener(mContext));
			System.out.println("_purchase2222222");
		}
	}
}
