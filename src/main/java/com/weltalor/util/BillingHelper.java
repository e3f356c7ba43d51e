/*
 * Wraps the billing service calls and returns every outcome to a listener as a BillingResult.
 * startSetup and queryInventory answer synchronously. A purchase takes two steps:
 * launchPurchaseFlow stores the listener and request code, then handleActivityResult, fed from the
 * activity's onActivityResult, matches the code and finishes the flow. Both paths pass items
 * through verifiedSku, so only purchase data whose signature checks against the stored public key
 * counts.
 */
package com.weltalor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.PlayBillingService;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Talks to the billing service: checks that billing is supported, finds the owned items and their
 * details, and buys an item. A purchase counts only when its signature verifies against the
 * app's public key.
 */
public class BillingHelper {
	private final String publicKey;
	private OnPurchaseFinishedListener purchaseListener;
	private int purchaseRequestCode;

	public BillingHelper(Context context, String base64PublicKey) {
		publicKey = base64PublicKey;
	}

	public void startSetup(OnSetupFinishedListener listener) {
		// Response 0 means success and 3 means billing is not supported.
		listener.onSetupFinished(PlayBillingService.isBillingSupported() ? new BillingResult(0, "Setup successful.")
				: new BillingResult(3, "Billing is not supported."));
	}

	/**
	 * Finds the verified purchases and, if asked, the details of the given items
	 */
	public void queryInventory(boolean querySkuDetails, List<String> moreSkus, OnInventoryQueriedListener listener) {
		Inventory inventory = new Inventory();
		// Each purchase is a pair, with the purchase data JSON at index 0 and its signature at
		// index 1; unverified purchases are left out without notice.
		for (String[] purchase : PlayBillingService.getPurchases()) {
			String sku = verifiedSku(purchase[0], purchase[1]);
			if (sku != null) {
				inventory.purchases.put(sku, new PurchaseInfo(sku));
			}
		}
		if (querySkuDetails) {
			// moreSkus must be non-null when details are asked for. Items without a price are
			// skipped, so getSkuDetails returns null for them.
			for (String sku : moreSkus) {
				String price = PlayBillingService.getPrice(sku);
				if (price != null) {
					inventory.skuDetails.put(sku, new SkuDetails(price));
				}
			}
		}
		// Reports success even when no purchase verified.
		listener.onInventoryQueried(new BillingResult(0, "Inventory refreshed."), inventory);
	}

	/**
	 * Starts the billing service's purchase screen; its result must be passed to
	 * handleActivityResult
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener) {
		purchaseListener = listener;
		purchaseRequestCode = requestCode;
		activity.startActivityForResult(PlayBillingService.getBuyIntent(sku), requestCode);
	}

	/**
	 * Ends the pending purchase flow with the purchase screen's result
	 * @return false if the request code isn't the pending purchase's
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false for unrelated results so the caller can handle them.
		if (purchaseListener == null || requestCode != purchaseRequestCode) {
			return false;
		}
		OnPurchaseFinishedListener listener = purchaseListener;
		// Cleared before the callback so the flow ends only once; a repeated result with the same
		// code returns false.
		purchaseListener = null;
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onPurchaseFinished(new BillingResult(-1005, "Purchase cancelled."), null);
			return true;
		}
		String sku = verifiedSku(data.getStringExtra(PlayBillingService.PURCHASE_DATA),
				data.getStringExtra(PlayBillingService.SIGNATURE));
		if (sku == null) {
			listener.onPurchaseFinished(new BillingResult(-1003, "Purchase signature verification failed."), null);
		} else {
			listener.onPurchaseFinished(new BillingResult(0, "Purchase successful."), new PurchaseInfo(sku));
		}
		return true;
	}

	public void dispose() {
		purchaseListener = null;
	}

	/**
	 * @return the item of a purchase whose SHA1withRSA signature verifies, else null
	 */
	private String verifiedSku(String purchaseData, String signature) {
		try {
			Signature verifier = Signature.getInstance("SHA1withRSA");
			// The key is base64 X.509 SubjectPublicKeyInfo, decoded again on each check.
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			verifier.update(purchaseData.getBytes());
			if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
				// The item is the productId field of the verified JSON.
				return new JSONObject(purchaseData).getString("productId");
			}
		} catch (Exception e) {
			// Any failure, such as a bad key, bad base64, null input or malformed JSON, ends up
			// here and gives null, which counts as not verified.
			Log.e("BillingHelper", "Purchase not verified: " + e);
		}
		return null;
	}
}
