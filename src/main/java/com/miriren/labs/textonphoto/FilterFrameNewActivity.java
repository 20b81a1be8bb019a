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

public class FilterFrameNewActivity extends Activity {

	private static final int MEDIA_TYPE_IMAGE = 1;

	Context mContext;
	private AdView mAdView;
    private ImageView imgPlaceholder;
    private ViewGroup aviaryResult;
    private ImageView contenedorResultado;
    private ImageView imgFrame;
    private File mediaF;
    
    private List<CollageView> collageElements;
	
	private Uri selectedUri;
	
	final String TAG = "TextOnPhoto" ;
	
	// views
 	 RelativeLayout contenedorTotal;
     Switch topSwitch;
     Switch rightSwitch;
     Switch bottomSwitch;
     Switch leftSwitch;
     //TEXTO
     CheckBox makeStripe;	   
     static List<TextoElement> listaTextos;
     
     int colorA= Color.WHITE,colorB=Color.BLACK,gravityVal=2,selectedColorA=Color.RED;
     SeekBar seekSat,seekStrokeWidth,seekShadowRad,seekLetter,seekLine,seekAlpha, seekbarTransparency, seekDx, seekDy, seekbarGradient, seekbarStripePadding, seekbarTintOpacity;
     TextView txtStrokeWidth, txtTintOpacity, txtShadowX, txtShadowY, txtTransparency, txtStripePaddingVal,txtLetter,txtLine,txtAlpha,txtRad, txtFootBack, txtFootText,txtFootShapes;
     ClipArtShapes selected=null;
   
     ImageView imgText;
     static RelativeLayout emoticTexts;
     
     LinearLayout linearBackgrounds;       

     ViewGroup comicControls;
     private GridEmoticsAdapter adapterShapes;
     
     GradientDrawable.Orientation orientation=GradientDrawable.Orientation.LEFT_RIGHT;
     GradientDrawable backGradient;
     GradientDrawable gdSelected;
     ViewGroup gradientBackground;
     /**
      * True when the background is a gradient rather than a photo. Next reads it to choose which
      * final-image builder to run.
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
     Bitmap modifiedBitmap=null;
     Bitmap modifiedAviary=null;
     Bitmap finalAviary;
     
     private List<EmoticElement> selectedElements;
     private int selectedEmotiNum;
     
     private static String[] PERMISSIONS_STORAGE = {
		   "android.permission.READ_EXTERNAL_STORAGE",
		   "android.permission.WRITE_EXTERNAL_STORAGE"
		};
     
     // controls layouts

     ViewGroup topBar, settingsControls;
     
    


     // TEXTO LINEARS
     LinearLayout linearNewTextFormat, linearNewTextAdd, linearColor,linearStroke,linearSpacing, linearShadow, linearHighlight, linearShader;
     /**
      * Tracks the current step of the result screen; Next always resets it to 1.
      */
     int lastStep=1;
	static ViewGroup densityElementSmall;
	EffectContainer currentFrame;
	ImageView currentSmall, imgShapes, imgAlignPro,imgBackground;
	ViewGroup textControl;
	HorizontialListView horizontalListViewFrames, horizontalListViewEffects, horizontalListViewEffectsAviary, listBackgrounds;
    SeekBar mSeekBarForDensitySmall,seekSharpness,seekBarContrast,seekBarBri ;
    EditText editTextPro;

    int resID=-1;
    int colorFrame=Color.WHITE;
    Bitmap contrastFilter;
	ViewGroup startByWindow, cropContent, cropContentSingleImage, shapeTint;
	CropImageView cropImageView;
	private float contrastValue = 1;
	private float brightValue = 0;
	private float saturationValue = 1;
	private float sharpValue = 0; 
	
	LinearLayout linearAlpha;


    /**
     * These values double as permission request codes and activity request codes, and must match
     * the cases in verifyStoragePermissions.
     */
    static final int REQUEST_ACCESS_GALLERY = 1;
    static final int REQUEST_ACCESS_GALLERY_2 = 2;

