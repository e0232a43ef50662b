/*
 * Robolectric tests of sync. A run against the order server replaces customers, categories, sales
 * persons and products with the server's data and shows one success toast per run. A run with the
 * server stopped shows a failure toast and keeps the products already on the phone.
 */
package com.example.sonal.avonlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.DatabaseUtils;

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
		// The 12 products come in pages of 5 (5, 5 and 2 for pages 0 to 2), so page 3 is the empty
		// page checked below.
		assertEquals(12, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "products"));
		// a second sync says so again
		sync.sync_button.performClick();
		await(() -> ShadowToast.shownToastCount() == 2 && sync.messageCount == 27);
		// the server's paging ends with an empty page
		assertEquals("[]", sync.PostData3(new String[]{"3"}));
		// passwords from the server are kept only as hashes
		assertNotEquals("SAM_PASSWORD", storedPassword("5550100002"));
	}

	@Test
	public void aSyncWhileTheServerIsDownKeepsTheProductsAndSaysItFailed() throws Exception {
		server.stop();
		SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
		sync.sync_button.performClick();
		await(() -> sync.messageCount == 30);

		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Data Sync Failed...", ShadowToast.getTextOfLatestToast());
		// The 3 products that were on the phone before the sync remain.
		assertEquals(3, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "products"));
	}
}
