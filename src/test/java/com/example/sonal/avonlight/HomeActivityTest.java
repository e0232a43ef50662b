/*
 * Robolectric tests of home. With a session, home lists the database's customers and categories,
 * passes the picked category and customer to products, and selects the same customer again on
 * return. The sync button opens sync, logout from home or sync ends at sign-in, and a missing
 * session also ends at sign-in.
 */
package com.example.sonal.avonlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeActivityTest extends ServerTestBase {
	private HomeActivity home() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("user_id", "5550100001");
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	@Test
	public void listsCustomersAndCategoriesAndOpensProductsForThePick() throws Exception {
		signIn();
		HomeActivity home = home();
		assertEquals("5550100001", HomeActivity.user_id);
		// Before any sync, the database holds two customers and two categories.
		assertEquals(2, home.customer_spinner.getCount());
		assertEquals("Example Works", home.customer_spinner.getItemAtPosition(0));
		assertEquals("Sample Traders", home.customer_spinner.getItemAtPosition(1));
		assertEquals(2, home.category_view.getCount());
		assertEquals("Hardware", home.category_view.getItemAtPosition(1));

		home.customer_spinner.setSelection(1);
		shadowOf(home.category_view).performItemClick(1);
		Intent products = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), products.getComponent().getClassName());
		assertEquals("2", products.getStringExtra("cat_id"));
		// Spinner position 1 is Sample Traders, whose id is 2; list position 1 is Hardware, whose
		// id is also 2.
		assertEquals("2", products.getStringExtra("cust_id"));
		assertEquals("1", products.getStringExtra("customer_spinner_index"));
		assertEquals("Hardware", products.getStringExtra("cat_name"));

		// back from the products screen, the customer chosen before is chosen again
		ProductActivity product = Robolectric.buildActivity(ProductActivity.class, products).setup().get();
		// Products loads in the background, and listView is set only once loading is done.
		await(() -> product.listView != null);
		product.onBackPressed();
		Intent back = shadowOf(product).getNextStartedActivity();
		assertEquals("5550100001", back.getStringExtra("user_id"));
		// Products keeps the passed index in ProductActivity.customer_spinner_index, and home's
		// onCreate selects it again.
		assertEquals(1, Robolectric.buildActivity(HomeActivity.class, back).setup().get().customer_spinner.getSelectedItemPosition());
	}

	@Test
	public void syncOpensAndEveryLogoutEndsAtSignIn() {
		signIn();
		HomeActivity home = home();
		home.sync_button.performClick();
		assertEquals(".SyncActivity", nextScreen(home));

		shadowOf(home).clickMenuItem(R.id.logout_menu);
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// the screens behind sign-in are cleared
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(new SessionManagement(home).isLoggedIn());
		// without a session, home sends the user to sign in
		assertEquals(".LoginActivity", nextScreen(home()));

		// Sync is built after the logout, and its own logout menu also leads to sign-in.
		SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
		shadowOf(sync).clickMenuItem(R.id.logout_menu);
		assertEquals(".LoginActivity", nextScreen(sync));
	}
}
