package com.example.sonal.avonlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SyncActivityTest extends ServerTestBase {
	@Test
	public void syncReplacesTheLocalDataWithTheServersAndLoadsEveryPage() throws Exception {
		SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
		sync.sync_button.performClick();
		await(() -> sync.messageCount == 27);

		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Data Sync Successfully...", ShadowToast.getTextOfLatestToast());
		assertEquals(3, db.getCustomer().size());
		assertEquals("North Lights", db.getCustomer().get(1)[1]);
		assertEquals(3, db.getCategory().size());
		assertEquals(1, db.checkLogin("5550100002", "SAM_PASSWORD"));
		Cursor products = db.getReadableDatabase().rawQuery("SELECT id FROM products", null);
		assertEquals(12, products.getCount());
		products.close();
		// a second sync says so again
		sync.sync_button.performClick();
		await(() -> ShadowToast.shownToastCount() == 2 && sync.messageCount == 27);
		// the server's paging ends with an empty page
		assertEquals("[]", sync.PostData3(new String[]{"3"}));
		// passwords from the server are kept only as hashes
		Cursor stored = db.getReadableDatabase().rawQuery("SELECT password FROM sales_person WHERE mobile='5550100002'", null);
		stored.moveToFirst();
		assertNotEquals("SAM_PASSWORD", stored.getString(0));
		stored.close();
	}

	@Test
	public void aSyncWhileTheServerIsDownKeepsTheProductsAndSaysItFailed() throws Exception {
		server.stop();
		SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
		sync.sync_button.performClick();
		await(() -> sync.messageCount == 30);

		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Data Sync Failed...", ShadowToast.getTextOfLatestToast());
		Cursor products = db.getReadableDatabase().rawQuery("SELECT id FROM products", null);
		assertEquals(3, products.getCount());
		products.close();
	}
}
