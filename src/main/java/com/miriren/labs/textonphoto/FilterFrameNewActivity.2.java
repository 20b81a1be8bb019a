package com.miriren.labs.textonphoto;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miriren.labs.textonphoto.adapter.AdapterTextureNew;
import com.miriren.labs.textonphoto.adapter.GradientColorsListAdapter;
import com.miriren.labs.textonphoto.adapter.GridEmoticsAdapter;
import com.miriren.labs.textonphoto.adapter.SquareColorsListAdapter;
import com.miriren.labs.textonphoto.domain.CustomShader;
import com.miriren.labs.textonphoto.domain.EffectContainer;
import com.miriren.labs.textonphoto.domain.EmoticElement;
import com.miriren.labs.textonphoto.lists.ListGenerator;
import com.miriren.labs.textonphoto.widget.CollageView;
import com.miriren.labs.textonphoto.widget.HorizontialListView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import java.util.ArrayList;
import java.util.List;

public class FilterFrameNewActivity extends Activity {

    //region PROPERTIES

    private int selectedEmotiNum;

    Context mContext;

    private List<EmoticElement> selectedElements;

    Bitmap backTexture;

    GradientDrawable backGradient;
    GradientDrawable.Orientation orientation;
    int colorA;
    int colorB;

    AdapterTextureNew adapterTexturas;
    List<EffectContainer> listaTexturas;

    ViewGroup comicControls;
    ClipArtShapes selected;
    ViewGroup shapeTint;

    private GridEmoticsAdapter adapterShapes;

    ViewGroup gradientBackground;

    LinearLayout linearBackgrounds;

    private List<CollageView> collageElements;
    private ImageView imgPlaceholder;

    SeekBar seekbarTintOpacity;
    boolean lastStepGradient;
    TextView txtTintOpacity;


    //endregion

    ImageView imgBackground;
    ImageView imgText;
    ImageView imgShapes;
    TextView txtFootBack;
    TextView txtFootText;
    TextView txtFootShapes;

    HorizontialListView listBackgrounds;


