/*
 * Tests TinIAP's purchase flow, with GameInterface giving the billing answer and a shadow
 * recording each call to onPurchaseSuccess. Before each test, two static fields of TinIAP are
 * nulled by reflection so that nothing from an earlier setContext carries over. Each test then
 * drives a purchase through its confirm dialog and checks the toast and the recorded successes.
 * GameInterface.setBillingResult chooses a paid answer (1) or an unpaid one (2).
 */
package com.brinovel.TinmanLibs.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TinIAPTest.ShadowTinIAP.class)
public class TinIAPTest {
	/** Stands in for the game's native side: records what reaches onPurchaseSuccess. */
	@Implements(TinIAP.class)
	public static class ShadowTinIAP {
		/**
		 * Static, and so shared across tests; startGame clears it before each one.
		 */
		static final List<String> successes = new ArrayList<String>();

		@Implementation
		public static void onPurchaseSuccess(String type, String name) {
			successes.add(type + "/" + name);
		}
	}

	private Activity game;

	@Before
	public void startGame() throws Exception {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowTinIAP.successes.clear();
		// GameInterface keeps its answer in a static field, so a test that set 1 would otherwise
		// leak it into the next test.
		GameInterface.setBillingResult(2);
		startOn("460001234567890");
	}

	private void startOn(String imsi) throws Exception {
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		// Nulling these makes setContext start over with the new subscriber ID, not with state
		// from an earlier test.
		for (String name : new String[] { "instance", "teleOperatorName" }) {
			java.lang.reflect.Field field = TinIAP.class.getDeclaredField(name);
			field.setAccessible(true);
			// A null receiver works here because both fields are static.
			field.set(null, null);
		}
		TinIAP.setContext(game);
	}

	private static AlertDialog purchase(String paycode, String name, String price) {
		TinIAP.purchase(paycode, name, price);
		// The dialog is looked up only after the main looper has run what purchase queued.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void confirmDialogShowsPriceAndNameAndCancelBillsNothing() {
		AlertDialog dialog = purchase("30000001", "Sword", "2");
		assertEquals("您将花费2元购买《Sword》", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		// Cancelling shows no toast at all, not even the failure one.
		assertNull(ShadowToast.getLatestToast());
		assertTrue(ShadowTinIAP.successes.isEmpty());
	}

	@Test
	public void unpaidAnswerShowsFailureAndReportsNoSuccess() {
		press(purchase("30000002", "Shield", "4"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("购买道具：[30000002] 失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowTinIAP.successes.isEmpty());
	}

	@Test
	public void paidAnswerReachesNativeSuccessAndActivatesThePaycode() {
		GameInterface.setBillingResult(1);
		press(purchase("30000003", "Potion", "1"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("购买道具：[30000003] 成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("[30000003/30000003]", ShadowTinIAP.successes.toString());

		// The first paid purchase activates paycode 30000003 in GameInterface. The second is
		// billed unpaid but still counts as a success, shows no new toast (the count stays 1) and
		// reports the item name "Potion" where the first reported the paycode.
		GameInterface.setBillingResult(2);
		press(purchase("30000003", "Potion", "1"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("[30000003/30000003, 30000003/Potion]", ShadowTinIAP.successes.toString());
	}

	@Test
	public void imsiPrefixOrChannelPicksTheOperator() throws Exception {
		TelephonyManager sim = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		// Subscriber ID prefixes and the operator each should give; a null ID gives "unknown".
		String[][] cases = { { "460001", "mobile" }, { "460021", "mobile" }, { "460011", "unicom" },
				{ "460031", "telecom" }, { "310260", "mobile" }, { null, "unknown" } };
		for (String[] c : cases) {
			shadowOf(sim).setSubscriberId(c[0]);
			assertEquals(c[0], c[1], TinIAP.teleOperators());
		}
		// With no permission to read the subscriber ID, the channel meta-data "189store" is
		// expected to decide the operator, giving "telecom".
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData.putString("channel", "189store");
		shadowOf(sim).setReadPhoneStatePermission(false);
		assertEquals("telecom", TinIAP.teleOperators());
	}

	@Test
	public void otherOperatorsEndInTheNoSimToast() throws Exception {
		// The 460011 prefix maps to "unicom", and a purchase there ends in the no-SIM toast with
		// no success recorded.
		startOn("460011234567890");
		press(purchase("30000004", "Bow", "3"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("未检测到SIM卡,不能完成支付.", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowTinIAP.successes.isEmpty());
	}
}
