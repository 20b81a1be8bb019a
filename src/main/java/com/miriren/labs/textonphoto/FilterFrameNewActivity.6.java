package com.miriren.labs.textonphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import com.miriren.labs.textonphoto.domain.CustomShader;
import com.miriren.labs.textonphoto.domain.EffectContainer;
import com.miriren.labs.textonphoto.domain.TextoElement;
import com.miriren.labs.textonphoto.widget.HorizontialListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FilterFrameNewActivity extends Activity {

	// ================ VARIABLES =================================
	private ImageView imgPlaceholder;
	private File mediaF;
	Context mContext;
	EffectContainer currentFrame;
	ViewGroup gradientBackground, settingsControls, cropContent,
			textControl, comicControls;
	private ViewGroup aviaryResult;
	HorizontialListView horizontalListViewFrames,
			horizontalListViewEffectsAviary;
	LinearLayout linearColor, linearShader, linearStroke, linearAlpha,
			linearSpacing, linearHighlight, linearShadow, linearNewTextFormat,
			linearBackgrounds, linearNewTextAdd;
	// ================ HELPER VARS ===============================
	static List<TextoElement> listaTextos;
	int lastStep;
	GradientDrawable backGradient;
	Bitmap modifiedAviary, contrastFilter, finalAviary;
	boolean lastStepGradient;

	private CustomShader createShader(int colorInit, int colorFinal) {
		CustomShader shader = new CustomShader(colorInit, colorFinal);
		return shader;
	}

	/**
	 * Change the color of the current active text (sets new color and delete
	 * the actual shader).
	 * 
	 * @param newColor
	 *            The color that you want to be the new color for the active
	 *            text.
	 * @return true if operation is completed, false otherwise.
	 */
	private boolean changeColorToActive(final Integer newColor) {
		// Only the first active element is recoloured; later active ones are left alone.
		for (TextoElement element : listaTextos) {
			if (element.isActiveElement()) {
				// The shader is removed before the plain colour is set, so the new colour is not
				// drawn over by a gradient.
				element.removeShader();
				element.getStroketTV().setTextColor(newColor);
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(Activity activity) {
		// Hide the keyboard
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Find the currently focused view, so we can grab the correct window
		// token from it.
		View view = activity.getCurrentFocus();
		// If no view currently has focus, create a new one, just so we can grab
		// a window token from it
		if (view == null) {
			// A new, unattached View is used only for its window token, so hideSoftInputFromWindow
			// still gets called when nothing has focus.
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// After a gradient step the image is cleared and backGradient is shown as the background
		// instead.
		if (lastStepGradient) {
			imgPlaceholder.setImageResource(0);
			imgPlaceholder.setImageResource(android.R.color.transparent);
			imgPlaceholder.setBackgroundColor(Color.TRANSPARENT);
			imgPlaceholder.setBackground(backGradient);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the innermost open layer first: text sub-panels, then text, background and
		// comic panels, and finally a discard-changes prompt. When aviaryResult is visible, crop,
		// effect lists and settings close before aviaryResult itself.
		if (aviaryResult.getVisibility() == View.INVISIBLE) {
			if (linearNewTextAdd.getVisibility() != View.VISIBLE
					&& linearColor.getVisibility() != View.VISIBLE
					&& linearNewTextFormat.getVisibility() != View.VISIBLE
					&& linearStroke.getVisibility() != View.VISIBLE
					&& linearAlpha.getVisibility() != View.VISIBLE
					&& linearSpacing.getVisibility() != View.VISIBLE
					&& linearShader.getVisibility() != View.VISIBLE
					&& linearHighlight.getVisibility() != View.VISIBLE
					&& gradientBackground.getVisibility() != View.VISIBLE
					&& linearShadow.getVisibility() != View.VISIBLE) {
				// With no sub-panel open, the panel bars close first; the exit prompt appears only
				// when they are already hidden.
				if (linearBackgrounds.getVisibility() == View.VISIBLE
						|| comicControls.getVisibility() == View.VISIBLE
						|| textControl.getVisibility() == View.VISIBLE) {
					linearBackgrounds.setVisibility(View.INVISIBLE);
					textControl.setVisibility(View.INVISIBLE);
					comicControls.setVisibility(View.INVISIBLE);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setMessage(R.string.changes_lost)
							.setCancelable(false)
							.setPositiveButton(R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int id) {

											FilterFrameNewActivity.this
													.finish();
										}
									})
							.setNegativeButton(R.string.no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int id) {
											dialog.cancel();
										}
									});
					final AlertDialog alert = builder.create();
					alert.show();
				}
			} else {
				linearNewTextFormat.setVisibility(View.GONE);
				linearColor.setVisibility(View.GONE);
				linearStroke.setVisibility(View.GONE);
				linearAlpha.setVisibility(View.GONE);
				linearSpacing.setVisibility(View.GONE);
				linearNewTextAdd.setVisibility(View.GONE);
				linearShadow.setVisibility(View.GONE);
				linearHighlight.setVisibility(View.GONE);
				// gradientBackground becomes INVISIBLE rather than GONE, unlike the other panels,
				// so it keeps its layout space.
				gradientBackground.setVisibility(View.INVISIBLE);
				linearShader.setVisibility(View.GONE);
			}

		} else if (cropContent != null
				&& cropContent.getVisibility() == View.VISIBLE)
			cropContent.setVisibility(View.INVISIBLE);
		else if (horizontalListViewEffectsAviary.getVisibility() == View.VISIBLE
				|| horizontalListViewFrames.getVisibility() == View.VISIBLE
				|| settingsControls.getVisibility() == View.VISIBLE) {
			horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
			horizontalListViewFrames.setVisibility(View.INVISIBLE);
			settingsControls.setVisibility(View.INVISIBLE);
		} else
			aviaryResult.setVisibility(View.INVISIBLE);
	}

	private void initializeShareSave() {
		Button shareBtn = findViewById(R.id.btnShare);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				// From Android Q on, saving and sharing go through MediaStore. Older versions
				// write a file in public storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
					createShareIntentNewAndroid();
				else
					createShareIntent("image/*", "Hello", false);
			}
		});
		Button saveBtn = findViewById(R.id.btnSave);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
					saveNewAndroid();
				else
					saveImageToLocal(true);
			}
		});
	}

	/**
	 * Saves first and shares only if a uri came back, so a failed insert opens no chooser.
	 */
	private void createShareIntentNewAndroid() {
		Uri fileUri = saveNewAndroid();
		if (fileUri != null) {
			// Resets the VM policy to an empty one before sending a uri to another app.
			StrictMode
					.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);

			shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

			shareIntent.setType("image/*");
			// Lets the receiving app read the content uri without holding storage permission
			// itself.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent,
					getString(R.string.share_to)));

		}
	}

	/**
	 * Saves finalAviary through MediaStore into Pictures/TextOnPhoto. Returns the new item's uri,
	 * or null when the record cannot be created.
	 */
	private Uri saveNewAndroid() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The name has one-second resolution, so two saves in the same second get the same display
		// name.
		String fileName = "IMG_" + timeStamp + ".jpeg";
		String folderToSave = Environment.DIRECTORY_PICTURES + File.separator + "TextOnPhoto";
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, folderToSave);
		ContentResolver resolver = mContext.getContentResolver();
		OutputStream stream = null;
		Uri uri = null;

		try {
			// The row is inserted first; the uri it returns is where the bytes are then written.
			final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			uri = resolver.insert(contentUri, values);
			if (uri == null) {
				Log.d("error", "Failed to create new  MediaStore record.");
				return null;
			}
			stream = resolver.openOutputStream(uri);
			if (stream == null) {
				Log.d("error", "Failed to get output stream.");
			}
			// Writes finalAviary directly, without the frame or lastStep overlays that generateF
			// adds on the older path.
			if (!finalAviary.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
				Log.d("error", "Failed to save bitmap.");
			}
			// Broadcasts the collection uri rather than the item uri; the item is already indexed
			// by MediaStore once inserted.
			galleryAddPic(contentUri);
			return uri;
		} catch (IOException ioe) {
			// On an IO failure the half-written row is deleted so no empty entry stays in the
			// gallery. The method then falls through and returns that uri.
			if (uri != null) {
				resolver.delete(uri, null, null);
			}
		}finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ioe) {
				}
			}
		}
		return uri;
	}


	/*
	 * Private functions, not called by outside code
	 */

	/** Saves the result image, with its frame, to the public pictures folder. */
	private void saveImageToLocal(boolean isForShare) {
		// 1 requests an image file
		final File pictureFile = getOutputMediaFile(1);
		if (pictureFile == null)
			Log.d("TextOnPhoto", "Error creating media file, check storage permissions");
		else {
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(pictureFile);
				Bitmap bm = generateF();
				bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();
				if (isForShare)
					Toast.makeText(getApplicationContext(), R.string.img_saved,
							Toast.LENGTH_LONG).show();
				// Stored so the share and media-scan steps know which file to use.
				mediaF = pictureFile;
				// A null uri makes galleryAddPic scan mediaF.
				galleryAddPic(null);
			} catch (final Exception e) {
				// Any failure, including from generateF, is only logged. mediaF then stays
				// unchanged.
				Log.d("TextOnPhoto", "File not found: " + e.getMessage());
			}

		}
	}

	private Bitmap generateF() {
		// Starts from finalAviary; a live modifiedAviary replaces it when lastStep is 2, a live
		// contrastFilter when lastStep is 3. Any other lastStep, or a recycled or null
		// alternative, keeps finalAviary.
		Bitmap modifiedAviaryTemp = Bitmap.createBitmap(finalAviary);
		if (lastStep == 2 && modifiedAviary != null
				&& !modifiedAviary.isRecycled()) {
			modifiedAviaryTemp = Bitmap.createBitmap(modifiedAviary);
		} else if (lastStep == 3 && contrastFilter != null
				&& !contrastFilter.isRecycled()) {
			modifiedAviaryTemp = Bitmap.createBitmap(contrastFilter);
		}
		// Canvas needs a mutable bitmap, so the base is copied as ARGB_8888 before the frame is
		// drawn on it.
		Bitmap bm = modifiedAviaryTemp.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bm);
		// effect id 100 means no frame
		if (currentFrame != null && currentFrame.getEffectId() != 100) {
			Bitmap frameToProcess = BitmapFactory.decodeResource(
					getResources(), currentFrame.getThumbnail());
			// The frame is stretched to exactly the base size, ignoring aspect ratio, so it covers
			// the whole image at 0,0.
			Bitmap scaledFrame = Bitmap.createScaledBitmap(frameToProcess, modifiedAviaryTemp.getWidth(), modifiedAviaryTemp.getHeight(), false);
			canvas.drawBitmap(scaledFrame, 0, 0, null);
			frameToProcess.recycle();
			scaledFrame.recycle();
		}
		// Only the temporary base is recycled; bm is a separate copy and is what the caller
		// compresses.
		modifiedAviaryTemp.recycle();

		return bm;
	}

	private void createShareIntent(final String type,
			final String extraTextString, boolean isForShare) {
		// The file is written first because mediaF, set inside saveImageToLocal, is what gets
		// shared. If saving fails, mediaF keeps its previous value or stays null.
		saveImageToLocal(isForShare);
		StrictMode
				.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType(type);
		Uri fileUri;
		try {
			// The authority string must match the provider declared for this app. If getUriForFile
			// throws, a raw file uri is used instead.
			fileUri = FileProvider.getUriForFile(mContext,
					"com.miriren.labs.textonphotoprovider", mediaF);
		} catch (Exception e) {
			fileUri = Uri.fromFile(mediaF);
		}
		shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
	}

	/**
	 * Gets the a path to save or get the media captured.
	 * 
	 * @param type
	 *            Constant to indicate what type of media we want (1 for a
	 *            picture).
	 * @return null or Path to save the file.
	 */
	@SuppressLint("SimpleDateFormat")
	private File getOutputMediaFile(final int type) {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		final File mediaStorageDir = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"TextOnPhoto");
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// Returns null when the folder is missing and cannot be created; the caller then logs
			// the error and writes nothing.
			if (!mediaStorageDir.mkdirs()) {
				Log.d("TextOnPhoto", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile;
		// Only type 1 produces a file; every other type yields null.
		if (type == 1) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpeg");
		} else {
			return null;
		}
		return mediaFile;
	}

	private void galleryAddPic() {
		final Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		final Uri contentUri = Uri.fromFile(mediaF);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	private void galleryAddPic(Uri uri) {
		try {
			final Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			if (uri == null)
				uri = Uri.fromFile(mediaF);
			mediaScanIntent.setData(uri);
			sendBroadcast(mediaScanIntent);
		} catch (Exception e) {
		}
	}
}
