package com.raltetia.face.changer.mustache.beard.handsome.free;

import static com.raltetia.face.changer.mustache.beard.handsome.free.FaceDetectActivityTest.HAIR;
import static com.raltetia.face.changer.mustache.beard.handsome.free.FaceDetectActivityTest.HUMAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
	static final int MUSTACHE = 0xFF3A2410, GLASSES = 0xFF2050C0;

	private FaceDetectActivity activity;
	private View canvas;
	private int x, y;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(FaceDetectActivity.class);
		canvas = activity.findViewById(R.id.canvasImage);
		x = canvas.getWidth() / 2;
		y = canvas.getHeight() / 2;
	}

	private void pick(int button, int strip, int position) {
		activity.findViewById(button).performClick();
		Screen.tap((HorizontalListView) activity.findViewById(strip), position);
	}

	@Test
	public void hairButtonShowsHairStripAndSecondPressHidesIt() {
		View strip = activity.findViewById(R.id.horizontalListLayout);
		activity.findViewById(R.id.hairBtn).performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontalHairListView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.horizontalMustacheListView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.horizontalGlassListView).getVisibility());
		activity.findViewById(R.id.hairBtn).performClick();
		assertEquals(View.INVISIBLE, strip.getVisibility());
	}

	@Test
	public void laterHairPickReplacesTheFirstInItsPlace() {
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		Screen.drag(canvas, x, y, 0, 100);
		Screen.tap((HorizontalListView) activity.findViewById(R.id.horizontalHairListView), 1);
		assertEquals(HUMAN, Screen.centre(canvas));
		assertEquals(HAIR, Screen.pixel(canvas, x, y + 100));
	}

	@Test
	public void mustacheAndGlassesEachAddAnOverlayOnTop() {
		pick(R.id.mustachiconBtn, R.id.horizontalMustacheListView, 0);
		assertEquals(MUSTACHE, Screen.centre(canvas));
		pick(R.id.glassiconBtn, R.id.horizontalGlassListView, 1);
		assertEquals(GLASSES, Screen.centre(canvas));
	}

	@Test
	public void dragMovesOnlyTheTopmostOverlayUnderTheFinger() {
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		pick(R.id.mustachiconBtn, R.id.horizontalMustacheListView, 0);
		Screen.drag(canvas, 5, 5, 0, 100);
		Screen.drag(canvas, x, y, 0, 100);
		assertEquals(HAIR, Screen.centre(canvas));
		assertEquals(MUSTACHE, Screen.pixel(canvas, x, y + 100));
	}

	@Test
	public void saveWritesThePictureWithItsOverlays() {
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		activity.findViewById(R.id.saveBtn).performClick();
		File[] saved = new File(activity.getFilesDir(), "FaceGallery").listFiles();
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		assertTrue(Math.abs(Color.red(centre) - Color.red(HAIR)) < 8
				&& Math.abs(Color.green(centre) - Color.green(HAIR)) < 8
				&& Math.abs(Color.blue(centre) - Color.blue(HAIR)) < 8);
	}
}
