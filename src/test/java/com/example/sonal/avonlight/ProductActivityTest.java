/*
 * Robolectric tests of the products screen for Sample Traders. It lists a category from the order
 * server, shows the discounted offer price in a popup, checks quantities against stock and the
 * cart, reports an empty or failed load, uses the phone's customer details offline, and opens a
 * product image full screen. Loading happens in the background, so most tests wait with await
 * before acting.
 */
package com.example.sonal.avonlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProductActivityTest extends ServerTestBase {
	/** The products screen of a category for Sample Traders (discount 15), as home opens it. */
	private ProductActivity products(String cat_id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
				.putExtra("cat_id", cat_id).putExtra("cust_id", "2")
				.putExtra("customer_spinner_index", "1").putExtra("cat_name", "software");
		return Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
	}

	private ProductActivity popupOfFirstProduct() throws Exception {
		ProductActivity product = products("1");
		// The screen is ready once the list is filled and the customer's details have arrived;
		// tapping row 0 then opens the Desk Lamp popup.
		await(() -> product.listView != null && ProductActivity.customer_info_list.size() == 1);
		shadowOf(product.listView).performItemClick(0);
		return product;
	}

	@Test
	public void listsTheCategoryAndThePopupShowsTheOfferPrice() throws Exception {
		ProductActivity product = popupOfFirstProduct();
		// Category 1 holds 6 products on the server.
		assertEquals(6, product.listView.getCount());
		View row = product.listView.getAdapter().getView(0, null, product.listView);
		assertEquals("Desk Lamp", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Product Price:100", ((TextView) row.findViewById(R.id.desc)).getText().toString());

		assertTrue(product.alertDialog.isShowing());
		assertEquals("Product Price:100", product.product_price.getText().toString());
		// The list price of 100, less Sample Traders' discount of 15, gives the offer price of 85.
		assertEquals("Offer Price:85", product.offer_price.getText().toString());
	}

	@Test
	public void addToCartRefusesBadQuantitiesAndCountsTheCart() throws Exception {
		ProductActivity product = popupOfFirstProduct();
		// An empty quantity is refused as not numeric and zero as no quantity, and neither adds a
		// cart line.
		product.quantity.setText("");
		product.add_to_cart.performClick();
		assertEquals("Please Enter Numeric Value", ShadowToast.getTextOfLatestToast());
		product.quantity.setText("0");
		product.add_to_cart.performClick();
		assertEquals("Please Enter Quantity!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, HomeActivity.cart_array_list.size());

		product.quantity.setText("3");
		product.add_to_cart.performClick();
		// The cart line keeps the offer price, not the list price.
		assertArrayEquals(new String[]{"1", "Desk Lamp", "85", "3"}, HomeActivity.cart_array_list.get(0));
		// the stock is 4 and the cart holds 3
		product.quantity.setText("2");
		product.add_to_cart.performClick();
		// Remaining stock is 4 minus the 3 already in the cart, so adding 2 more is refused and
		// the cart keeps one line.
		assertEquals("Only 1 Products Available!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, HomeActivity.cart_array_list.size());
	}

	@Test
	public void aCategoryWithoutProductsSaysNoProductAndAFailedLoadSaysSo() throws Exception {
		// Category 3 has no products on the server; after the server is stopped, the next load
		// fails.
		products("3");
		await(() -> "No product".equals(ShadowToast.getTextOfLatestToast()));
		server.stop();
		products("1");
		await(() -> "Products Could Not Be Loaded".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void offlineTheChosenCustomersDetailsComeFromThePhone() {
		// an earlier visit for Example Works left its details
		ProductActivity.customer_info_list.add(new String[]{"1", "Example Works", "Alex Doe", "5550100001", "works@customer.example", "1 Sample Street", "12"});
		server.stop();
		products("1");
		// With the server down, the details of customer 2 come from the phone and replace the
		// Example Works row, so index 0 shows discount 15 and checkout names Sample Traders.
		assertEquals("15", ProductActivity.customer_info_list.get(0)[6]);
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
		assertEquals("Customer Name:Sample Traders", checkout.customer_name.getText().toString());
	}

	@Test
	public void popupImageOpensTheServersImageFullScreenAndTheCrossClosesIt() throws Exception {
		ProductActivity product = popupOfFirstProduct();
		product.product_image.performClick();
		Intent full = shadowOf(product).getNextStartedActivity();
		// The intent carries the product's image file name, which the full-screen activity loads
		// from the server.
		assertEquals("lamp.png", full.getStringExtra("picture"));

		Activityfullscreen screen = Robolectric.buildActivity(Activityfullscreen.class, full).setup().get();
		// The test waits until widget45 has a drawable, which happens once the image download
		// completes.
		await(() -> ((android.widget.ImageView) screen.findViewById(R.id.widget45)).getDrawable() != null);
		screen.findViewById(R.id.crossImage).performClick();
		assertTrue(screen.isFinishing());
	}
}