    //region PICK BACKGROUND VALUES
    private void initializeBackground() {
        collageElements = new ArrayList<>();
        linearBackgrounds = (LinearLayout) findViewById(R.id.linearBackgrounds);

        listBackgrounds = (HorizontialListView) findViewById(R.id.listViewBackgrounds);
        listaTexturas = ListGenerator.generarListaBackgrounds();

        imgBackground = (ImageView) findViewById(R.id.imgFootBackground);
        imgText = (ImageView) findViewById(R.id.imgFootText);
        imgShapes = (ImageView) findViewById(R.id.imgFootShapes);

        txtFootBack = (TextView) findViewById(R.id.txtFootBackground);
        txtFootText = (TextView) findViewById(R.id.txtFootText);
        txtFootShapes = (TextView) findViewById(R.id.txtFootShapes);

        adapterTexturas = new AdapterTextureNew(listaTexturas, getApplicationContext());
        listBackgrounds.setAdapter(adapterTexturas);

        // This local variable shadows the linearBackgrounds field, which holds a different view
        // (R.id.linearBackgrounds).
        LinearLayout linearBackgrounds = (LinearLayout) findViewById(R.id.pickBackground);
        linearBackgrounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing any other background source hides the gradient panel. The gradient
                // entry below is the only one that toggles it.
                gradientBackground.setVisibility(View.INVISIBLE);
                // The request code 2 tells the permission flow which action to continue with once
                // storage access has been handled.
                verifyStoragePermissions(FilterFrameNewActivity.this, 2);
            }
        });

        final ImageView imgPlainColor = (ImageView) findViewById(R.id.imgPlainColor);

        LinearLayout linearPlainColors = (LinearLayout) findViewById(R.id.pickPlainColor);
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
                                // The placeholder's image is cleared in several ways before the
                                // color is set, so no texture bitmap or earlier image covers the
                                // new background color.
                                imgPlaceholder.setImageResource(0);
                                imgPlaceholder.setImageResource(android.R.color.transparent);
                                imgPlaceholder.setImageDrawable(null);
                                imgPlaceholder.setBackgroundColor(selectedColor);

                                imgPlainColor.setBackgroundColor(selectedColor);

                                // lastStepGradient records whether the current background is a
                                // gradient. Every background choice sets it: plain color,
                                // transparent and texture set it to false, and gradient actions
                                // set it to true.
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


        // The first swatch shows a white-to-black left-to-right gradient. It is built from
        // literals, not from colorA, colorB or orientation, so those fields do not yet match what
        // the swatch shows.
        backGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.WHITE, Color.BLACK});

        gradientBackground = (ViewGroup) findViewById(R.id.gradientBackground);

        final ImageView imgGradient = (ImageView) findViewById(R.id.imgGradientColor);
        imgGradient.setBackground(backGradient);

        LinearLayout linearGradient = (LinearLayout) findViewById(R.id.pickGradientColor);
        linearGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the gradient entry shows or hides the gradient options panel. It does
                // not change the canvas by itself.
                if (gradientBackground.getVisibility() == View.INVISIBLE) {
                    gradientBackground.setVisibility(View.VISIBLE);
                }else{gradientBackground.setVisibility(View.INVISIBLE);}
            }
        });

        LinearLayout transparentLayout = (LinearLayout) findViewById(R.id.pickTransparent);
        transparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gradientBackground.setVisibility(View.INVISIBLE);
                // The image is removed and the background is replaced with a checkerboard-style
                // drawable that marks the transparent area. setBackgroundResource then replaces
                // the transparent color set on the line before.
                imgPlaceholder.setImageResource(0);
                imgPlaceholder.setBackgroundColor(0x00000000);
                imgPlaceholder.setBackgroundResource(R.drawable.transparent_text);

                lastStepGradient = false;
            }
        });


        HorizontialListView listShaders = (HorizontialListView) findViewById(R.id.listViewShadersBack);

        final ImageButton btnStartColor = (ImageButton) findViewById(R.id.btnStartColorBack);
        final ImageButton btnEndColor = (ImageButton) findViewById(R.id.btnEndColorBack);

        List<CustomShader> listaShaders = ListGenerator.generarListaShaders();
        listShaders.setAdapter(new GradientColorsListAdapter(listaShaders, getApplicationContext()));
        listShaders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CustomShader result = (CustomShader) parent.getItemAtPosition(position);

                // Uses the current orientation field, so a preset keeps whatever direction the
                // user last chose. colorA and colorB are stored so the direction button and the
                // start/end pickers can rebuild this gradient later.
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
                                colorA = selectedColor;
                                btnStartColor.setBackgroundColor(selectedColor);
                                // Only the start color changes here; the end color is kept from
                                // the last preset or pick.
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
                                // Only the end color changes here; the start color is kept from
                                // the last preset or pick.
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


        final ImageButton btnSetDirection = (ImageButton) findViewById(R.id.btnColorDirectionBack);

        btnSetDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rotates the gradient direction clockwise: LEFT_RIGHT, TOP_BOTTOM,
                // RIGHT_LEFT, BOTTOM_TOP, then back to LEFT_RIGHT. If orientation holds any other
                // value, including null before a first assignment, no branch matches and the
                // gradient is rebuilt with that value unchanged.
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
                // The gradient is rebuilt from the stored colorA and colorB instead of being
                // changed in place, so the new direction takes effect. Both the canvas and the
                // preview swatch get the same drawable.
                backGradient = new GradientDrawable(orientation, new int[]{colorA, colorB});
                imgPlaceholder.setImageResource(0);
                imgPlaceholder.setImageResource(android.R.color.transparent);
                imgPlaceholder.setBackgroundColor(0x000000);
                imgPlaceholder.setBackground(backGradient);
                imgGradient.setBackground(backGradient);
                lastStepGradient = true;
            }
        });

        listBackgrounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                gradientBackground.setVisibility(View.INVISIBLE);
                // The texture is drawn as the image on top of the transparent-pattern background.
                // Any gradient or plain color that was there before is replaced first.
                imgPlaceholder.setBackgroundColor(0x00000000);
                imgPlaceholder.setBackgroundResource(R.drawable.transparent_text);

                EffectContainer result = (EffectContainer) parent.getItemAtPosition(position);
                // The decoded bitmap is kept in backTexture so the chosen texture stays available
                // after the list is tapped.
                backTexture = BitmapFactory.decodeResource(getResources(), result.getThumbnail());

                imgPlaceholder.setImageBitmap(backTexture);
                // The adapter is refreshed after each pick so the list redraws its items.
                adapterTexturas.notifyDataSetChanged();
                lastStepGradient = false;
            }
        });
    }

    //endregion

    //region INITIALIZE SHAPES METHADS

    private void initializeShapes() {

        selectedEmotiNum = 0;
        selectedElements = new ArrayList<>();

        comicControls = (ViewGroup) findViewById(R.id.comicControls);

        shapeTint = (ViewGroup) findViewById(R.id.adjustTintShape);

        HorizontialListView listVecSquares = (HorizontialListView) findViewById(R.id.listViewVectorsSquare);

        List<Integer> listaColores = ListGenerator.generarListaColors();
        listVecSquares.setAdapter(new SquareColorsListAdapter(listaColores, getApplicationContext()));

        // Se obtiene el color de la lista al hacer clic en el.
        listVecSquares.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Palette taps and color picks are ignored until a shape has been selected.
                if (selected != null) {
                    final Integer result = (Integer) parent.getItemAtPosition(position);
                    selected.setColor(result);
                }

            }
        });

        txtTintOpacity = (TextView) findViewById(R.id.txtTintOpacity);

        seekbarTintOpacity = (SeekBar) findViewById(R.id.seekbarTintOpacity);
        // The bar and its label both start at 100 so they match a fully opaque shape before the
        // user moves anything.
        seekbarTintOpacity.setProgress(100);
        txtTintOpacity.setText("100");
        seekbarTintOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the selected shape. This keeps the programmatic
                // setProgress(100) done during setup from touching any shape.
                if (fromUser) {
                    // When no shape is selected, moving the bar changes neither the label nor any
                    // shape, so the label can drift from the bar until a shape is chosen.
                    if (selected != null) {
                        txtTintOpacity.setText(progress + "");
                        selected.setOpacity(progress);
                        // Maps seekbar progress 0..100 to a view alpha of 0.0..1.0, e.g. 50 gives
                        // 0.5 and 100 gives fully opaque. Dividing by 100.0 keeps the value
                        // fractional; integer division would make every value below 100 become 0.
                        float alpha = (float) (0f + (1f * (double) (progress / 100.0)));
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

        ImageButton btnVectorColorPick = (ImageButton) findViewById(R.id.btnVectorColorPick);
        btnVectorColorPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when a shape is selected. The apply callback uses selected
                // at the time it runs.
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

        GridView gridShapes = (GridView) findViewById(R.id.gridViewShapes);
        // This uses mContext rather than the application context, so mContext must be set before
        // initializeShapes runs.
        List<EmoticElement> listaShapes = ListGenerator.generarListaShapes(mContext);
        adapterShapes = new GridEmoticsAdapter(getApplicationContext(), listaShapes);
        gridShapes.setAdapter(adapterShapes);

        final TextView selectedCount = (TextView) findViewById(R.id.txtSelectedNumComic);

        gridShapes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final EmoticElement result = (EmoticElement) parent.getItemAtPosition(position);

                // A tap toggles the element. The counter, the element's selected flag and
                // membership in selectedElements change together, so the count shown equals the
                // list size as long as every change goes through this handler.
                if (result.isSelected() == true) {
                    selectedEmotiNum--;
                    result.setSelected(false);
                    // Removal goes by the object taken from the adapter, so it is the same
                    // instance that was added when it was selected.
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

        Button btnAddComics = (Button) findViewById(R.id.btnAddComics);
        btnAddComics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only elements still flagged as selected are added, so an element whose flag was
                // cleared elsewhere is skipped even if it is still in the list. The list is not
                // cleared here, so pressing the button again adds the same shapes a second time.
                for (EmoticElement result : selectedElements) {
                    if (result.isSelected() == true) {

                        ClipArtShapes emotiView = new ClipArtShapes(mContext, result.getDrawableId());
                        // New shapes are added to the static emoticTexts container, which is not
                        // assigned in this code and must already be set before this button is
                        // pressed.
                        emoticTexts.addView(emotiView);
                    }
                }

                comicControls.setVisibility(View.INVISIBLE);

            }
        });
    }

    //endregion


    static RelativeLayout emoticTexts;


}
