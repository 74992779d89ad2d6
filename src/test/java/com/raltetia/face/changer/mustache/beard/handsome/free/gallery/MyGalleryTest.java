/*
 * Runs MyGallery on pictures that FaceDetectActivity's save button writes into FaceGallery under
 * its files directory. AsyncTask work goes to a paused executor, so the gallery opens with its
 * loading dialog up and loads only when a test runs that queue and then idles the main looper to
 * deliver the result. Tests cover the grid count, cell-sized decoding, closing while loading, and
 * the popup's close, delete and email buttons.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.raltetia.face.changer.mustache.beard.handsome.free.FaceDetectActivity;
import com.raltetia.face.changer.mustache.beard.handsome.free.R;
import com.raltetia.face.changer.mustache.beard.handsome.free.constant.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryTest {
	/**
	 * Holds queued work until runAll, so each test chooses when loading happens.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	private FaceDetectActivity main;
	private File folder;

	@Before
	public void start() {
		// Set before any activity starts so every AsyncTask afterwards queues here.
		ShadowPausedAsyncTask.overrideExecutor(background);
		main = Robolectric.setupActivity(FaceDetectActivity.class);
		folder = new File(main.getFilesDir(), "FaceGallery");
	}

	@After
	public void stop() {
		background.shutdown();
	}

	/** Saves take their names from the second, so the second save waits for the next one. */
	private void save(int pictures) throws InterruptedException {
		for (int i = 0; i < pictures; i++) {
			// For each save after the first, polls every 20 ms until the clock's second changes.
			long second = System.currentTimeMillis() / 1000;
			while (i > 0 && System.currentTimeMillis() / 1000 == second) {
				Thread.sleep(20);
			}
			main.findViewById(R.id.saveBtn).performClick();
		}
		// One file per save shows no two saves shared a name.
		assertEquals(pictures, folder.list().length);
	}

	private ActivityController<MyGallery> startGallery() {
		main.findViewById(R.id.layoutGoto).performClick();
		// Builds MyGallery from the intent FaceDetectActivity started and takes it through to
		// resumed.
		ActivityController<MyGallery> gallery = Robolectric.buildActivity(MyGallery.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// Background work has not run yet, so the loading dialog is still up.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Loading ...", shadowOf(loading).getMessage());
		return gallery;
	}

	private GridView openGallery() {
		MyGallery gallery = startGallery().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Runs the loading work, then delivers its result on the main thread, which must close the
		// dialog.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
		return gallery.findViewById(R.id.gridView);
	}

	private Dialog tapFirst(GridView grid) {
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		return popup;
	}

	@Test
	public void opensWithEverySavedPictureInTheGrid() throws Exception {
		save(2);
		assertEquals(2, openGallery().getCount());
	}

	@Test
	public void largePicturesLoadAtTheSizeOfTheirCell() throws Exception {
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, "large.jpg"))) {
			// A 2400x3200 JPEG; were the screen 1080 wide, a cell would be 360 and the loaded
			// width must stay under 720.
			Bitmap.createBitmap(2400, 3200, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		GridView grid = openGallery();
		// The cell's picture is the first child of galleryLayout in the first grid row.
		ImageView cell = (ImageView) ((ViewGroup) grid.getChildAt(0)
				.findViewById(R.id.galleryLayout)).getChildAt(0);
		int cellWidth = main.getResources().getDisplayMetrics().widthPixels / 3;
		int loaded = ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth();
		assertTrue(loaded + " for a cell of " + cellWidth, loaded < 2 * cellWidth);
	}

	@Test
	public void closingWhileLoadingClosesTheLoadingDialog() {
		ActivityController<MyGallery> gallery = startGallery();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Destroyed before loading runs; the dialog must close then, and the late result must
		// still be delivered without throwing.
		gallery.pause().stop().destroy();
		assertFalse(loading.isShowing());
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void missingFolderShowsAnEmptyGrid() {
		// No picture was saved before opening, and the grid shows none.
		assertEquals(0, openGallery().getCount());
	}

	@Test
	public void popupClosesOnClose() throws Exception {
		save(1);
		Dialog popup = tapFirst(openGallery());
		popup.findViewById(R.id.myCloseButton).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void deleteRemovesTheFileAndItsCell() throws Exception {
		save(2);
		GridView grid = openGallery();
		// Deleting from the popup removes both the file and one adapter entry.
		tapFirst(grid).findViewById(R.id.deleteButton).performClick();
		assertEquals(1, folder.list().length);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emailSendsThePictureWithTheStoreLink() throws Exception {
		save(1);
		tapFirst(openGallery()).findViewById(R.id.myEmailButton).performClick();
		// The chooser is started through the application, so it is read from there rather than
		// from the activity.
		Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The attachment is the file Uri of the one saved picture.
		assertEquals(Uri.fromFile(folder.listFiles()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(Constant.AppUrl));
	}
}
