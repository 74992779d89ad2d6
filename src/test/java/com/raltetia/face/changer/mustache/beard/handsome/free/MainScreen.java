package com.raltetia.face.changer.mustache.beard.handsome.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app started as it starts, and what a person does on its main screen and sees there. */
@RunWith(RobolectricTestRunner.class)
public abstract class MainScreen {
	static final int HUMAN = 0xFFF0C8A0, HAIR = 0xFFC08040, MUSTACHE = 0xFF3A2410,
			GLASSES = 0xFF2050C0;

	FaceDetectActivity activity;
	View canvas;
	/** The canvas's centre, where new overlays stand. */
	int x, y;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(FaceDetectActivity.class);
		canvas = activity.findViewById(R.id.canvasImage);
		x = canvas.getWidth() / 2;
		y = canvas.getHeight() / 2;
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	/** Opens a strip with its button and taps the item at that position. */
	void pick(int button, int strip, int position) {
		click(button);
		HorizontalListView list = activity.findViewById(strip);
		View item = list.getChildAt(position - list.getFirstVisiblePosition());
		float itemX = item.getLeft() + item.getWidth() / 2f;
		float itemY = item.getTop() + item.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, itemX, itemY);
		touch(list, MotionEvent.ACTION_UP, itemX, itemY);
	}

	int pixel(int atX, int atY) {
		Bitmap drawn = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
				Bitmap.Config.ARGB_8888);
		canvas.draw(new Canvas(drawn));
		return drawn.getPixel(atX, atY);
	}

	/** A finger put down on the canvas at (fromX, fromY), moved down by dy and lifted. */
	void dragDown(float fromX, float fromY, float dy) {
		touch(canvas, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(canvas, MotionEvent.ACTION_MOVE, fromX, fromY + dy / 2);
		touch(canvas, MotionEvent.ACTION_MOVE, fromX, fromY + dy);
		touch(canvas, MotionEvent.ACTION_UP, fromX, fromY + dy);
	}

	private static void touch(View view, int action, float atX, float atY) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, atX, atY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}
}
