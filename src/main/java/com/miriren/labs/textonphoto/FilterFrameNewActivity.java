/*
 * Runs a two-stage photo editor on one screen. In the first stage the user builds a composition in
 * imgPlaceholder and emoticTexts: a background (a gallery pick, a bundled texture, a plain colour,
 * a gradient or a transparent look), movable text boxes (ClipArtText2, each paired with a
 * TextoElement in listaTextos) and clip-art shapes (ClipArtShapes). Pressing Next flattens that
 * composition into finalAviary and opens the result window. There, filters, frames, crop and the
 * contrast, brightness, saturation and sharpness sliders produce modifiedAviary or contrastFilter,
 * and lastStep records which of them is current. Saving or sharing rebuilds the bitmap chosen by
 * lastStep, draws the shown frame over it and writes a JPEG, through MediaStore on Android Q and
 * later or to a public pictures file before that. Many controls are shared by all elements, so
 * discardActiveElements puts them back to defaults and a touched text or shape loads its own
 * values into them.
 */
package com.miriren.labs.textonphoto;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.miriren.labs.textonphoto.adapter.AdapterTextureNew;
import com.miriren.labs.textonphoto.adapter.EffectsListFooter;
import com.miriren.labs.textonphoto.adapter.EffectsListFrame;
import com.miriren.labs.textonphoto.adapter.GridEmoticsAdapter;
import com.miriren.labs.textonphoto.domain.EffectContainer;
import com.miriren.labs.textonphoto.domain.EmoticElement;
import com.miriren.labs.textonphoto.domain.TextoElement;
import com.miriren.labs.textonphoto.widget.CollageView;
import com.miriren.labs.textonphoto.widget.HorizontialListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;
import guy4444.smartrate.SmartRate;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.widget.AdapterView;
import android.widget.GridView;
import com.miriren.labs.textonphoto.adapter.GradientColorsListAdapter;
import com.miriren.labs.textonphoto.adapter.SquareColorsListAdapter;
import com.miriren.labs.textonphoto.domain.CustomShader;
import com.miriren.labs.textonphoto.lists.ListGenerator;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import java.util.ArrayList;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.SeekBar.OnSeekBarChangeListener;
import cn.Ragnarok.BitmapFilter;
import com.miriren.labs.textonphoto.adapter.EffectsListAdapterCrop;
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
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import com.miriren.labs.textonphoto.adapter.GridAdapterFonts;
import com.miriren.labs.textonphoto.domain.FontCustom;
import com.miriren.labs.textonphoto.domain.ShadowTextElement;
import com.miriren.labs.textonphoto.widget.StrokedTextView;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import com.miriren.labs.textonphoto.domain.ClipArt;
import android.app.Dialog;
import android.view.Window;
import android.widget.ListView;

/**
 * One Activity holds all editor state in plain fields. The inner view classes ClipArtShapes and
 * ClipArtText2 are non-static, so they read and change that state directly and can only be created
 * from an instance of this Activity.
 */
public class FilterFrameNewActivity extends Activity {

	/**
	 * Passed by saveImageToLocal to getOutputMediaFile to ask for a .jpeg file name inside the
	 * app's pictures folder.
	 */
	private static final int MEDIA_TYPE_IMAGE = 1;

	Context mContext;
	/**
	 * Banner view. It is loaded each time Next is pressed, not when the Activity is created.
	 */
	private AdView mAdView;
    private ImageView imgPlaceholder;
    /**
     * Result window. onBackPressed and the result window's back arrow read its visibility to tell
     * which stage the user is in.
     */
    private ViewGroup aviaryResult;
    private ImageView contenedorResultado;
    private ImageView imgFrame;
    /**
     * File written by the last successful saveImageToLocal. createShareIntent clears it before
     * saving and shares it only if the save set it again; galleryAddPic(null) scans this file.
     */
    private File mediaF;
    
    /**
     * Searched by getActiveElement for the element whose isActive() is true. It is created empty
     * in initializeBackground.
     */
    private List<CollageView> collageElements;
    // Effects run one at a time in the order they are tapped, so the last one tapped is shown last.
    private static final ExecutorService effectRuns = Executors.newSingleThreadExecutor();
	
	/**
	 * Image uri received with an ACTION_VIEW or ACTION_SEND intent when the Activity is created.
	 */
	private Uri selectedUri;
	
	/**
	 * Also used as the name of the private SharedPreferences file that holds the launch counter.
	 */
	final String TAG = "TextOnPhoto" ;
	
	// views
 	 RelativeLayout contenedorTotal;
     Switch topSwitch;
     Switch rightSwitch;
     Switch bottomSwitch;
     Switch leftSwitch;
     //TEXTO
     CheckBox makeStripe;	   
     /**
      * One TextoElement per text box on the canvas, linking its ClipArtText2 and StrokedTextView
      * to its style state. The field is static, so every instance of this Activity shares it, and
      * initializeTextMove2 replaces it with a new empty list.
      */
     static List<TextoElement> listaTextos;
     
    // Text alignment code: 1 = left, 2 = center, 3 = right
     int colorA= Color.WHITE,colorB=Color.BLACK,gravityVal=2,selectedColorA=Color.RED;
     SeekBar seekSat,seekStrokeWidth,seekShadowRad,seekLetter,seekLine,seekAlpha, seekbarTransparency, seekDx, seekDy, seekbarGradient, seekbarStripePadding, seekbarTintOpacity;
     TextView txtStrokeWidth, txtTintOpacity, txtShadowX, txtShadowY, txtTransparency, txtStripePaddingVal,txtLetter,txtLine,txtAlpha,txtRad, txtFootBack, txtFootText,txtFootShapes;
     /**
      * The clip-art shape touched last. The tint list, the shape colour picker and the opacity
      * slider act on it. discardActiveElements sets it back to null, and those controls then do
      * nothing until a shape is touched again.
      */
     ClipArtShapes selected=null;
   
     ImageView imgText;
    /**
     * initializeTextMove2 rebinds it on every call. New ClipArtText2 views are added here.
     */
     RelativeLayout emoticTexts;
     
     LinearLayout linearBackgrounds;       

     ViewGroup comicControls;
     private GridEmoticsAdapter adapterShapes;
     
     /**
      * Direction of the background gradient. The direction button cycles it, and every rebuild of
      * backGradient reads it, including rebuilds after a colour change.
      */
     GradientDrawable.Orientation orientation=GradientDrawable.Orientation.LEFT_RIGHT;
     // The text highlight's gradient colours and direction, kept apart from the background's.
     GradientDrawable.Orientation highOrientation=GradientDrawable.Orientation.LEFT_RIGHT;
     int highColorA=Color.WHITE, highColorB=Color.BLACK;
     /**
      * Background gradient drawable. It is rebuilt on every colour, preset or direction change,
      * and generateFinalImageFromGradient paints it under the texts when Next is pressed.
      */
     GradientDrawable backGradient;
     GradientDrawable gdSelected;
     ViewGroup gradientBackground;
     /**
      * True while the background is a gradient. Next then flattens with
      * generateFinalImageFromGradient instead of capturing the container, and hideKeyboard sets
      * backGradient on the placeholder again. Loading an image, a texture, a plain colour or the
      * transparent look sets it back to false.
      */
     boolean lastStepGradient=false;
     AdapterTextureNew adapterTexturas;
     AdapterTextureNew adapterEffectos;
     AdapterTextureNew adapterEffectosAviary;
     EffectsListFrame adapterMasks;
     EffectsListFooter adapterFootText;
     
     
     List<EffectContainer> listaTexturas;
     List<EffectContainer> listaFooterText;
     List<EffectContainer> listaEffectos;
     List<EffectContainer> listaEffectosAviary;
     List<EffectContainer> listaMasks;
     
  // on selected
     Bitmap backTexture;
     /**
      * Last filtered result for a collage element. It is passed to applyEffect as the value
      * returned for filter ids that applyEffect does not know.
      */
     Bitmap modifiedBitmap=null;
     /**
      * Filtered version of finalAviary, made by a tap in the result window's filter list. A crop
      * sets it to null and Next recycles it, so adjustImage then works from finalAviary instead.
      */
     Bitmap modifiedAviary=null;
     /**
      * Flattened composition made by Next, or replaced by an applied crop. Every filter, frame and
      * adjustment in the result window starts from this bitmap, and frames are sized to it.
      */
     Bitmap finalAviary;
     
     /**
      * Shapes ticked in the shapes grid, in tap order. selectedEmotiNum counts them for the label,
      * and the add button turns each one into a ClipArtShapes.
      */
     private List<EmoticElement> selectedElements;
     private int selectedEmotiNum;
     
     /**
      * Both permissions are requested together. onRequestPermissionsResult checks only the first
      * result, which is the read permission.
      */
     private static String[] PERMISSIONS_STORAGE = {
		   "android.permission.READ_EXTERNAL_STORAGE",
		   "android.permission.WRITE_EXTERNAL_STORAGE"
		};
     
     // controls layouts

     ViewGroup topBar, settingsControls;
     
    


     // TEXTO LINEARS
     LinearLayout linearNewTextFormat, linearNewTextAdd, linearColor,linearStroke,linearSpacing, linearShadow, linearHighlight, linearShader;
     /**
      * Tells generateResultWithFrame what to save: 1 means finalAviary, 2 means modifiedAviary
      * after a filter tap, 3 means contrastFilter after an adjustment. Because a filter tap also
      * resets the sliders and sets 2, adjustments made before that filter are not in the saved
      * image.
      */
     int lastStep=1;
	/**
	 * Panel with the border-width slider and border colour button. It is shown only while the
	 * frame with id 20 is chosen.
	 */
	static ViewGroup densityElementSmall;
	/**
	 * Frame chosen in the frames list. When it is null, or its id is 100, generateResultWithFrame
	 * draws no frame.
	 */
	EffectContainer currentFrame;
	ImageView currentSmall, imgShapes, imgAlignPro,imgBackground;
	ViewGroup textControl;
	HorizontialListView horizontalListViewFrames, horizontalListViewEffects, horizontalListViewEffectsAviary, listBackgrounds;
    SeekBar mSeekBarForDensitySmall,seekSharpness,seekBarContrast,seekBarBri ;
    EditText editTextPro;

    /**
     * Drawable id of the last border picked on the density slider. It stays -1 until the slider
     * moves; while it is -1, choosing frame 20 draws that frame's own drawable through applyFrame
     * instead.
     */
    int resID=-1;
    /**
     * Colour that density borders are painted in through SRC_IN. It starts as white and changes
     * only when a colour is applied in the border picker.
     */
    int colorFrame=Color.WHITE;
    /**
     * Result of adjustImage: the adjusted form of modifiedAviary, or of finalAviary when no filter
     * result is present.
     */
    Bitmap contrastFilter;
	ViewGroup startByWindow, cropContent, cropContentSingleImage, shapeTint;
	CropImageView cropImageView;
	/**
	 * Adjustment values read by adjustImage. Contrast 1, brightness 0, saturation 1 and sharpness
	 * 0 leave the image unchanged; resetSeekbar restores these four values.
	 */
	private float contrastValue = 1;
	private float brightValue = 0;
	private float saturationValue = 1;
	private float sharpValue = 0; 
	
	LinearLayout linearAlpha;


    /**
     * The background picker uses REQUEST_ACCESS_GALLERY_2 both as the permission request code and
     * as the gallery result code, so both callbacks land in the same branch.
     */
    static final int REQUEST_ACCESS_GALLERY = 1;
    static final int REQUEST_ACCESS_GALLERY_2 = 2;

