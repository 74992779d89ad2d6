package com.raltetia.face.changer.mustache.beard.handsome.free;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal strip of hair, mustache or glasses pictures. Gallery already is a horizontal,
 * scrolling, adapter-backed list whose taps reach setOnItemClickListener with the position.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
