package com.raltetia.face.changer.mustache.beard.handsome.free.dragView;

import android.graphics.Bitmap;

/**
 * One overlay on the picture: its bitmap and where its top left corner stands in the view.
 */
public class DraggableBitmap {
	final Bitmap bitmap;
	float left, top;

	public DraggableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	boolean contains(float x, float y) {
		return x >= left && x < left + bitmap.getWidth() && y >= top
				&& y < top + bitmap.getHeight();
	}
}
