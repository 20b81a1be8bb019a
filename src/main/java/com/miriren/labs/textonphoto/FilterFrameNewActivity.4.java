package com.miriren.labs.textonphoto;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.Ragnarok.BitmapFilter;
import com.miriren.labs.textonphoto.adapter.EffectsListFooter;
import com.miriren.labs.textonphoto.adapter.EffectsListFrame;
import com.miriren.labs.textonphoto.domain.EffectContainer;
import com.miriren.labs.textonphoto.domain.TextoElement;
import com.miriren.labs.textonphoto.lists.ListGenerator;
import com.miriren.labs.textonphoto.widget.CollageView;
import com.miriren.labs.textonphoto.widget.HorizontialListView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
import java.util.List;

public class FilterFrameNewActivity extends Activity {

	private ImageView imgFrame;
	HorizontialListView horizontalListViewFrames;
	List<EffectContainer> listaMasks;
	EffectsListFrame adapterMasks;
	EffectsListFooter adapterFootText;
	EffectContainer currentFrame;

	static ViewGroup densityElementSmall;
	SeekBar mSeekBarForDensitySmall;
	Context mContext;

	ViewGroup settingsControls;

	SeekBar seekBarBri, seekBarContrast, seekSat, seekSharpness;

	Bitmap contrastFilter;
	private float contrastValue, brightValue, saturationValue, sharpValue;
	int colorFrame;

	private ImageView contenedorResultado;
	Bitmap finalAviary;
	private List<CollageView> collageElements;

	static RelativeLayout emoticTexts;

	static List<TextoElement> listaTextos;
	List<EffectContainer> listaFooterText;

	ClipArtShapes selected;
	int lastStep;
	Bitmap modifiedAviary;
	int resID;


	ViewGroup textControl;
	ViewGroup shapeTint;
	LinearLayout linearNewTextFormat, linearNewTextAdd, linearShader, linearHighlight, linearColor;
	LinearLayout linearStroke, linearAlpha, linearSpacing, linearShadow, linearBackgrounds;
    ViewGroup gradientBackground;
	SeekBar seekStrokeWidth, seekAlpha, seekLetter, seekLine, seekDx, seekDy, seekShadowRad;
	TextView txtStrokeWidth, txtAlpha, txtLetter, txtLine, txtShadowX, txtShadowY, txtRad;
	EditText editTextPro;
	ImageView imgAlignPro;

	/**
	 * Maps a filter id to a result bitmap. Ids 2-7 and 10 go to BitmapFilter.changeStyle with a
	 * style number, ids 11-19 go to the local pixel-array helpers, 200 returns src, and any other
	 * id returns bmOrig.
	 */
	private Bitmap applyEffect(final Bitmap src, Bitmap bmOrig, int whichFilter){
		Bitmap bm = src;
		// The pixel array is built on every call, even for ids that never read it, so each call
		// costs one full width*height int copy of src.
		int[] tmpInt = AndroidUtils.bitmapToIntArray(src);
        switch(whichFilter){
			case 2:
				bm = BitmapFilter.changeStyle(src, 1);
				break;
			case 3:
				bm = BitmapFilter.changeStyle(src, 10);
				break;
			case 4:
				bm = BitmapFilter.changeStyle(src, 14);
				break;
			case 5:
				bm = BitmapFilter.changeStyle(src, 13);
				break;
			case 6:
				bm = BitmapFilter.changeStyle(src, 12);
				break;
			case 7:
				bm = BitmapFilter.changeStyle(src, 17);
				break;
			case 10:
				bm = BitmapFilter.changeStyle(src, 8);
				break;
			case 11:
				bm = stampThis(tmpInt, src.getWidth(), src.getHeight());
				break;
			case 12:
				bm = bumpThis(tmpInt, src.getWidth(), src.getHeight());
				break;
			case 13:
				bm = solarThis(tmpInt, src.getWidth(), src.getHeight());
				break;
			case 14:
				bm = tritoneThis(tmpInt, src.getWidth(), src.getHeight());
				break;
			case 15:
				bm = marbleThis(tmpInt, src.getWidth(), src.getHeight());
				break;
			case 16:
				bm = edgeThis(tmpInt, src.getWidth(), src.getHeight());
				break;
			case 17:
				bm = pinchThis(tmpInt, src.getWidth(), src.getHeight());
				break;
			case 18:
				bm = displaceThis(tmpInt, src.getWidth(), src.getHeight());
				break;
			case 19:
				bm = sphereThis(tmpInt, src.getWidth(), src.getHeight());
				break;
			case 200:
				// keeps the source bitmap unchanged
				break;
			default:
				// unknown filters fall back to the original bitmap
				bm = bmOrig;
				break;
		}

		return bm;
	}

