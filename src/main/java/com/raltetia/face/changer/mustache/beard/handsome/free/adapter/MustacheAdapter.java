/*
 * Behaves as HairAdapter; what it shows comes from the drawables and layout given.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free.adapter;

import android.content.Context;

public class MustacheAdapter extends HairAdapter {

	public MustacheAdapter(Context context, int layout, Integer[] drawables) {
		super(context, layout, drawables);
	}
}
