package com.miriren.labs.textonphoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.miriren.labs.textonphoto.adapter.AdapterTextureNew;
import com.miriren.labs.textonphoto.adapter.EffectsListAdapterCrop;
import com.miriren.labs.textonphoto.domain.EffectContainer;
import com.miriren.labs.textonphoto.lists.ListGenerator;
import com.miriren.labs.textonphoto.widget.CollageView;
import com.miriren.labs.textonphoto.widget.HorizontialListView;
import com.jabistudio.androidjhlabs.filter.BumpFilter;
import com.jabistudio.androidjhlabs.filter.DisplaceFilter;
import com.jabistudio.androidjhlabs.filter.EdgeFilter;
import com.jabistudio.androidjhlabs.filter.MarbleFilter;
import com.jabistudio.androidjhlabs.filter.PinchFilter;
import com.jabistudio.androidjhlabs.filter.SolarizeFilter;
import com.jabistudio.androidjhlabs.filter.SphereFilter;
import com.jabistudio.androidjhlabs.filter.StampFilter;
import com.jabistudio.androidjhlabs.filter.TritoneFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
import com.theartofdev.edmodo.cropper.CropImageView;
import java.util.ArrayList;
import java.util.List;

public class FilterFrameNewActivity extends Activity {

	static RelativeLayout emoticTexts;

	ViewGroup topBar;
	ImageView currentSmall;
	private ImageView contenedorResultado;
	SeekBar seekbarTransparency;
	SeekBar seekbarGradient;
	TextView txtTransparency;

	HorizontialListView horizontalListViewEffects;
	HorizontialListView horizontalListViewEffectsAviary;
	Context mContext;
	private List<CollageView> collageElements;
	List<EffectContainer> listaEffectosAviary;
	List<EffectContainer> listaEffectos;
	Bitmap modifiedBitmap;
	private ImageView imgPlaceholder;
	RelativeLayout contenedorTotal;

	AdapterTextureNew adapterEffectos;
	AdapterTextureNew adapterEffectosAviary;
	Switch topSwitch;
	Switch rightSwitch;
	Switch bottomSwitch;
	Switch leftSwitch;

	GradientDrawable backGradient;

	LinearLayout linearBackgrounds;

	CropImageView cropImageView;

	Bitmap finalAviary;

	ViewGroup cropContent;

	Bitmap contrastFilter;
	int lastStep;
	Bitmap modifiedAviary;

