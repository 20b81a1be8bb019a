package com.miriren.labs.textonphoto;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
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
import android.widget.Toast;
import com.miriren.labs.textonphoto.adapter.EffectsListFooter;
import com.miriren.labs.textonphoto.adapter.GradientColorsListAdapter;
import com.miriren.labs.textonphoto.adapter.GridAdapterFonts;
import com.miriren.labs.textonphoto.adapter.SquareColorsListAdapter;
import com.miriren.labs.textonphoto.domain.CustomShader;
import com.miriren.labs.textonphoto.domain.EffectContainer;
import com.miriren.labs.textonphoto.domain.FontCustom;
import com.miriren.labs.textonphoto.domain.ShadowTextElement;
import com.miriren.labs.textonphoto.domain.TextoElement;
import com.miriren.labs.textonphoto.lists.ListGenerator;
import com.miriren.labs.textonphoto.widget.HorizontialListView;
import com.miriren.labs.textonphoto.widget.StrokedTextView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen for placing styled text elements over a photo. Every formatting control acts on
 * whichever TextoElement getActiveElementText() returns, and when that is null each control shows
 * the select_create toast and changes nothing.
 */
public class FilterFrameNewActivity extends Activity {
    Context mContext;

    /**
     * Static, so it outlives this activity instance, and initializeTextMove2 rebinds it on every
     * call. New ClipArtText2 views are added here.
     */
    static RelativeLayout emoticTexts;

    /**
     * Static and rebuilt as an empty list by initializeTextMove2, so texts created before a
     * re-initialisation are no longer listed. New elements are appended in creation order.
     */
    static List<TextoElement> listaTextos;

    EditText editTextPro;
    SeekBar seekDx, seekDy, seekShadowRad, seekStrokeWidth, seekAlpha, seekLine, seekLetter;
    TextView txtAlpha, txtLetter, txtLine, txtShadowX, txtShadowY, txtRad, txtStrokeWidth;
    LinearLayout linearColor, linearStroke, linearNewTextAdd, linearAlpha, linearSpacing, linearShadow, linearNewTextFormat, linearShader, linearHighlight;
    ImageView imgAlignPro;

