/*
 * Lets the user place hair, mustache and glasses stamps over a photo, recolour the hair and
 * mustache stamps, and save what the canvas shows as a JPEG. onCreate wires every button and three
 * horizontal strips; tapping a strip item decodes that drawable and either adds it to the
 * DraggableImageView or replaces the earlier stamp of the same kind, using replaceMap to remember
 * what addOverlayBitmap returned for each kind. A new picture comes from the camera, or from a
 * gallery pick followed by a crop request, and onActivityResult clears all overlays and replaceMap
 * together. initDisplay must run before createScaledBitmap, which reads the static screen size it
 * stores.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.milavia.quimera.tools.Tools;
import com.raltetia.face.changer.mustache.beard.handsome.free.adapter.GlassAdapter;
import com.raltetia.face.changer.mustache.beard.handsome.free.adapter.HairAdapter;
import com.raltetia.face.changer.mustache.beard.handsome.free.adapter.MustacheAdapter;
import com.raltetia.face.changer.mustache.beard.handsome.free.constant.Constant;
import com.raltetia.face.changer.mustache.beard.handsome.free.dragView.DraggableBitmap;
import com.raltetia.face.changer.mustache.beard.handsome.free.dragView.DraggableImageView;
import com.raltetia.face.changer.mustache.beard.handsome.free.gallery.MyGallery;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The activity is its own click listener: the single onClick switches on the id of every button
 * and menu row registered in onCreate.
 */
@SuppressLint({ "UseSparseArrays", "SimpleDateFormat" })
public class FaceDetectActivity extends Activity implements View.OnClickListener {
	private ImageView hairColorImageView;
	private ImageView mustcheColorImage;
	RelativeLayout horizontalListLayout, frameLayout;
	// SettingMenu is the slide-in menu; the four rows below it are share, rate, gallery and more.
	RelativeLayout SettingMenu, Layoutshare, layoutrate, layoutgallery,
			layoutmore;
	private DraggableImageView mImageView;
	private Button hairBtn, mustachiconBtn, cameraBtn, galleryBtn, saveBtn,
			glaasBtn;
	// Starts as the bundled default picture shown in onCreate and is later given a scaled copy of
	// each returned photo.
	private Bitmap cameraBitmap = null;
	private InterstitialAd interstitial;
	private ImageView imgMenu;
	// True while the settings menu is shown; each tap on imgMenu flips it and plays the in or out
	// animation.
	private boolean flagAnim = false;
	private HorizontalListView horizontalHairListView,
			horizontalMustacheListView, horizontalGlassListView;
	private HairAdapter hairAdapter;
	private MustacheAdapter mustacheAdapter;
	private GlassAdapter glassAdapter;
	// The same array is handed to the hair adapter, so a strip position is also an index here when
	// an item is clicked.
	private Integer[] hairArray = { R.drawable.hair01, R.drawable.hair02,
			R.drawable.hair03, R.drawable.hair04, R.drawable.hair05,
			R.drawable.hair06, R.drawable.hair07, R.drawable.hair08,
			R.drawable.hair09, R.drawable.hair10, R.drawable.hair11,
			R.drawable.hair12, R.drawable.hair13, R.drawable.hair14,
			R.drawable.hair25, R.drawable.hair26, R.drawable.hair27,
			R.drawable.hair28, R.drawable.hair29, R.drawable.hair30,
			R.drawable.hair31, R.drawable.hair33, R.drawable.hair34,
			R.drawable.hair35, R.drawable.hair36, R.drawable.hair37,
			R.drawable.hair38, R.drawable.hair39, R.drawable.hair42,
			R.drawable.hair43, R.drawable.hair44, R.drawable.hair46 };
	// Indexed by strip position in the mustache click listener, just as hairArray is for hair.
	private Integer[] mustacheArray = { R.drawable.stache_01,
			R.drawable.stache_02, R.drawable.stache_03, R.drawable.stache_04,
			R.drawable.stache_05, R.drawable.stache_06, R.drawable.stache_07,
			R.drawable.stache_08, R.drawable.stache_09, R.drawable.stache_10,
			R.drawable.stache_11, R.drawable.stache_12, R.drawable.stache_13,
			R.drawable.stache_14, R.drawable.stache_15, R.drawable.stache_16,
			R.drawable.stache_17, R.drawable.stache_18, R.drawable.stache_19,
			R.drawable.stache_20, R.drawable.stache_21, R.drawable.stache_22,
			R.drawable.stache_23, R.drawable.stache_24, R.drawable.stache_25,
			R.drawable.stache_27, R.drawable.stache_28, R.drawable.stache_29,
			R.drawable.stache_30, R.drawable.stache_31, R.drawable.stache_32,
			R.drawable.stache_33, R.drawable.stache_34, R.drawable.stache_35,
			R.drawable.stache_36, R.drawable.stache_37, R.drawable.stache_38,
			R.drawable.stache_39, R.drawable.stache_40, R.drawable.stache_41,
			R.drawable.stache_42 };
	// Backs the glasses strip, even though its entries use hair names; the glasses click listener
	// indexes it by position.
	private Integer[] glassArray = { R.drawable.hair53, R.drawable.hair54,
			R.drawable.hair55, R.drawable.hair56, R.drawable.hair57,
			R.drawable.hair58, R.drawable.hair59, R.drawable.hair60,
			R.drawable.hair61, R.drawable.hair62, R.drawable.hair63,
			R.drawable.hair64, R.drawable.hair65, R.drawable.hair66,
			R.drawable.hair67, R.drawable.hair68, R.drawable.hair69,
			R.drawable.hair70, R.drawable.hair71, R.drawable.hair72,
			R.drawable.hair73, R.drawable.hair74, R.drawable.hair75,
			R.drawable.hair76, R.drawable.hair77, R.drawable.hair78,
			R.drawable.hair79, R.drawable.hair80, R.drawable.hair81,
			R.drawable.hair82, R.drawable.hair83, R.drawable.hair84,
			R.drawable.hair85, R.drawable.hair86 };

