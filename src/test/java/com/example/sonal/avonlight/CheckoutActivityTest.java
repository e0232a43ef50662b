/*
 * Robolectric tests of checkout against the local order server. A confirmed cart is posted and
 * cleared, the remove icon drops a line, an empty cart is refused, and an order placed while the
 * server is down is kept on the phone until sync sends it. Each test builds checkout on the state
 * left by signing in and visiting the products screen.
 */
package com.example.sonal.avonlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TableRow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import orderserver.OrderServer;

public class CheckoutActivityTest extends ServerTestBase {
	/** Checkout of two lines for Sample Traders, as the products screen leaves them. */
	private CheckoutActivity checkout() {
		signIn();
		// Column 6 is the customer's discount. Cart lines hold id, name, offer price and quantity.
		ProductActivity.customer_info_list.add(new String[]{"2", "Sample Traders", "Sam Roe", "5550100002", "traders@customer.example", "2 Sample Street", "15"});
		HomeActivity.cart_array_list.add(new String[]{"1", "Desk Lamp", "85", "2"});
		HomeActivity.cart_array_list.add(new String[]{"3", "LED Bulb", "170", "1"});
		return Robolectric.buildActivity(CheckoutActivity.class).setup().get();
	}

	@Test
	public void aConfirmedCartReachesTheServerAndIsCleared() throws Exception {
		CheckoutActivity checkout = checkout();
		assertEquals("Customer Name:Sample Traders", checkout.customer_name.getText().toString());
		// The total is the sum of price times quantity: 85*2 + 170*1 = 340.
		assertEquals("340", checkout.total_amount.getText().toString());
		checkout.confirm_button.performClick();
		// The send does not finish synchronously, so the test runs the looper until the cart is
		// empty.
		await(() -> HomeActivity.cart_array_list.isEmpty());

		assertEquals("Order Placed Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(".HomeActivity", nextScreen(checkout));
		JSONObject sale = server.orders.get(0).getJSONArray("sales").getJSONObject(0);
		// The posted keys end in a colon as the app writes them. sale_person_id is the signed-in
		// mobile number.
		assertEquals("2", sale.getString("cust_id:"));
		assertEquals("340", sale.getString("total_amount:"));
		assertEquals("5550100001", sale.getString("sale_person_id:"));
		JSONArray lines = server.orders.get(0).getJSONArray("sales_product");
		assertEquals(2, lines.length());
		assertEquals("3", lines.getJSONObject(1).getString("pro_id:"));
	}

	@Test
	public void theRemoveIconDropsItsLineAndAnEmptyCartIsRefused() {
		CheckoutActivity checkout = checkout();
		((TableRow) checkout.checkout_table.getChildAt(0)).getChildAt(4).performClick();
		assertEquals(1, HomeActivity.cart_array_list.size());
		assertEquals("3", HomeActivity.cart_array_list.get(0)[0]);

		HomeActivity.cart_array_list.clear();
		checkout.confirm_button.performClick();
		assertEquals("Please Add Product in Cart", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOrderMadeWhileTheServerIsDownIsKeptOnceAndSyncDeliversIt() throws Exception {
		server.stop();
		CheckoutActivity checkout = checkout();
		checkout.confirm_button.performClick();
		// With the server down, the two product lines and a head row with total 340 in column 3
		// are saved on the phone.
		await(() -> db.countOrderProduct() == 2);
		assertEquals("340", db.updateOrderToServer().get(0)[3]);
		assertEquals(0, HomeActivity.cart_array_list.size());
		assertEquals(".HomeActivity", nextScreen(checkout));

		server = new OrderServer(new File("stubs"));
		Config.hostname = server.url();
		SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
		sync.sync_button.performClick();
		// The test waits until the sync's message count reaches the value that a successful run
		// ends with in these tests.
		await(() -> sync.messageCount == 27);
		// Once the sync succeeds the stored order is gone from the phone, and the server receives
		// it under order_mobile and order_product instead of sales and sales_product.
		assertEquals(0, db.countOrderProduct());
		assertEquals(0, db.updateOrderToServer().size());
		JSONObject order = server.orders.get(0).getJSONArray("order_mobile").getJSONObject(0);
		assertEquals("2", order.getString("cust_id:"));
		assertEquals("340", order.getString("total_amount:"));
		assertEquals("5550100001", order.getString("sale_person_id:"));
		assertEquals(2, server.orders.get(0).getJSONArray("order_product").length());
	}
}