	/**
	 * Clears selection from every text element and resets the text-editing panel to its default
	 * values. When ignoreList is true, the footer list keeps its selection and the option panels
	 * stay as they are. The text control is also shown again if it was hidden.
	 */
	private void discardActiveElements(boolean ignoreList){
		for(TextoElement selectOff: listaTextos)
			selectOff.setActiveElement(false);

		if(!ignoreList){
			for(EffectContainer selectOff: listaFooterText)
				selectOff.setSelected(false);

			adapterFootText.notifyDataSetChanged();

			linearNewTextFormat.setVisibility(View.GONE);
			linearColor.setVisibility(View.GONE);
			linearStroke.setVisibility(View.GONE);
			linearAlpha.setVisibility(View.GONE);
			linearSpacing.setVisibility(View.GONE);
			linearShadow.setVisibility(View.GONE);
			linearNewTextAdd.setVisibility(View.GONE);
			linearShader.setVisibility(View.GONE);
			linearHighlight.setVisibility(View.GONE);
			// The text control is only switched from VISIBLE to INVISIBLE, and later only from
			// INVISIBLE back to VISIBLE, so a GONE control is never changed by this method.
			if(textControl.getVisibility() == ViewGroup.VISIBLE)
				textControl.setVisibility(View.INVISIBLE);
		}

		if(ignoreList){
			if(textControl.getVisibility() == ViewGroup.INVISIBLE)
				textControl.setVisibility(View.VISIBLE);
		}


		// getChildCount() is read again on each pass. bringToFront() moves a child to the end of
		// the list, so a later child can slide into an index that has already been visited.
		for(int killTouch = 0; killTouch < emoticTexts.getChildCount(); killTouch++){
			if(emoticTexts.getChildAt(killTouch) instanceof ClipArtText2){
				((ClipArtText2) emoticTexts.getChildAt(killTouch)).disableAll();
				emoticTexts.getChildAt(killTouch).bringToFront();
			}
			if(emoticTexts.getChildAt(killTouch) instanceof ClipArtShapes){
				((ClipArtShapes) emoticTexts.getChildAt(killTouch)).disableAll();
			}
		}
		 
		editTextPro.setText("");
		
		imgAlignPro.setImageResource(R.drawable.txt_align_left);
		
		seekStrokeWidth.setProgress(0);
		txtStrokeWidth.setText("0");
		txtAlpha.setText("100");
		seekAlpha.setProgress(100);

		txtLetter.setText("0");
		seekLetter.setProgress(0);

		txtLine.setText("0");
		seekLine.setProgress(0);

		// The shadow offset bars go back to 20 while their labels are set to "0", so a bar
		// position and its label do not match after this reset.
		seekDx.setProgress(20);
		seekDy.setProgress(20);

		seekShadowRad.setProgress(0);

		txtShadowX.setText("0");
		txtShadowY.setText("0");
		txtRad.setText("0");
		
		linearBackgrounds.setVisibility(View.INVISIBLE);
		gradientBackground.setVisibility(View.GONE);
		hideKeyboard(this);

		selected = null;

		shapeTint.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns the first active sticker, or null when none is active. If several are flagged
	 * active, only the first in list order is returned.
	 */
	private CollageView getActiveElement(){
		for(CollageView checkSticker: collageElements)
			if(checkSticker.isActive())
				return checkSticker;
		return null;
	}

	private TextoElement getActiveElementText(){
		for(TextoElement checkText: listaTextos)
			if (checkText.isActiveElement())
				return checkText;
		return null;
	}

	private void initializeFrames(){
		imgFrame = (ImageView) findViewById(R.id.imgFrame);
		horizontalListViewFrames = (HorizontialListView) findViewById(R.id.listViewFrames);

		listaMasks = ListGenerator.generarListaMasks();
		adapterMasks = new EffectsListFrame(listaMasks, getApplicationContext());

		horizontalListViewFrames.setAdapter(adapterMasks);
		horizontalListViewFrames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				currentFrame = (EffectContainer) adapterView.getItemAtPosition(pos);
				densityElementSmall.setVisibility(View.INVISIBLE);
				for (EffectContainer selectOffMask : listaMasks)
					selectOffMask.setSelected(false);
					for (EffectContainer selectMe : listaMasks) {
						if (selectMe.getEffectId() == currentFrame.getEffectId()) {
							selectMe.setSelected(true);
							break;
						}
					}

					// The worker thread only posts back to the UI thread, so the frame is drawn
					// later on the main thread, after notifyDataSetChanged below has already run.
					new Thread(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Id 100 means no frame: the frame view is hidden and
									// currentFrame is cleared. Id 20 reuses the density border
									// chosen with the slider, but only when a resource was found
									// (resID != -1).
									if (currentFrame.getEffectId() != 100) {
										imgFrame.setVisibility(View.VISIBLE);
										if(currentFrame.getEffectId() == 20 && resID != -1){
											addFrameFromDensity(resID);
										} else {
											imgFrame.setImageBitmap(applyFrame());
										}
									} else {
										imgFrame.setVisibility(View.INVISIBLE);
										currentFrame = null;
									}

								}
							});
						}
					}).start();

				adapterMasks.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Draws the current frame's thumbnail resource stretched to the exact size of finalAviary, so
	 * the aspect ratio is not kept. Requires finalAviary and currentFrame to be non-null.
	 */
	private Bitmap applyFrame() {
		Bitmap bm = Bitmap.createBitmap(finalAviary.getWidth(), finalAviary.getHeight(), finalAviary.getConfig());
		Canvas canvas = new Canvas(bm);

		Bitmap thumbImg = BitmapFactory.decodeResource(getResources(), currentFrame.getThumbnail());
		Bitmap scaledImg = Bitmap.createScaledBitmap(thumbImg,finalAviary.getWidth(),finalAviary.getHeight(),false);


		canvas.drawBitmap(scaledImg, 0, 0, null);

		// The decoded and scaled copies are only needed while drawing, so they are recycled right
		// away. Only bm, which the canvas drew into, is returned.
		thumbImg.recycle();
		scaledImg.recycle();

		return bm;
	}

	private void resetFrames(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (EffectContainer selectOffMask : listaMasks)
					selectOffMask.setSelected(false);


				imgFrame.setVisibility(View.INVISIBLE);
				currentFrame = null;
				adapterMasks.notifyDataSetChanged();
				horizontalListViewFrames.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void initializeDensitySmall(){
		densityElementSmall = (ViewGroup) findViewById(R.id.densityContentSmall);
		mSeekBarForDensitySmall = (SeekBar) findViewById(R.id.seekBarForDensityCoco);
		mSeekBarForDensitySmall.setProgress(0);

		// With a max of 19, the bar selects drawables frame_border_0 through frame_border_19.
		mSeekBarForDensitySmall.setMax(19);
		mSeekBarForDensitySmall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(final SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(final SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(final SeekBar seekBar, final int progress,
					final boolean fromUser) {
				String imgName = "frame_border_" + progress;
				// getIdentifier returns 0 when no drawable has that name. The later checks only
				// compare against -1, so a 0 would still be passed to decodeResource.
				resID = getResources().getIdentifier(imgName, "drawable", mContext.getPackageName());
				addFrameFromDensity(resID);
			}
		});

		ImageButton pickColor = (ImageButton) findViewById(R.id.btnPickColorCoco);
		pickColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ColorPickerDialogBuilder
					.with(FilterFrameNewActivity.this)
						.setTitle(getResources().getString(R.string.pick_color))
						.initialColor(0xffffffff)
						.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
						.density(12)
						.lightnessSliderOnly()
						.setOnColorSelectedListener(new OnColorSelectedListener() {
							@Override
							public void onColorSelected(int selectedColor) {

							}
						})
						.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
								colorFrame = selectedColor;
								if(resID != -1){
									addFrameFromDensity(resID);
								}

							}
						})
						.build()
						.show();
			}
		});
	}

	/**
	 * The border is drawn with SRC_IN, so only its opaque pixels show, all painted in colorFrame
	 * while each keeps its own alpha. Because colorFrame is a plain int field, it starts at 0,
	 * which is fully transparent, until a color is applied.
	 */
	private void addFrameFromDensity(int resID){
		Bitmap bm = Bitmap.createBitmap(finalAviary.getWidth(), finalAviary.getHeight(), finalAviary.getConfig());
		Canvas canvas = new Canvas(bm);

		Bitmap thumbImg = BitmapFactory.decodeResource(getResources(), resID);
		Bitmap scaledImg = Bitmap.createScaledBitmap(thumbImg,finalAviary.getWidth(),finalAviary.getHeight(),false);
		Paint paint = new Paint();

		ColorFilter filter = new PorterDuffColorFilter(colorFrame, PorterDuff.Mode.SRC_IN);

		paint.setColorFilter(filter);

		canvas.drawBitmap(scaledImg, 0, 0, paint);
		thumbImg.recycle();
		scaledImg.recycle();
		imgFrame.setImageBitmap(bm);


	}

	private void initializeExtraEffects2(){
		settingsControls = (ViewGroup) findViewById(R.id.settingContentNew);
		seekBarContrast = (SeekBar) findViewById(R.id.seekContrast);
		seekBarBri = (SeekBar) findViewById(R.id.seekBright);
		seekSat = (SeekBar) findViewById(R.id.seekSat);
		seekSharpness = (SeekBar) findViewById(R.id.seekSharp);

		seekBarBri.setProgress(50);
		seekBarBri.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onStopTrackingTouch(SeekBar seekBar) {
					adjustImage();
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Maps progress 0..100 to brightness -215..215. For example, 50 gives 0 and 75
					// gives 107.5. Unlike the other bars, this one also updates on programmatic
					// setProgress calls.
					float start = -215, end = 215;
					brightValue = (float) (  start + (progress / 100.0) * ( end - start ) );
				}
			});

		seekBarContrast.setProgress(50);
		seekBarContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				adjustImage();
			}


			public void onStartTrackingTouch(SeekBar seekBar) {
			}


			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Maps progress 0..100 to 0..2, so 50 gives 1.0, the neutral value the reset
				// buttons restore. Only user drags update the value.
				if(fromUser){
					float start = 0, end = 2;
					contrastValue = (float) (  start + (progress / 100.0) * ( end - start ) );
				}
			}
		});

		seekSat.setProgress(50);
		seekSat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				adjustImage();
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(fromUser){
					float start = 0, end = 2;
					saturationValue = (float) (  start + (progress / 100.0) * ( end - start ) );
				}
			}
		});

		seekSharpness.setProgress(0);
		seekSharpness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				adjustImage();
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(fromUser){
					float start = 0, end = 2;
					sharpValue = (float) (  start + (progress / 100.0) * ( end - start ) );
				}
			}
		});

		ImageView resetBr = (ImageView) findViewById(R.id.imgUndoBright);
		resetBr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The value is reset and the image is redrawn before the bar is moved. For
				// brightness, setProgress(50) then recomputes the same value of 0.
				brightValue = 0;
				adjustImage();
				seekBarBri.setProgress(50);
			}
		});

		ImageView resetContrast = (ImageView) findViewById(R.id.imgUndoContrast);
		resetContrast.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contrastValue = 1;
				adjustImage();
				seekBarContrast.setProgress(50);
			}
		});

		ImageView resetSat = (ImageView) findViewById(R.id.imgUndoSat);
		resetSat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saturationValue = 1;
				adjustImage();
				seekSat.setProgress(50);
			}
		});

		ImageView resetSharp = (ImageView) findViewById(R.id.imgUndoSharp);
		resetSharp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharpValue = 0;
				adjustImage();
				seekSharpness.setProgress(0);
			}
		});
	}

	/**
	 * The bar positions are reset on the UI thread, but the values are assigned at once on the
	 * calling thread, so those values are already in place before the bars move.
	 */
	private void resetSeekbar(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				seekBarBri.setProgress(50);
				seekBarContrast.setProgress(50);
				seekSat.setProgress(50);
				seekSharpness.setProgress(0);
			}
		});

		contrastValue = 1;
		brightValue   = 0;
		saturationValue = 1;
		sharpValue = 0;
	}

	/**
	 * Applies contrast/brightness, then saturation, then sharpness to modifiedAviary, or to
	 * finalAviary when there is no usable modifiedAviary. Each step takes the previous step's
	 * output, so changing the order changes the result.
	 */
	private void adjustImage() {
		if(modifiedAviary == null || modifiedAviary.isRecycled()){
			contrastFilter = SingletonHelper.changeBitmapContrastBrightness (
					finalAviary, contrastValue, brightValue
			);
			contrastFilter = SingletonHelper.updateSat(contrastFilter, saturationValue);
			contrastFilter = SingletonHelper.updateSharpness(
					mContext, contrastFilter, sharpValue
			);
		}else{
			contrastFilter = SingletonHelper.changeBitmapContrastBrightness(
					modifiedAviary, contrastValue, brightValue
			);
			contrastFilter = SingletonHelper.updateSat(contrastFilter, saturationValue);
			contrastFilter = SingletonHelper.updateSharpness(
					mContext, contrastFilter, sharpValue
			);
		}
		// lastStep is set to 3 to record that the adjustment step produced the bitmap currently
		// shown.
		lastStep = 3;
		contenedorResultado.setImageBitmap(contrastFilter);
	}
}