	// Each flag is true only while its own strip is the one shown; every strip-button tap leaves
	// at most one of them true.
	private Boolean hairSelect = false;
	private Boolean mustacheSelect = false;
	private Boolean glassSelect = false;
	// Request codes that onActivityResult uses to tell the camera, crop and gallery results apart.
	final int PIC_CROP = 2;
	static final int CAMERA_CAPTURE = 1;
	static final int LIBRARY_PIC_REQUEST = 3;
	// The most recent drawable decoded for each kind; adjustColor always recolours from these,
	// never from an earlier recoloured bitmap.
	private Bitmap hairBitmap = null, mustacheBitmap = null, glassBitmap = null;
	// Built with the activity as its context while the field is initialised; back, resume and
	// pause are forwarded to it at the end of the class.
	private StartAppAd startAppAd = new StartAppAd(this);

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content, so this call
		// must stay above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		Tools.readInstallReferrer(this);
		setContentView(R.layout.activity_face_detection);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		// Start loading the ad.
		adView.loadAd(adRequest);

		// The interstitial is loaded ahead of time so the save and gallery actions can show it at
		// once when isLoaded is true.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(this.getString(R.string.addmob_intersetial));

		requestNewInterstitial();
		// An interstitial can be shown only once per load, so closing it starts the next load and
		// keeps one ready.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				// Request a new interstitial ad.
				requestNewInterstitial();

