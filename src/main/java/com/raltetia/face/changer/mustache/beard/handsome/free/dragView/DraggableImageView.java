package com.raltetia.face.changer.mustache.beard.handsome.free.dragView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its picture, then its overlays in order on top, so the last added is topmost. A finger
 * pressed on an overlay and moved drags the topmost overlay under it.
 */
public class DraggableImageView extends ImageView {
	final List<DraggableBitmap> overlays = new ArrayList<DraggableBitmap>();
	private DraggableBitmap dragged;
	private float lastX, lastY;

	public DraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Places the overlay in the middle of the view and returns its index. */
	public int addOverlayBitmap(DraggableBitmap overlay) {
		overlay.left = (getWidth() - overlay.bitmap.getWidth()) / 2f;
		overlay.top = (getHeight() - overlay.bitmap.getHeight()) / 2f;
		overlays.add(overlay);
		invalidate();
		return overlays.size() - 1;
	}

	/** Puts the overlay at that index, where the one it replaces stood. */
	public void replaceOverlayBitmap(DraggableBitmap overlay, int index) {
		DraggableBitmap old = overlays.set(index, overlay);
		overlay.left = old.left;
		overlay.top = old.top;
		invalidate();
	}

	public void removeAll() {
		overlays.clear();
		dragged = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (DraggableBitmap overlay : overlays) {
			canvas.drawBitmap(overlay.bitmap, overlay.left, overlay.top, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = null;
			for (int i = overlays.size() - 1; i >= 0 && dragged == null; i--) {
				if (overlays.get(i).contains(x, y)) {
					dragged = overlays.get(i);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				dragged.left += x - lastX;
				dragged.top += y - lastY;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragged = null;
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}
}
