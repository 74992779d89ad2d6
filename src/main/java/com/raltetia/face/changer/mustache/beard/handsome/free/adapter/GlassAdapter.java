/*
 * Adds nothing to HairAdapter; its look comes from the layout given.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free.adapter;

import android.content.Context;

public class GlassAdapter extends HairAdapter {

	public GlassAdapter(Context context, int layout, Integer[] drawables) {
		super(context, layout, drawables);
	}
}
