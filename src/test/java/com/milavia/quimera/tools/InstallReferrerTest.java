/*
 * Checks the referrer read against the stub client, whose static store details and failure switch
 * each test sets. The stub answers inside startConnection, so results can be asserted on the very
 * next line.
 */
package com.milavia.quimera.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.raltetia.face.changer.mustache.beard.handsome.free.FaceDetectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

	@Before
	public void storeKnowsTheInstall() {
		// The four numbers land in the query string in this order, as the expected value shows.
		InstallReferrerClient.setStoreDetails(new ReferrerDetails(
				"utm_source=test&utm_medium=cpc", 11, 12, 13, 14, "2.1"));
	}

	/**
	 * The stub's settings and Tools.referrerUrl are static, so they are reset or the next test
	 * would see them.
	 */
	@After
	public void forget() {
		InstallReferrerClient.setStoreDetails(null);
		InstallReferrerClient.setReadFails(false);
		Tools.referrerUrl = "";
	}

	@Test
	public void appStartReadsTheReferrer() {
		Robolectric.setupActivity(FaceDetectActivity.class);
		String expected = "?utm_source=test&utm_medium=cpc&referrerClickTimestampSeconds=11"
				+ "&referrerClickTimestampServerSeconds=12&installBeginTimestampSeconds=13"
				+ "&installBeginTimestampServerSeconds=14&installVersion=2.1";
		assertEquals(expected, Tools.referrerUrl);
		// The first line logged under the Quimera tag carries the same string.
		assertEquals("GCLID OK -> " + expected, ShadowLog.getLogsForTag("Quimera").get(0).msg);
	}

	@Test
	public void failedReadGivesDashAndEndsTheConnection() {
		InstallReferrerClient.setReadFails(true);
		InstallReferrerClient client = InstallReferrerClient
				.newBuilder(RuntimeEnvironment.getApplication()).build();
		client.startConnection(new InstallReferrerListener(client));
		assertEquals("-", Tools.referrerUrl);
		assertFalse(client.isReady());
	}
}
