/*
 * Checks the hair, mustache and glasses overlays by reading canvas pixels: the strip each button
 * shows, where later picks stand, which overlay is drawn and dragged on top, and that saving keeps
 * them.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;

import java.io.File;

public class OverlayTest extends MainScreen {

	@Test
	public void hairButtonShowsHairStripAndSecondPressHidesIt() {
		View strip = activity.findViewById(R.id.horizontalListLayout);
		click(R.id.hairBtn);
		assertEquals(View.VISIBLE, strip.getVisibility());
		// Only the list for the pressed button is shown in the strip.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontalHairListView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.horizontalMustacheListView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.horizontalGlassListView).getVisibility());
		click(R.id.hairBtn);
		assertEquals(View.INVISIBLE, strip.getVisibility());
	}

	@Test
	public void laterHairPickReplacesTheFirstInItsPlace() {
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		dragDown(x, y, 100);
		// a second press would hide the strip; two more leave it shown
		click(R.id.hairBtn);
		pick(R.id.hairBtn, R.id.horizontalHairListView, 1);
		// The centre shows the face and y+100 the hair, so the second hair took the first one's
		// moved place, not the centre.
		assertEquals(HUMAN, pixel(x, y));
		assertEquals(HAIR, pixel(x, y + 100));
	}

	@Test
	public void mustacheAndGlassesEachAddAnOverlayOnTop() {
		pick(R.id.mustachiconBtn, R.id.horizontalMustacheListView, 0);
		assertEquals(MUSTACHE, pixel(x, y));
		pick(R.id.glassiconBtn, R.id.horizontalGlassListView, 1);
		// Glasses added after the mustache are drawn over it at the same centre.
		assertEquals(GLASSES, pixel(x, y));
	}

	@Test
	public void dragMovesOnlyTheTopmostOverlayUnderTheFinger() {
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		pick(R.id.mustachiconBtn, R.id.horizontalMustacheListView, 0);
		// A drag starting at (5, 5) hits neither overlay and moves nothing; the one at the centre
		// takes only the mustache, topmost there, leaving the hair.
		dragDown(5, 5, 100);
		dragDown(x, y, 100);
		assertEquals(HAIR, pixel(x, y));
		assertEquals(MUSTACHE, pixel(x, y + 100));
	}

	@Test
	public void saveWritesThePictureWithItsOverlays() {
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		click(R.id.saveBtn);
		File[] saved = new File(activity.getFilesDir(), "FaceGallery").listFiles();
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		// The saved file is a JPEG, so each channel is allowed a small difference from HAIR.
		assertTrue(Math.abs(Color.red(centre) - Color.red(HAIR)) < 8
				&& Math.abs(Color.green(centre) - Color.green(HAIR)) < 8
				&& Math.abs(Color.blue(centre) - Color.blue(HAIR)) < 8);
	}
}
