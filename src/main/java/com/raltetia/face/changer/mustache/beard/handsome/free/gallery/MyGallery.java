/*
 * Shows the pictures from a FaceGallery folder in a grid and lets the user email or delete each
 * one. The folder is on external storage when it is mounted and in the app's files directory
 * otherwise. onCreate starts MyGalleryAsy, which decodes every file, reduced in size, on a
 * background thread while a progress dialog shows, then gives the grid an ImageAdapter. Tapping a
 * cell opens a popup that acts on that position. A grid position indexes both the photo list and
 * imageFileList, so a deletion removes the same position from each.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free.gallery;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.raltetia.face.changer.mustache.beard.handsome.free.R;
import com.raltetia.face.changer.mustache.beard.handsome.free.constant.Constant;
import com.startapp.android.publish.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("NewApi")
public class MyGallery extends Activity {

	/**
	 * File names as returned by listing the folder; sendemail and deleted look up names by grid
	 * position.
	 */
	private String[] imageFileList;
	private ImageAdapter imageAdapter;
	/**
	 * The slashes at both ends let the root go in front and a file name go straight after.
	 */
	private String newFolder = "/FaceGallery/";
	private String extStorageDirectory = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Set by readImage; sendemail and deleted put it in front of a file name to rebuild the full
	 * path.
	 */
	private String _location;
	private  GridView gridView;
	/**
	 * Filled on the background thread and read by the adapter only after onPostExecute has set it
	 * on the grid.
	 */
	private  ArrayList<Bitmap> photo = new ArrayList<Bitmap>();
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Kept so readImage can stop when the task is cancelled and onDestroy can cancel it and close
	 * its dialog.
	 */
	private MyGalleryAsy loadTask;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
		setContentView(R.layout.mygallery);
		
		//Admob Banner

		AdView mAdView = (AdView)findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
       
        mAdView.loadAd(adRequest);
        
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				sharePopup(position);

			}
		});
		// execute returns at once; the grid stays empty until onPostExecute runs.
		loadTask = new MyGalleryAsy();
		loadTask.execute();
	}

	/**
	 * Runs inside doInBackground. A file that fails to decode is skipped by the inner catch, and
	 * any other failure leaves photo as it stands.
	 */
	private void readImage() {
		try {
			// WORK WITH EXTERNAL STORAGE

			if (isSdPresent()) {
				_location = extStorageDirectory + newFolder;
			} else {
				// IF THERE IS NO EXTERNAL STORAGE
				_location = getFilesDir() + newFolder;
			}

			File folder = new File(_location);
			// A missing folder leaves photo empty, so onPostExecute sets no adapter.
			if (folder.isDirectory()) {
				imageFileList = folder.list();
				if (imageFileList != null) {
					// Each picture is decoded at about the width of its grid cell, a third of the
					// screen, so a folder of large pictures fits in memory.
					int cellWidth = getResources().getDisplayMetrics().widthPixels / 3;
					for (int j = 0; j < imageFileList.length && !loadTask.isCancelled(); j++) {
						try {
							String path = _location + imageFileList[j].trim();
							BitmapFactory.Options options = new BitmapFactory.Options();
							// This first pass reads only the picture's size and allocates no
							// pixels.
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(path, options);
							// Worked example: a 3000 px wide picture on a 1080 px screen gives a
							// cell width of 360 and 3000/360 = 8, so it decodes at one eighth of
							// its width. A picture narrower than a cell gives 0, which max raises
							// to 1, meaning full size.
							options.inSampleSize = Math.max(1, options.outWidth / cellWidth);
							options.inJustDecodeBounds = false;
							photo.add(BitmapFactory.decodeFile(path, options));
						} catch (Exception e) {
						}
					}

				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * A read-only mount does not count as present, so the app's files directory is used instead.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {

		Bitmap mBitmap;
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// This runs on the UI thread inside execute(), so dialog is already set by the time
			// onDestroy can read it.
			dialog = ProgressDialog.show(MyGallery.this, "", "Loading ...",
					true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			readImage();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			

			dialog.dismiss();
			
			WindowManager w = getWindowManager(); 
			Display d = w. getDefaultDisplay();
			    @SuppressWarnings("deprecation")
				int width = d. getWidth()/3;
			    
				if (photo.size() > 0) {
					imageAdapter = new ImageAdapter(MyGallery.this, width);
					gridView.setAdapter(imageAdapter);

				}
		}

	}

	/**
	 * Each button closes the popup first, then acts on the tapped position.
	 */
	private void sharePopup(final int position) {
		final Dialog dialog = new Dialog(MyGallery.this, R.style.CustomStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.work_popup);

		Button deleteButton = (Button) dialog.findViewById(R.id.deleteButton);
		Button myEmailButton = (Button) dialog.findViewById(R.id.myEmailButton);

		Button myCloseButton = (Button) dialog.findViewById(R.id.myCloseButton);
		myEmailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

				sendemail(position);

			}

		});
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

				deleted(position);
			}
		});
		myCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}

	 /**
	  * Compresses the picture to PNG, where the quality value has no effect, and collects upload
	  * parameters in a Bundle.
	  */
	 public void postImage(int position) {
		Bitmap bi = photo.get(position);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bi.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] data = baos.toByteArray();
        

        String url =Constant.AppUrl;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("Face Changer Handsome App Available here..Play Link");
        // start and end bracket only the appended URL, so the link span covers the URL and not the
        // text before it.
        int start = builder.length();
        builder.append(url);
        int end = builder.length();
        builder.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Bundle params = new Bundle();
        params.putString("name", builder.toString());
        params.putString("caption", "Face Changer Handsom");
        params.putString("link", "");
        params.putString("method", "photos.upload");
        params.putByteArray("picture", data);
   

	 }

	/**
	 * Reads the outer photo list directly, so changes to it appear after notifyDataSetChanged.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;
		private int width;

		/**
		 * Leaves width at 0, which would give the cells zero height.
		 */
		public ImageAdapter(Context c) {
			context = c;
		}

		  public ImageAdapter(Context c, int width) {
		        this.context = c;
		        this.width = width;
		    }

		@Override
		public int getCount() {
			return photo.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 // A fresh row is inflated on every call and convertView is ignored.
			 layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        View v = layoutInflater.inflate(R.layout.galleryadapter, null);
		        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.galleryLayout);
		        ImageView imageView = new ImageView(context);
		        layout.addView(imageView,
		                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		                        width));
		        // FIT_XY stretches the bitmap to fill the cell, whatever its aspect ratio.
		        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		        // GridView children need AbsListView layout params for the cell height to apply.
		        layout.setLayoutParams(new AbsListView.LayoutParams(
		                ViewGroup.LayoutParams.FILL_PARENT, width));
		        imageView.setImageBitmap(photo.get(position));

		        return v;
			
			
		}
		   /**
		    * deleted passes in the same list it has already changed, so this mainly triggers a
		    * redraw.
		    */
		   public void updateItemList(ArrayList<Bitmap> newItemList) {
		        MyGallery.this.photo = newItemList;
		        notifyDataSetChanged();
		    }

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startAppAd.onBackPressed();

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

	@Override
	protected void onDestroy() {
		// A load still running when the screen goes stops, and its dialog goes with the screen.
		loadTask.cancel(false);
		loadTask.dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Sends the saved file as an attachment, with the store link in the body, through a chooser of
	 * apps that can handle it. Any failure is shown to the user as a toast.
	 */
	private void sendemail(int position) {
		try {
			File file = new File(_location + imageFileList[position]);
			final Uri imageuri = Uri.fromFile(file);
			String url =Constant.AppUrl;
	        SpannableStringBuilder builder = new SpannableStringBuilder();
	        builder.append("Hair Changer and Mustache App Available here..Play Link");
			int start = builder.length();
			builder.append(url);
			int end = builder.length();
			builder.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		

			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
			final String[] recipients = new String[] { "mymail@mail.example", "" };
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					recipients);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Sample mail");
			emailIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
			emailIntent.putExtra(Intent.EXTRA_TEXT, builder);
			emailIntent.setType("text/html");
			// setType replaces the earlier value, so the intent goes out as image/png.
			emailIntent.setType("image/png");
			startActivity(Intent.createChooser(emailIntent,
					"Send mail client :"));
		} catch (Exception e) {

			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Lists and grid change only when the file is actually removed; if the delete fails, nothing
	 * changes and no message is shown.
	 */
	private void deleted(int position) {

		File fileDel = new File(_location + imageFileList[position]);
		boolean isDeleted = fileDel.delete();

		if (isDeleted) {
			photo.remove(position);
			// keep file names aligned with the shown bitmaps
			ArrayList<String> names = new ArrayList<String>(Arrays.asList(imageFileList));
			names.remove(position);
			imageFileList = names.toArray(new String[0]);
			imageAdapter.updateItemList(photo);
			Toast.makeText(this, "Successfully Deleted", Toast.LENGTH_LONG)
					.show();
		}

	}
}