	private void initializeAdjustTransparency() {
		topSwitch = (Switch) findViewById(R.id.switchTop);
		rightSwitch = (Switch) findViewById(R.id.switchRight);
		bottomSwitch = (Switch) findViewById(R.id.switchBottom);
		leftSwitch = (Switch) findViewById(R.id.switchLeft);

		txtTransparency = (TextView) findViewById(R.id.txtTransparency);
		final TextView txtGradient = (TextView) findViewById(R.id.txtGradient);
		seekbarTransparency = (SeekBar) findViewById(R.id.seekBarTransparency);
		seekbarTransparency.setProgress(50);
		seekbarTransparency
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						CollageView activeElement = getActiveElement();
						// Programmatic setProgress calls from adjustTransparencyVals arrive with
						// fromUser false, so they only sync the bar and do not write back to the
						// element.
						if (fromUser) {
							if (activeElement != null) {
								txtTransparency.setText("" + progress);
								// Maps progress 0..100 to an alpha of 0.0..1.0; for example, 50
								// gives 0.5.
								float finalVal = (float) (0F + (1F * (progress / 100.0)));
								activeElement.setAlpha(finalVal);
								activeElement.setProgressTransparency(progress);
							} else {
								Toast.makeText(mContext, R.string.select_img,
										Toast.LENGTH_SHORT).show();
							}

						}

					}
				});

		seekbarGradient = (SeekBar) findViewById(R.id.seekBarGradient);
		seekbarGradient.setProgress(50);

		seekbarGradient
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						CollageView activeElement = getActiveElement();
						if (fromUser) {
							if (activeElement != null) {
								// Maps progress 0..100 to an edge length of 0..200 dp; for
								// example, 50 gives 100. The label shows this value in pixels, but
								// the view receives the dp value.
								int padding = (int) (progress / 100.0F * 200.0F);
								int leftPadding = getPixels(padding);

								// All fades are cleared first, then set from the switches, so an
								// edge whose switch is off loses its fade on the next change.
								activeElement.setFadeTop(false);
								activeElement.setFadeBottom(false);
								activeElement.setFadeLeft(false);
								activeElement.setFadeRight(false);
								if (topSwitch.isChecked()) {
									activeElement.setFadeTop(true);
								}
								if (bottomSwitch.isChecked()) {
									activeElement.setFadeBottom(true);
								}
								if (rightSwitch.isChecked()) {
									activeElement.setFadeRight(true);
								}
								if (leftSwitch.isChecked()) {
									activeElement.setFadeLeft(true);
								}
								txtGradient.setText(""+leftPadding);
								activeElement.setEdgeLength(padding);
								activeElement.setProgressStrength(progress);
							} else {
								Toast.makeText(mContext, R.string.select_img,
										Toast.LENGTH_SHORT).show();
							}

						}

					}
				});
	}

	/**
	 * Converts dp to pixels for the current screen density; for example, 100 dp at density 2.0
	 * gives 200 px.
	 */
	private int getPixels(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, mContext.getResources().getDisplayMetrics());
	}

	private void initializeEffects() {
		horizontalListViewEffects = (HorizontialListView) findViewById(R.id.listViewEffects);
		listaEffectos = generateMainElements();
		adapterEffectos = new AdapterTextureNew(listaEffectos,
				getApplicationContext());
		horizontalListViewEffects.setAdapter(adapterEffectos);

		horizontalListViewEffects
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						final EffectContainer actual = (EffectContainer) parent
								.getItemAtPosition(position);

						// Only the first entry with a matching id is marked. The preview list has
						// no duplicate ids, so exactly one item ends up selected.
						for (EffectContainer eff : listaEffectos) {
							eff.setSelected(false);
						}
						for (EffectContainer eff : listaEffectos) {
							if (eff.getEffectId() == actual.getEffectId()) {
								eff.setSelected(true);
								break;
							}
						}
						final CollageView activeElement = getActiveElement();
						if (activeElement != null) {
							new Thread(new Runnable() {
								public void run() {
									// The effect runs off the UI thread and its result is handed
									// back through post(), because views may only be touched on
									// the UI thread. modifiedBitmap is shared between threads, so
									// rapid taps can start overlapping runs that write it.
									modifiedBitmap = applyEffect(
											activeElement.getOriginalImage(),
											modifiedBitmap, actual.getEffectId());
									imgPlaceholder.post(new Runnable() {
										public void run() {
											activeElement
													.setModifiedImage(modifiedBitmap);
											adapterEffectos.notifyDataSetChanged();
										}
									});
								}
							}).start();
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.select_img, Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
	}

	// Prepara la lista de efectos con sus previews
	private List<EffectContainer> generateMainElements() {
		// A single sample bitmap and its pixel array are shared by every preview, so each filter
		// must return new data and leave rawData unchanged.
		List<EffectContainer> lista = new ArrayList<EffectContainer>();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.text1_small);
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		int[] rawData = AndroidUtils.bitmapToIntArray(bitmap);

		Bitmap previewNone = BitmapFactory.decodeResource(getResources(),
				R.drawable.no_filter);
		// Id 200 stands for "none"; the ids here must match the ones that applyEffect handles.
		EffectContainer origen = new EffectContainer(200, R.string.none);
		origen.setPreview(previewNone);

		EffectContainer gray = new EffectContainer(2, R.string.gray);
		gray.setPreview(BitmapFilter.changeStyle(bitmap, 1));

		EffectContainer sepia = new EffectContainer(3, R.string.sepia);
		sepia.setPreview(BitmapFilter.changeStyle(bitmap, 10));

		EffectContainer hdr = new EffectContainer(4, R.string.hdr);
		hdr.setPreview(BitmapFilter.changeStyle(bitmap, 14));

		EffectContainer lomo = new EffectContainer(5, R.string.lomo);
		lomo.setPreview(BitmapFilter.changeStyle(bitmap, 13));

		EffectContainer oldtv = new EffectContainer(6, R.string.light);
		oldtv.setPreview(BitmapFilter.changeStyle(bitmap, 12));

		EffectContainer negative = new EffectContainer(7, R.string.light);
		negative.setPreview(BitmapFilter.changeStyle(bitmap, 17));

		EffectContainer invert = new EffectContainer(10, R.string.invert);
		invert.setPreview(BitmapFilter.changeStyle(bitmap, 8));

		EffectContainer solar = new EffectContainer(11, R.string.invert);
		solar.setPreview(stampThis(rawData, width, height));

		EffectContainer solar1 = new EffectContainer(12, R.string.invert);
		solar1.setPreview(bumpThis(rawData, width, height));

		EffectContainer solar2 = new EffectContainer(13, R.string.invert);
		solar2.setPreview(solarThis(rawData, width, height));

		EffectContainer marble = new EffectContainer(15, R.string.invert);
		marble.setPreview(marbleThis(rawData, width, height));

		EffectContainer edge = new EffectContainer(16, R.string.invert);
		edge.setPreview(edgeThis(rawData, width, height));

		EffectContainer displace = new EffectContainer(18, R.string.displace);
		displace.setPreview(displaceThis(rawData, width, height));

		// The display order is set by these add calls, not by the effect ids.
		lista.add(origen);
		lista.add(gray);
		lista.add(sepia);

		lista.add(hdr);
		lista.add(lomo);
		lista.add(oldtv);

		lista.add(invert);

		lista.add(solar2);

		lista.add(displace);

		lista.add(solar);
		lista.add(solar1);
		lista.add(marble);
		lista.add(edge);

		lista.add(negative);

		return lista;
	}

	private Bitmap stampThis(int[] rawData, int width, int height) {
		Bitmap bmParam = Bitmap.createBitmap(new StampFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
		return bmParam;
	}

	private Bitmap bumpThis(int[] rawData, int width, int height) {
		Bitmap bmParam = Bitmap.createBitmap(new BumpFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
		return bmParam;
	}

	private Bitmap solarThis(int[] rawData, int width, int height) {
		Bitmap bmParam = Bitmap.createBitmap(new SolarizeFilter().filter(
				rawData, width, height), width, height, Config.ARGB_8888);
		return bmParam;
	}

	private Bitmap tritoneThis(int[] rawData, int width, int height) {
		Bitmap bmParam = Bitmap.createBitmap(new TritoneFilter().filter(
				rawData, width, height), width, height, Config.ARGB_8888);
		return bmParam;
	}

	private Bitmap marbleThis(int[] rawData, int width, int height) {
		Bitmap bmParam = Bitmap.createBitmap(new MarbleFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
		return bmParam;
	}

	private Bitmap edgeThis(int[] rawData, int width, int height) {
		Bitmap bmParam = Bitmap.createBitmap(new EdgeFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
		return bmParam;
	}

	private Bitmap pinchThis(int[] rawData, int width, int height) {
		Bitmap bmParam = Bitmap.createBitmap(new PinchFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
		return bmParam;
	}

	private Bitmap displaceThis(int[] rawData, int width, int height) {
		Bitmap bmParam = Bitmap.createBitmap(new DisplaceFilter().filter(
				rawData, width, height), width, height, Config.ARGB_8888);
		return bmParam;
	}

	private Bitmap sphereThis(int[] rawData, int width, int height) {
		Bitmap bmParam = Bitmap.createBitmap(new SphereFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
		return bmParam;
	}

	private void initializeTopBar() {
		topBar = (ViewGroup) findViewById(R.id.topBarWindow);
		currentSmall = (ImageView) findViewById(R.id.imgCurrent);
		ImageButton btnTrash = (ImageButton) findViewById(R.id.btnTrash);
		btnTrash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loop breaks right after the removal, so the list is never iterated again
				// after it changes; without the break the next step would throw
				// ConcurrentModificationException. Only the first active element is removed.
				for (CollageView view : collageElements) {
					if (view.isActive()) {
						collageElements.remove(view);
						topBar.setVisibility(View.INVISIBLE);
						horizontalListViewEffects.setVisibility(View.INVISIBLE);
						linearBackgrounds.setVisibility(View.INVISIBLE);
						break;
					}
				}
			}
		});
	}

	private Bitmap generateFinalImage() {
		// Active elements are cleared first so their selection state is not drawn into the
		// capture.
		discardActiveElements(true);
		// The drawing cache must be on before getDrawingCache. createBitmap copies the cache,
		// which lets the cache be turned off again right after.
		contenedorTotal.setDrawingCacheEnabled(true);

		int[] coordsRect = FilterFrameNewActivity.getBitmapOffset(imgPlaceholder, true);
		// offset[1] is the left offset and offset[0] is the top offset; each is counted twice so
		// the margin on both sides is removed, which assumes the image is centred.
		int actualWidth = (int) (imgPlaceholder.getWidth() - (coordsRect[1] * 2));
		int actualHeight = (int) (imgPlaceholder.getHeight() - (coordsRect[0] * 2));
		Bitmap original = Bitmap.createBitmap(contenedorTotal
				.getDrawingCache());
		// The scaled copy only supplies a bitmap of the right size; its pixels are painted over by
		// the drawBitmap call below.
		Bitmap bmp = Bitmap.createScaledBitmap(original,
				actualWidth, actualHeight, false);
		Canvas canvas = new Canvas(bmp);
		contenedorTotal.setDrawingCacheEnabled(false);

		// The capture is drawn shifted up and left by the image offset, so the canvas keeps only
		// the area where the image sits inside the placeholder. Example: a 1080x1400 view with a
		// 100 px top offset and no left offset gives a 1080x1200 result whose row 0 is capture row
		// 100.
		canvas.drawBitmap(original, -coordsRect[1],
				-coordsRect[0], null);
		return bmp;
	}

	private void generateFinalImageFromGradient() {
		discardActiveElements(true);
		emoticTexts.setDrawingCacheEnabled(true);

		FilterFrameNewActivity.getBitmapOffset(imgPlaceholder, true);

		int actualWidth = imgPlaceholder.getWidth();
		// Width and height are the full view size, not reduced by the image offset as in
		// generateFinalImage, so the gradient fills the whole placeholder area.
		int actualHeight = imgPlaceholder.getHeight();

		Bitmap bmp = Bitmap.createBitmap(emoticTexts.getDrawingCache());

		// Escalo la captura de los emoticonos al tamaño de la imagen
		Bitmap screenshot = Bitmap.createScaledBitmap(bmp, actualWidth,
				actualHeight, false);
		// The result is kept in finalAviary, which the crop and effect steps read later.
		finalAviary = Bitmap.createBitmap(actualWidth, actualHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(finalAviary);

		backGradient.setBounds(0, 0, actualWidth, actualHeight);
		backGradient.draw(canvas);
		emoticTexts.setDrawingCacheEnabled(false);
		canvas.drawBitmap(screenshot, 0.0f, 0.0f, null);
	}
	private static int[] getBitmapOffset(ImageView img, Boolean includeLayout) { 
	    int[] offset=new int[2]; 
	    float[] values=new float[9]; 

	    Matrix m=img.getImageMatrix(); 
	    m.getValues(values); 

	    // Matrix values 5 and 2 are the y and x translation, so offset[0] is the top offset and
	    // offset[1] is the left offset, both in view pixels.
	    offset[0]=(int)values[5]; 
	    offset[1]=(int)values[2]; 

	    if(includeLayout){ 
	        // The cast fails when the view's layout params are not MarginLayoutParams, so
	        // includeLayout may only be true for views inside a parent that uses margins.
	        ViewGroup.MarginLayoutParams lp=(ViewGroup.MarginLayoutParams)img.getLayoutParams(); 
	        int paddingTop=img.getPaddingTop(); 
	        int paddingLeft=img.getPaddingLeft(); 

	        offset[0]+=paddingTop+lp.topMargin; 
	        offset[1]+=paddingLeft+lp.leftMargin; 
	    } 
	    return offset; 
	}
	private void initializeCrop() {
		
		cropContent = (ViewGroup) findViewById(R.id.cropImageContent);
		cropImageView = (CropImageView) findViewById(R.id.cropImageViewAA);
		cropImageView.setAutoZoomEnabled(true);
		cropImageView.clearAspectRatio();
		cropImageView.setImageBitmap(finalAviary);

		HorizontialListView horizontalListViewCrop = (HorizontialListView) findViewById(R.id.listViewCropAA);
		final List<EffectContainer> listaEffectosCrop = ListGenerator
				.generarListaCrop();
		final EffectsListAdapterCrop adapter = new EffectsListAdapterCrop(
				listaEffectosCrop, getApplicationContext());
		horizontalListViewCrop.setAdapter(adapter);

		Button btnAplicarCrop = (Button) findViewById(R.id.btnCropImageAA);
		btnAplicarCrop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finalAviary = cropImageView.getCroppedImage();
				// A new crop makes earlier effect and contrast results invalid, so they are
				// dropped and lastStep goes back to 1.
				modifiedAviary = null;
				contenedorResultado.setImageBitmap(finalAviary);
				if (modifiedAviary != null) {
					
					modifiedAviary = null;
				}
				if (contrastFilter != null) {
					contrastFilter = null;
				}

				lastStep = 1;
				resetFrames();
				cropContent.setVisibility(View.INVISIBLE);
			}
		});

		horizontalListViewCrop
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						final EffectContainer actualEff = (EffectContainer) parent
								.getItemAtPosition(position);

						for (EffectContainer eff : listaEffectosCrop) {
							eff.setSelected(false);
						}
						for (EffectContainer eff : listaEffectosCrop) {
							if (eff.getEffectId() == actualEff.getEffectId()) {
								eff.setSelected(true);
								break;
							}
						}

						// The ids come from ListGenerator.generarListaCrop. Id 10 closes the crop
						// panel without applying the crop, and ids that are not listed do nothing.
						switch (actualEff.getEffectId()) {
						case 1:
							cropImageView.setFixedAspectRatio(true);
							break;
						case 2:
							cropImageView.setAspectRatio(1, 1);
							break;
						case 3:
							cropImageView.setAspectRatio(4, 3);
							break;
						case 4:
							cropImageView.setAspectRatio(3, 4);
							break;
						case 5:
							cropImageView.setAspectRatio(16, 9);
							break;
						case 6:
							cropImageView.setAspectRatio(9, 16);
							break;
						case 7:
							cropImageView.clearAspectRatio();
							break;

						case 10:
							cropContent.setVisibility(View.INVISIBLE);
							break;
						case 11:
							cropImageView.setAspectRatio(10, 16);
							break;
						case 12:
							cropImageView.setAspectRatio(16, 10);
							break;
						case 13:
							cropImageView.setAspectRatio(2, 3);
							break;
						case 14:
							cropImageView.setAspectRatio(3, 2);
							break;
						case 15:
							cropImageView.setAspectRatio(4, 5);
							break;
						case 16:
							cropImageView.setAspectRatio(5, 4);
							break;

						}
						adapter.notifyDataSetChanged();
					}
				});
	}

	private static Bitmap invert(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();
		Matrix matrix = new Matrix();
		// Scaling x by -1 mirrors the image left to right; the colors are not inverted.
		matrix.preScale(-1, 1);
		Bitmap dest = Bitmap.createBitmap(src, 0, 0, width, height, matrix,
				false);
		return dest;
	}

	private void adjustTransparencyVals(CollageView view) {
		topSwitch.setChecked(view.ismFadeTop());
		rightSwitch.setChecked(view.ismFadeRight());
		bottomSwitch.setChecked(view.ismFadeBottom());
		leftSwitch.setChecked(view.ismFadeLeft());
		// Setting the progress here fires the listeners with fromUser false, so the element is not
		// changed again.
		seekbarTransparency.setProgress(view.getProgressTransparency());
		seekbarGradient.setProgress(view.getProgressStrength());
	}

	private void initializeEffectsAviary() {
		horizontalListViewEffectsAviary = (HorizontialListView) findViewById(R.id.listViewEffectsAviary);
		listaEffectosAviary = generateMainElements();
		adapterEffectosAviary = new AdapterTextureNew(listaEffectosAviary,
				getApplicationContext());
		horizontalListViewEffectsAviary.setAdapter(adapterEffectosAviary);

		horizontalListViewEffectsAviary
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						final EffectContainer actual = (EffectContainer) parent
								.getItemAtPosition(position);

						for (EffectContainer eff : listaEffectosAviary) {
							eff.setSelected(false);
						}
						for (EffectContainer eff : listaEffectosAviary) {
							if (eff.getEffectId() == actual.getEffectId()) {
								eff.setSelected(true);
								break;
							}
						}
						if (finalAviary != null) {
							new Thread(new Runnable() {
								public void run() {

									// Each effect is applied to finalAviary, the cropped base
									// image, so picking a new effect replaces the earlier one
									// instead of stacking on top of it.
									modifiedAviary = applyEffect(finalAviary,
											modifiedAviary, actual.getEffectId());
									imgPlaceholder.post(new Runnable() {
										public void run() {
											lastStep = 2;
											resetSeekbar();
											contenedorResultado
													.setImageBitmap(modifiedAviary);
											adapterEffectosAviary
													.notifyDataSetChanged();
										}
									});
								}
							}).start();
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.select_img, Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
	}
	
}
