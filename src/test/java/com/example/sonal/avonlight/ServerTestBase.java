package com.example.sonal.avonlight;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import orderserver.OrderServer;

/** Each test runs against its own stubs/ order server, with the app's static state as at a start. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected OrderServer server;
	protected DatabaseHandler db;

	@Before
	public void startServer() throws Exception {
		server = new OrderServer(new File("stubs"));
		Config.hostname = server.url();
		HomeActivity.cart_array_list.clear();
		ProductActivity.customer_info_list = new ArrayList<String[]>();
		ProductActivity.customer_spinner_index = 0;
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void signIn() {
		new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession("5550100001", "PASSWORD_PLACEHOLDER");
		HomeActivity.user_id = "5550100001";
	}

	/** Runs the main looper until the condition holds, while AsyncTasks and Picasso work on their threads. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** The password column of a sales person's row, as the phone keeps it. */
	protected String storedPassword(String mobile) {
		Cursor stored = db.getReadableDatabase().rawQuery("SELECT password FROM sales_person WHERE mobile=?", new String[]{mobile});
		stored.moveToFirst();
		String password = stored.getString(0);
		stored.close();
		return password;
	}

	protected static String nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName();
	}
}