				super.onAdClosed();
			}

		});
		// Stores the screen size before any photo can arrive, because createScaledBitmap scales
		// into that box.
		initDisplay();
		hairColorImageView = (ImageView) this
				.findViewById(R.id.hairColorImageView);
		mustcheColorImage = (ImageView) this
				.findViewById(R.id.mustcheColorImage);
		SettingMenu = (RelativeLayout) this.findViewById(R.id.RightMenuSettings);
		hairColorImageView = (ImageView) this
				.findViewById(R.id.hairColorImageView);
		mImageView = (DraggableImageView) findViewById(R.id.canvasImage);
		hairBtn = (Button) this.findViewById(R.id.hairBtn);
		mustachiconBtn = (Button) this.findViewById(R.id.mustachiconBtn);
		cameraBtn = (Button) this.findViewById(R.id.cameraBtn);
		galleryBtn = (Button) this.findViewById(R.id.galleryBtn);
		saveBtn = (Button) this.findViewById(R.id.saveBtn);
		this.glaasBtn = (Button) this.findViewById(R.id.glassiconBtn);
		imgMenu = (ImageView) this.findViewById(R.id.imgMenu);
		imgMenu.setOnClickListener(this);
		this.horizontalListLayout = (RelativeLayout) this
				.findViewById(R.id.horizontalListLayout);
		this.frameLayout = (RelativeLayout) this.findViewById(R.id.frameLayout);
		horizontalHairListView = (HorizontalListView) this
				.findViewById(R.id.horizontalHairListView);
		horizontalMustacheListView = (HorizontalListView) this
				.findViewById(R.id.horizontalMustacheListView);
		horizontalGlassListView = (HorizontalListView) this
				.findViewById(R.id.horizontalGlassListView);
		this.Layoutshare = (RelativeLayout) this
				.findViewById(R.id.layoutRepeat);
		layoutrate = (RelativeLayout) this.findViewById(R.id.layoutBookMark);
		layoutgallery = (RelativeLayout) this.findViewById(R.id.layoutGoto);
		layoutmore = (RelativeLayout) this.findViewById(R.id.layoutTranslation);
		this.Layoutshare.setOnClickListener(this);
		layoutrate.setOnClickListener(this);
		layoutgallery.setOnClickListener(this);
		layoutmore.setOnClickListener(this);
		hairAdapter = new HairAdapter(FaceDetectActivity.this,
				R.layout.image_adapter, hairArray);
		horizontalHairListView.setAdapter(hairAdapter);
		mustacheAdapter = new MustacheAdapter(FaceDetectActivity.this,
				R.layout.mustache_adapter, mustacheArray);
		horizontalMustacheListView.setAdapter(mustacheAdapter);
		glassAdapter = new GlassAdapter(FaceDetectActivity.this,
				R.layout.glass_adapter, glassArray);
		horizontalGlassListView.setAdapter(glassAdapter);
		hairColorImageView.setOnClickListener(this);
		mustcheColorImage.setOnClickListener(this);
		hairBtn.setOnClickListener(this);
		mustachiconBtn.setOnClickListener(this);
		cameraBtn.setOnClickListener(this);
		galleryBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		glaasBtn.setOnClickListener(this);
		// The bundled picture stays on the canvas until a camera or crop result replaces it.
		cameraBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.human);
		mImageView.setImageBitmap(cameraBitmap);

		// The first hair pick adds an overlay and stores what addOverlayBitmap returns under key
		// 1; every later pick replaces that overlay, so the canvas holds at most one hair stamp.
		horizontalHairListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						hairBitmap = BitmapFactory.decodeResource(
								getResources(), hairArray[position]);
						DraggableBitmap stamp = new DraggableBitmap(hairBitmap);
						if (!replaceMap.containsKey(1)) {
							replaceMap.put(1, mImageView.addOverlayBitmap(stamp));
						} else {
							mImageView.replaceOverlayBitmap(stamp, replaceMap.get(1));
						}
					}
				});

		// Same add-or-replace rule as hair, under key 2.
		horizontalMustacheListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						mustacheBitmap = BitmapFactory.decodeResource(
								getResources(), mustacheArray[position]);
						DraggableBitmap stamp = new DraggableBitmap(
								mustacheBitmap);
						if (!replaceMap.containsKey(2)) {
							replaceMap.put(2, mImageView.addOverlayBitmap(stamp));
						} else {
							mImageView.replaceOverlayBitmap(stamp, replaceMap.get(2));
						}

					}
				});
		// Same add-or-replace rule as hair, under key 3; glasses get no colour picker in onClick.
		horizontalGlassListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						glassBitmap = BitmapFactory.decodeResource(
								getResources(), glassArray[position]);
						DraggableBitmap stamp = new DraggableBitmap(glassBitmap);

						if (!replaceMap.containsKey(3)) {
							replaceMap.put(3, mImageView.addOverlayBitmap(stamp));
						} else {
							mImageView.replaceOverlayBitmap(stamp, replaceMap.get(3));
						}

					}
				});

	}

	// loadAd returns before the ad is ready, which is why callers check isLoaded before show.
	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder()
				// Verify that it is being loaded in a test environment.
				.addTestDevice("YOUR_DEVICE_HASH").build();
		interstitial.loadAd(adRequest);

	}

	// Records the screen size in pixels in static fields; createScaledBitmap treats mWidth by
	// mHeight as the box a photo must fit.
	private void initDisplay() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mHeight = metrics.heightPixels;
		mWidth = metrics.widthPixels;
		Log.v("LOG_TAG", "Wdith is " + mWidth + "Height is " + mHeight);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgMenu:
			// The visibility change happens before the animation starts, on both the show and the
			// hide path.
			if (!flagAnim) {
				Animation mAnimation = AnimationUtils.loadAnimation(this,
						R.anim.right_animation_in);
				SettingMenu.setVisibility(View.VISIBLE);
				SettingMenu.startAnimation(mAnimation);
				// Moves the menu to the top of its parent's drawing order so it is drawn over the
				// canvas and the strips.
				SettingMenu.bringToFront();
				flagAnim = true;
			} else {
				Animation mAnimation = AnimationUtils.loadAnimation(this,
						R.anim.right_animation_out);
				SettingMenu.setVisibility(View.GONE);
				SettingMenu.startAnimation(mAnimation);
				flagAnim = false;
			}
			break;
		case R.id.hairBtn:
			// A strip button hides the strip when its own items are shown; otherwise it shows them
			// and clears the other buttons' flags.
			if (hairSelect) {
				// INVISIBLE, unlike the GONE used for the individual lists, keeps the strip's
				// space in the layout.
				horizontalListLayout.setVisibility(View.INVISIBLE);
				hairSelect = false;
			} else {
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalMustacheListView.setVisibility(View.GONE);
				horizontalGlassListView.setVisibility(View.GONE);
				horizontalHairListView.setVisibility(View.VISIBLE);
				hairSelect = true;
				mustacheSelect = glassSelect = false;
			}
			break;
		case R.id.mustachiconBtn:

			if (mustacheSelect) {
				horizontalListLayout.setVisibility(View.INVISIBLE);
				mustacheSelect = false;
			} else {
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalMustacheListView.setVisibility(View.VISIBLE);
				horizontalHairListView.setVisibility(View.GONE);
				horizontalGlassListView.setVisibility(View.GONE);
				mustacheSelect = true;
				hairSelect = glassSelect = false;
			}

			break;

		case R.id.glassiconBtn:
			if (glassSelect) {
				horizontalListLayout.setVisibility(View.INVISIBLE);
				glassSelect = false;
			} else {
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalGlassListView.setVisibility(View.VISIBLE);
				horizontalMustacheListView.setVisibility(View.GONE);
				horizontalHairListView.setVisibility(View.GONE);
				glassSelect = true;
				hairSelect = mustacheSelect = false;

			}
			break;
		case R.id.cameraBtn:
			startCamera();
			break;
		case R.id.galleryBtn:
			startGalleryActivity();
			break;
		case R.id.saveBtn:
			// The ad is shown only if one has finished loading, and the save runs either way.
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
			try {
				// saveImage reports a missing target file itself with a toast; other IO errors
				// from writing or closing land in this catch and are only printed.
				saveImage();
			} catch (IOException e) {
				e.printStackTrace();
			}

			break;
		case R.id.hairColorImageView:

			// The dialog's listener recolours only when a hair overlay exists under key 1;
			// otherwise it shows a toast and leaves the canvas alone.
			HSVColorPickerDialog hairColorPicker = new HSVColorPickerDialog(
					FaceDetectActivity.this, -12285748,
					new HSVColorPickerDialog.OnColorSelectedListener() {
						@Override
						public void colorSelected(Integer color) {

							if (replaceMap.containsKey(1)) {
								adjustColor(hairBitmap, color, mImageView, 1);
							} else {
								Toast.makeText(
										getApplicationContext(),
										"first select the hair for changing color",
										Toast.LENGTH_LONG).show();
							}
						}
					});
			hairColorPicker.setTitle("Pick Hair color");
			hairColorPicker.show();
			break;
		case R.id.mustcheColorImage:
			// Same as the hair picker, but it checks key 2 and recolours mustacheBitmap.
			HSVColorPickerDialog mustacheColorPicker = new HSVColorPickerDialog(
					FaceDetectActivity.this, -12285748,
					new HSVColorPickerDialog.OnColorSelectedListener() {
						@Override
						public void colorSelected(Integer color) {

							if (replaceMap.containsKey(2)) {
								adjustColor(mustacheBitmap, color, mImageView, 2);
							} else {
								Toast.makeText(
										getApplicationContext(),
										"first select the mustache for changing color",
										Toast.LENGTH_LONG).show();
							}

						}
					});
			mustacheColorPicker.setTitle("Pick Mustache color");
			mustacheColorPicker.show();
			break;
		case R.id.layoutGoto:
			// The gallery activity starts first, and the interstitial, if one is loaded, is shown
			// after it.
			Intent intent = new Intent(FaceDetectActivity.this, MyGallery.class);
			startActivity(intent);
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
			break;
		case R.id.layoutTranslation:
			// Opens a store listing page through ACTION_VIEW and leaves the choice of app to the
			// system.
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio")));
			break;
		case R.id.layoutBookMark:
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.raltetia.face.changer.mustache.beard.handsome.free")));
			break;
		case R.id.layoutRepeat:
			btnShareOnClick();
			break;
		default:
			break;
		}

	}

	// hashKey must already be in replaceMap, because unboxing get(hashKey) throws on a missing
	// key. The source is always the bitmap last picked from the strip, never an earlier recoloured
	// result, so recolouring does not compound.
	private void adjustColor(Bitmap sourceBitmap, int myColor,
			DraggableImageView imageView, int hashKey) {

		// The result is one pixel smaller in each direction; a 200x100 source gives 199x99.
		Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth() - 1,
				sourceBitmap.getHeight() - 1, Bitmap.Config.ARGB_8888);
		// LightingColorFilter scales each RGB channel by myColor's matching channel out of 255 and
		// then adds the add colour, whose value 1 touches only blue; a grey pixel 128,128,128 with
		// colour 0xFF8000 becomes 128, 64, 1, and alpha is left unchanged.
		Paint p = new Paint();
		ColorFilter filter = new LightingColorFilter(myColor, 1);
		p.setColorFilter(filter);
		DraggableBitmap stamp = new DraggableBitmap(resultBitmap);
		// The overlay is replaced in place, so the value stored for hashKey in replaceMap stays
		// valid and needs no update.
		imageView.replaceOverlayBitmap(stamp, this.replaceMap.get(hashKey));
		Canvas canvas = new Canvas(resultBitmap);
		// The source is drawn at the origin into the smaller result, so its last row and column
		// are cut off.
		canvas.drawBitmap(sourceBitmap, 0, 0, p);

	}

	// Sends the share text through ACTION_SEND; createChooser makes the system ask for an app on
	// every share.
	private void btnShareOnClick() {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(Intent.EXTRA_TEXT,
						"Face Changer Hnadsome App Available here..Play Link "
								+ Constant.AppUrl);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Face Changer Hnadsome");

		startActivity(Intent.createChooser(sendIntent, "Share via"));

	}

	// The picked image's URI comes back under LIBRARY_PIC_REQUEST, and onActivityResult passes it
	// on to the crop step.
	private void startGalleryActivity() {
		Intent libraryIntent = new Intent(Intent.ACTION_PICK);
		libraryIntent.setType("image/*");
		startActivityForResult(libraryIntent, LIBRARY_PIC_REQUEST);
	}

	private void startCamera() {
		// Clearing imageUri keeps the camera branch of onActivityResult from reloading a file left
		// over from an earlier gallery pick.
		imageUri = null;
		// No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap in the result's
		// data extra.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(cameraIntent, CAMERA_CAPTURE);
	}

	// Static, so its value is shared across instances of this activity; a gallery result sets it
	// and startCamera clears it.
	private static Uri imageUri;
	public static final int MEDIA_TYPE_IMAGE = 1;

	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	private File getOutputMediaFile(int type) {

		String location = null;

		// Files go to the root of external storage when it is mounted, and to the app's private
		// files directory otherwise.
		if (FaceDetectActivity.isSdPresent()) {
			location = android.os.Environment.getExternalStorageDirectory()
					.toString();
		} else {
			location = getFilesDir().toString();
		}

		Calendar c = Calendar.getInstance();
		// The name is made from the year, short month name, day, unpadded hour, minutes and
		// seconds, so two calls within the same second give the same path.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMMddHmmss");
		String formattedDate = df.format(c.getTime());

		// Create a media file name
		return new File(location + "/" + formattedDate + ".9.JPEG");
	}

	// A read-only mount reports a different state from MEDIA_MOUNTED, so it counts as absent here.
	public static boolean isSdPresent() {

		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("MakeMachine", "resultCode: " + resultCode);

		// Cancelled or failed results are ignored, leaving the current picture and its overlays in
		// place.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CAMERA_CAPTURE) {
				try {

					// The camera result carries a bitmap in the "data" extra. A missing extra
					// throws, and the catch below says that no image was selected.
					Bitmap photo = (Bitmap) data.getExtras().get("data");
					// The scaled copy goes to cameraBitmap, while the view is given the unscaled
					// photo.
					cameraBitmap = createScaledBitmap(photo,
							ScalingUtilities.ScalingLogic.FIT);
					// Overlays and replaceMap are cleared together, so the next strip pick adds a
					// new stamp instead of replacing one that is gone.
					mImageView.removeAll();
					replaceMap = new HashMap<Integer, Integer>();

					mImageView.setBackgroundDrawable(null);
					mImageView.setImageBitmap(photo);
					// imageUri is set by a gallery pick and cleared when the camera starts. When it
					// is set, that file is decoded, turned 90 degrees and shown in place of the
					// returned photo.
					if (imageUri != null) {
						Bitmap myImg = BitmapFactory.decodeFile(imageUri.getPath());
						Matrix matrix = new Matrix();
						matrix.postRotate(90);
						Bitmap rotated = Bitmap.createBitmap(myImg, 0, 0,
								myImg.getWidth(), myImg.getHeight(), matrix,
								true);
						mImageView.removeAll();
						replaceMap = new HashMap<Integer, Integer>();

						mImageView.setBackgroundDrawable(null);
						mImageView.setImageBitmap(rotated);
					}

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"no image selected", Toast.LENGTH_LONG).show();
				}

			} else if (requestCode == PIC_CROP) {

				// Because the crop request set return-data, the cropped bitmap comes back under
				// the "data" key; a null result only shows a toast.
				Bitmap thePic = data.getExtras().getParcelable("data");
				if (thePic != null) {
					cameraBitmap = createScaledBitmap(thePic,
							ScalingUtilities.ScalingLogic.FIT);
					mImageView.removeAll();
					replaceMap = new HashMap<Integer, Integer>();

					mImageView.setBackgroundDrawable(null);
					mImageView.setImageBitmap(thePic);
				} else {
					Toast.makeText(getApplicationContext(),
							"no image selected", Toast.LENGTH_LONG).show();
				}
			} else if (requestCode == LIBRARY_PIC_REQUEST) {

				// The gallery result does not show a picture itself; it keeps the URI and starts a
				// crop, whose result comes back as PIC_CROP.
				imageUri = data.getData();
				performCrop();
			}

		}

	}

	// Written only by initDisplay; until it runs both stay 0.
	private static int mWidth;
	private static int mHeight;
	private static String newFolder = "/FaceGallery";
	// Read once when the class loads, not on each save.
	private static String extStorageDirectory = Environment
			.getExternalStorageDirectory().toString();

	@SuppressLint("SimpleDateFormat")
	public void saveImage() throws IOException {

		String location = null;
		// With external storage mounted, mkdirs creates FaceGallery and any missing parents;
		// otherwise mkdir makes a single folder under the private files directory.
		if (FaceDetectActivity.isSdPresent()) {
			File f = new File(
					FaceDetectActivity.extStorageDirectory + newFolder);
			if (!f.exists()) {
				f.mkdirs();
			}
			location = FaceDetectActivity.extStorageDirectory + newFolder;
		} else {
			try {
				File myNewFolder = new File(this.getFilesDir() + newFolder);
				if (!myNewFolder.exists()) {
					myNewFolder.mkdir();
				}
			} catch (Exception e) {
				Toast.makeText(this, "Desire folder in sd card not found",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			// The location is set whether or not the folder could be created; a missing folder
			// shows up later as the FileNotFoundException below.
			location = this.getFilesDir() + newFolder;
		}

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMMddHmmss");
		String formattedDate = df.format(c.getTime());

		// Create a media file name
		File mediaFile = new File(location + "/" + formattedDate + ".9.JPEG");

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(mediaFile);
			// The drawing cache holds a bitmap of what the view currently draws; it is copied
			// before the cache is turned off, because turning it off discards the cache.
			mImageView.setDrawingCacheEnabled(true);

			Bitmap bitmap = Bitmap.createBitmap(mImageView.getDrawingCache());
			mImageView.setDrawingCacheEnabled(false);
			// Quality 100 is the highest JPEG setting, and JPEG keeps no alpha, so transparent
			// areas do not survive in the file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			Toast.makeText(this, "Successfully saved", Toast.LENGTH_LONG)
					.show();
		} catch (FileNotFoundException e) {
			Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
		}
	}

	// Creates a new bitmap exactly the size of the destination rectangle and draws the chosen
	// source area into it with bitmap filtering. With FIT, a 160x120 thumbnail on a 720x1280
	// screen has aspect 1.33 against 0.5625, so it becomes 720x540.
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap,
			ScalingUtilities.ScalingLogic scalingLogic) {
		Rect srcRect = calculateSrcRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), mWidth, mHeight, scalingLogic);
		Rect dstRect = calculateDstRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), mWidth, mHeight, scalingLogic);
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(),
				dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(
				Paint.FILTER_BITMAP_FLAG));

		return scaledBitmap;
	}

	// CROP takes the centred part of the source that has the destination's aspect; any other logic
	// uses the whole source. For a 1000x500 source and a 720x1280 target, the width is
	// 500*0.5625=281 and the left edge is (1000-281)/2=359, giving 359,0 to 640,500.
	public static Rect calculateSrcRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingUtilities.ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingUtilities.ScalingLogic.CROP) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				final int srcRectWidth = (int) (srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth,
						srcHeight);
			} else {
				final int srcRectHeight = (int) (srcWidth / dstAspect);
				final int scrRectTop = (srcHeight - srcRectHeight) / 2;
				return new Rect(0, scrRectTop, srcWidth, scrRectTop
						+ srcRectHeight);
			}
		} else {
			return new Rect(0, 0, srcWidth, srcHeight);
		}
	}

	// FIT returns the largest rectangle with the source's aspect that fits the target, anchored at
	// the top left; any other logic fills the whole target, which for CROP already has the same
	// aspect as the source rectangle.
	public static Rect calculateDstRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingUtilities.ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingUtilities.ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			} else {
				return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
			}
		} else {
			return new Rect(0, 0, dstWidth, dstHeight);
		}
	}

	// Requests a 256x256 crop of imageUri and asks for the bitmap itself to be returned, which the
	// PIC_CROP branch of onActivityResult reads.
	private void performCrop() {
		// call the standard crop action intent (the user device may not
		// support it)
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		// indicate image type and Uri
		cropIntent.setDataAndType(imageUri, "image/*");
		// set crop properties
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 0);
		cropIntent.putExtra("aspectY", 0);
		cropIntent.putExtra("outputX", 256);
		cropIntent.putExtra("outputY", 256);
		// retrieve data on return
		cropIntent.putExtra("return-data", true);
		// start the activity - we handle returning in onActivityResult
		startActivityForResult(cropIntent, PIC_CROP);
	}

	// Maps kind 1 hair, 2 mustache and 3 glasses to the value addOverlayBitmap returned, which
	// replaceOverlayBitmap and adjustColor pass back; it is replaced with an empty map whenever
	// the canvas overlays are cleared.
	private HashMap<Integer, Integer> replaceMap = new HashMap<Integer, Integer>();

	// Each lifecycle hook tells the ad object first and then calls through to the superclass.
	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();

	}

	@Override
	public void onResume() {
		startAppAd.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		startAppAd.onPause();
		super.onPause();

	}

}
