// Stand-in for the Play install-referrer library's details: the referrer and its times as the
// store hands them.
package com.android.installreferrer.api;

public class ReferrerDetails {
	private final String installReferrer;
	private final long referrerClickTimestampSeconds;
	private final long referrerClickTimestampServerSeconds;
	private final long installBeginTimestampSeconds;
	private final long installBeginTimestampServerSeconds;
	private final String installVersion;

	/**
	 * The library's class is built from the Bundle the store service returns; this stub takes the
	 * six values directly, so tests set them.
	 */
	public ReferrerDetails(String installReferrer, long referrerClickTimestampSeconds,
			long referrerClickTimestampServerSeconds, long installBeginTimestampSeconds,
			long installBeginTimestampServerSeconds, String installVersion) {
		this.installReferrer = installReferrer;
		this.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
		this.referrerClickTimestampServerSeconds = referrerClickTimestampServerSeconds;
		this.installBeginTimestampSeconds = installBeginTimestampSeconds;
		this.installBeginTimestampServerSeconds = installBeginTimestampServerSeconds;
		this.installVersion = installVersion;
	}

	public String getInstallReferrer() {
		return installReferrer;
	}

	public long getReferrerClickTimestampSeconds() {
		return referrerClickTimestampSeconds;
	}

	public long getReferrerClickTimestampServerSeconds() {
		return referrerClickTimestampServerSeconds;
	}

	public long getInstallBeginTimestampSeconds() {
		return installBeginTimestampSeconds;
	}

	public long getInstallBeginTimestampServerSeconds() {
		return installBeginTimestampServerSeconds;
	}

	public String getInstallVersion() {
		return installVersion;
	}
}
