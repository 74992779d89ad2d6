// Stand-in for the Play Store's install-referrer service client. It answers OK with the referrer
// details that a test or a run hands it, as the store would know them, SERVICE_UNAVAILABLE when
// none were handed, and fails the read with RemoteException when told to, as a dead service would.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {

	public static class InstallReferrerResponse {
		public static final int OK = 0;
		public static final int SERVICE_UNAVAILABLE = 1;
	}

	private static ReferrerDetails storeDetails;
	private static boolean readFails;

	private boolean ready;

	/** What the store knows of this install; null: nothing, so the service is unavailable. */
	public static void setStoreDetails(ReferrerDetails details) {
		storeDetails = details;
	}

	/** Makes the read fail with RemoteException, as a dead service would. */
	public static void setReadFails(boolean fails) {
		readFails = fails;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {

		public InstallReferrerClient build() {
			return new InstallReferrerClient();
		}
	}

	public void startConnection(InstallReferrerStateListener listener) {
		ready = storeDetails != null;
		listener.onInstallReferrerSetupFinished(ready ? InstallReferrerResponse.OK
				: InstallReferrerResponse.SERVICE_UNAVAILABLE);
	}

	public boolean isReady() {
		return ready;
	}

	public ReferrerDetails getInstallReferrer() throws RemoteException {
		if (readFails) {
			throw new RemoteException("install referrer service died");
		}
		return storeDetails;
	}

	public void endConnection() {
		ready = false;
	}
}
