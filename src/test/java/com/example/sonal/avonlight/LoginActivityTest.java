/*
 * Robolectric tests of sign-in. A pair the database holds opens home with user_id set and a
 * session that keeps the mobile number, and the password as typed is stored in neither place. An
 * empty password or a wrong one only shows a toast.
 */
package com.example.sonal.avonlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTestBase {
	@Test
	public void seededPairSignsInToHomeAndKeepsTheSession() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.mobile.setText("5550100001");
		login.password.setText("PASSWORD_PLACEHOLDER");
		login.login_button.performClick();

		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// The mobile number is the user id handed to home and is stored as the session's KEY_NAME.
		assertEquals("5550100001", home.getStringExtra("user_id"));
		SessionManagement session = new SessionManagement(login);
		assertTrue(session.checkLogin());
		assertEquals("5550100001", session.getUserDetails().get(SessionManagement.KEY_NAME));
		// neither the session nor the database keeps the password as typed
		assertNull(session.getUserDetails().get(SessionManagement.KEY_PASSWORD));
		assertNotEquals("PASSWORD_PLACEHOLDER", storedPassword("5550100001"));
	}

	@Test
	public void emptyOrWrongPairStaysWithAToast() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.mobile.setText("5550100001");
		// The password is left empty, so the blank check fires before the database is asked.
		login.login_button.performClick();
		assertEquals("Please Enter Mobile No and Password", ShadowToast.getTextOfLatestToast());

		login.password.setText("wrong");
		login.login_button.performClick();
		assertEquals("Invalid Mobile No or Password", ShadowToast.getTextOfLatestToast());
		// Neither attempt started a screen or created a session.
		assertNull(nextScreen(login));
		assertFalse(new SessionManagement(login).isLoggedIn());
	}
}
