// Stand-in for Google Mobile Ads' ad listener: the callback the interstitial stand-in calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
