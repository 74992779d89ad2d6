// Stand-in for Google Mobile Ads' banner view: it takes its place in a layout and shows an
// empty banner area; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFEEEEEE);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