    /**
     * Binds every editor panel and list, then installs the footer tab listener. Each tab click
     * re-registers that tab's control listeners. This replaces earlier listeners on the same
     * views, so each control keeps exactly one listener no matter how often its tab is chosen.
     */
    private void initializeTextMove2()
    {
        emoticTexts = (RelativeLayout) findViewById(R.id.emoticonsTextArea);
        linearNewTextFormat = (LinearLayout) findViewById(R.id.linearNewTextFormat);
        linearNewTextAdd = (LinearLayout) findViewById(R.id.linearAddText);
        linearColor = (LinearLayout) findViewById(R.id.linearNewTextColor);
        linearStroke = (LinearLayout) findViewById(R.id.linearNewTextStroke);
        linearAlpha = (LinearLayout) findViewById(R.id.linearNewTextAlpha);
        linearSpacing = (LinearLayout) findViewById(R.id.linearNewLineSpacing);
        linearShadow = (LinearLayout) findViewById(R.id.linearNewShadow);
        linearShader = (LinearLayout) findViewById(R.id.linearShader);
        linearHighlight = (LinearLayout) findViewById(R.id.linearHighlight);
        // Any earlier list is discarded here, so this must run before any listener that adds to or
        // reads from listaTextos.
        listaTextos = new ArrayList<>();
        editTextPro = (EditText) findViewById(R.id.editTextNew);

        /**
         * Font list
         */
        HorizontialListView listViewFonts = (HorizontialListView) findViewById(R.id.listViewFonts);
        List<FontCustom> listaFonts = ListGenerator.generateListaFonts();
        listViewFonts.setAdapter(new GridAdapterFonts(getApplicationContext(), listaFonts));

        /**
         * Text align
         */
        imgAlignPro = (ImageView) findViewById(R.id.imgTxtAlignPro);

        /**
         * Colors list
         */
        HorizontialListView listViewColorsSquare = (HorizontialListView) findViewById(R.id.listViewColorsSquare);
        List<Integer> listaColores =  ListGenerator.generarListaColors();
        // One adapter instance backs the fill, stroke and shadow colour strips. Changing its data
        // or selection state affects all three lists.
        SquareColorsListAdapter ad = new SquareColorsListAdapter(listaColores, getApplicationContext());
        listViewColorsSquare.setAdapter(ad);

        /**
         * Colors list Stroke
         */
        HorizontialListView listViewColorsSquareStroke = (HorizontialListView) findViewById(R.id.listViewColorsSquareStroke);
        // Shares the fill-colour adapter, so the stroke strip always offers the same colours.
        listViewColorsSquareStroke.setAdapter(ad);

        /**
         * Seekbars texts
         */
        seekStrokeWidth = (SeekBar) findViewById(R.id.seekbarStrokeWidth);
        txtStrokeWidth = (TextView) findViewById(R.id.txtStrokeWidth);

        txtAlpha = (TextView) findViewById(R.id.txtAlphaVal);
        seekAlpha = (SeekBar) findViewById(R.id.seekbarAlpha);
        txtLetter = (TextView) findViewById(R.id.txtLetterSpacingVal);
        seekLetter = (SeekBar) findViewById(R.id.seekbarLetterSpacing);
        txtLine = (TextView) findViewById(R.id.txtLineSpacingVal);
        seekLine = (SeekBar) findViewById(R.id.seekbarLineSpacing);
        
        seekDx = (SeekBar) findViewById(R.id.seekbarXDir);
        seekDy = (SeekBar) findViewById(R.id.seekbarYDir);
        seekShadowRad = (SeekBar) findViewById(R.id.seekbarRadius);

        txtShadowX = (TextView) findViewById(R.id.txtXDir);
        txtShadowY = (TextView) findViewById(R.id.txtYDir);
        txtRad = (TextView) findViewById(R.id.txtShadowRad);

        HorizontialListView shadowColor = (HorizontialListView) findViewById(R.id.listViewShadowColor);
        // Third list on the same shared adapter.
        shadowColor.setAdapter(ad);


        /**
         * Shaders lista
         */
        HorizontialListView shaderList = (HorizontialListView) findViewById(R.id.listViewShaders);
        ImageButton btnStartC = (ImageButton) findViewById(R.id.btnStartColor);
        ImageButton btnEndC = (ImageButton) findViewById(R.id.btnEndColor);

        List<CustomShader> listaShaders = ListGenerator.generarListaShaders();
        GradientColorsListAdapter adShader = new GradientColorsListAdapter(listaShaders, getApplicationContext());
        shaderList.setAdapter(adShader);


        HorizontialListView listViewColorsHighlight = (HorizontialListView) findViewById(R.id.listViewHighlight);
        // Highlight gets its own adapter over the same colour list, so its adapter state stays
        // separate from the three shared strips.
        SquareColorsListAdapter sa = new SquareColorsListAdapter(listaColores, getApplicationContext());
        listViewColorsHighlight.setAdapter(sa);

        //Footer list

        HorizontialListView listViewFooterText =  (HorizontialListView) findViewById(R.id.listViewFooterText);
        // Kept in a field because the footer click handler reselects items in this list and
        // refreshes adapterFootText afterwards.
        listaFooterText = ListGenerator.generarListaTextFooter();
        adapterFootText = new EffectsListFooter(listaFooterText, getApplicationContext());
        listViewFooterText.setAdapter(adapterFootText);

        listViewFooterText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked item is matched to list entries by effect id, not by reference, so
                // the first entry with an equal id becomes the selected one.
                EffectContainer container = (EffectContainer) adapterView.getItemAtPosition(i);

                // Clearing every flag first leaves at most one footer entry selected.
                for (EffectContainer cont : listaFooterText)
                {
                    cont.setSelected(false);
                }

                for(EffectContainer conta : listaFooterText)
                {

                    if (conta.getEffectId() ==  container.getEffectId())
                    {
                        conta.setSelected(true);
                        break;
                    }
                }
                // shapeTint is assigned outside this method. If it is still null when a tab is
                // clicked, this line throws.
                shapeTint.setVisibility(View.INVISIBLE);

                // Redraws the footer so the new selection shows before the tab's panel is swapped
                // in.
                adapterFootText.notifyDataSetChanged();
                // Effect ids 1 to 9 each pick one panel. Every case hides the other eight panels
                // and shows its own, so exactly one panel is visible. An id outside 1 to 9 throws
                // IllegalStateException.
                switch (container.getEffectId())
                {
                    // Add/edit text tab. The done button creates a new element when none is
                    // active, or rewrites the active one.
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

                        // Focuses the input so typing starts right away.
                        editTextPro.requestFocus();

                        ImageButton btnIm80 = (ImageButton) findViewById(R.id.btnDoneTextNew);
                        btnIm80.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view)
                            {
                                // With no active element, a non-empty input creates a new text.
                                // With an active element, the input replaces that element's text.
                                // An empty input does nothing in either branch.
                                TextoElement activeT = getActiveElementText();
                                if (activeT == null)
                                {
                                    String strTx = editTextPro.getText().toString();
                                    if (!strTx.isEmpty())
                                    {
                                        TextoElement text = new TextoElement();
                                        // Each new element gets its own ShadowTextElement, which
                                        // the shadow tab reads and updates later.
                                        text.setShadowText(new ShadowTextElement());

                                        // Uses mContext, which is assigned outside this method.
                                        // The new view is appended to emoticTexts, so later texts
                                        // draw above earlier ones.
                                        ClipArtText2 clipArt = new ClipArtText2(mContext);

                                        SpannableString sp = new SpannableString(strTx);
                                        StrokedTextView strtv = clipArt.getTextVContent();
                                        strtv.setText(sp);
                                        // Defaults for a new text: size 24 (scaled sp units, as
                                        // setTextSize(float) uses), black fill and white stroke.
                                        strtv.setTextSize(24);
                                        strtv.setStrokeColor(Color.WHITE);
                                        strtv.setTextColor(Color.BLACK);
                                        emoticTexts.addView(clipArt);

                                        // The new text becomes the active element. Nothing in this
                                        // method clears the flag on the previously active one.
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
                                    // The span is stored before any vertical reshaping, so it
                                    // keeps the plain text without inserted line breaks.
                                    SpannableString sp = new SpannableString(strTx);
                                    if(!strTx.isEmpty())
                                    {
                                        activeT.setSpanString(sp);
                                        if (activeT.isVertical())
                                        {
                                            // One character per line
                                            String vertica = "";
                                            // Puts a line break after every character except the
                                            // last, e.g. "abc" becomes "a\nb\nc" with no trailing
                                            // break.
                                            for (int r = 0; r < strTx.length(); r++)
                                            {
                                                if(r != strTx.length() - 1)
                                                {
                                                    // charAt returns a char, and + "\n" turns it into a
                                                    // String, so the codes are not added together as
                                                    // numbers.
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
                                            activeT.getStroketTV().setText(strTx);
                                        }
                                    }

                                }
                                // Runs in both branches, even when nothing changed.
                                hideKeyboard(FilterFrameNewActivity.this);
                            }
                        });
                        break;

                    // Format tab: font, alignment, underline, italics and bold for the active
                    // element.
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
                                    // Loads the typeface from the app assets by the font's full
                                    // name. The same Typeface is stored on the element so later
                                    // bold and italic toggles can reapply it as the base face.
                                    Typeface type = Typeface.createFromAsset(mContext.getAssets(), font.getFullName());
                                    activet.getStroketTV().setTypeface(type);
                                    activet.setTypeface(type);
                                }
                                else {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        LinearLayout linearAlignText = (LinearLayout) findViewById(R.id.linearAlignText);
                        linearAlignText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    // Cycles 1 (left), 2 (center), 3 (right)
                                    int gra = activet.getGravity();
                                    gra++;
                                    // Wraps after right, so repeated taps go left, center, right,
                                    // left.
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
                                    // The new gravity is stored after the switch, so the next tap
                                    // advances from this value.
                                    activet.setGravity(gra);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        LinearLayout linearUnderline = (LinearLayout) findViewById(R.id.linearUnderline);
                        linearUnderline.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    // Rebuilds the span from plain text, which removes all
                                    // existing spans. Turning underline off therefore just means
                                    // skipping the setSpan call.
                                    SpannableString span = new SpannableString(activet.getStroketTV().getText().toString());
                                    if (!activet.isUnderline())
                                    {
                                        // Covers the whole text, from 0 to its length. The flags
                                        // argument is 0.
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
                        LinearLayout linearItalics = (LinearLayout) findViewById(R.id.linearItalics);
                        linearItalics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    // Bold and italics work through the typeface style, not spans.
                                    // The face is reset to the base typeface before the new style
                                    // is applied.
                                    SpannableString span = new SpannableString(activet.getStroketTV().getText());
                                    activet.getStroketTV().setText(span);
                                    // Starting from the unstyled base face means the style below
                                    // fully replaces the previous one instead of stacking on it.
                                    activet.getStroketTV().setTypeface(activet.getTypeface());
                                    if (!activet.isItalics())
                                    {
                                        // Keeps an existing bold when adding italics, giving
                                        // BOLD_ITALIC.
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
                                        // Turning italics off falls back to BOLD if bold is still
                                        // set. Otherwise the plain base face set above stays.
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
                        LinearLayout linearBold = (LinearLayout) findViewById(R.id.linearBold);
                        linearBold.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    SpannableString span = new SpannableString(activet.getStroketTV().getText());
                                    activet.getStroketTV().setText(span);
                                    activet.getStroketTV().setTypeface(activet.getTypeface());
                                    // Mirrors the italics toggle: adds bold while keeping italics,
                                    // or drops back to ITALIC or plain.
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

                    // Fill colour tab: a preset swatch or the colour-picker dialog.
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
                                // changeColorToActive is assumed to return false when there is no
                                // active element, which triggers the toast.
                                if (!changeColorToActive(color))
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        ImageButton btnIm = (ImageButton) findViewById(R.id.btnSquareColorPick);

                        btnIm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    // The picker opens on the text's current fill colour. Only the
                                    // Apply button changes anything. Live selection and Cancel do
                                    // nothing.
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
                                                   // activet is captured when the dialog opens, so
                                                   // Apply recolours that element even if another one
                                                   // became active meanwhile.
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

                    // Stroke tab: stroke colour from a swatch or the picker, and stroke width from
                    // the seekbar.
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
                                   Integer cloro = (Integer) adapterView.getItemAtPosition(i);
                                   activet.getStroketTV().setStrokeColor(cloro);
                                   // Forces a redraw, since a stroke colour change alone may not
                                   // trigger one.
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
                                // Only user drags count. Calls to setProgress from code never edit
                                // an element.
                                if (b)
                                {
                                    if (activet != null)
                                    {
                                        txtStrokeWidth.setText(""+i);
                                        double prop = i / 100.0;
                                        // Maps progress 0 to 100 linearly onto a width of 0.01 to
                                        // 5.0. For example, 50 gives 0.5 × 4.99 + 0.01 = 2.505, so
                                        // the stroke never reaches zero.
                                        float adj = (float) ((prop * (5f - 0.01f)) + 0.01f);
                                        activet.getStroketTV().setStrokeWidth(adj);
                                        activet.getStroketTV().invalidate();
                                        // The raw progress is stored, not the mapped width, so the
                                        // seekbar can be restored from it.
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
                       ImageButton btnIm2 = (ImageButton) findViewById(R.id.btnSquareColorPickStroke);
                       btnIm2.setOnClickListener(new View.OnClickListener() {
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

                    // Opacity tab. The bar is reset to 100 each time the tab opens, whatever the
                    // active element's stored alpha is.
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

                        // Changing progress from code reports fromUser as false, so the reset does
                        // not change the element.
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
                                    // Maps progress 0 to 100 onto view alpha 0.0 to 1.0. For
                                    // example, 35 gives 0.35.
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

                    // Spacing tab: letter spacing and line spacing.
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
                                    // Maps progress 0 to 100 onto letter spacing 0 to 0.6 em. For
                                    // example, 50 gives 0.3.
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
                        // Only the line bar is reset to 0 when the tab opens. The letter bar keeps
                        // its last position.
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
                                        // Maps progress 0 to 100 onto 0 to 60 extra pixels between
                                        // lines, with a multiplier of 1. For example, 25 gives 15.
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

                    // Shadow tab: X and Y offset, blur radius and colour. Every change resends the
                    // full shadow layer from the ShadowTextElement values together with the one
                    // changed component.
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

                        // Both offset bars start centred at 20, which is a zero offset, every time
                        // the tab opens.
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
                                        // (i/40)×40 equals i, so this works out to val = i − 20.
                                        // For example, progress 30 gives an offset of +10.
                                        float conv = newVal * (40f - 0f) + 0f;
                                        float val = conv - 20f;
                                        txtShadowX.setText("" + Math.round(val));
                                        // The shadow layer is redrawn with the stored radius, dy
                                        // and colour, so this value must be saved to the
                                        // ShadowTextElement after the call for later bars to see
                                        // it.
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
                                        float conv = newVal * (1f - 25f) + 25f;
                                        float val = conv;
                                        // A zero radius clears the shadow layer. This makes the
                                        // left end of the bar switch the shadow off.
                                        if (val == 25)
                                        {
                                            val = 0;
                                        }
                                        txtRad.setText("" + Math.round(val));
                                        activet.getStroketTV().setShadowLayer(val, activet.getShadowText().getDx(), activet.getShadowText().getDy(), activet.getShadowText().getColor());
                                        activet.getShadowText().setRadius(val);
                                        // The raw progress is kept apart from the mapped radius,
                                        // because 0 and 25 are not inverses.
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
                                    Integer co = (Integer) adapterView.getItemAtPosition(i);
                                    activet.getStroketTV().setShadowLayer(
                                    activet.getShadowText().getRadius(),
                                    activet.getShadowText().getDx(),
                                    activet.getShadowText().getDy(),
                                    co);
                                    activet.getShadowText().setColor(co);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                        break;

                    // Gradient fill tab: a preset shader or custom start and end colours.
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
                                                    // The element's stored colour is updated first, so
                                                    // createShader receives the new start together with
                                                    // the current end colour.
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
                                                    // Same order as for the start colour: store the new
                                                    // end colour, then rebuild the shader from both.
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

                    // Highlight tab: a solid background, none, or a gradient background.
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
                                Integer colo = (Integer) parent.getItemAtPosition(position);
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    activet.getStroketTV().setBackgroundColor(colo);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        ImageButton btnNoHighlight = (ImageButton) findViewById(R.id.btnHighNone);
                        btnNoHighlight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    // Transparent removes the highlight and leaves the view's
                                    // background colourless.
                                    activet.getStroketTV().setBackgroundColor(Color.TRANSPARENT);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // This panel's shader adapter is created again each time the tab opens,
                        // not once during initialisation.
                        HorizontialListView shaderListHighText = (HorizontialListView) findViewById(R.id.listViewShadersHighText);
                        ImageButton btnStartCHighText = (ImageButton) findViewById(R.id.btnStartColorHighText);
                        ImageButton btnEndCBackHighText = (ImageButton) findViewById(R.id.btnEndColorBackHighText);
                        List<CustomShader> listaShadersHightText = ListGenerator.generarListaShaders();
                        GradientColorsListAdapter adShaderHighText = new GradientColorsListAdapter(listaShadersHightText, getApplicationContext());
                        shaderListHighText.setAdapter(adShaderHighText);
                        shaderListHighText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                CustomShader shader = (CustomShader) parent.getItemAtPosition(position);

                                // orientation is a field that starts as null until the direction
                                // button has been pressed. colorA and colorB are shared by every
                                // element and are not stored per text.
                                backGradient = new GradientDrawable(orientation, new int[]{shader.getColorA(), shader.getColorB()});
                                colorA = shader.getColorA();
                                colorB = shader.getColorB();
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    activet.getStroketTV().setBackground(backGradient);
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
                                        .initialColor(colorA)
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
                                                colorA = selectedColor;
                                                btnStartCHighText.setBackgroundColor(colorA);
                                                // Rebuilds the gradient even when no element is
                                                // active, so the new colour applies to the next
                                                // element that gets one.
                                                backGradient = new GradientDrawable(orientation, new int[]{colorA,  colorB});
                                                TextoElement activet = getActiveElementText();
                                                if (activet != null)
                                                {
                                                    activet.getStroketTV().setBackground(backGradient);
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
                                        .initialColor(colorB)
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
                                                colorB = selectedColor;
                                                btnEndCBackHighText.setBackgroundColor(colorB);
                                                backGradient = new GradientDrawable(orientation, new int[]{colorA,  colorB});
                                                TextoElement activet = getActiveElementText();
                                                if (activet != null)
                                                {
                                                    activet.getStroketTV().setBackground(backGradient);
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
                        ImageButton btnColorDirectionHighText = (ImageButton) findViewById(R.id.btnColorDirectionHighText);
                        btnColorDirectionHighText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Rotates the gradient direction clockwise
                                if(orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
                                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                                    btnColorDirectionHighText.setImageResource(R.drawable.arrow_down_white);
                                }
                                else if(orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
                                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                                    btnColorDirectionHighText.setImageResource(R.drawable.arrow_left_white);
                                }
                                else if(orientation == GradientDrawable.Orientation.RIGHT_LEFT) {
                                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                                    btnColorDirectionHighText.setImageResource(R.drawable.arrow_top_white);
                                }
                                else if(orientation == GradientDrawable.Orientation.BOTTOM_TOP) {
                                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                                    btnColorDirectionHighText.setImageResource(R.drawable.arrow_right_white);
                                }
                                backGradient = new GradientDrawable(orientation, new int[]{colorA,  colorB});
                                TextoElement activet = getActiveElementText();
                                if (activet != null)
                                {
                                    activet.getStroketTV().setBackground(backGradient);
                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.select_create, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;

                    default:
                        throw new IllegalStateException("Unexpected value: " + container.getEffectId());
                }
            }
        });

    }
    List<EffectContainer> listaFooterText;
    EffectsListFooter adapterFootText;
    GradientDrawable backGradient;
    GradientDrawable.Orientation orientation;
    int colorA, colorB;
    ViewGroup shapeTint;
}
