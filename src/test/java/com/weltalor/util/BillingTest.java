/*
 * Robolectric tests of the purchase flow. They cover the check that MainActivity starts for a
 * result, and the purchase that the Upgrade menu item starts through BuyItemsActivity, which asks
 * PlayBillingService for the buy screen. Ownership comes from PlayBillingService's static list,
 * which only setOwned fills. The tests read the outcome from MidiConnection.initialized, the
 * Upgrade item's visibility, toasts and each activity's result.
 */
package com.weltalor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.Menu;
import android.widget.PopupMenu;

import com.android.vending.billing.PlayBillingService;
import com.midimixerfree.R;
import com.weltalor.AppHost;
import com.weltalor.MidiConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private static final String purchase = "{\"productId\":\"" + MidiConnection.adRemovalSku + "\"}";
	/** The length of a 2048-bit RSA signature, made by no key */
	private static final String signature = Base64.encodeToString(new byte[256], Base64.NO_WRAP);

	@Rule
	public final AppHost host = new AppHost();

	/** Runs the check that MainActivity starts */
	private BillingInventoryActivity check() {
		// Takes the Intent that MainActivity launched for a result and builds the check from it;
		// create() runs only onCreate, and the tests expect the check to finish there.
		Intent check = shadowOf(host.activity).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(BillingInventoryActivity.class, check).create().get();
	}

	/** Starts the purchase from the Upgrade item */
	private BuyItemsActivity buy() {
		shadowOf(host.activity).clickMenuItem(R.id.action_upgrade);
		// setup() runs the buy activity through create, start and resume, so it has already
		// requested the buy screen when the test reads it.
		return Robolectric.buildActivity(BuyItemsActivity.class, shadowOf(host.activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void checkFindsTheItemNotOwned() {
		BillingInventoryActivity activity = check();
		assertFalse(MidiConnection.initialized);
		// A PopupMenu supplies a blank Menu for the activity to fill and prepare, so the Upgrade
		// item's visibility can be read.
		Menu menu = new PopupMenu(host.activity, host.activity.getWindow().getDecorView()).getMenu();
		host.activity.onCreateOptionsMenu(menu);
		host.activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.action_upgrade).isVisible());
		assertTrue(activity.isFinishing());
		// The check ends with RESULT_OK even when nothing is owned.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void cancelledPurchaseShowsNoMessageAndCloses() {
		BuyItemsActivity activity = buy();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PlayBillingService.ACTION_BUY, request.intent.getAction());
		assertEquals(MidiConnection.adRemovalSku, request.intent.getStringExtra("sku"));
		// A result for any other request code is refused with false, before the cancellation
		// arrives on the right code.
		assertFalse(activity.billingHelper.handleActivityResult(request.requestCode + 1, Activity.RESULT_CANCELED, null));
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void purchaseWithABadSignatureIsRefused() {
		// An owned item whose signature fails verification is not taken as owned, so the check
		// leaves initialized false.
		PlayBillingService.setOwned(purchase, signature);
		check();
		assertFalse(MidiConnection.initialized);

		BuyItemsActivity activity = buy();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(PlayBillingService.PURCHASE_DATA, purchase).putExtra(PlayBillingService.SIGNATURE, signature));
		assertFalse(MidiConnection.initialized);
		// A refused purchase shows its error as a toast, and the activity still finishes.
		assertEquals("Error purchasing: Purchase signature verification failed.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