	//METHODS
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_new);
        mAdView = (AdView) findViewById(R.id.adView1);
      
        mContext=this;
      //----------------------------------------
        updateLaunchTimes();
        // The counter is bumped just before this check, so the first launch reads 1. Because the
        // count only grows, the dialog appears on the tenth launch alone and never again.
        if ( getLaunchTime() == 10){
        	showRateDialogOnce();
            }
      //------------------------------------
		
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        
     // Get reference to the views
        imgPlaceholder = (ImageView)findViewById(R.id.imgTest);
        aviaryResult=(ViewGroup)findViewById(R.id.resultWindow);
        contenedorResultado=(ImageView)findViewById(R.id.imgResultImage);
        startByWindow=(ViewGroup) findViewById(R.id.startByWindow);
        cropContentSingleImage=(ViewGroup)findViewById(R.id.cropImageContentSingle);
        
        
        textControl=(ViewGroup)findViewById(R.id.textControls); 
        
        
        // The background views must exist before the incoming image is applied, because that
        // branch hides linearBackgrounds.
        initializeBackground(); 
        
        // Only shared or opened content whose MIME type starts with "image/" is loaded here. Any
        // other launch starts with an empty placeholder.
        if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action)) && type.startsWith("image/")) {
			// ACTION_VIEW carries the image in the intent data, while ACTION_SEND carries it in
			// EXTRA_STREAM.
			if(Intent.ACTION_VIEW.equals(action)) {
				selectedUri=intent.getData();
			}
			else {
				selectedUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
			}
			try {
				// The descriptor is only needed while decoding, so it is closed as soon as the
				// bitmap exists.
				ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedUri, "r");
				backTexture= SingletonHelper.setPic2(parcelFileDescriptor.getFileDescriptor());
				parcelFileDescriptor.close();
				
				imgPlaceholder.setBackgroundColor(Color.WHITE);
				imgPlaceholder.setImageBitmap(backTexture);
				linearBackgrounds.setVisibility(View.INVISIBLE);
				// A loaded photo replaces any gradient background. Clearing this flag makes Next
				// build the result with generateFinalImage instead of the gradient path.
				lastStepGradient=false;
			}
			catch (Exception e) {
				
			}
			
    
		}
        
        initializeShareSave();
        
        
        initializeTextMove2();

        initializeShapes();
        
		//--------------select elements 
        
        // select background
	    LinearLayout linearBack = (LinearLayout) findViewById(R.id.linearBackSelect);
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
        
        ImageView imgStartBy = (ImageView) findViewById(R.id.imgStartBy);
        imgStartBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            	if (linearBackgrounds.getVisibility()==View.INVISIBLE) {
                	linearBackgrounds.setVisibility(View.VISIBLE);
                    }
    	            else linearBackgrounds.setVisibility(View.INVISIBLE);
            	
            }
        });
        
        contenedorTotal=(RelativeLayout)findViewById(R.id.imagesContainer);
        contenedorTotal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the empty canvas deselects active elements; the false argument is passed
				// through unchanged.
				discardActiveElements(false);
				
			}
		});
        

         
        LinearLayout txtSelect=(LinearLayout)findViewById(R.id.linearTextSelect);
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
        
        final TextView numero2=(TextView)findViewById(R.id.txtSelectedNumComic);
       
        LinearLayout linearShapesSelect=(LinearLayout)findViewById(R.id.linearShapesSelect);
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
				adapterShapes.notifyDataSetChanged();
				numero2.setText("0");
				// The counter, its label and the list are reset together so the shown number
				// matches the selection, which always starts at zero.
				selectedEmotiNum=0;
				selectedElements.clear();
			}
		});
        
        Button btnNext=(Button)findViewById(R.id.btnNext);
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
				
				contenedorResultado.setImageBitmap(finalAviary);
				aviaryResult.setVisibility(View.VISIBLE);

				initializeEffectsAviary();
				initializeFrames();
				initializeDensitySmall();
				initializeExtraEffects2();
                initializeCrop();
                resetFrames();
	            // Every Next press restarts the result screen at step 1.
	            lastStep=1;
	            
	            // release previously generated bitmaps
	            try {
	            	
	                // Bitmaps from an earlier Next press are recycled and set to null. Nulling
	                // them stops later code from drawing a recycled bitmap, and the isRecycled
	                // check keeps a second press from recycling twice.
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
				
				ImageButton backBtn=(ImageButton)findViewById(R.id.backAviary);
				// The listener is attached again on each Next press, replacing the previous one.
				// The first back press closes whichever result panel is open; only when none is
				// open does it hide the result window.
				backBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (horizontalListViewEffectsAviary.getVisibility()==View.VISIBLE||horizontalListViewFrames.getVisibility()==View.VISIBLE||settingsControls.getVisibility()==View.VISIBLE) {
							 
							horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
							horizontalListViewFrames.setVisibility(View.INVISIBLE);
							settingsControls.setVisibility(View.INVISIBLE);
						}
						else {
							aviaryResult.setVisibility(View.INVISIBLE);
						}
	                  
						
					}
				});
			}
		});
        
        LinearLayout linearCrop=(LinearLayout)findViewById(R.id.linearCrop);
        linearCrop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
				// Each panel button toggles its own panel and hides the sibling panels, so at most
				// one result panel is visible at a time.
				if (cropContent.getVisibility()==View.INVISIBLE) {
					cropContent.setVisibility(View.VISIBLE);
	                }
		            else cropContent.setVisibility(View.INVISIBLE);
			}
		});
        
        LinearLayout linearFilters=(LinearLayout)findViewById(R.id.linearEffectsAviary);
        linearFilters.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				horizontalListViewFrames.setVisibility(View.INVISIBLE);
				settingsControls.setVisibility(View.INVISIBLE);
				if (horizontalListViewEffectsAviary.getVisibility()==View.INVISIBLE) {
					horizontalListViewEffectsAviary.setVisibility(View.VISIBLE);
	                }
		            else horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
			}
		});
        
        LinearLayout linearFramesSelect=(LinearLayout)findViewById(R.id.linearFramesSelect);
        linearFramesSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
				settingsControls.setVisibility(View.INVISIBLE);
				if (horizontalListViewFrames.getVisibility()==View.INVISIBLE) {
					horizontalListViewFrames.setVisibility(View.VISIBLE);
	                }
		            else horizontalListViewFrames.setVisibility(View.INVISIBLE);
			}
		});
        
        LinearLayout linearEnhanceSelect=(LinearLayout)findViewById(R.id.linearEnhanceSelect);
        linearEnhanceSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalListViewEffectsAviary.setVisibility(View.INVISIBLE);
				horizontalListViewFrames.setVisibility(View.INVISIBLE);
				if (settingsControls.getVisibility()==View.INVISIBLE) {
					settingsControls.setVisibility(View.VISIBLE);
	                }
		            else settingsControls.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void showRateDialogOnce() {
		try {
    SmartRate.Rate(this, getResources().getString(R.string.rate_us), getResources().getString(R.string.help_us),getResources().getString(R.string.next),null,null, getResources().getString(R.string.cancel),
    		getResources().getString(R.string.opening_play), Color.parseColor("#2196F3"), Color.WHITE, new SmartRate.CallBack_UserRating() {

		@Override
		public void userRating(int rate) {
			// Only a rating of 4 or 5 opens the store page; lower ratings just get a thank-you
			// toast.
			if (rate >= 4) {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// These flags keep the store page out of this app's back stack and let it open in
				// its own task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_DOCUMENT|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
   startActivity(goToMarket);
  } catch (ActivityNotFoundException e) {
   // If no app handles the market scheme, the same listing opens through the web URL.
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
    // Apply writes to disk in the background, but the in-memory preferences update at once. That
    // lets getLaunchTime, called right after in onCreate, already see the new count.
    SharedPreferences prefs = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("launchTimes", getLaunchTime()+1);
    editor.apply();

}

	private int getLaunchTime() {
		     // The preferences file is named after TAG, so anything else that reads this counter
		     // has to use the same name. A missing key counts as zero launches.
		     SharedPreferences prefs = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		     return prefs.getInt("launchTimes", 0);
		 }
	
	/**
	 * Request codes 1 and 2 take the same path, and any other code does nothing. The code is
	 * carried through the permission request so the result handler can reopen the gallery for the
	 * same slot.
	 */
	public void verifyStoragePermissions(Activity activity, int requestCode) {
		switch (requestCode) {
			case 1:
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
			case 2:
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
		switch (requestCode) {
			case REQUEST_ACCESS_GALLERY:
				// Only the first result, read storage, is checked before the gallery opens. An
				// empty result array, as from a cancelled request, counts as denied.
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
	private void openGallery(int requestCode) {
		try {
			// The generic content picker is tried first. If no app can handle it, the media store
			// picker is used instead.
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


		// Only REQUEST_ACCESS_GALLERY_2 results load an image here; results for code 1 and a
		// cancelled pick fall through without any effect.
		switch (requestCode) {

            case REQUEST_ACCESS_GALLERY_2: {
                if (resultCode == Activity.RESULT_OK) {
					// A successful result can still come back without an intent, so the user is
					// told instead of the code failing on data.getData().
					if (null == data) {
						Toast.makeText(this, R.string.error_img,
								Toast.LENGTH_LONG).show();
						return;
					}

					try {
						Uri uri = data.getData();
						ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
						backTexture = SingletonHelper.setPic2(parcelFileDescriptor.getFileDescriptor());
						parcelFileDescriptor.close();

						imgPlaceholder.setBackgroundColor(Color.WHITE);
						imgPlaceholder.setImageBitmap(backTexture);
						linearBackgrounds.setVisibility(View.INVISIBLE);
						lastStepGradient=false;
					} catch (Exception e) {
						// Any failure to open or decode the chosen file leaves the previous
						// background in place and shows a toast.
						Toast.makeText(this, R.string.no_file, Toast.LENGTH_LONG).show();
					}
				}
            	break;
            }
		}
	}
	
	/**
	 * Returns true only when the placeholder has a drawable, meaning a photo or background has
	 * been set. Otherwise it shows a toast and returns false so the caller can stop.
	 */
	private boolean checkBackground() {
		if (imgPlaceholder.getDrawable()!=null) {
			return true;
		}
		else {
			Toast.makeText(mContext, R.string.add_background, Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
}
