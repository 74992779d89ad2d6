/*
 * Drives FaceDetectActivity's main screen through MainScreen and reads what its canvas draws.
 * Camera and gallery requests are taken off the started-activity queue and answered by hand, a
 * gallery pick being followed by a crop request. Also checks the scaling rectangles, saving into
 * FaceGallery, the menu, and the buttons that start other activities.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.raltetia.face.changer.mustache.beard.handsome.free.constant.Constant;
import com.raltetia.face.changer.mustache.beard.handsome.free.gallery.MyGallery;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class FaceDetectActivityTest extends MainScreen {

	/**
	 * A picked hair stands at the canvas centre, so that pixel shows it before later steps should
	 * clear it.
	 */
	private void pickFirstHair() {
		pick(R.id.hairBtn, R.id.horizontalHairListView, 0);
		assertEquals(HAIR, pixel(x, y));
	}

	private Intent nextRequest() {
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void startShowsTheDefaultPictureWithStripAndMenuHidden() {
		assertEquals(HUMAN, pixel(x, y));
		// The strip is INVISIBLE, keeping its space, while the menu is GONE.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.horizontalListLayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.RightMenuSettings).getVisibility());
	}

	@Test
	public void cameraPhotoReplacesPictureAndClearsOverlays() {
		pickFirstHair();
		click(R.id.cameraBtn);
		Intent request = nextRequest();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
				new Intent().putExtra("data", solid(Color.RED)));
		// Red at the centre, not HAIR, shows the photo both fills the picture and removed the
		// overlay.
		assertEquals(Color.RED, pixel(x, y));
	}

	/**
	 * Answers the gallery pick with a content Uri and returns the crop request the activity makes
	 * of it, for the test to answer.
	 */
	private Intent cropOfGalleryPick() {
		click(R.id.galleryBtn);
		Intent pick = nextRequest();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = nextRequest();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		return crop;
	}

	@Test
	public void cameraPhotoAfterAGalleryPickIsShownAsTaken() throws Exception {
		File picked = new File(activity.getFilesDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			solid(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		click(R.id.galleryBtn);
		shadowOf(activity).receiveResult(nextRequest(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		// Takes the unanswered crop request off the queue so the next request read is the
		// camera's.
		nextRequest();
		click(R.id.cameraBtn);
		shadowOf(activity).receiveResult(nextRequest(), Activity.RESULT_OK,
				new Intent().putExtra("data", solid(Color.RED)));
		// The camera photo shows although the crop of the earlier gallery pick never came back.
		assertEquals(Color.RED, pixel(x, y));
	}

	@Test
	public void galleryPickIsCroppedAndReplacesPictureAndClearsOverlays() {
		pickFirstHair();
		shadowOf(activity).receiveResult(cropOfGalleryPick(), Activity.RESULT_OK,
				new Intent().putExtra("data", solid(Color.BLUE)));
		assertEquals(Color.BLUE, pixel(x, y));
	}

	@Test
	public void cropWithoutBitmapSaysNoImageSelected() {
		// The cast picks the Parcelable overload, so the data extra is present but null.
		shadowOf(activity).receiveResult(cropOfGalleryPick(), Activity.RESULT_OK,
				new Intent().putExtra("data", (android.os.Parcelable) null));
		assertEquals("no image selected", ShadowToast.getTextOfLatestToast());
		assertEquals(HUMAN, pixel(x, y));
	}

	@Test
	public void scalingKeepsTheAspectForFitAndTrimsItForCrop() {
		// FIT keeps the aspect: 400x300 is wider than 1080x1920, so width fills 1080 and height is
		// 1080*300/400=810; 200x800 is narrower, so height fills 1920 and width is
		// 1920*200/800=480.
		assertEquals(new Rect(0, 0, 1080, 810), FaceDetectActivity.calculateDstRect(400, 300, 1080, 1920,
				ScalingUtilities.ScalingLogic.FIT));
		assertEquals(new Rect(0, 0, 480, 1920), FaceDetectActivity.calculateDstRect(200, 800, 1080, 1920,
				ScalingUtilities.ScalingLogic.FIT));
		// CROP cuts the source to the target aspect: 300 high times 1080/1920 gives 168 wide,
		// centred from (400-168)/2=116 to 284; FIT keeps the whole source.
		assertEquals(new Rect(116, 0, 284, 300), FaceDetectActivity.calculateSrcRect(400, 300, 1080, 1920,
				ScalingUtilities.ScalingLogic.CROP));
		assertEquals(new Rect(0, 0, 400, 300), FaceDetectActivity.calculateSrcRect(400, 300, 1080, 1920,
				ScalingUtilities.ScalingLogic.FIT));
	}

	@Test
	public void saveWritesJpegIntoFaceGallery() {
		click(R.id.saveBtn);
		File[] saved = new File(activity.getFilesDir(), "FaceGallery").listFiles();
		assertEquals(1, saved.length);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the file's header, enough for its type and size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved[0].getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
		// The saved picture is as wide as the canvas view.
		assertEquals(canvas.getWidth(), options.outWidth);
		assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuSlidesInAndOut() {
		View menu = activity.findViewById(R.id.RightMenuSettings);
		click(R.id.imgMenu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		click(R.id.imgMenu);
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void shareOpensChooserWithStoreLink() {
		// layoutRepeat shares: a chooser around a SEND whose text ends with the store link.
		click(R.id.layoutRepeat);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constant.AppUrl));
	}

	@Test
	public void rateOpensMarketLink() {
		click(R.id.layoutBookMark);
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
				shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void moreAppsOpensDeveloperPage() {
		click(R.id.layoutTranslation);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
	}

	@Test
	public void myGalleryEntryOpensMyGallery() {
		click(R.id.layoutGoto);
		assertEquals(MyGallery.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
