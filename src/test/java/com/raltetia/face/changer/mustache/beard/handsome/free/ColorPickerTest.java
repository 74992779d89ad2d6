package com.raltetia.face.changer.mustache.beard.handsome.free;

import static com.raltetia.face.changer.mustache.beard.handsome.free.FaceDetectActivityTest.HUMAN;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
	private FaceDetectActivity activity;
	private View canvas;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(FaceDetectActivity.class);
		canvas = activity.findViewById(R.id.canvasImage);
	}

	private HSVColorPickerDialog openHairPicker() {
		activity.findViewById(R.id.hairColorImageView).performClick();
		HSVColorPickerDialog picker = (HSVColorPickerDialog) ShadowDialog.getLatestDialog();
		assertEquals("Pick Hair color", shadowOf(picker).getTitle());
		return picker;
	}

	@Test
	public void chosenColourTintsTheHairWhereItStands() {
		activity.findViewById(R.id.hairBtn).performClick();
		Screen.tap((HorizontalListView) activity.findViewById(R.id.horizontalHairListView), 0);
		int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
		Screen.drag(canvas, x, y, 0, 100);
		HSVColorPickerDialog picker = openHairPicker();
		picker.hueBar.setProgress(120);
		picker.saturationBar.setProgress(100);
		picker.valueBar.setProgress(100);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// hair 0xC08040 lit by pure green: red and blue go, green stays, and the filter adds 1 to blue
		assertEquals(0xFF008001, Screen.pixel(canvas, x, y + 100));
		assertEquals(HUMAN, Screen.centre(canvas));
	}

	@Test
	public void withNoHairPickedTheColourAsksForOne() {
		openHairPicker().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("first select the hair for changing color", ShadowToast.getTextOfLatestToast());
	}
}