	//METHODS
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_new);
        mAdView = findViewById(R.id.adView1);
      
        mContext=this;
      //----------------------------------------
        updateLaunchTimes();
        // The counter is raised before it is read, and the test is for equality, so the rate
        // dialog opens on the tenth creation only. The count keeps growing on later creations and
        // so does not equal 10 again.
        if ( getLaunchTime() == 10){
        	showRateDialogOnce();
            }
      //------------------------------------
		
        Intent intent = getIntent();
        // The action and MIME type decide, below, whether the Activity was opened to edit an image
        // shared or viewed from another app.
        String action = intent.getAction();
        String type = intent.getType();
        
     // Get reference to the views
        imgPlaceholder = findViewById(R.id.imgTest);
        aviaryResult=findViewById(R.id.resultWindow);
        contenedorResultado=findViewById(R.id.imgResultImage);
        startByWindow=findViewById(R.id.startByWindow);
        cropContentSingleImage=findViewById(R.id.cropImageContentSingle);
        
        
        textControl=findViewById(R.id.textControls); 
        
        
        // Must run before the incoming image is handled, because that path hides
        // linearBackgrounds, which this call looks up.
        initializeBackground(); 
        
        // Only image MIME types are accepted. ACTION_VIEW carries the uri as the intent data,
        // while ACTION_SEND carries it in the EXTRA_STREAM extra.
        if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action)) && type != null && type.startsWith("image/")) {
			if(Intent.ACTION_VIEW.equals(action)) {
				selectedUri=intent.getData();
			}
			else {
				selectedUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			}
			try {
				// The descriptor is only needed while decoding, so it is closed as soon as decoding
				// ends, even when it fails.
				ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedUri, "r");
				try {
					// SingletonHelper.setPic2 reads the open descriptor and returns the bitmap
					// used as the background.
					backTexture= SingletonHelper.setPic2(parcelFileDescriptor.getFileDescriptor());
				} finally {
					parcelFileDescriptor.close();
				}
				
				// A loaded picture replaces any gradient, so lastStepGradient goes false and Next
				// later captures the whole image container.
				imgPlaceholder.setBackgroundColor(Color.WHITE);
				imgPlaceholder.setImageBitmap(backTexture);
				linearBackgrounds.setVisibility(View.INVISIBLE);
				lastStepGradient=false;
			}
			catch (Exception e) {
				// Any exception while opening or decoding only shows a toast; the canvas keeps
				// whatever background it had.
				Toast.makeText(this, R.string.no_file, Toast.LENGTH_LONG).show();
			}
			
    
		}
        
        initializeShareSave();
        
        
        // Must come before the click listeners below, because discardActiveElements resets the
        // text seekbars, footer list and panels that this call creates.
        initializeTextMove2();

        // Creates comicControls and shapeTint, which every tab listener below hides or toggles.
        initializeShapes();
        
		//--------------select elements 
        
        // select background
	    LinearLayout linearBack = findViewById(R.id.linearBackSelect);
        // Background tab: hides the text and shape panels and the shape tint panel, and toggles
        // the background list.
        linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                textControl.setVisibility(View.INVISIBLE);
                comicControls.setVisibility(View.INVISIBLE);

	            if (linearBackgrounds.getVisibility()==View.INVISIBLE) {
            	linearBackgrounds.setVisibility(View.VISIBLE);
                }
	            else {
	            	linearBackgrounds.setVisibility(View.INVISIBLE);
				}
	            shapeTint.setVisibility(View.INVISIBLE);
            }
        });
        
        ImageView imgStartBy = findViewById(R.id.imgStartBy);
        imgStartBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            	if (linearBackgrounds.getVisibility()==View.INVISIBLE) {
                	linearBackgrounds.setVisibility(View.VISIBLE);
                    }
    	            else linearBackgrounds.setVisibility(View.INVISIBLE);
            	
            }
        });
        
        contenedorTotal=findViewById(R.id.imagesContainer);
        // A tap on the empty canvas deselects every text and shape and closes the text sub-panels
        // and the text panel.
        contenedorTotal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				discardActiveElements(false);
				
			}
		});
        

         
        LinearLayout txtSelect=findViewById(R.id.linearTextSelect);
        // Text tab: opens the text panel and hides the background list, shape panel and shape tint
        // panel.
        txtSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 linearBackgrounds.setVisibility(View.INVISIBLE);
				 comicControls.setVisibility(View.INVISIBLE);
				 shapeTint.setVisibility(View.INVISIBLE);
				 textControl.setVisibility(View.VISIBLE);
				
			}
		});
        
        //-----------------shapes
        
        final TextView selectedCount=findViewById(R.id.txtSelectedNumComic);
       
        LinearLayout linearShapesSelect=findViewById(R.id.linearShapesSelect);
        // Shapes tab: toggles the shapes panel and clears any ticks left from an earlier visit, so
        // each visit starts with a count of 0.
        linearShapesSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				linearBackgrounds.setVisibility(View.INVISIBLE);
				textControl.setVisibility(View.INVISIBLE);
				if (comicControls.getVisibility()==View.VISIBLE) {
					comicControls.setVisibility(View.INVISIBLE);
				}
				else {
					comicControls.setVisibility(View.VISIBLE);
				}
				
				//reset shapes
				for (Iterator<EmoticElement> iterator = selectedElements.iterator(); iterator.hasNext();) {
					EmoticElement emoticElement = iterator.next();
					emoticElement.setSelected(false);
				}
				// The adapter redraws the grid without tick marks before the list and counter are
				// cleared.
				adapterShapes.notifyDataSetChanged();
				selectedCount.setText("0");
				selectedEmotiNum=0;
				selectedElements.clear();
			}
		});
        
        Button btnNext=findViewById(R.id.btnNext);
        // Flattens the composition and opens the result window. The init calls run again on every
        // press, rebinding lists and listeners to the new finalAviary. initializeFrames and
        // initializeDensitySmall must run before resetFrames, and initializeExtraEffects2 before
        // resetSeekbar, because those resets use the views and lists that the init calls look up.
        btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//call ads
				AdRequest adRequest = new AdRequest.Builder().build();
				 // Start loading the ad in the background.
		        mAdView.loadAd(adRequest);
		        //------
		        
				if (lastStepGradient) generateFinalImageFromGradient();
				else 
				finalAviary=generateFinalImage();
				
				// Both branches leave the new composition in finalAviary: the gradient branch
				// assigns it inside the method, the other through the return value.
				contenedorResultado.setImageBitmap(finalAviary);
				aviaryResult.setVisibility(View.VISIBLE);

				initializeEffectsAviary();
				initializeFrames();
				initializeDensitySmall();
				initializeExtraEffects2();
				resetSeekbar();
                initializeCrop();
                resetFrames();
	            lastStep=1;
	            
	            // release previously generated bitmaps
	            try {
	            	
	                // Results from the previous visit are dropped only after the new finalAviary
	                // exists. Recycling frees their pixel memory, and the null stops adjustImage
	                // and generateResultWithFrame from picking them up.
	                if (modifiedAviary != null && !modifiedAviary.isRecycled()) {
	                    modifiedAviary.recycle();
	                    modifiedAviary = null;
	                }
	                if (contrastFilter != null && !contrastFilter.isRecycled()) {
	                    contrastFilter.recycle();
	                    contrastFilter = null;
	                }

	               
	            } catch (Exception e) {
	            }
	            
	            // All text sub-panels and background panels close, so going back to editing does
	            // not show a panel left open before Next.
	            linearNewTextFormat.setVisibility(View.GONE);
                linearColor.setVisibility(View.GONE);
                linearStroke.setVisibility(View.GONE);
                linearAlpha.setVisibility(View.GONE);
                linearSpacing.setVisibility(View.GONE);
                linearNewTextAdd.setVisibility(View.GONE);
                linearShadow.setVisibility(View.GONE);
                gradientBackground.setVisibility(View.INVISIBLE);
                linearShader.setVisibility(View.GONE);
                linearHighlight.setVisibility(View.GONE);
                linearBackgrounds.setVisibility(View.INVISIBLE);
                horizontalListViewFrames.setVisibility(View.INVISIBLE);
                densityElementSmall.setVisibility(View.INVISIBLE);
                settingsControls.setVisibility(View.INVISIBLE);
                textControl.setVisibility(View.INVISIBLE);
				
				ImageButton backBtn=findViewById(R.id.backAviary);
				// First press closes the open filter, frame or adjustment panel; when none is open
				// it hides the result window and returns to editing.
				backBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (horizontalListViewEffectsAviary.getVisibility()==View.VISIBLE||horizontalListViewFrames.getVisibility()==View.VISIBLE||settingsControls.getVisibility()==View.VISIBLE) {
							 
							horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
							horizontalListViewFrames.setVisibility(View.INVISIBLE);
							densityElementSmall.setVisibility(View.INVISIBLE);
							settingsControls.setVisibility(View.INVISIBLE);
						}
						else {
							aviaryResult.setVisibility(View.INVISIBLE);
						}
	                  
						
					}
				});
			}
		});
        
        LinearLayout linearCrop=findViewById(R.id.linearCrop);
        // Each result-window tab hides the other tabs' panels and toggles its own, so usually only
        // one panel shows at a time.
        linearCrop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
				if (cropContent.getVisibility()==View.INVISIBLE) {
					cropContent.setVisibility(View.VISIBLE);
	                }
		            else cropContent.setVisibility(View.INVISIBLE);
			}
		});
        
        LinearLayout linearFilters=findViewById(R.id.linearEffectsAviary);
        linearFilters.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				horizontalListViewFrames.setVisibility(View.INVISIBLE);
				densityElementSmall.setVisibility(View.INVISIBLE);
				settingsControls.setVisibility(View.INVISIBLE);
				if (horizontalListViewEffectsAviary.getVisibility()==View.INVISIBLE) {
					horizontalListViewEffectsAviary.setVisibility(View.VISIBLE);
	                }
		            else horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
			}
		});
        
        LinearLayout linearFramesSelect=findViewById(R.id.linearFramesSelect);
        // Closing the frames list also hides the border slider panel, which belongs to frame 20.
        linearFramesSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
				settingsControls.setVisibility(View.INVISIBLE);
				if (horizontalListViewFrames.getVisibility()==View.INVISIBLE) {
					horizontalListViewFrames.setVisibility(View.VISIBLE);
	                }
		            else {
		            	horizontalListViewFrames.setVisibility(View.INVISIBLE);
		            	densityElementSmall.setVisibility(View.INVISIBLE);
		            }
			}
		});
        
        LinearLayout linearEnhanceSelect=findViewById(R.id.linearEnhanceSelect);
        linearEnhanceSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
				horizontalListViewFrames.setVisibility(View.INVISIBLE);
				densityElementSmall.setVisibility(View.INVISIBLE);
				if (settingsControls.getVisibility()==View.INVISIBLE) {
					settingsControls.setVisibility(View.VISIBLE);
	                }
		            else settingsControls.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Shows the rating dialog. A rating of 4 or more opens the app's store page, first through the
	 * market scheme and, when no app handles that, through the store's web address; a lower rating
	 * only gets a thank-you toast. Any exception from the dialog is swallowed.
	 */
	private void showRateDialogOnce() {
		try {
    SmartRate.Rate(this, getResources().getString(R.string.rate_us), getResources().getString(R.string.help_us),getResources().getString(R.string.next),null,null, getResources().getString(R.string.cancel),
    		getResources().getString(R.string.opening_play), Color.parseColor("#2196F3"), Color.WHITE, new SmartRate.CallBack_UserRating() {

		@Override
		public void userRating(int rate) {
			if (rate >= 4) {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY together with NEW_DOCUMENT and MULTIPLE_TASK opens the store as a
				// separate document task that is not kept in this task's history.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_DOCUMENT|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
   startActivity(goToMarket);
  } catch (ActivityNotFoundException e) {
   startActivity(new Intent(Intent.ACTION_VIEW,
     Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
  }
			}else {
				Toast.makeText(FilterFrameNewActivity.this,R.string.thanks, Toast.LENGTH_SHORT).show();
			}
			}
			});
}catch(Exception e) {
	
}
		
		}

	private void updateLaunchTimes() {
    // Read-modify-write of the counter. apply() writes to disk in the background but updates the
    // in-memory preferences at once, so getLaunchTime called right after sees the new value.
    SharedPreferences prefs = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("launchTimes", getLaunchTime()+1);
    editor.apply();

}

	private int getLaunchTime() {
		     SharedPreferences prefs = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		     // Returns 0 when the key has never been written, so the first launch stores 1.
		     return prefs.getInt("launchTimes", 0);
		 }
	
	public void verifyStoragePermissions(Activity activity, int requestCode) {
		// Both cases do the same thing with their own code: request the permissions when read
		// access is not granted, otherwise open the gallery at once. The code travels with the
		// request, so the grant result and the picked image come back to the matching branch.
		switch (requestCode) {
			case REQUEST_ACCESS_GALLERY:
				// Check if we have read permission
				int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
				if (permission != PackageManager.PERMISSION_GRANTED) {
					// We don't have permission so prompt the user
					ActivityCompat.requestPermissions(
							activity,
							PERMISSIONS_STORAGE,
							requestCode
					);
				} else {
					openGallery(requestCode);
				}
				break;
			case REQUEST_ACCESS_GALLERY_2:
				// Check if we have read permission
				int permission2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
				if (permission2 != PackageManager.PERMISSION_GRANTED) {
					// We don't have permission so prompt the user
					ActivityCompat.requestPermissions(
							activity,
							PERMISSIONS_STORAGE,
							requestCode
					);
				} else {
					openGallery(requestCode);
				}
				break;
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// An empty grantResults, which occurs when the request is interrupted, is treated as a
		// denial and shows a toast.
		switch (requestCode) {
			case REQUEST_ACCESS_GALLERY:
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					// Permission granted
					openGallery(REQUEST_ACCESS_GALLERY);
				} else {
					// Permission Denied
					Toast.makeText(this, R.string.no_grant, Toast.LENGTH_LONG).show();
				}
				break;
			case REQUEST_ACCESS_GALLERY_2:
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					// Permission granted
					openGallery(REQUEST_ACCESS_GALLERY_2);
				} else {
					// Permission Denied
					Toast.makeText(this, R.string.no_grant, Toast.LENGTH_LONG).show();
				}
				break;
		}
	}
	/**
	 * ACTION_GET_CONTENT is tried first; only when no app can handle it does ACTION_PICK on the
	 * external images collection take over, with read permission granted on the uri it returns.
	 */
	private void openGallery(int requestCode) {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, requestCode);

		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(intent, requestCode);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Only the background pick is handled. Other request codes, and results other than
		// RESULT_OK, change nothing.
		switch (requestCode) {

            case REQUEST_ACCESS_GALLERY_2: {
                if (resultCode == Activity.RESULT_OK) {
					// A successful result without data has no uri to read, so the user gets an
					// error toast.
					if (null == data) {
						Toast.makeText(this, R.string.error_img,
								Toast.LENGTH_LONG).show();
						return;
					}

					try {
						Uri uri = data.getData();
						// The descriptor is closed in finally whether decoding succeeds or throws.
						ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
						try {
							backTexture = SingletonHelper.setPic2(parcelFileDescriptor.getFileDescriptor());
						} finally {
							parcelFileDescriptor.close();
						}

						imgPlaceholder.setBackgroundColor(Color.WHITE);
						imgPlaceholder.setImageBitmap(backTexture);
						linearBackgrounds.setVisibility(View.INVISIBLE);
						lastStepGradient=false;
					} catch (Exception e) {
						Toast.makeText(this, R.string.no_file, Toast.LENGTH_LONG).show();
					}
				}
            	break;
            }
		}
	}
	
	private boolean checkBackground() {
		if (imgPlaceholder.getDrawable()!=null) {
			return true;
		}
		else {
			Toast.makeText(mContext, R.string.add_background, Toast.LENGTH_SHORT).show();
			return false;
		}
	}



    //region PICK BACKGROUND VALUES
    private void initializeBackground() {
        collageElements = new ArrayList<>();
        linearBackgrounds = findViewById(R.id.linearBackgrounds);

        listBackgrounds = findViewById(R.id.listViewBackgrounds);
        listaTexturas = ListGenerator.generarListaBackgrounds();

        imgBackground = findViewById(R.id.imgFootBackground);
        imgText = findViewById(R.id.imgFootText);
        imgShapes = findViewById(R.id.imgFootShapes);

        txtFootBack = findViewById(R.id.txtFootBackground);
        txtFootText = findViewById(R.id.txtFootText);
        txtFootShapes = findViewById(R.id.txtFootShapes);

        adapterTexturas = new AdapterTextureNew(listaTexturas, getApplicationContext());
        listBackgrounds.setAdapter(adapterTexturas);

        // This local LinearLayout shadows the field of the same name; the field assigned above
        // stays the background list panel, and this one is only the "pick image" button.
        LinearLayout linearBackgrounds = findViewById(R.id.pickBackground);
        linearBackgrounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientBackground.setVisibility(View.INVISIBLE);
                // Goes through the permission check; the gallery opens now or after the grant, and
                // onActivityResult loads the chosen picture.
                verifyStoragePermissions(FilterFrameNewActivity.this, REQUEST_ACCESS_GALLERY_2);
            }
        });

        final ImageView imgPlainColor = findViewById(R.id.imgPlainColor);

        LinearLayout linearPlainColors = findViewById(R.id.pickPlainColor);
        linearPlainColors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientBackground.setVisibility(View.INVISIBLE);
                ColorPickerDialogBuilder
                        .with(FilterFrameNewActivity.this)
                        .setTitle(getResources().getString(R.string.back_color))
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .lightnessSliderOnly()
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The image is cleared in several ways before the colour goes on
                                // the background, so no earlier bitmap or texture covers the
                                // colour.
                                imgPlaceholder.setImageResource(0);
                                imgPlaceholder.setImageResource(android.R.color.transparent);
                                imgPlaceholder.setImageDrawable(null);
                                imgPlaceholder.setBackgroundColor(selectedColor);

                                // The swatch on the button shows the colour last applied.
                                imgPlainColor.setBackgroundColor(selectedColor);

                                lastStepGradient = false;
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });


        // The first gradient runs white to black left to right, matching the starting values of
        // colorA, colorB and orientation.
        backGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.WHITE, Color.BLACK});

        gradientBackground = findViewById(R.id.gradientBackground);

        final ImageView imgGradient = findViewById(R.id.imgGradientColor);
        imgGradient.setBackground(backGradient);

        LinearLayout linearGradient = findViewById(R.id.pickGradientColor);
        linearGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gradient panel only opens or closes here; the background changes when a
                // preset, colour or direction is chosen inside it.
                if (gradientBackground.getVisibility() == View.INVISIBLE) {
                    gradientBackground.setVisibility(View.VISIBLE);
                }else{gradientBackground.setVisibility(View.INVISIBLE);}
            }
        });

        LinearLayout transparentLayout = findViewById(R.id.pickTransparent);
        transparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gradientBackground.setVisibility(View.INVISIBLE);
                // The image is removed and the transparent_text drawable becomes the view's
                // background. lastStepGradient false makes Next capture the whole container.
                imgPlaceholder.setImageResource(0);
                imgPlaceholder.setBackgroundColor(Color.TRANSPARENT);
                imgPlaceholder.setBackgroundResource(R.drawable.transparent_text);

                lastStepGradient = false;
            }
        });


        HorizontialListView listShaders = findViewById(R.id.listViewShadersBack);

        final ImageButton btnStartColor = findViewById(R.id.btnStartColorBack);
        final ImageButton btnEndColor = findViewById(R.id.btnEndColorBack);

        List<CustomShader> listaShaders = ListGenerator.generarListaShaders();
        listShaders.setAdapter(new GradientColorsListAdapter(listaShaders, getApplicationContext()));
        listShaders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CustomShader result = (CustomShader) parent.getItemAtPosition(position);

                // A preset replaces both colours and uses the current direction. colorA and colorB
                // are updated too, so the start and end pickers and the direction button continue
                // from this preset.
                backGradient = new GradientDrawable(orientation, new int[]{result.getColorA(), result.getColorB()});
                colorA = result.getColorA();
                colorB = result.getColorB();
                imgPlaceholder.setImageResource(android.R.color.transparent);
                imgPlaceholder.setImageDrawable(null);
                imgPlaceholder.setBackground(backGradient);

                imgGradient.setBackground(backGradient);

                lastStepGradient = true;

            }
        });

        btnStartColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(FilterFrameNewActivity.this)
                        .setTitle(getResources().getString(R.string.start_color))
                        .initialColor(colorA)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .lightnessSliderOnly()
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Only the start colour changes; the gradient is rebuilt with the
                                // stored end colour and current direction.
                                colorA = selectedColor;
                                btnStartColor.setBackgroundColor(selectedColor);
                                backGradient = new GradientDrawable(orientation, new int[]{colorA, colorB});
                                imgPlaceholder.setImageResource(0);
                                imgPlaceholder.setImageResource(android.R.color.transparent);
                                imgPlaceholder.setImageDrawable(null);
                                imgPlaceholder.setBackground(backGradient);

                                imgGradient.setBackground(backGradient);
                                lastStepGradient = true;

                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });

        btnEndColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(FilterFrameNewActivity.this)
                        .setTitle(getResources().getString(R.string.end_color))
                        .initialColor(colorB)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .lightnessSliderOnly()
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                colorB = selectedColor;
                                btnEndColor.setBackgroundColor(selectedColor);
                                backGradient = new GradientDrawable(orientation, new int[]{colorA, colorB});
                                imgPlaceholder.setImageResource(0);
                                imgPlaceholder.setImageResource(android.R.color.transparent);
                                imgPlaceholder.setImageDrawable(null);
                                imgPlaceholder.setBackground(backGradient);
                                imgGradient.setBackground(backGradient);

                                lastStepGradient = true;
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });


        final ImageButton btnSetDirection = findViewById(R.id.btnColorDirectionBack);

        btnSetDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rotates the gradient direction clockwise: LEFT_RIGHT, TOP_BOTTOM,
                // RIGHT_LEFT, BOTTOM_TOP, then back to LEFT_RIGHT. orientation starts as
                // LEFT_RIGHT, so the first tap turns it to TOP_BOTTOM.
                if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    btnSetDirection.setImageResource(R.drawable.arrow_down_white);
                } else if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    btnSetDirection.setImageResource(R.drawable.arrow_left_white);
                } else if (orientation == GradientDrawable.Orientation.RIGHT_LEFT) {
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    btnSetDirection.setImageResource(R.drawable.arrow_top_white);
                } else if (orientation == GradientDrawable.Orientation.BOTTOM_TOP) {
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    btnSetDirection.setImageResource(R.drawable.arrow_right_white);
                }
                // A GradientDrawable gets its direction when it is built, so a new drawable is
                // made; the image is cleared so the gradient shows.
                backGradient = new GradientDrawable(orientation, new int[]{colorA, colorB});
                imgPlaceholder.setImageResource(0);
                imgPlaceholder.setImageResource(android.R.color.transparent);
                imgPlaceholder.setBackgroundColor(Color.TRANSPARENT);
                imgPlaceholder.setBackground(backGradient);
                imgGradient.setBackground(backGradient);
                lastStepGradient = true;
            }
        });

        listBackgrounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing a texture closes the gradient panel. The transparent_text drawable sits
                // behind the texture, where it shows through any transparent areas on screen.
                gradientBackground.setVisibility(View.INVISIBLE);
                imgPlaceholder.setBackgroundColor(Color.TRANSPARENT);
                imgPlaceholder.setBackgroundResource(R.drawable.transparent_text);

                EffectContainer result = (EffectContainer) parent.getItemAtPosition(position);
                // The texture is decoded at full resource size on each tap and replaces
                // backTexture.
                backTexture = BitmapFactory.decodeResource(getResources(), result.getThumbnail());

                imgPlaceholder.setImageBitmap(backTexture);
                adapterTexturas.notifyDataSetChanged();
                lastStepGradient = false;
            }
        });
    }

    //endregion

    //region INITIALIZE SHAPES METHODS

    private void initializeShapes() {

        selectedEmotiNum = 0;
        selectedElements = new ArrayList<>();

        comicControls = findViewById(R.id.comicControls);

        shapeTint = findViewById(R.id.adjustTintShape);

        HorizontialListView listVecSquares = findViewById(R.id.listViewVectorsSquare);

        List<Integer> listaColores = ListGenerator.generarListaColors();
        listVecSquares.setAdapter(new SquareColorsListAdapter(listaColores, getApplicationContext()));

        // Se obtiene el color de la lista al hacer clic en el.
        listVecSquares.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Without a selected shape the tap does nothing.
                if (selected != null) {
                    final Integer result = (Integer) parent.getItemAtPosition(position);
                    selected.setColor(result);
                }

            }
        });

        txtTintOpacity = findViewById(R.id.txtTintOpacity);

        seekbarTintOpacity = findViewById(R.id.seekbarTintOpacity);
        // Starts at 100, fully opaque, which is also the opacity a new shape starts with.
        seekbarTintOpacity.setProgress(100);
        txtTintOpacity.setText("100");
        seekbarTintOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (selected != null) {
                        txtTintOpacity.setText(progress + "");
                        selected.setOpacity(progress);
                        // Progress 0..100 maps straight to alpha 0..1, so 40 gives 0.4. The raw
                        // value is stored on the shape, and touching the shape later puts the
                        // slider back to it.
                        float alpha = (float) (0f + (1f * (progress / 100.0)));
                        selected.setAlpha(alpha);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ImageButton btnVectorColorPick = findViewById(R.id.btnVectorColorPick);
        btnVectorColorPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only while a shape is selected; the chosen colour replaces the
                // tint through setColorFilter.
                if (selected != null) {
                    ColorPickerDialogBuilder
                            .with(FilterFrameNewActivity.this)
                            .setTitle(getResources().getString(R.string.shape_color))
                            .initialColor(Color.RED)
                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                            .density(12)
                            .lightnessSliderOnly()
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {
                                }
                            })
                            .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    selected.setColor(selectedColor);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .build()
                            .show();
                }
            }
        });

        GridView gridShapes = findViewById(R.id.gridViewShapes);
        // Shapes grid. A tap toggles a shape's tick rather than adding it; the add button places
        // all ticked shapes.
        List<EmoticElement> listaShapes = ListGenerator.generarListaShapes(mContext);
        adapterShapes = new GridEmoticsAdapter(getApplicationContext(), listaShapes);
        gridShapes.setAdapter(adapterShapes);

        final TextView selectedCount = findViewById(R.id.txtSelectedNumComic);

        gridShapes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final EmoticElement result = (EmoticElement) parent.getItemAtPosition(position);

                // Each toggle keeps selectedElements, selectedEmotiNum and the element's own flag
                // in step, so a second tap on the same shape removes it again.
                if (result.isSelected() == true) {
                    selectedEmotiNum--;
                    result.setSelected(false);
                    selectedElements.remove(result);

                } else {
                    selectedEmotiNum++;
                    selectedElements.add(result);
                    result.setSelected(true);
                }
                adapterShapes.notifyDataSetChanged();
                selectedCount.setText(selectedEmotiNum + "");
            }
        });

        Button btnAddComics = findViewById(R.id.btnAddComics);
        btnAddComics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One ClipArtShapes is added per ticked shape. Each starts at the same default
                // position, so several added together lie on top of one another until moved.
                for (EmoticElement result : selectedElements) {
                    if (result.isSelected() == true) {

                        ClipArtShapes emotiView = new ClipArtShapes(mContext, result.getDrawableId());
                        emoticTexts.addView(emotiView);
                    }
                }

                comicControls.setVisibility(View.INVISIBLE);

            }
        });
    }


	private void initializeAdjustTransparency() {
		topSwitch = findViewById(R.id.switchTop);
		rightSwitch = findViewById(R.id.switchRight);
		bottomSwitch = findViewById(R.id.switchBottom);
		leftSwitch = findViewById(R.id.switchLeft);

		txtTransparency = findViewById(R.id.txtTransparency);
		final TextView txtGradient = findViewById(R.id.txtGradient);
		seekbarTransparency = findViewById(R.id.seekBarTransparency);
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
						if (fromUser) {
							if (activeElement != null) {
								txtTransparency.setText("" + progress);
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

		seekbarGradient = findViewById(R.id.seekBarGradient);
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
								int padding = (int) (progress / 100.0F * 200.0F);
								int leftPadding = getPixels(padding);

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

	private int getPixels(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, mContext.getResources().getDisplayMetrics());
	}

	private void initializeEffects() {
		horizontalListViewEffects = findViewById(R.id.listViewEffects);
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
							effectRuns.execute(new Runnable() {
								public void run() {
									// The effect runs off the UI thread and its result is handed
									// back through post(), because views may only be touched on
									// the UI thread. Each run posts its own result.
									final Bitmap effected = applyEffect(
											activeElement.getOriginalImage(),
											modifiedBitmap, actual.getEffectId());
									imgPlaceholder.post(new Runnable() {
										public void run() {
											modifiedBitmap = effected;
											activeElement
													.setModifiedImage(modifiedBitmap);
											adapterEffectos.notifyDataSetChanged();
										}
									});
								}
							});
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
		// Builds the filter list with previews made from one small bundled picture, so each
		// thumbnail shows its filter's look. Each entry's id is the number applyEffect switches
		// on, and each preview is made with the same filter that applyEffect uses for that id. The
		// list order is the display order and differs from id order; id 200 is the no-filter
		// entry.
		List<EffectContainer> lista = new ArrayList<EffectContainer>();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.text1_small);
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		// The pixel array is read once and handed to each jhlabs preview below, while the
		// BitmapFilter previews work on the bitmap.
		int[] rawData = AndroidUtils.bitmapToIntArray(bitmap);

		Bitmap previewNone = BitmapFactory.decodeResource(getResources(),
				R.drawable.no_filter);
		// 200 is the no-filter id; applyEffect returns its source bitmap for it.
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

	/**
	 * Each of these helpers runs one jhlabs filter over ARGB pixels and wraps the returned array
	 * in a new width-by-height ARGB_8888 bitmap, so the array must hold width times height
	 * entries.
	 */
	private Bitmap stampThis(int[] rawData, int width, int height) {
		return Bitmap.createBitmap(new StampFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
	}

	private Bitmap bumpThis(int[] rawData, int width, int height) {
		return Bitmap.createBitmap(new BumpFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
	}

	private Bitmap solarThis(int[] rawData, int width, int height) {
		return Bitmap.createBitmap(new SolarizeFilter().filter(
				rawData, width, height), width, height, Config.ARGB_8888);
	}

	private Bitmap tritoneThis(int[] rawData, int width, int height) {
		return Bitmap.createBitmap(new TritoneFilter().filter(
				rawData, width, height), width, height, Config.ARGB_8888);
	}

	private Bitmap marbleThis(int[] rawData, int width, int height) {
		return Bitmap.createBitmap(new MarbleFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
	}

	private Bitmap edgeThis(int[] rawData, int width, int height) {
		return Bitmap.createBitmap(new EdgeFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
	}

	private Bitmap pinchThis(int[] rawData, int width, int height) {
		return Bitmap.createBitmap(new PinchFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
	}

	private Bitmap displaceThis(int[] rawData, int width, int height) {
		return Bitmap.createBitmap(new DisplaceFilter().filter(
				rawData, width, height), width, height, Config.ARGB_8888);
	}

	private Bitmap sphereThis(int[] rawData, int width, int height) {
		return Bitmap.createBitmap(new SphereFilter().filter(rawData,
				width, height), width, height, Config.ARGB_8888);
	}

	private void initializeTopBar() {
		topBar = findViewById(R.id.topBarWindow);
		currentSmall = findViewById(R.id.imgCurrent);
		ImageButton btnTrash = findViewById(R.id.btnTrash);
		btnTrash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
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

	/**
	 * Flattens the composition shown on screen into a bitmap the size of the displayed picture.
	 * discardActiveElements(true) runs first so no handles or selection rings appear in the
	 * capture. The container's drawing cache is copied, a scaled copy of the target size serves as
	 * the canvas, and the full capture is drawn over it shifted by the picture's offset, so only
	 * the picture area remains. Example: a 1080x1500 view with the picture at a top offset of 200
	 * and left 0 gives 1080x1100, drawn 200 pixels higher.
	 */
	private Bitmap generateFinalImage() {
		discardActiveElements(true);
		contenedorTotal.setDrawingCacheEnabled(true);

		int[] coordsRect = FilterFrameNewActivity.getBitmapOffset(imgPlaceholder, true);
		// The offset is taken as equal on both sides, as for a centred picture, so it is
		// subtracted twice from each dimension.
		int actualWidth = imgPlaceholder.getWidth() - (coordsRect[1] * 2);
		int actualHeight = imgPlaceholder.getHeight() - (coordsRect[0] * 2);
		Bitmap original = Bitmap.createBitmap(contenedorTotal
				.getDrawingCache());
		Bitmap bmp = Bitmap.createScaledBitmap(original,
				actualWidth, actualHeight, false);
		Canvas canvas = new Canvas(bmp);
		contenedorTotal.setDrawingCacheEnabled(false);

		// Drawing at the negative offset moves the picture's top-left corner to the canvas origin,
		// and the parts outside the picture fall off the canvas.
		canvas.drawBitmap(original, -coordsRect[1],
				-coordsRect[0], null);
		return bmp;
	}

	/**
	 * A gradient background is redrawn rather than captured: the gradient is painted at the
	 * placeholder's full size, and the capture of the text-and-shape layer is scaled to that size
	 * and drawn over it. The result goes straight into finalAviary instead of being returned.
	 */
	private void generateFinalImageFromGradient() {
		discardActiveElements(true);
		emoticTexts.setDrawingCacheEnabled(true);

		FilterFrameNewActivity.getBitmapOffset(imgPlaceholder, true);

		int actualWidth = imgPlaceholder.getWidth();
		int actualHeight = imgPlaceholder.getHeight();

		Bitmap bmp = Bitmap.createBitmap(emoticTexts.getDrawingCache());

		// Escalo la captura de los emoticonos al tamaño de la imagen
		Bitmap screenshot = Bitmap.createScaledBitmap(bmp, actualWidth,
				actualHeight, false);
		finalAviary = Bitmap.createBitmap(actualWidth, actualHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(finalAviary);

		// A GradientDrawable paints only inside its bounds, so the bounds must be set before draw.
		backGradient.setBounds(0, 0, actualWidth, actualHeight);
		backGradient.draw(canvas);
		emoticTexts.setDrawingCacheEnabled(false);
		canvas.drawBitmap(screenshot, 0.0f, 0.0f, null);
	}
	/**
	 * Returns {top, left}: the translation taken from the ImageView's image matrix, where index 5
	 * holds the y and index 2 the x translation, plus padding and margin when includeLayout is
	 * true. The layout params must be MarginLayoutParams, otherwise the cast throws.
	 */
	private static int[] getBitmapOffset(ImageView img, Boolean includeLayout) { 
	    int[] offset=new int[2]; 
	    float[] values=new float[9]; 

	    Matrix m=img.getImageMatrix(); 
	    m.getValues(values); 

	    offset[0]=(int)values[5]; 
	    offset[1]=(int)values[2]; 

	    if(includeLayout){ 
	        ViewGroup.MarginLayoutParams lp=(ViewGroup.MarginLayoutParams)img.getLayoutParams(); 
	        int paddingTop=img.getPaddingTop(); 
	        int paddingLeft=img.getPaddingLeft(); 

	        offset[0]+=paddingTop+lp.topMargin; 
	        offset[1]+=paddingLeft+lp.leftMargin; 
	    } 
	    return offset; 
	}
	/**
	 * Runs on every Next press: loads finalAviary into the crop view with a free aspect ratio and
	 * auto zoom, and rebinds the ratio list and apply button.
	 */
	private void initializeCrop() {
		
		cropContent = findViewById(R.id.cropImageContent);
		cropImageView = findViewById(R.id.cropImageViewAA);
		cropImageView.setAutoZoomEnabled(true);
		cropImageView.clearAspectRatio();
		cropImageView.setImageBitmap(finalAviary);

		HorizontialListView horizontalListViewCrop = findViewById(R.id.listViewCropAA);
		final List<EffectContainer> listaEffectosCrop = ListGenerator
				.generarListaCrop();
		final EffectsListAdapterCrop adapter = new EffectsListAdapterCrop(
				listaEffectosCrop, getApplicationContext());
		horizontalListViewCrop.setAdapter(adapter);

		Button btnAplicarCrop = findViewById(R.id.btnCropImageAA);
		btnAplicarCrop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The cropped bitmap becomes the new base. Filter and adjustment results are
				// dropped and lastStep goes back to 1, so saving now uses the crop, and frames are
				// cleared because they are built at the base's size.
				finalAviary = cropImageView.getCroppedImage();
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

						// Ids come from the crop list: 1 locks the current ratio, 2 to 6 and 11 to
						// 16 set fixed ratios (3 gives 4:3, 6 gives 9:16), 7 frees the ratio and
						// 10 closes the crop panel. Other ids only change the highlight.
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

	private static Bitmap mirror(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();
		Matrix matrix = new Matrix();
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
		seekbarTransparency.setProgress(view.getProgressTransparency());
		seekbarGradient.setProgress(view.getProgressStrength());
	}

	/**
	 * Rebuilds the filter list for the result window on every Next press. A tapped filter runs on
	 * the single effect thread against finalAviary, not against an earlier filtered result, so
	 * filters replace one another instead of stacking.
	 */
	private void initializeEffectsAviary() {
		horizontalListViewEffectsAviary = findViewById(R.id.listViewEffectsAviary);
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
							// finalAviary and modifiedAviary are read when the task runs on the
							// worker thread, not at the moment of the tap.
							effectRuns.execute(new Runnable() {
								public void run() {

									final Bitmap effected = applyEffect(finalAviary,
											modifiedAviary, actual.getEffectId());
									imgPlaceholder.post(new Runnable() {
										public void run() {
											// Back on the UI thread the result becomes current:
											// lastStep 2, sliders and adjustment values reset, and
											// the result window shows the filtered image.
											modifiedAviary = effected;
											lastStep = 2;
											resetSeekbar();
											contenedorResultado
													.setImageBitmap(modifiedAviary);
											adapterEffectosAviary
													.notifyDataSetChanged();
										}
									});
								}
							});
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.select_img, Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
	}


	/**
	 * Returns a new filtered bitmap of src for the ids it knows, src itself for 200, and bmOrig,
	 * which may be null, for any other id. Example: id 3 gives BitmapFilter style 10 applied to
	 * src, whatever bmOrig holds. It touches no views, so it can run on the effect thread.
	 */
	private Bitmap applyEffect(final Bitmap src, Bitmap bmOrig, int whichFilter){
		Bitmap bm = src;
		int[] tmpInt = AndroidUtils.bitmapToIntArray(src);
        // The switch cases match the ids set in generateMainElements.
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
	 * Deselects every text and shape and puts the shared text controls back to defaults. With
	 * ignoreList false it also clears the text footer selection and closes every text sub-panel
	 * and the text panel. With true, as used before flattening and when a text is touched, it
	 * keeps those panels and makes the text panel visible if it was hidden.
	 */
	private void discardActiveElements(boolean ignoreList){
		for(TextoElement selectOff: listaTextos)
			selectOff.setActiveElement(false);

		// Closing the panels also unselects the footer tab, so reopening a tab starts from the
		// footer list.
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
			if(textControl.getVisibility() == ViewGroup.VISIBLE)
				textControl.setVisibility(View.INVISIBLE);
		}

		if(ignoreList){
			if(textControl.getVisibility() == ViewGroup.INVISIBLE)
				textControl.setVisibility(View.VISIBLE);
		}


		// bringToFront() moves a text to the end of the list and the next child slides into its
		// index, so the index is looked at again; the count keeps each child to one visit.
		for(int killTouch = 0, left = emoticTexts.getChildCount(); left > 0; killTouch++, left--){
			if(emoticTexts.getChildAt(killTouch) instanceof ClipArtText2){
				((ClipArtText2) emoticTexts.getChildAt(killTouch)).disableAll();
				emoticTexts.getChildAt(killTouch).bringToFront();
				killTouch--;
			}
			else if(emoticTexts.getChildAt(killTouch) instanceof ClipArtShapes){
				((ClipArtShapes) emoticTexts.getChildAt(killTouch)).disableAll();
			}
		}
		 
		// The shared editor and sliders go back to a new text's defaults; a text touched
		// afterwards loads its own values into them.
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

		// Progress 20 is the middle of 0..40, which the shadow listeners turn into an offset of 0.
		seekDx.setProgress(20);
		seekDy.setProgress(20);

		seekShadowRad.setProgress(0);

		txtShadowX.setText("0");
		txtShadowY.setText("0");
		txtRad.setText("0");
		
		linearBackgrounds.setVisibility(View.INVISIBLE);
		gradientBackground.setVisibility(View.INVISIBLE);
		hideKeyboard(this);

		// After this no shape is selected, so the shape colour, tint and opacity controls ignore
		// taps until a shape is touched.
		selected = null;

		shapeTint.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns the first element reporting isActive(), or null when none does.
	 */
	private CollageView getActiveElement(){
		for(CollageView checkSticker: collageElements)
			if(checkSticker.isActive())
				return checkSticker;
		return null;
	}

	/**
	 * Returns the first text whose active flag is set, or null when none is; the text tools answer
	 * null with a toast.
	 */
	private TextoElement getActiveElementText(){
		for(TextoElement checkText: listaTextos)
			if (checkText.isActiveElement())
				return checkText;
		return null;
	}

	private void initializeFrames(){
		imgFrame = findViewById(R.id.imgFrame);
		horizontalListViewFrames = findViewById(R.id.listViewFrames);

		listaMasks = ListGenerator.generarListaMasks();
		adapterMasks = new EffectsListFrame(listaMasks, getApplicationContext());

		horizontalListViewFrames.setAdapter(adapterMasks);
		horizontalListViewFrames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				currentFrame = (EffectContainer) adapterView.getItemAtPosition(pos);
				// Frame id 20 is the tintable border whose drawable and colour come from the
				// density panel, so only it shows that panel.
				densityElementSmall.setVisibility(currentFrame.getEffectId() == 20 ? View.VISIBLE : View.INVISIBLE);
				for (EffectContainer selectOffMask : listaMasks)
					selectOffMask.setSelected(false);
					for (EffectContainer selectMe : listaMasks) {
						if (selectMe.getEffectId() == currentFrame.getEffectId()) {
							selectMe.setSelected(true);
							break;
						}
					}

					// All of the frame work is passed to runOnUiThread, so it runs on the UI
					// thread, where imgFrame may be changed.
					new Thread(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// 100 is the no-frame entry: it hides the overlay and clears
									// currentFrame so saving adds nothing. For 20 a border already
									// chosen on the slider is redrawn with its colour; every other
									// frame is scaled over the result by applyFrame.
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
	 * Scales the chosen frame drawable to finalAviary's size and draws it on an empty bitmap of
	 * the same size and config, so it lines up with the shown result. The decoded and scaled
	 * temporaries are recycled once drawn.
	 */
	private Bitmap applyFrame() {
		Bitmap bm = Bitmap.createBitmap(finalAviary.getWidth(), finalAviary.getHeight(), finalAviary.getConfig());
		Canvas canvas = new Canvas(bm);

		Bitmap thumbImg = BitmapFactory.decodeResource(getResources(), currentFrame.getThumbnail());
		Bitmap scaledImg = Bitmap.createScaledBitmap(thumbImg,finalAviary.getWidth(),finalAviary.getHeight(),false);


		canvas.drawBitmap(scaledImg, 0, 0, null);

		thumbImg.recycle();
		scaledImg.recycle();

		return bm;
	}

	/**
	 * Clears the frame choice, highlight and overlay and closes both frame panels. The work goes
	 * through runOnUiThread, so callers on any thread can use it.
	 */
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
				densityElementSmall.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Slider positions 0 to 19 pick drawables named frame_border_0 to frame_border_19. Every
	 * change, whether from the user or from code, looks up the drawable and redraws the border.
	 */
	private void initializeDensitySmall(){
		densityElementSmall = findViewById(R.id.densityContentSmall);
		mSeekBarForDensitySmall = findViewById(R.id.seekBarForDensityCoco);
		mSeekBarForDensitySmall.setProgress(0);

		// The maximum of 19 keeps the names within the 20 numbered border drawables.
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
				// getIdentifier searches this package's drawables by name; for example position 7
				// asks for frame_border_7.
				resID = getResources().getIdentifier(imgName, "drawable", mContext.getPackageName());
				addFrameFromDensity(resID);
			}
		});

		ImageButton pickColor = findViewById(R.id.btnPickColorCoco);
		pickColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ColorPickerDialogBuilder
					.with(FilterFrameNewActivity.this)
						.setTitle(getResources().getString(R.string.pick_color))
						.initialColor(Color.WHITE)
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
								// The colour is stored even when no border has been chosen yet,
								// and the next border drawn uses it.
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
	 * while each keeps its own alpha. colorFrame starts as white until a color is applied.
	 */
	private void addFrameFromDensity(int resID){
		// The border is stretched to finalAviary's exact width and height, so its aspect changes
		// to fit the picture.
		Bitmap bm = Bitmap.createBitmap(finalAviary.getWidth(), finalAviary.getHeight(), finalAviary.getConfig());
		Canvas canvas = new Canvas(bm);

		Bitmap thumbImg = BitmapFactory.decodeResource(getResources(), resID);
		Bitmap scaledImg = Bitmap.createScaledBitmap(thumbImg,finalAviary.getWidth(),finalAviary.getHeight(),false);
		Paint paint = new Paint();

		// SRC_IN keeps the border's shape and alpha and replaces its colours with colorFrame.
		ColorFilter filter = new PorterDuffColorFilter(colorFrame, PorterDuff.Mode.SRC_IN);

		paint.setColorFilter(filter);

		canvas.drawBitmap(scaledImg, 0, 0, paint);
		thumbImg.recycle();
		scaledImg.recycle();
		imgFrame.setImageBitmap(bm);


	}

	/**
	 * The four adjustment sliders only update their value while moving; the image is recomputed
	 * once by adjustImage when the finger lifts, or at once by a reset button.
	 */
	private void initializeExtraEffects2(){
		settingsControls = findViewById(R.id.settingContentNew);
		seekBarContrast = findViewById(R.id.seekContrast);
		seekBarBri = findViewById(R.id.seekBright);
		seekSat = findViewById(R.id.seekSat);
		seekSharpness = findViewById(R.id.seekSharp);

		seekBarBri.setProgress(50);
		seekBarBri.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onStopTrackingTouch(SeekBar seekBar) {
					adjustImage();
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Progress 0..100 maps to -215..215: 0 gives -215, 50 gives 0 and 100 gives
					// 215. This listener has no fromUser check, so a programmatic setProgress(50)
					// also sets the value back to 0.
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
				if(fromUser){
					float start = 0, end = 2;
					// Progress 0..100 maps to 0..2: 50 gives 1, which leaves contrast unchanged,
					// and 75 gives 1.5.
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
					// Same mapping as contrast: 50 gives a saturation of 1, 0 gives 0.
					saturationValue = (float) (  start + (progress / 100.0) * ( end - start ) );
				}
			}
		});

		// Sharpness is neutral at 0, so its slider starts at 0 rather than the middle.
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
					// Progress 0..100 maps to 0..2, so 50 gives 1.
					sharpValue = (float) (  start + (progress / 100.0) * ( end - start ) );
				}
			}
		});

		ImageView resetBr = findViewById(R.id.imgUndoBright);
		resetBr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The value is set first and the image redrawn at once; the slider move that
				// follows does not call adjustImage, because only onStopTrackingTouch does.
				brightValue = 0;
				adjustImage();
				seekBarBri.setProgress(50);
			}
		});

		ImageView resetContrast = findViewById(R.id.imgUndoContrast);
		resetContrast.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contrastValue = 1;
				adjustImage();
				seekBarContrast.setProgress(50);
			}
		});

		ImageView resetSat = findViewById(R.id.imgUndoSat);
		resetSat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saturationValue = 1;
				adjustImage();
				seekSat.setProgress(50);
			}
		});

		ImageView resetSharp = findViewById(R.id.imgUndoSharp);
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
	 * Slider positions go through runOnUiThread, while the values are set directly, so the values
	 * are correct even before the sliders have moved.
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

		// These are the neutral values that adjustImage treats as no change.
		contrastValue = 1;
		brightValue   = 0;
		saturationValue = 1;
		sharpValue = 0;
	}

	/**
	 * Applies contrast and brightness, then saturation, then sharpness, each step feeding the
	 * next. The base is modifiedAviary when it holds a bitmap that is not recycled, otherwise
	 * finalAviary. The result goes only into contrastFilter and the base fields stay as they were,
	 * so every call starts again from the same base. lastStep becomes 3 so saving uses this
	 * result.
	 */
	private void adjustImage() {
		if(modifiedAviary == null || modifiedAviary.isRecycled()){
			contrastFilter = SingletonHelper.changeBitmapContrastBrightness (
					finalAviary, contrastValue, brightValue
			);
			// Each SingletonHelper step takes the output of the previous one.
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
		// contrastFilter is what the result window now shows and what saving will use.
		lastStep = 3;
		contenedorResultado.setImageBitmap(contrastFilter);
	}


    /**
     * Sets up the text tools. The footer list switches between nine panels, and each switch also
     * rebinds the listeners of that panel's controls. Every control acts on getActiveElementText()
     * at the moment it is used and shows a toast when no text is active.
     */
    private void initializeTextMove2()
    {
        emoticTexts = findViewById(R.id.emoticonsTextArea);
        linearNewTextFormat = findViewById(R.id.linearNewTextFormat);
        linearNewTextAdd = findViewById(R.id.linearAddText);
        linearColor = findViewById(R.id.linearNewTextColor);
        linearStroke = findViewById(R.id.linearNewTextStroke);
        linearAlpha = findViewById(R.id.linearNewTextAlpha);
        linearSpacing = findViewById(R.id.linearNewLineSpacing);
        linearShadow = findViewById(R.id.linearNewShadow);
        linearShader = findViewById(R.id.linearShader);
        linearHighlight = findViewById(R.id.linearHighlight);
        // The static list is replaced here, so only texts created after this call are tracked.
        listaTextos = new ArrayList<>();
        editTextPro = findViewById(R.id.editTextNew);

        /**
         * Font list
         */
        HorizontialListView listViewFonts = findViewById(R.id.listViewFonts);
        List<FontCustom> listaFonts = ListGenerator.generateListaFonts();
        listViewFonts.setAdapter(new GridAdapterFonts(getApplicationContext(), listaFonts));

        /**
         * Text align
         */
        imgAlignPro = findViewById(R.id.imgTxtAlignPro);

        /**
         * Colors list
         */
        HorizontialListView listViewColorsSquare = findViewById(R.id.listViewColorsSquare);
        List<Integer> listaColores =  ListGenerator.generarListaColors();
        // One colour adapter backs the text colour, stroke colour and shadow colour lists.
        SquareColorsListAdapter ad = new SquareColorsListAdapter(listaColores, getApplicationContext());
        listViewColorsSquare.setAdapter(ad);

        /**
         * Colors list Stroke
         */
        HorizontialListView listViewColorsSquareStroke = findViewById(R.id.listViewColorsSquareStroke);
        // Same adapter, so the stroke list shows the same colours in the same order.
        listViewColorsSquareStroke.setAdapter(ad);

        /**
         * Seekbars texts
         */
        seekStrokeWidth = findViewById(R.id.seekbarStrokeWidth);
        txtStrokeWidth = findViewById(R.id.txtStrokeWidth);

        txtAlpha = findViewById(R.id.txtAlphaVal);
        seekAlpha = findViewById(R.id.seekbarAlpha);
        txtLetter = findViewById(R.id.txtLetterSpacingVal);
        seekLetter = findViewById(R.id.seekbarLetterSpacing);
        txtLine = findViewById(R.id.txtLineSpacingVal);
        seekLine = findViewById(R.id.seekbarLineSpacing);
        
        seekDx = findViewById(R.id.seekbarXDir);
        seekDy = findViewById(R.id.seekbarYDir);
        seekShadowRad = findViewById(R.id.seekbarRadius);

        txtShadowX = findViewById(R.id.txtXDir);
        txtShadowY = findViewById(R.id.txtYDir);
        txtRad = findViewById(R.id.txtShadowRad);

        HorizontialListView shadowColor = findViewById(R.id.listViewShadowColor);
        shadowColor.setAdapter(ad);


        /**
         * Shaders lista
         */
        HorizontialListView shaderList = findViewById(R.id.listViewShaders);
        ImageButton btnStartC = findViewById(R.id.btnStartColor);
        ImageButton btnEndC = findViewById(R.id.btnEndColor);

        List<CustomShader> listaShaders = ListGenerator.generarListaShaders();
        GradientColorsListAdapter adShader = new GradientColorsListAdapter(listaShaders, getApplicationContext());
        shaderList.setAdapter(adShader);


        HorizontialListView listViewColorsHighlight = findViewById(R.id.listViewHighlight);
        SquareColorsListAdapter sa = new SquareColorsListAdapter(listaColores, getApplicationContext());
        listViewColorsHighlight.setAdapter(sa);

        //Footer list

        HorizontialListView listViewFooterText =  findViewById(R.id.listViewFooterText);
        // Footer entries; their ids pick the panel opened in the switch below.
        listaFooterText = ListGenerator.generarListaTextFooter();
        adapterFootText = new EffectsListFooter(listaFooterText, getApplicationContext());
        listViewFooterText.setAdapter(adapterFootText);

        listViewFooterText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EffectContainer container = (EffectContainer) adapterView.getItemAtPosition(i);

                for (EffectContainer cont : listaFooterText)
                {
                    cont.setSelected(false);
                }

                // Only the first entry with the tapped id is marked, which keeps one footer tab
                // highlighted.
                for(EffectContainer conta : listaFooterText)
                {

                    if (conta.getEffectId() ==  container.getEffectId())
                    {
                        conta.setSelected(true);
                        break;
                    }
                }
                shapeTint.setVisibility(View.INVISIBLE);

                adapterFootText.notifyDataSetChanged();
                // Each id opens one panel and hides the rest: 1 add or edit, 2 format, 3 colour, 4
                // stroke, 5 opacity, 6 spacing, 7 shadow, 8 gradient text, 9 highlight. Any other
                // id throws IllegalStateException.
                switch (container.getEffectId())
                {
                    case 1:

                        linearNewTextFormat.setVisibility(View.GONE);
                        linearColor.setVisibility(View.GONE);
                        linearStroke.setVisibility(View.GONE);
                        linearAlpha.setVisibility(View.GONE);
                        linearSpacing.setVisibility(View.GONE);
                        linearShadow.setVisibility(View.GONE);
                        linearShader.setVisibility(View.GONE);
                        linearHighlight.setVisibility(View.GONE);
                        linearNewTextAdd.setVisibility(View.VISIBLE);

                        // Focus goes to the edit field so typing can start right away.
                        editTextPro.requestFocus();

                        ImageButton btnDoneText = findViewById(R.id.btnDoneTextNew);
                        btnDoneText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view)
                            {
                                // With no active text, Done creates a new one; with an active
                                // text, Done edits that text instead.
                                TextoElement activeT = getActiveElementText();
                                if (activeT == null)
                                {
                                    String strTx = editTextPro.getText().toString();
                                    // An empty field creates nothing.
                                    if (!strTx.isEmpty())
                                    {
                                        TextoElement text = new TextoElement();
                                        text.setShadowText(new ShadowTextElement());
                                        // Its gradient colours start as the Start and End buttons show them.
                                        text.setStartColor(((ColorDrawable) btnStartC.getBackground()).getColor());
                                        text.setEndColor(((ColorDrawable) btnEndC.getBackground()).getColor());

                                        // The new box starts at size 24, black with a white
                                        // stroke, and is marked active so the other tools apply to
                                        // it at once.
                                        ClipArtText2 clipArt = new ClipArtText2(mContext);

                                        SpannableString sp = new SpannableString(strTx);
                                        StrokedTextView strtv = clipArt.getTextVContent();
                                        strtv.setText(sp);
                                        strtv.setTextSize(24);
                                        strtv.setStrokeColor(Color.WHITE);
                                        strtv.setTextColor(Color.BLACK);
                                        emoticTexts.addView(clipArt);

                                        text.setActiveElement(true);
                                        text.setStroketTV(strtv);
                                        text.setSpanString(sp);
                                        text.setClip(clipArt);
                                        listaTextos.add(text);
                                    }
                                }
                                else
                                {
                                    String strTx = editTextPro.getText().toString();
                                    SpannableString sp = new SpannableString(strTx);
                                    if(!strTx.isEmpty())
                                    {
                                        // An edit keeps the element's underline by putting it on
                                        // the new span before the span is stored.
                                        if (activeT.isUnderline())
                                        {
                                            sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
                                        }
                                        activeT.setSpanString(sp);
                                        // A vertical text stores the plain span but shows one
                                        // character per line: typing abc shows a, b and c on three
                                        // lines, with no line break after the last.
                                        if (activeT.isVertical())
                                        {
                                            // One character per line
                                            String vertica = "";
                                            for (int r = 0; r < strTx.length(); r++)
                                            {
                                                if(r != strTx.length() - 1)
                                                {
                                                    vertica += strTx.charAt(r) + "\n";
                                                }
                                                else
                                                {
                                                    vertica += strTx.charAt(r);
                                                }
                                            }
                                            activeT.getStroketTV().setText(vertica);
                                        }
                                        else {
                                            activeT.getStroketTV().setText(sp);
                                        }
                                    }

                                }
                                // hideKeyboard also restores the gradient background when one is
                                // in use.
                                hideKeyboard(FilterFrameNewActivity.this);
                            }
                        });
                        break;

                    case 2:
                        linearNewTextAdd.setVisibility(View.GONE);
                        linearStroke.setVisibility(View.GONE);
                        linearColor.setVisibility(View.GONE);
                        linearAlpha.setVisibility(View.GONE);
                        linearShadow.setVisibility(View.GONE);
                        linearSpacing.setVisibility(View.GONE);
                        linearShader.setVisibility(View.GONE);
                        linearHighlight.setVisibility(View.GONE);
                        linearNewTextFormat.setVisibility(View.VISIBLE);
                        listViewFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    FontCustom font = (FontCustom) parent.getItemAtPosition(position);
                                    // The font file is loaded from assets by its full name on each
                                    // tap.
                                    Typeface type = Typeface.createFromAsset(mContext.getAssets(), font.getFullName());
                                    // The new face keeps the element's bold and italics.
                                    activet.getStroketTV().setTypeface(type, (activet.isBold() ? Typeface.BOLD : Typeface.NORMAL) | (activet.isItalics() ? Typeface.ITALIC : Typeface.NORMAL));
                                    activet.setTypeface(type);
                                }
                                else {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        LinearLayout linearAlignText = findViewById(R.id.linearAlignText);
                        linearAlignText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    // Cycles 1 (left), 2 (center), 3 (right)
                                    int gra = activet.getGravity();
                                    // Example: center (2) becomes right (3), and right (3) wraps
                                    // round to left (1).
                                    gra++;
                                    if (gra == 4)
                                    {
                                        gra = 1;
                                    }
                                    switch (gra)
                                    {
                                        case 1:
                                        {
                                            imgAlignPro.setImageResource(R.drawable.txt_align_left);
                                            activet.getStroketTV().setGravity(Gravity.START);
                                            break;
                                        }
                                        case 2:
                                        {
                                            imgAlignPro.setImageResource(R.drawable.txt_align_center);
                                            activet.getStroketTV().setGravity(Gravity.CENTER);
                                            break;
                                        }
                                        case 3:
                                        {
                                            imgAlignPro.setImageResource(R.drawable.txt_align_right);
                                            activet.getStroketTV().setGravity(Gravity.END);
                                            break;
                                        }
                                    }
                                    activet.setGravity(gra);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        LinearLayout linearUnderline = findViewById(R.id.linearUnderline);
                        linearUnderline.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    // The new span is built from the shown text as a plain string,
                                    // so turning underline off just leaves it out; for a vertical
                                    // text that string includes the inserted line breaks.
                                    SpannableString span = new SpannableString(activet.getStroketTV().getText().toString());
                                    if (!activet.isUnderline())
                                    {
                                        span.setSpan(new UnderlineSpan(), 0, span.length(), 0);
                                        activet.setUnderline(true);
                                    }
                                    else
                                    {
                                        activet.setUnderline(false);
                                    }
                                    activet.getStroketTV().setText(span);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        LinearLayout linearItalics = findViewById(R.id.linearItalics);
                        linearItalics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    // The text is set again, then the face is reset to the
                                    // element's plain typeface before the requested style is put
                                    // back on top.
                                    SpannableString span = new SpannableString(activet.getStroketTV().getText());
                                    activet.getStroketTV().setText(span);
                                    activet.getStroketTV().setTypeface(activet.getTypeface());
                                    if (!activet.isItalics())
                                    {
                                        if(activet.isBold())
                                        {
                                            activet.getStroketTV().setTypeface(activet.getTypeface(), Typeface.BOLD_ITALIC);
                                        }
                                        else
                                        {
                                            activet.getStroketTV().setTypeface(activet.getTypeface(), Typeface.ITALIC);
                                        }
                                        activet.setItalics(true);
                                    }
                                    else
                                    {
                                        // Turning italics off keeps bold if it is set; with
                                        // neither, the plain face set above stays.
                                        activet.setItalics(false);
                                        if (activet.isBold())
                                        {
                                            activet.getStroketTV().setTypeface(activet.getTypeface(), Typeface.BOLD);
                                        }
                                        else
                                        {
                                            activet.getStroketTV().setText(span);
                                        }
                                    }
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        LinearLayout linearBold = findViewById(R.id.linearBold);
                        linearBold.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    SpannableString span = new SpannableString(activet.getStroketTV().getText());
                                    activet.getStroketTV().setText(span);
                                    activet.getStroketTV().setTypeface(activet.getTypeface());
                                    if (!activet.isBold())
                                    {
                                        if(activet.isItalics())
                                        {
                                            activet.getStroketTV().setTypeface(activet.getTypeface(), Typeface.BOLD_ITALIC);
                                        }
                                        else
                                        {
                                            activet.getStroketTV().setTypeface(activet.getTypeface(), Typeface.BOLD);
                                        }
                                        activet.setBold(true);
                                    }
                                    else
                                    {
                                        // Mirror of the italics toggle: turning bold off keeps
                                        // italics if set, otherwise the plain face stays.
                                        activet.setBold(false);
                                        if (activet.isItalics())
                                        {
                                            activet.getStroketTV().setTypeface(activet.getTypeface(), Typeface.ITALIC);
                                        }
                                        else
                                        {
                                            activet.getStroketTV().setText(span);
                                        }
                                    }
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;

                    case 3:
                    {
                        linearNewTextFormat.setVisibility(View.GONE);
                        linearStroke.setVisibility(View.GONE);
                        linearNewTextAdd.setVisibility(View.GONE);
                        linearAlpha.setVisibility(View.GONE);
                        linearSpacing.setVisibility(View.GONE);
                        linearShader.setVisibility(View.GONE);
                        linearShadow.setVisibility(View.GONE);
                        linearHighlight.setVisibility(View.GONE);
                        linearColor.setVisibility(View.VISIBLE);
                        listViewColorsSquare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Integer color = (Integer) adapterView.getItemAtPosition(i);
                                // changeColorToActive returns false when no text is active, which
                                // triggers the toast.
                                if (!changeColorToActive(color))
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        ImageButton btnColorPick = findViewById(R.id.btnSquareColorPick);

                        btnColorPick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    ColorPickerDialogBuilder
                                            .with(FilterFrameNewActivity.this)
                                            .setTitle(getResources().getString(R.string.text_color))
                                            .initialColor(activet.getStroketTV().getCurrentTextColor())
                                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                                            .density(12)
                                            .lightnessSliderOnly()
                                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                                @Override
                                                public void onColorSelected(int i) {

                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            })
                                            .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                                   // Same order as changeColorToActive: the shader is
                                                   // removed before the solid colour is set.
                                                   activet.removeShader();
                                                   activet.getStroketTV().setTextColor(selectedColor);
                                                }
                                            })
                                            .build()
                                            .show();
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }

                    break;

                    case 4:
                       linearNewTextFormat.setVisibility(View.GONE);
                       linearNewTextAdd.setVisibility(View.GONE);
                       linearColor.setVisibility(View.GONE);
                       linearAlpha.setVisibility(View.GONE);
                       linearSpacing.setVisibility(View.GONE);
                        linearShadow.setVisibility(View.GONE);
                        linearShader.setVisibility(View.GONE);
                        linearHighlight.setVisibility(View.GONE);
                       linearStroke.setVisibility(View.VISIBLE);

                       listViewColorsSquareStroke.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                           @Override
                           public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                               TextoElement activet = getActiveElementText();
                               if (activet != null)
                               {
                                   Integer color = (Integer) adapterView.getItemAtPosition(i);
                                   // invalidate asks for a redraw so the new stroke colour shows
                                   // at once.
                                   activet.getStroketTV().setStrokeColor(color);
                                   activet.getStroketTV().invalidate();
                               }
                               else
                               {
                                   Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                               }
                           }
                       });
                        seekStrokeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                TextoElement activet = getActiveElementText();
                                if (b)
                                {
                                    if (activet != null)
                                    {
                                        txtStrokeWidth.setText(""+i);
                                        // Progress 0..100 maps to a stroke width of 0.01..5: 0
                                        // gives 0.01, 50 about 2.5, 100 gives 5.
                                        double prop = i / 100.0;
                                        float adj = (float) ((prop * (5f - 0.01f)) + 0.01f);
                                        activet.getStroketTV().setStrokeWidth(adj);
                                        activet.getStroketTV().invalidate();
                                        // The raw progress is stored on the element so touching it
                                        // later restores the slider position and label.
                                        activet.setStrokeWidth(i);
                                    }
                                    else
                                    {
                                        Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                       ImageButton btnStrokeColorPick = findViewById(R.id.btnSquareColorPickStroke);
                       btnStrokeColorPick.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               TextoElement activet = getActiveElementText();
                               if (activet != null)
                               {
                                   ColorPickerDialogBuilder
                                           .with(FilterFrameNewActivity.this)
                                           .setTitle(getResources().getString(R.string.pick_color))
                                           .initialColor(activet.getStroketTV().getStrokeColor())
                                           .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                                           .density(12)
                                           .lightnessSliderOnly()
                                           .setOnColorSelectedListener(new OnColorSelectedListener() {
                                               @Override
                                               public void onColorSelected(int i) {

                                               }
                                           })
                                           .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialogInterface, int i) {

                                               }
                                           })
                                           .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                                   activet.getStroketTV().setStrokeColor(selectedColor);
                                                   activet.getStroketTV().invalidate();
                                               }
                                           })
                                           .build()
                                           .show();
                               }
                               else
                               {
                                   Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                               }

                           }
                       });
                   break;

                    case 5:
                        linearNewTextFormat.setVisibility(View.GONE);
                        linearNewTextAdd.setVisibility(View.GONE);
                        linearColor.setVisibility(View.GONE);
                        linearStroke.setVisibility(View.GONE);
                        linearSpacing.setVisibility(View.GONE);
                        linearShadow.setVisibility(View.GONE);
                        linearShader.setVisibility(View.GONE);
                        linearHighlight.setVisibility(View.GONE);
                        linearAlpha.setVisibility(View.VISIBLE);

                        // Reset to 100 each time the tab opens, even if the active text is less
                        // opaque; touching a text loads its own value again.
                        seekAlpha.setProgress(100);
                        txtAlpha.setText("100");
                        seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                TextoElement activet = getActiveElementText();
                                if (b)
                                {
                                    if (activet != null)
                                    {
                                    txtAlpha.setText("" + i);
                                    double prop = i / 100.0;
                                    // Progress 0..100 maps to view alpha 0..1, so 25 gives 0.25.
                                    float porc = (float) ((prop * (1f - 0f)) + 0f);
                                    activet.getStroketTV().setAlpha(porc);
                                    activet.setAlpha(i);
                                    }
                                    else
                                    {
                                        Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        break;

                    case 6:
                        linearNewTextFormat.setVisibility(View.GONE);
                        linearNewTextAdd.setVisibility(View.GONE);
                        linearColor.setVisibility(View.GONE);
                        linearStroke.setVisibility(View.GONE);
                        linearAlpha.setVisibility(View.GONE);
                        linearShadow.setVisibility(View.GONE);
                        linearShader.setVisibility(View.GONE);
                        linearHighlight.setVisibility(View.GONE);
                        linearSpacing.setVisibility(View.VISIBLE);
                        seekLetter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                TextoElement activet = getActiveElementText();
                                if (b)
                                {
                                    if(activet != null)
                                    {
                                    txtLetter.setText("" + i);
                                    double prop = i / 100.0;
                                    // Progress 0..100 maps to 0..0.6 letter spacing, measured in
                                    // ems by TextView; 50 gives 0.3.
                                    float adj = (float) ((prop * (0.6f - 0f)) + 0f);
                                    activet.getStroketTV().setLetterSpacing(adj);
                                    activet.setLetterSpacing(i);
                                    }
                                    else
                                    {
                                        Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        seekLine.setProgress(0);
                        seekLine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                TextoElement activet = getActiveElementText();
                                if (b)
                                {
                                    if (activet != null)
                                    {
                                        txtLine.setText("" + i);
                                        double prop = i / 100.0;
                                        // Progress 0..100 adds 0..60 pixels between lines with a
                                        // multiplier of 1; 50 adds 30.
                                        float adj = (float) ((prop * (60f - 0f)) + 0f);
                                        activet.getStroketTV().setLineSpacing(adj, 1);
                                        activet.setLineSpacing(i);
                                    }
                                    else
                                    {
                                        Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        break;

                    case 7:
                        linearNewTextFormat.setVisibility(View.GONE);
                        linearNewTextAdd.setVisibility(View.GONE);
                        linearColor.setVisibility(View.GONE);
                        linearStroke.setVisibility(View.GONE);
                        linearAlpha.setVisibility(View.GONE);
                        linearSpacing.setVisibility(View.GONE);
                        linearShader.setVisibility(View.GONE);
                        linearHighlight.setVisibility(View.GONE);
                        linearShadow.setVisibility(View.VISIBLE);

                        seekDx.setProgress(20);
                        seekDx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                TextoElement activet = getActiveElementText();
                                if (b)
                                {
                                    if (activet != null)
                                    {
                                        // Progress 0..40 maps to an offset of -20..20
                                        float newVal = (float) (i / 40.0);
                                        // Example: progress 30 gives 30 here and an offset of 10
                                        // after the shift.
                                        float conv = newVal * (40f - 0f) + 0f;
                                        float val = conv - 20f;
                                        txtShadowX.setText("" + Math.round(val));
                                        // setShadowLayer sets all four values at once, so radius,
                                        // dy and colour come from the stored ShadowTextElement and
                                        // only dx changes; the new dx is stored afterwards.
                                        activet.getStroketTV().setShadowLayer(activet.getShadowText().getRadius(), val, activet.getShadowText().getDy(), activet.getShadowText().getColor());
                                        activet.getShadowText().setDx(val);
                                    }
                                    else
                                    {
                                        Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });

                        seekDy.setProgress(20);
                        seekDy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                TextoElement activet = getActiveElementText();
                                if (b)
                                {
                                    if (activet != null)
                                    {
                                        float newVal = (float) (i / 40.0);
                                        float conv = newVal * (40f - 0f) + 0f;
                                        float val = conv - 20f;
                                        txtShadowY.setText(""+ Math.round(val));
                                        activet.getStroketTV().setShadowLayer(activet.getShadowText().getRadius(), activet.getShadowText().getDx(), val, activet.getShadowText().getColor());
                                        activet.getShadowText().setDy(val);
                                    }
                                    else
                                    {
                                        Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });

                        seekShadowRad.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                TextoElement activet = getActiveElementText();
                                if (b)
                                {
                                    if (activet != null)
                                    {
                                        // Progress 0..60 maps to a radius of 25..1; 25 means no shadow
                                        float newVal = (float) (i / 60.0);
                                        float val = newVal * (1f - 25f) + 25f;
                                        // Example: progress 30 gives a radius of 13 and progress
                                        // 60 gives 1; progress 0 gives 25, which is turned into 0.
                                        if (val == 25)
                                        {
                                            val = 0;
                                        }
                                        txtRad.setText("" + Math.round(val));
                                        activet.getStroketTV().setShadowLayer(val, activet.getShadowText().getDx(), activet.getShadowText().getDy(), activet.getShadowText().getColor());
                                        activet.getShadowText().setRadius(val);
                                        // The raw progress is kept as well, because a radius of 0
                                        // cannot be turned back into the slider position 0 that
                                        // produced it.
                                        activet.getShadowText().setRadioProgress(i);
                                    }
                                    else
                                    {
                                        Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });

                        shadowColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    Integer color = (Integer) adapterView.getItemAtPosition(i);
                                    activet.getStroketTV().setShadowLayer(
                                    activet.getShadowText().getRadius(),
                                    activet.getShadowText().getDx(),
                                    activet.getShadowText().getDy(),
                                    color);
                                    activet.getShadowText().setColor(color);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                        break;

                    case 8:
                        linearNewTextFormat.setVisibility(View.GONE);
                        linearNewTextAdd.setVisibility(View.GONE);
                        linearColor.setVisibility(View.GONE);
                        linearStroke.setVisibility(View.GONE);
                        linearSpacing.setVisibility(View.GONE);
                        linearShadow.setVisibility(View.GONE);
                        linearAlpha.setVisibility(View.GONE);
                        linearHighlight.setVisibility(View.GONE);
                        linearShader.setVisibility(View.VISIBLE);

                        shaderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    CustomShader shader = (CustomShader) parent.getItemAtPosition(position);
                                    // A preset only changes the view's shader; the element's
                                    // stored start and end colours stay as they were.
                                    activet.getStroketTV().setCustomS(shader);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        btnStartC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    ColorPickerDialogBuilder
                                            .with(FilterFrameNewActivity.this)
                                            .setTitle(getResources().getString(R.string.start_color))
                                            .initialColor(activet.getStartColor())
                                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                                            .density(12)
                                            .lightnessSliderOnly()
                                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                                @Override
                                                public void onColorSelected(int i) {

                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            })
                                            .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                                    // The start colour is stored on the element and a
                                                    // new shader is built from both stored colours, so
                                                    // the end colour keeps its value.
                                                    activet.setStartColor(selectedColor);
                                                    btnStartC.setBackgroundColor(selectedColor);
                                                    CustomShader sh = createShader(activet.getStartColor(), activet.getEndColor());
                                                    activet.getStroketTV().setCustomS(sh);
                                                }
                                            })
                                            .build()
                                            .show();
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        btnEndC.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    ColorPickerDialogBuilder
                                            .with(FilterFrameNewActivity.this)
                                            .setTitle(getResources().getString(R.string.end_color))
                                            .initialColor(activet.getEndColor())
                                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                                            .density(12)
                                            .lightnessSliderOnly()
                                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                                @Override
                                                public void onColorSelected(int i) {

                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            })
                                            .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                                    activet.setEndColor(selectedColor);
                                                    btnEndC.setBackgroundColor(selectedColor);
                                                    CustomShader sh = createShader(activet.getStartColor(), activet.getEndColor());
                                                    activet.getStroketTV().setCustomS(sh);
                                                }
                                            })
                                            .build()
                                            .show();
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        break;

                    case 9:
                        linearNewTextFormat.setVisibility(View.GONE);
                        linearNewTextAdd.setVisibility(View.GONE);
                        linearColor.setVisibility(View.GONE);
                        linearStroke.setVisibility(View.GONE);
                        linearSpacing.setVisibility(View.GONE);
                        linearShadow.setVisibility(View.GONE);
                        linearAlpha.setVisibility(View.GONE);
                        linearShader.setVisibility(View.GONE);
                        linearHighlight.setVisibility(View.VISIBLE);
                        listViewColorsHighlight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Integer color = (Integer) parent.getItemAtPosition(position);
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    // A solid highlight is the view's background colour, which
                                    // replaces any gradient highlight.
                                    activet.getStroketTV().setBackgroundColor(color);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        ImageButton btnNoHighlight = findViewById(R.id.btnHighNone);
                        btnNoHighlight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    // A transparent background removes both solid and gradient
                                    // highlights.
                                    activet.getStroketTV().setBackgroundColor(Color.TRANSPARENT);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        HorizontialListView shaderListHighText = findViewById(R.id.listViewShadersHighText);
                        ImageButton btnStartCHighText = findViewById(R.id.btnStartColorHighText);
                        ImageButton btnEndCBackHighText = findViewById(R.id.btnEndColorBackHighText);
                        // A fresh list and adapter are made every time tab 9 opens.
                        List<CustomShader> listaShadersHighText = ListGenerator.generarListaShaders();
                        GradientColorsListAdapter adShaderHighText = new GradientColorsListAdapter(listaShadersHighText, getApplicationContext());
                        shaderListHighText.setAdapter(adShaderHighText);
                        shaderListHighText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                CustomShader shader = (CustomShader) parent.getItemAtPosition(position);

                                // highOrientation, highColorA and highColorB are the highlight's
                                // own, apart from the background's gradient. They are shared by
                                // every element and are not stored per text.
                                GradientDrawable highGradient = new GradientDrawable(highOrientation, new int[]{shader.getColorA(), shader.getColorB()});
                                // The preset's colours become the shared highlight colours, so the
                                // start, end and direction buttons continue from them.
                                highColorA = shader.getColorA();
                                highColorB = shader.getColorB();
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    activet.getStroketTV().setBackground(highGradient);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        btnStartCHighText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ColorPickerDialogBuilder
                                        .with(FilterFrameNewActivity.this)
                                        .setTitle(getResources().getString(R.string.start_color))
                                        .initialColor(highColorA)
                                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                                        .density(12)
                                        .lightnessSliderOnly()
                                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                                            @Override
                                            public void onColorSelected(int i) {

                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        })
                                        .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                                // The colour is stored even when no text is active,
                                                // and the next highlight built uses it.
                                                highColorA = selectedColor;
                                                btnStartCHighText.setBackgroundColor(highColorA);
                                                GradientDrawable highGradient = new GradientDrawable(highOrientation, new int[]{highColorA,  highColorB});
                                                TextoElement activet = getActiveElementText();
                                                if (activet != null)
                                                {
                                                    activet.getStroketTV().setBackground(highGradient);
                                                }
                                                else
                                                {
                                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        });
                        btnEndCBackHighText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ColorPickerDialogBuilder
                                        .with(FilterFrameNewActivity.this)
                                        .setTitle(getResources().getString(R.string.end_color))
                                        .initialColor(highColorB)
                                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                                        .density(12)
                                        .lightnessSliderOnly()
                                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                                            @Override
                                            public void onColorSelected(int i) {

                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        })
                                        .setPositiveButton(getResources().getString(R.string.apply), new ColorPickerClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                                highColorB = selectedColor;
                                                btnEndCBackHighText.setBackgroundColor(highColorB);
                                                GradientDrawable highGradient = new GradientDrawable(highOrientation, new int[]{highColorA,  highColorB});
                                                TextoElement activet = getActiveElementText();
                                                if (activet != null)
                                                {
                                                    activet.getStroketTV().setBackground(highGradient);
                                                }
                                                else
                                                {
                                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        });
                        ImageButton btnColorDirectionHighText = findViewById(R.id.btnColorDirectionHighText);
                        btnColorDirectionHighText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Rotates the gradient direction clockwise
                                if(highOrientation == GradientDrawable.Orientation.LEFT_RIGHT) {
                                    highOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                                    btnColorDirectionHighText.setImageResource(R.drawable.arrow_down_white);
                                }
                                else if(highOrientation == GradientDrawable.Orientation.TOP_BOTTOM) {
                                    highOrientation = GradientDrawable.Orientation.RIGHT_LEFT;
                                    btnColorDirectionHighText.setImageResource(R.drawable.arrow_left_white);
                                }
                                else if(highOrientation == GradientDrawable.Orientation.RIGHT_LEFT) {
                                    highOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
                                    btnColorDirectionHighText.setImageResource(R.drawable.arrow_top_white);
                                }
                                else if(highOrientation == GradientDrawable.Orientation.BOTTOM_TOP) {
                                    highOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                                    btnColorDirectionHighText.setImageResource(R.drawable.arrow_right_white);
                                }
                                // Direction changes rebuild the highlight from the shared colours
                                // and apply it to the active text.
                                GradientDrawable highGradient = new GradientDrawable(highOrientation, new int[]{highColorA,  highColorB});
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    activet.getStroketTV().setBackground(highGradient);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;

                    default:
                        // Reached only by a footer id outside 1 to 9.
                        throw new IllegalStateException("Unexpected value: " + container.getEffectId());
                }
            }
        });

    }


	/**
	 * Wraps two colours in a CustomShader for setCustomS.
	 */
	private CustomShader createShader(int colorInit, int colorFinal) {
		return new CustomShader(colorInit, colorFinal);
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
		// Acts on the first active text in list order; the loop stops there.
		for (TextoElement element : listaTextos) {
			if (element.isActiveElement()) {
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
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// With a gradient background the placeholder is cleared and backGradient set as its
		// background again.
		if (lastStepGradient) {
			imgPlaceholder.setImageResource(0);
			imgPlaceholder.setImageResource(android.R.color.transparent);
			imgPlaceholder.setBackgroundColor(Color.TRANSPARENT);
			imgPlaceholder.setBackground(backGradient);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the innermost open layer. In the editing stage, open text sub-panels or the
		// gradient panel close first, then the bottom panels, and only with nothing open does it
		// ask before finishing. In the result window, the crop panel closes first, then the
		// filter, frame or adjustment panels, then the window itself.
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
				// With no sub-panel open, an open bottom panel counts as the innermost layer.
				if (linearBackgrounds.getVisibility() == View.VISIBLE
						|| comicControls.getVisibility() == View.VISIBLE
						|| textControl.getVisibility() == View.VISIBLE) {
					linearBackgrounds.setVisibility(View.INVISIBLE);
					textControl.setVisibility(View.INVISIBLE);
					comicControls.setVisibility(View.INVISIBLE);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					// setCancelable(false) means the dialog must be answered with yes or no; yes
					// finishes the Activity and the composition is lost.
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
				// Only sub-panels and the gradient panel close; the text panel itself stays open.
				linearNewTextFormat.setVisibility(View.GONE);
				linearColor.setVisibility(View.GONE);
				linearStroke.setVisibility(View.GONE);
				linearAlpha.setVisibility(View.GONE);
				linearSpacing.setVisibility(View.GONE);
				linearNewTextAdd.setVisibility(View.GONE);
				linearShadow.setVisibility(View.GONE);
				linearHighlight.setVisibility(View.GONE);
				gradientBackground.setVisibility(View.INVISIBLE);
				linearShader.setVisibility(View.GONE);
			}

		} else if (cropContent != null
				&& cropContent.getVisibility() == View.VISIBLE)
			cropContent.setVisibility(View.INVISIBLE);
		else if (horizontalListViewEffectsAviary.getVisibility() == View.VISIBLE
				|| horizontalListViewFrames.getVisibility() == View.VISIBLE
				|| settingsControls.getVisibility() == View.VISIBLE) {
			// The border slider panel is closed together with the frames list it belongs to.
			horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
			horizontalListViewFrames.setVisibility(View.INVISIBLE);
			densityElementSmall.setVisibility(View.INVISIBLE);
			settingsControls.setVisibility(View.INVISIBLE);
		} else
			aviaryResult.setVisibility(View.INVISIBLE);
	}

	/**
	 * On Android Q and later both buttons go through MediaStore; on earlier versions they write a
	 * file in the public pictures folder.
	 */
	private void initializeShareSave() {
		Button shareBtn = findViewById(R.id.btnShare);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				// Before Q, sharing also saves a file first and shares that file.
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
	 * Saves first and shares the returned content uri; when saving returned null nothing is
	 * shared.
	 */
	private void createShareIntentNewAndroid() {
		Uri fileUri = saveNewAndroid();
		if (fileUri != null) {
			// An empty VM policy replaces any StrictMode VM checks before the intent is sent.
			StrictMode
					.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);

			shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

			shareIntent.setType("image/*");
			// The read grant lets the receiving app open the MediaStore item.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent,
					getString(R.string.share_to)));

		}
	}

	/**
	 * Saves the result as shown (generateResultWithFrame) through MediaStore into
	 * Pictures/TextOnPhoto. Returns the new item's uri, or null when the record cannot be created
	 * or written.
	 */
	private Uri saveNewAndroid() {
		// The name carries the time to the second: IMG_, then year, month and day, an underscore,
		// then hour, minute and second, then .jpeg.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String fileName = "IMG_" + timeStamp + ".jpeg";
		String folderToSave = Environment.DIRECTORY_PICTURES + File.separator + "TextOnPhoto";
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		// RELATIVE_PATH places the file under Pictures in a TextOnPhoto folder without any file
		// path access.
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, folderToSave);
		ContentResolver resolver = mContext.getContentResolver();
		OutputStream stream = null;
		Uri uri = null;

		try {
			final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// insert creates the gallery row; a null uri means no row was created and nothing is
			// written.
			uri = resolver.insert(contentUri, values);
			if (uri == null) {
				Log.d("error", "Failed to create new  MediaStore record.");
				return null;
			}
			// The stream writes the JPEG bytes into the new row's file.
			stream = resolver.openOutputStream(uri);
			if (stream == null) {
				Log.d("error", "Failed to get output stream.");
			}
			// Writes what the result window shows: the filtered or adjusted image with its frame.
			if (!generateResultWithFrame().compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
				Log.d("error", "Failed to save bitmap.");
			}
			// The scan broadcast is sent with the images collection uri.
			galleryAddPic(contentUri);
			return uri;
		} catch (IOException ioe) {
			// On an IO failure the half-written row is deleted so no empty entry stays in the
			// gallery, and null tells the caller nothing was saved.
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
		return null;
	}


	/*
	 * Private functions, not called by outside code
	 */

	/** Saves the result image, with its frame, to the public pictures folder. */
	private void saveImageToLocal(boolean isForShare) {
		// getOutputMediaFile returns null when the folder cannot be created; then nothing is
		// written and mediaF keeps its value.
		final File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
		if (pictureFile == null)
			Log.d(TAG, "Error creating media file, check storage permissions");
		else {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(pictureFile);
				Bitmap bm = generateResultWithFrame();
				// JPEG at quality 90, the same as the MediaStore path.
				bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();
				if (isForShare)
					Toast.makeText(getApplicationContext(), R.string.img_saved,
							Toast.LENGTH_LONG).show();
				// mediaF is set only after the write has finished, which createShareIntent relies
				// on to decide whether to share.
				mediaF = pictureFile;
				galleryAddPic(null);
			} catch (final Exception e) {
				// Any failure, including from generateResultWithFrame, is only logged. mediaF then
				// stays unchanged.
				Log.d(TAG, "File not found: " + e.getMessage());
			} finally {
				// Closed on a failure too; a second close after a good save does nothing.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ioe) {
					}
				}
			}

		}
	}

	/**
	 * Builds the image to save: the base chosen by lastStep, copied to a mutable ARGB_8888 bitmap,
	 * with the frame overlay shown in the result window drawn on top and scaled to fit. The fields
	 * themselves are not drawn on.
	 */
	private Bitmap generateResultWithFrame() {
		Bitmap modifiedAviaryTemp = Bitmap.createBitmap(finalAviary);
		// lastStep 2 and 3 are used only when their bitmap exists and is not recycled; otherwise
		// finalAviary stays the base.
		if (lastStep == 2 && modifiedAviary != null
				&& !modifiedAviary.isRecycled()) {
			modifiedAviaryTemp = Bitmap.createBitmap(modifiedAviary);
		} else if (lastStep == 3 && contrastFilter != null
				&& !contrastFilter.isRecycled()) {
			modifiedAviaryTemp = Bitmap.createBitmap(contrastFilter);
		}
		// copy with true gives a mutable bitmap, which a Canvas needs to draw on.
		Bitmap bm = modifiedAviaryTemp.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bm);
		// effect id 100 means no frame
		if (currentFrame != null && currentFrame.getEffectId() != 100) {
			// The frame is the one the result window shows, so a density border keeps its
			// slider choice and colour.
			Bitmap frameToProcess = ((BitmapDrawable) imgFrame.getDrawable()).getBitmap();
			Bitmap scaledFrame = Bitmap.createScaledBitmap(frameToProcess, modifiedAviaryTemp.getWidth(), modifiedAviaryTemp.getHeight(), false);
			canvas.drawBitmap(scaledFrame, 0, 0, null);
			scaledFrame.recycle();
		}
		// Only the temporary base is recycled; the returned copy is what callers compress.
		modifiedAviaryTemp.recycle();

		return bm;
	}

	private void createShareIntent(final String type,
			final String extraTextString, boolean isForShare) {
		// The file is written first because mediaF, set inside saveImageToLocal, is what gets
		// shared. If saving fails, mediaF stays null and nothing is shared.
		mediaF = null;
		saveImageToLocal(isForShare);
		if (mediaF == null)
			return;
		// An empty VM policy replaces any StrictMode VM checks before a file uri may be sent.
		StrictMode
				.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType(type);
		Uri fileUri;
		try {
			// FileProvider with this authority gives a content uri; when it throws, for example
			// for a file outside its configured paths, a plain file uri is sent instead.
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
	 *            Constant to indicate what type of media we want
	 *            (MEDIA_TYPE_IMAGE for a picture).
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
			// mkdirs can fail, for example without storage permission; null then tells the caller
			// to log and skip the save.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(TAG, "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile;
		// Only MEDIA_TYPE_IMAGE produces a file; every other type yields null.
		if (type == MEDIA_TYPE_IMAGE) {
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

	/**
	 * Asks the media scanner to index a saved image; a null uri means the file in mediaF. Any
	 * exception, such as from a null mediaF, is ignored.
	 */
	private void galleryAddPic(Uri uri) {
		try {
			final Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// The MediaStore path passes a uri; the file path passes null and relies on mediaF.
			if (uri == null)
				uri = Uri.fromFile(mediaF);
			mediaScanIntent.setData(uri);
			sendBroadcast(mediaScanIntent);
		} catch (Exception e) {
		}
	}


    // Clip-art shape overlay that can be moved, scaled, rotated, mirrored and deleted on the photo.
    public class ClipArtShapes extends RelativeLayout {
        ImageView imgring;
        RelativeLayout layBg, layGroup;
        RelativeLayout.LayoutParams layoutParams;
        ImageButton btnrot, btnscl, btndel, btnInvert;
        /**
         * Gesture state kept between DOWN and MOVE: basex and basey hold the touch start or its
         * offset, basew and baseh the size when a resize starts, margl and margt the margins then,
         * and pivx and pivy the rotation centre in parent coordinates.
         */
        int basex, basey, basew, baseh, margl, margt, pivx, pivy;
        float startDegree;
        ImageView image;
        /**
         * When true, touches on the body and the scale and rotate handles are consumed without
         * changing the shape, and delete leaves it in place.
         */
        boolean freeze = false;
        /**
         * Tint opacity slider value, 0..100, shown again when the shape is touched.
         */
        Integer opacity = 100;
        Context cntx;
        public LayoutInflater mInflater;


        /**
         * Inflates the handles and picture into this layout, sizes it 260 by 260 and places it
         * from the screen size.
         */
        public ClipArtShapes(Context ctx, int resId) {
            super(ctx);
            cntx = ctx;

            layGroup = this;
            basex = 0;
            basey = 0;
            pivx = 0;
            pivy = 0;

            mInflater = (LayoutInflater) ctx.getSystemService(LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.clipart_shapes, this, true);

            btndel = findViewById(R.id.del);
            btnrot = findViewById(R.id.rotate);
            btnscl = findViewById(R.id.sacle);
            btnInvert = findViewById(R.id.invert);
            imgring = findViewById(R.id.image);
            image = findViewById(R.id.clipart);

            image.setImageResource(resId);

            // Fixed starting size in pixels; the scale handle changes it later.
            layoutParams = new RelativeLayout.LayoutParams(260, 260);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // Example: on a 1080x1920 screen the margins are 390 left and 700 top.
            layoutParams.setMargins(width / 2 - 150, height / 2 - 260, 0, 0);
            layGroup.setLayoutParams(layoutParams);

            this.setOnTouchListener(new OnTouchListener() {
                final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }


                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every child implementing ClipArt and every shape hides its handles before
                    // this shape shows its own and the tint panel.
                    for (int i = 0; i < emoticTexts.getChildCount(); i++) {
                        if (emoticTexts.getChildAt(i) instanceof ClipArt) {
                            ((ClipArt) emoticTexts.getChildAt(i)).disableAll();
                        }
                        if (emoticTexts.getChildAt(i) instanceof ClipArtShapes) {
                            ((ClipArtShapes) emoticTexts
                                    .getChildAt(i)).disableAll();
                        }
                    }
                    showAll();
                    shapeTint.setVisibility(View.VISIBLE);
                    // A frozen shape swallows the touch after its handles show.
                    if (freeze) {
                        return freeze;
                    }

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();

                            gestureDetector.onTouchEvent(event);
                            layGroup.bringToFront();
                            layGroup.performClick();
                            // basex and basey hold the finger's distance from the shape's margins,
                            // so in MOVE the point under the finger stays put: the left margin
                            // becomes rawX minus basex.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);

                            // discardActiveElements sets selected to null and hides the tint
                            // panel, so selected is assigned after it.
                            discardActiveElements(false);
                            v.bringToFront();
                            if (v instanceof ClipArtShapes) {
                                selected = ((ClipArtShapes) v);
                                txtTintOpacity.setText(selected.getOpacity()+"");
                                // opacity here is the field of this shape, the one receiving the
                                // touch, so the slider shows its own value.
                                seekbarTintOpacity.setProgress(opacity);
                            }


                            break;

                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();

                            layBg = (RelativeLayout) getParent();

                            // Keep at least a third of the view inside the parent.
                            if (x - basex > -(layGroup.getWidth() * 2 / 3) && (x - basex) < (layBg.getWidth() - layGroup.getWidth() / 3)) {
                                // Example: a 300-wide shape in a 1000-wide parent may take a left
                                // margin from -199 to 899; a move outside that keeps the old
                                // margin.
                                layoutParams.leftMargin = x - basex;
                            }
                            if (y - basey > -(layGroup.getHeight() * 2 / 3) && (y - basey) < layBg.getHeight() - layGroup.getHeight() / 3) {
                                layoutParams.topMargin = y - basey;
                            }
                            // Large negative right and bottom margins stop RelativeLayout from
                            // shrinking the view when its left or top margin pushes it towards the
                            // parent's far edge.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            layGroup.setLayoutParams(layoutParams);
                            break;
                    }
                    return true;
                }
            });


            // Scale handle: resizes the view symmetrically around its center.
            btnscl.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (freeze) {
                        return freeze;
                    }
                    int xx = (int) event.getRawX();
                    int yy = (int) event.getRawY();
                    // The params are read again from the view on each event, and the resize is
                    // written back into them.
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            basex = xx;
                            basey = yy;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();

                            int[] pos = new int[2];
                            layGroup.getLocationOnScreen(pos);

                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // The drag is split along the shape's own axes: its length times the
                            // cosine and sine of the drag angle minus the shape's rotation.
                            double rad = Math.atan2(yy - basey, xx - basex);
                            float an = (float) Math.toDegrees(rad);
                            if (an < 0) {
                                an += 360;
                            }
                            int dx = xx - basex;
                            int dy = yy - basey;

                            // Project the drag onto the view's rotated axes.
                            int dxBase = (int) (Math.sqrt(dx * dx + dy * dy) * Math.cos(Math.toRadians(an - layGroup.getRotation())));
                            int dyBase = (int) (Math.sqrt(dx * dx + dy * dy) * Math.sin(Math.toRadians(an - layGroup.getRotation())));

                            // Width and height grow by twice the drag while the margins move back
                            // by one drag, so the centre stays fixed. Example: width 260 and a
                            // drag of 20 along the x axis give 300, with the left margin 20
                            // smaller. A size of 150 or less is not applied.
                            int w = basew + 2 * dxBase;
                            int h = baseh + 2 * dyBase;

                            if (w > 150) {
                                layoutParams.width = w;
                                layoutParams.leftMargin = margl - dxBase;
                            }
                            if (h > 150) {
                                layoutParams.height = h;
                                layoutParams.topMargin = margt - dyBase;
                            }
                            layGroup.setLayoutParams(layoutParams);
                            layGroup.performLongClick();
                            break;
                    }
                    return true;
                }
            });

            // Rotate handle: rotates the view around its center.
            btnrot.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (freeze) {
                        return freeze;
                    }
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    layBg = (RelativeLayout) getParent();
                    int[] pos = new int[2];
                    layBg.getLocationOnScreen(pos);

                    // Coordinates are made relative to the parent, the space the margins use, so
                    // they can be compared with pivx and pivy built from the margins.
                    int xx = (int) event.getRawX() - pos[0];
                    int yy = (int) event.getRawY() - pos[1];
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();

                            startDegree = layGroup.getRotation();

                            pivx = layoutParams.leftMargin + getWidth() / 2;
                            pivy = layoutParams.topMargin + getHeight() / 2;

                            basex = xx - pivx;
                            // The y difference is flipped, centre minus finger, so atan2 measures
                            // angles counter-clockwise as in usual maths.
                            basey = pivy - yy;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // The rotation is the start angle minus the current finger angle
                            // around the centre, so the view turns with the finger: moving a
                            // quarter turn clockwise from the start gives 90.
                            double degrees = Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(pivy - yy, xx - pivx));

                            int angle = (int) degrees;
                            if (angle < 0) {
                                angle += 360;
                            }

                            // Added to the rotation the view had when the drag started, then kept
                            // below 360.
                            layGroup.setRotation((startDegree + angle) % 360);
                            break;
                    }
                    return true;
                }
            });

            btndel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!freeze) {
                        // Deletion removes the view from its parent only; nothing is removed when
                        // frozen.
                        layBg = (RelativeLayout) getParent();
                        layBg.performClick();
                        layBg.removeView(layGroup);
                    }
                    shapeTint.setVisibility(View.GONE);
                }
            });

            // Mirrors the clip-art image horizontally.
            btnInvert.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap mirrors the picture now shown, so a second tap turns it back.
                    Bitmap currentBitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1, 1);

                    currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight(), matrix, true);

                    image.setImageBitmap(currentBitmap);
                }
            });
        }

        /**
         * Hides the handles and ring and leaves the picture; discardActiveElements and other
         * shapes' touches call it.
         */
        public void disableAll() {
            btndel.setVisibility(View.INVISIBLE);
            btnrot.setVisibility(View.INVISIBLE);
            btnscl.setVisibility(View.INVISIBLE);
            btnInvert.setVisibility(View.INVISIBLE);
            imgring.setVisibility(View.INVISIBLE);
        }

        public void setLocation() {
            layBg = (RelativeLayout) getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
            layoutParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
            layoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
            layGroup.setLayoutParams(layoutParams);
        }

        /**
         * setColorFilter with one colour tints all painted pixels of the picture and keeps their
         * alpha.
         */
        public void setColor(int color) {
            image.setColorFilter(color);
        }

        public void showAll() {
            btndel.setVisibility(View.VISIBLE);
            btnrot.setVisibility(View.VISIBLE);
            btnscl.setVisibility(View.VISIBLE);
            btnInvert.setVisibility(View.VISIBLE);
            imgring.setVisibility(View.VISIBLE);
        }


        /**
         * Boxed value, starting at 100 for a new shape.
         */
        public Integer getOpacity() {
            return opacity;
        }

        public void setOpacity(Integer opacity) {
            this.opacity = opacity;
        }
    }



    /**
     * Movable text box: a StrokedTextView with delete, rotate, resize, settings and direction
     * handles. It is paired with a TextoElement in listaTextos through getClip(), and touches and
     * handles use that element to find the text's style state.
     */
    public class ClipArtText2 extends RelativeLayout implements ClipArt {

        RelativeLayout layGroup, layBg;
        ImageButton btndel, btnrot, btnscl, btnConfig, changeDirection;
        RelativeLayout.LayoutParams layoutParams;
        /**
         * Same gesture state as in ClipArtShapes: start or offset of the touch, size and margins
         * at resize start, rotation centre.
         */
        int basex, basey, basew, baseh;
        int pivx, pivy;
        int margl, margt;
        float startDegree;
        ImageView imgring;
        boolean freeze = false;
        StrokedTextView textVContent;
        Context cntx;
        public LayoutInflater mInflater;


        public StrokedTextView getTextVContent() {
            return textVContent;
        }

        public void setTextVContent(StrokedTextView textVContent) {
            this.textVContent = textVContent;
        }

        /**
         * Hides every handle and the ring; discardActiveElements calls it for each text box.
         */
        public void disableAll() {
            btndel.setVisibility(INVISIBLE);
            btnrot.setVisibility(INVISIBLE);
            btnscl.setVisibility(INVISIBLE);
            btnConfig.setVisibility(INVISIBLE);
            changeDirection.setVisibility(INVISIBLE);
            imgring.setVisibility(INVISIBLE);

        }

        public void setLocation() {
            layBg = (RelativeLayout) getParent();
            LayoutParams params = (LayoutParams) layGroup.getLayoutParams();
            params.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
            params.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
            layGroup.setLayoutParams(params);
        }

        public void showAll() {
            btndel.setVisibility(VISIBLE);
            btnrot.setVisibility(VISIBLE);
            btnscl.setVisibility(VISIBLE);
            btnConfig.setVisibility(VISIBLE);
            changeDirection.setVisibility(VISIBLE);
            imgring.setVisibility(VISIBLE);

        }


        /**
         * Same placement rules as a shape, but the box starts at 320 by 200.
         */
        public ClipArtText2(Context context) {
            super(context);
            this.cntx = context;
            layGroup = this;
            basex = 0;
            basey = 0;
            pivx = 0;
            pivy = 0;

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.clipart_text, this, true);
            btndel = findViewById(R.id.del);
            btnrot = findViewById(R.id.rotate);
            btnscl = findViewById(R.id.sacle);
            changeDirection = findViewById(R.id.changeDirection);
            btnConfig = findViewById(R.id.openConfig);
            imgring = findViewById(R.id.image);
            // Starting size in pixels; resizing changes it later.
            layoutParams = new LayoutParams(320, 200);
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // Example: on a 1080x1920 screen the box starts at 390 left and 700 top.
            layoutParams.setMargins(width / 2 - 150, height / 2 - 260, 0, 0);
            layGroup.setLayoutParams(layoutParams);
            textVContent = findViewById(R.id.clipart_txt);

            this.setOnTouchListener(new View.OnTouchListener() {

                final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent motionEvent) {
                        return false;
                    }
                });

                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    // Handles show on any touch, before the freeze check.
                    showAll();
                    // A frozen box still consumes the touch, because true is returned below either
                    // way.
                    if (!freeze) {
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:

                                layGroup.invalidate();
                                gestureDetector.onTouchEvent(event);
                                layGroup.bringToFront();
                                layGroup.performClick();
                                // Same finger offset as in ClipArtShapes, so dragging keeps the
                                // grabbed point under the finger.
                                basex = (int) (event.getRawX() - layoutParams.leftMargin);
                                basey = (int) (event.getRawY() - layoutParams.topMargin);

                                // discardActiveElements(true) deactivates every text but keeps the
                                // open text panel; this text is then activated and its stored
                                // values fill the shared controls.
                                discardActiveElements(true);
                                view.bringToFront();
                                if (view instanceof ClipArtText2) {
                                    for (TextoElement text : listaTextos) {
                                        // The element is found by its clip view; editTextPro is
                                        // filled only when the add panel shows it.
                                        if (text.getClip().equals(view)) {
                                            text.setActiveElement(true);
                                            if (editTextPro.getVisibility() == View.VISIBLE) {
                                                editTextPro.setText(text.getSpanString());
                                            }
                                            switch (text.getGravity()) {
                                                case 1: {
                                                    imgAlignPro.setImageResource(R.drawable.txt_align_left);
                                                }
                                                break;
                                                case 2: {
                                                    imgAlignPro.setImageResource(R.drawable.txt_align_center);
                                                }
                                                break;
                                                case 3: {
                                                    imgAlignPro.setImageResource(R.drawable.txt_align_right);
                                                }
                                                break;
                                            }
                                            //Seeks y textViews normales
                                            seekStrokeWidth.setProgress(text.getStrokeWidth());
                                            txtStrokeWidth.setText("" + text.getStrokeWidth());
                                            txtAlpha.setText("" + text.getAlpha());
                                            seekAlpha.setProgress(text.getAlpha());
                                            txtLetter.setText("" + text.getLetterSpacing());
                                            seekLetter.setProgress(text.getLetterSpacing());
                                            txtLine.setText("" + text.getLineSpacing());
                                            seekLine.setProgress(text.getLineSpacing());
                                            // Shadows
                                            seekDx.setProgress((Math.round(text.getShadowText().getDx() + 20)));
                                            seekDy.setProgress((Math.round(text.getShadowText().getDy() + 20)));
                                            // The radius slider is restored from the stored
                                            // progress, not from the radius.
                                            seekShadowRad.setProgress((text.getShadowText().getRadioProgress()));
                                            txtShadowX.setText("" + Math.round(text.getShadowText().getDx()));
                                            txtShadowY.setText("" + Math.round(text.getShadowText().getDy()));
                                            txtRad.setText("" + (Math.round(text.getShadowText().getRadius())));
                                        }
                                    }

                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                int x_cord = (int) event.getRawX();
                                int y_cord = (int) event.getRawY();

                                layBg = (RelativeLayout) getParent();

                                // Same bounds as for shapes: at least a third of the box stays
                                // inside the parent.
                                if (x_cord - basex > -(2 * layGroup.getWidth() / 3)
                                        && x_cord - basex < (layBg.getWidth() - (layGroup.getWidth() / 3))) {
                                    layoutParams.leftMargin = x_cord - basex;
                                }

                                if (y_cord - basey > -(2 * layGroup.getHeight() / 3)
                                        && y_cord - basey < (layBg.getHeight() - (layGroup.getHeight() / 3))) {
                                    layoutParams.topMargin = y_cord - basey;
                                }

                                layoutParams.rightMargin = -9999999;
                                layoutParams.bottomMargin = -9999999;
                                layGroup.setLayoutParams(layoutParams);

                                break;
                        }
                    }

                    return true;
                }
            });
            btnscl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!freeze) {
                        int x_cord = (int) event.getRawX();
                        int y_cord = (int) event.getRawY();

                        // The resize works on the view's current params and writes them back.
                        layoutParams = (RelativeLayout.LayoutParams) layGroup
                                .getLayoutParams();

                        int action = event.getAction();
                        switch (action) {

                            case MotionEvent.ACTION_DOWN:

                                layGroup.invalidate();
                                basex = x_cord;
                                basey = y_cord;
                                basew = layGroup.getWidth();
                                baseh = layGroup.getHeight();
                                int[] location = new int[2];
                                layGroup.getLocationOnScreen(location);
                                margl = layoutParams.leftMargin;
                                margt = layoutParams.topMargin;
                                break;

                            case MotionEvent.ACTION_MOVE:
                                float newDegree = 0;
                                // Same projection as the shape's scale handle: the drag length
                                // times the cosine and sine of its angle relative to the box's
                                // rotation.
                                newDegree = (float) Math.toDegrees(Math.atan2(y_cord
                                        - basey, x_cord - basex));
                                if (newDegree < 0)
                                    newDegree = 360 + newDegree;
                                int newWidth = 0;
                                int newHeight = 0;
                                int addx = x_cord - basex;
                                int addy = y_cord - basey;
                                newWidth = (int) (Math.sqrt(addx * addx + addy * addy)
                                        * Math.cos(Math.toRadians(newDegree - layGroup.getRotation())));
                                newHeight = (int) (Math.sqrt(addx * addx + addy * addy)
                                        * Math.sin(Math.toRadians(newDegree - layGroup.getRotation())));

                                // Growth is doubled and the margin moves back by half of it, so
                                // the centre stays: width 320 grown to 360 moves the left margin
                                // back 20.
                                newWidth = newWidth * 2 + basew;
                                newHeight = newHeight * 2 + baseh;
                                // Sizes of 150 or less are not applied, so the box cannot be
                                // shrunk below that.
                                if (newWidth > 150) {
                                    layoutParams.width = newWidth;
                                    layoutParams.leftMargin = margl - (newWidth - basew) / 2;
                                }
                                if (newHeight > 150) {
                                    layoutParams.height = newHeight;
                                    layoutParams.topMargin = margt - (newHeight - baseh) / 2;
                                }

                                layGroup.setLayoutParams(layoutParams);
                                layGroup.performLongClick();
                                break;

                        }
                        return true;
                    }
                    return freeze;
                }
            });
            btnrot.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (!freeze) {
                        layoutParams = (RelativeLayout.LayoutParams) layGroup
                                .getLayoutParams();
                        layBg = (RelativeLayout) getParent();
                        int[] location = new int[2];

                        layBg.getLocationOnScreen(location);

                        int x_cord = (int) event.getRawX() - location[0];
                        int y_cord = (int) event.getRawY() - location[1];
                        int newDegree = 0;
                        int action = event.getAction();
                        switch (action) {

                            case MotionEvent.ACTION_DOWN:
                                layGroup.invalidate();
                                // Start rotation and centre are taken at touch down, in the
                                // parent's coordinates.
                                startDegree = layGroup.getRotation();
                                pivx = layoutParams.leftMargin + getWidth() / 2;
                                pivy = layoutParams.topMargin + getHeight() / 2;
                                basex = x_cord - pivx;
                                basey = pivy - y_cord;

                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Whole degrees, as for shapes; negative values wrap by adding
                                // 360.
                                newDegree = (int) (Math.toDegrees(Math.atan2(basey, basex))
                                        - Math.toDegrees(Math.atan2(pivy - y_cord, x_cord - pivx)));

                                if (newDegree < 0) {
                                    newDegree = 360 + newDegree;
                                }

                                // Added to the starting rotation and kept below 360.
                                layGroup.setRotation((startDegree + newDegree) % 360);

                                break;
                        }
                        return true;
                    }
                    return freeze;
                }
            });

            btndel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!freeze) {
                        // Removal only takes the view out of its parent; when frozen the box
                        // stays.
                        layBg = (RelativeLayout) getParent();
                        layBg.performClick();
                        layBg.removeView(layGroup);
                    }
                    // After the tap all texts are deselected and the text panels close.
                    discardActiveElements(false);
                }
            });
            changeDirection.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextoElement text = getActiveElementText();
                    // Going vertical first saves the shown text as the span, then shows one
                    // character per line; going back shows the saved span again.
                    if (!text.isVertical()) {
                        text.setVertical(true);
                        text.setSpanString(new SpannableString(text.getStroketTV().getText()));
                        CharSequence textNew = text.getStroketTV().getText();
                        String textFinal = "";
                        for (int i = 0; i < textNew.length(); i++) {
                            if (i != textNew.length() - 1) {
                                textFinal += textNew.charAt(i) + "\n";
                            } else textFinal += textNew.charAt(i);
                        }
                        text.getStroketTV().setText(textFinal);
                        text.getStroketTV().invalidate();
                        changeDirection.setImageResource(R.drawable.right_direction2);
                    } else {
                        // The span holds the horizontal text saved when the box went vertical,
                        // including any underline.
                        text.getStroketTV().setText(text.getSpanString());
                        text.setVertical(false);
                        text.getStroketTV().invalidate();
                        changeDirection.setImageResource(R.drawable.down_direction);

                    }
                }
            });
            btnConfig.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    //Abrir mini-ventana de modificacion de texto
                    final Dialog dialog = new Dialog(FilterFrameNewActivity.this);
                    // The dialog edits the active text; changes are held in the dialog's views and
                    // in gravityVal and applied only by Accept, while Close drops them.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.text_options);
                    final TextoElement text = getActiveElementText();
                    final TextView previewText = dialog.findViewById(R.id.txtPreviewText);
                    final EditText currentText = dialog.findViewById(R.id.editTextA);
                    final CheckBox checkBoxItalics = dialog.findViewById(R.id.checkBoxItalics);
                    final CheckBox checkBoxUnder = dialog.findViewById(R.id.checkBoxUnderline);
                    final CheckBox checkBoxBold = dialog.findViewById(R.id.checkBoxBold);
                    final ImageButton btnAlignLeft = dialog.findViewById(R.id.btnAlignLeft);
                    final ImageButton btnAlignCenter = dialog.findViewById(R.id.btnAlignCenter);
                    final ImageButton btnAlignRight = dialog.findViewById(R.id.btnAlignRight);
                    // All three align buttons start clear; the current alignment is marked green
                    // below.
                    btnAlignCenter.clearColorFilter();
                    btnAlignLeft.clearColorFilter();
                    btnAlignRight.clearColorFilter();

                    btnAlignCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btnAlignCenter.setColorFilter(Color.GREEN);
                            btnAlignLeft.clearColorFilter();
                            btnAlignRight.clearColorFilter();
                            // Align buttons only set the shared gravityVal, a code of 1, 2 or 3
                            // that Accept applies.
                            gravityVal = 2;
                        }
                    });
                    btnAlignLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btnAlignCenter.clearColorFilter();
                            btnAlignLeft.setColorFilter(Color.GREEN);
                            btnAlignRight.clearColorFilter();
                            gravityVal = 1;
                        }
                    });
                    btnAlignRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btnAlignCenter.clearColorFilter();
                            btnAlignLeft.clearColorFilter();
                            btnAlignRight.setColorFilter(Color.GREEN);
                            gravityVal = 3;
                        }
                    });
                    // The field is cleared and given its hint before the element's stored span
                    // fills it.
                    currentText.setText("");
                    currentText.setHint(R.string.type_here);
                    checkBoxBold.setChecked(text.isBold());
                    checkBoxItalics.setChecked(text.isItalics());
                    checkBoxUnder.setChecked(text.isUnderline());
                    currentText.setText(text.getSpanString());
                    previewText.setText(text.getSpanString());
                    previewText.setTypeface(text.getTypeface());
                    //Alineacion del texto
                    gravityVal = text.getGravity();
                    // The button for the stored alignment is marked green; any other code leaves
                    // all three clear.
                    switch (text.getGravity()) {
                        case 2: {
                            btnAlignCenter.setColorFilter(Color.GREEN);
                        }
                        break;
                        case 1: {
                            btnAlignLeft.setColorFilter(Color.GREEN);
                        }
                        break;
                        case 3: {
                            btnAlignRight.setColorFilter(Color.GREEN);
                        }
                        break;
                    }

                    // Choosing a font changes only the preview; Accept copies the preview's
                    // typeface to the element.
                    ListView listFonts = dialog.findViewById(R.id.listview_txt);
                    List<FontCustom> listaFont = ListGenerator.generateListaFonts();

                    listFonts.setAdapter(new GridAdapterFonts(getApplicationContext(), listaFont));
                    listFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                            FontCustom fuente = (FontCustom) adapterView.getItemAtPosition(position);
                            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), fuente.getFullName());
                            // The keyboard closes so the preview stays visible.
                            previewText.setTypeface(myTypeface);
                            hideKeyboard(FilterFrameNewActivity.this);
                        }
                    });
                    Button btnClose = dialog.findViewById(R.id.btnCloseDialog);
                    btnClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    Button btnAccept = dialog.findViewById(R.id.btnAcceptDialog);
                    btnAccept.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The typed text is read once and used both for the view and for the
                            // new span.
                            String newText = currentText.getText().toString();
                            // An empty field keeps the current text on the view.
                            if (!newText.isEmpty()) {
                                text.getStroketTV().setText(newText);
                            }
                            text.setTypeface(previewText.getTypeface());
                            text.setBold(checkBoxBold.isChecked());
                            text.setItalics(checkBoxItalics.isChecked());
                            text.setUnderline(checkBoxUnder.isChecked());
                            // The span is built from the typed text, or with an empty field from
                            // the element's plain horizontal text, so it holds no inserted newlines
                            // and no earlier underline.
                            SpannableString spanTemp = new SpannableString(newText.isEmpty() ? text.getSpanString().toString() : newText);
                            // The plain face is set first, then bold and italics are put back as
                            // one combined style.
                            text.getStroketTV().setTypeface(text.getTypeface());
                            if (text.isUnderline()) {
                                spanTemp.setSpan(new UnderlineSpan(), 0, spanTemp.length(), 0);
                            }
                            // With neither bold nor italics, the plain face set above stays.
                            if (text.isBold()) {
                                if (text.isItalics()) {
                                    text.getStroketTV().setTypeface(text.getTypeface(), Typeface.BOLD_ITALIC);
                                } else text.getStroketTV().setTypeface(text.getTypeface(), Typeface.BOLD);
                            } else {
                                if (text.isItalics()) {
                                    text.getStroketTV().setTypeface(text.getTypeface(), Typeface.ITALIC);
                                }
                            }
                            // The stored span is updated before it is shown, so a later direction
                            // change or edit starts from it.
                            text.setSpanString(spanTemp);
                            // The main edit field mirrors the new text only when it shows.
                            if (editTextPro.getVisibility() == View.VISIBLE) {
                                editTextPro.setText(spanTemp);
                            }
                            // A vertical text shows one character per line: hello becomes h, e, l,
                            // l and o on five lines.
                            if (text.isVertical()) {
                                String textVert = "";
                                for (int i = 0; i < spanTemp.length(); i++) {
                                    if (i != spanTemp.length() - 1) {
                                        textVert += spanTemp.charAt(i) + "\n";
                                    } else textVert += spanTemp.charAt(i);
                                }
                                text.getStroketTV().setText(textVert);
                            }else text.getStroketTV().setText(spanTemp);


                            // gravityVal starts at this text's alignment when the dialog opens,
                            // so accepting without pressing an alignment button keeps it.
                            switch (gravityVal) {
                                case 1: {
                                    text.getStroketTV().setGravity(Gravity.START);
                                }
                                break;
                                case 2: {
                                    text.getStroketTV().setGravity(Gravity.CENTER);
                                }
                                break;
                                case 3: {
                                    text.getStroketTV().setGravity(Gravity.END);
                                }
                                break;
                            }
                            // The alignment code is stored on the element so the format tab and
                            // later touches show the right icon.
                            text.setGravity(gravityVal);
                            text.getStroketTV().invalidate();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            });

        }
    }
}
