/*
 * Each test starts on the launched main screen, opens the hair colour picker by its image and
 * presses OK, running the click's posted main-thread work before asserting. The colour goes to the
 * hair overlay only, and with no hair on the picture a toast asks for one.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ColorPickerTest extends MainScreen {

	private HSVColorPickerDialog openHairPicker() {
		click(R.id.hairColorImageView);
		HSVColorPickerDialog picker = (HSVColorPickerDialog) ShadowDialog.getLatestDialog();
		assertEquals("Pick Hair color", shadowOf(picker).getTitle());
		return picker;
	}

	private static void confirm(HSVColorPickerDialog picker) {
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void chosenColourTintsTheHairWhereItStands() {
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		// The hair is moved 100 down so the tinted hair and the untouched face can be read apart.
		dragDown(x, y, 100);
		HSVColorPickerDialog picker = openHairPicker();
		// Hue 120 at full saturation and value is pure green.
		picker.hueBar.setProgress(120);
		picker.saturationBar.setProgress(100);
		picker.valueBar.setProgress(100);
		confirm(picker);
		// hair 0xC08040 lit by pure green: red and blue go, green stays, and the filter adds 1 to blue
		assertEquals(0xFF008001, pixel(x, y + 100));
		assertEquals(HUMAN, pixel(x, y));
	}

	@Test
	public void withNoHairOnThePictureTheColourAsksForOne() {
		confirm(openHairPicker());
		assertEquals("first select the hair for changing color", ShadowToast.getTextOfLatestToast());
		// a new photo takes the picked hair away with the old picture
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		// A camera photo replaces the picture and drops the hair, so confirming again shows the
		// second toast.
		click(R.id.cameraBtn);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().putExtra("data", solid(Color.RED)));
		confirm(openHairPicker());
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(Color.RED, pixel(x, y));
	}
}
