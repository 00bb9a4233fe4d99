/*
 * Stand-in for the operator's billing SDK, which can't be had here: no billing service is
 * reached. Every billing answers unpaid (code 2) unless a test's own call to setBillingResult
 * sets another answer; a paycode answered with 1 counts as activated afterwards.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static int billingResult = 2;
	private static final Set<String> activated = new HashSet<String>();

	/** For tests only: the answer that the next billings give. */
	public static void setBillingResult(int resultCode) {
		billingResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activated.contains(billingIndex);
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		if (billingResult == 1) {
			activated.add(billingIndex);
		}
		callback.onResult(billingResult, billingIndex, null);
	}
}
