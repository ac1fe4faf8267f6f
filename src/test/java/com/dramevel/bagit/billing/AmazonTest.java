/*
 * Checks the Amazon billing plug-in against the purchasing and Unity stubs. The purchasing stub
 * posts its answers to the main looper, so a test runs the looper before it reads what the game
 * got. The Unity stub logs each message, and gameGot reads those messages back in order. The
 * expected strings pin the codes the game sees. For purchases they are 0 success, 1 failed, 2
 * invalid SKU, 3 already owned and 4 no store. For item data and purchase updates they are 0
 * failed and 1 successful.
 */
package com.dramevel.bagit.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AmazonTest
{
	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh, fully set-up game
	 * activity.
	 */
	private final Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

	/** What the game's AmazonIAPManager got, in order, as "method: message". */
	private static List<String> gameGot()
	{
		List<String> aGot = new ArrayList<String>();
		for (ShadowLog.LogItem oItem : ShadowLog.getLogsForTag("UnityPlayer"))
		{
			aGot.add(oItem.msg.replace(Amazon.UNITY_OBJECT + ".", ""));
		}
		return aGot;
	}

	private static void runMainLooper()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initSendsItemDataThenPurchaseUpdates()
	{
		Amazon.Init(game, new String[] {"level_pack", "no_ads"});
		// Nothing has arrived yet, because the stub posts its answers instead of calling the
		// observer at once.
		assertTrue(gameGot().isEmpty());
		runMainLooper();
		List<String> aGot = gameGot();
		assertEquals(2, aGot.size());
		// The stub keeps the SKUs in a HashMap, so either order is accepted; passing the message
		// as the assertion text shows the actual line when it fails.
		assertTrue(aGot.get(0), aGot.get(0).matches("onItemDataResponse: 1:(level_pack:no_ads|no_ads:level_pack)"));
		assertEquals("onPurchaseUpdatesResponse: 1", aGot.get(1));
	}

	@Test
	public void purchaseIsUnpaidForAKnownSkuInvalidForAnotherAnd4WithoutAStore()
	{
		Amazon.Init(game, new String[] {"hint"});
		runMainLooper();
		// gameGot reads every log line with the tag, and Init's messages are still logged, so the
		// log is cleared before the purchases.
		ShadowLog.clear();
		Amazon.Purchase("hint");
		Amazon.Purchase("not_for_sale");
		runMainLooper();
		assertEquals(Arrays.asList("onPurchaseResponse: 1:hint", "onPurchaseResponse: 2:not_for_sale"), gameGot());

		ShadowLog.clear();
		// With no observer the stub throws on every request, and code 4 is expected without
		// running the looper, so it must be sent at once.
		PurchasingManager.registerObserver(null);
		Amazon.Purchase("hint");
		assertEquals(Arrays.asList("onPurchaseResponse: 4"), gameGot());
	}

	@Test
	public void observerReportsBoughtOwnedFailedAndReceipts()
	{
		AmazonObserver oObserver = new AmazonObserver(game);
		PurchasingManager.registerObserver(oObserver);
		// requestIds maps a request ID to its SKU; both IDs are put in by hand because this test
		// makes no purchase request.
		AmazonObserver.requestIds.put("bought", "gold");
		AmazonObserver.requestIds.put("owned", "gold");
		oObserver.onPurchaseResponse(new PurchaseResponse("bought", PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL));
		oObserver.onPurchaseResponse(new PurchaseResponse("owned", PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED));
		oObserver.onItemDataResponse(new ItemDataResponse(ItemDataResponse.ItemDataRequestStatus.FAILED, Collections.emptyMap()));
		oObserver.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
				PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.FAILED, Collections.emptySet()));
		oObserver.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
				PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL, Collections.singleton(new Receipt("gold"))));
		assertEquals(Arrays.asList("onPurchaseResponse: 0:gold", "onPurchaseResponse: 3:gold", "onItemDataResponse: 0",
				"onPurchaseUpdatesResponse: 0", "onPurchaseUpdatesResponse: 1:gold"), gameGot());
		// A successful purchase removes its request ID from the map.
		assertFalse(AmazonObserver.requestIds.containsKey("bought"));
	}
}
