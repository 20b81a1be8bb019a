package com.miriren.labs.textonphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.miriren.labs.textonphoto.adapter.GridAdapter;
import com.miriren.labs.textonphoto.domain.FontCustom;
import com.miriren.labs.textonphoto.domain.TextoElement;
import com.miriren.labs.textonphoto.lists.ListGenerator;
import com.miriren.labs.textonphoto.widget.StrokedTextView;
import java.util.List;

public class FilterFrameNewActivity extends Activity {

    static List<TextoElement> listaTextos;
    EditText editTextPro;
    ImageView imgAlignPro;
    Context mContext;
    SeekBar seekAlpha;
    SeekBar seekDx;
    SeekBar seekDy;
    SeekBar seekLetter;
    SeekBar seekLine;
    SeekBar seekShadowRad;
    SeekBar seekStrokeWidth;
    TextView txtAlpha;
    TextView txtLetter;
    TextView txtLine;
    TextView txtRad;
    TextView txtShadowX;
    TextView txtShadowY;
    TextView txtStrokeWidth;
    // Text alignment code: 1 = left, 2 = center, 3 = right
    int gravityVal;

    public class ClipArtText2 extends RelativeLayout {

        RelativeLayout layGroup, layBg;
        ImageButton btndel, btnrot, btnscl, btnConfig, changeDirection;
        RelativeLayout.LayoutParams layoutParams;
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

        public void disableAll() {
            btndel.setVisibility(INVISIBLE);
            btnrot.setVisibility(INVISIBLE);
            btnscl.setVisibility(INVISIBLE);
            btnConfig.setVisibility(INVISIBLE);
            changeDirection.setVisibility(INVISIBLE);
            imgring.setVisibility(INVISIBLE);

        }

        /**
         * The element is placed at a random margin up to 400 pixels short of the parent's width
         * and height; on a parent smaller than 400 the range becomes negative and the element can
         * start partly off screen.
         */
        public void setLocation() {
            layBg = (RelativeLayout) getParent();
            LayoutParams params = (LayoutParams) layGroup.getLayoutParams();
            params.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
            params.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
            layGroup.setLayoutParams(params);
        }

        public void visiball() {
            btndel.setVisibility(VISIBLE);
            btnrot.setVisibility(VISIBLE);
            btnscl.setVisibility(VISIBLE);
            btnConfig.setVisibility(VISIBLE);
            changeDirection.setVisibility(VISIBLE);
            imgring.setVisibility(VISIBLE);

        }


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
            btndel = (ImageButton) findViewById(R.id.del);
            btnrot = (ImageButton) findViewById(R.id.rotate);
            btnscl = (ImageButton) findViewById(R.id.sacle);
            changeDirection = (ImageButton) findViewById(R.id.changeDirection);
            btnConfig = (ImageButton) findViewById(R.id.openConfig);
            imgring = (ImageView) findViewById(R.id.image);
            // The fixed 320 by 200 start size is centered with offsets of 150 and 260, so on a
            // 1080 by 1920 display the margins are 390 and 700.
            layoutParams = new LayoutParams(320, 200);
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            layoutParams.setMargins(width / 2 - 150, height / 2 - 260, 0, 0);
            layGroup.setLayoutParams(layoutParams);
            textVContent = (StrokedTextView) findViewById(R.id.clipart_txt);

            this.setOnTouchListener(new View.OnTouchListener() {

                final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent motionEvent) {
                        return false;
                    }
                });

                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    // The handles are shown on any touch, even while frozen, but moving and
                    // selecting happen only when not frozen.
                    visiball();
                    if (!freeze) {
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:

                                layGroup.invalidate();
                                gestureDetector.onTouchEvent(event);
                                layGroup.bringToFront();
                                layGroup.performClick();
                                // The offset between the finger and the element's top-left corner
                                // is kept so that later move events shift the element without it
                                // jumping under the finger.
                                basex = (int) (event.getRawX() - layoutParams.leftMargin);
                                basey = (int) (event.getRawY() - layoutParams.topMargin);

                                // Every element is first marked inactive so that after the loop
                                // only the touched one is active and the side controls show its
                                // values.
                                discardActiveElements(true);
                                View parentView = view;
                                parentView.bringToFront();
                                if (parentView instanceof ClipArtText2) {
                                    for (TextoElement text : listaTextos) {
                                        if (text.getClip().equals(parentView)) {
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

                                // The drag only moves an axis while at least a third of the
                                // element stays inside the parent; e.g. a 300-wide element in a
                                // 1080-wide parent may take left margins from -199 to 979,
                                // otherwise that axis keeps its last position.
                                if (x_cord - basex > -(2 * layGroup.getWidth() / 3)
                                        && x_cord - basex < (layBg.getWidth() - (layGroup.getWidth() / 3))) {
                                    layoutParams.leftMargin = x_cord - basex;
                                }

                                if (y_cord - basey > -(2 * layGroup.getHeight() / 3)
                                        && y_cord - basey < (layBg.getHeight() - (layGroup.getHeight() / 3))) {
                                    layoutParams.topMargin = y_cord - basey;
                                }

                                // Large negative right and bottom margins keep RelativeLayout from
                                // squeezing the element when its left or top margin pushes it past
                                // the parent's far edge, so it keeps its full size while partly
                                // off screen.
                                layoutParams.rightMargin = -9999999;
                                layoutParams.bottomMargin = -9999999;
                                layGroup.setLayoutParams(layoutParams);

                                break;
                        }
                    }

                    // The touch is always consumed so that the move events of the same gesture
                    // keep reaching this listener.
                    return true;
                }
            });
            btnscl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!freeze) {
                        int x_cord = (int) event.getRawX();
                        int y_cord = (int) event.getRawY();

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
                                newDegree = (float) Math.toDegrees(Math.atan2(y_cord
                                        - basey, x_cord - basex));
                                // atan2 returns -180 to 180 degrees, so negative angles are moved
                                // into 0 to 360 before the difference to the current rotation is
                                // taken.
                                if (newDegree < 0)
                                    newDegree = 360 + newDegree;
                                int newWidth = 0;
                                int newHeight = 0;
                                int addx = x_cord - basex;
                                int addy = y_cord - basey;
                                // The finger's movement is projected onto the element's rotated
                                // axes: the part along the rotation sets the width change and the
                                // part across it sets the height change.
                                newWidth = (int) (Math.sqrt(addx * addx + addy * addy)
                                        * Math.cos(Math.toRadians(newDegree - layGroup.getRotation())));
                                newHeight = (int) (Math.sqrt(newWidth * newWidth + addy * addy)
                                        * Math.sin(Math.toRadians(newDegree - layGroup.getRotation())));

                                // The change is doubled because the element grows on both sides
                                // around a fixed center; the margin is then moved back by half the
                                // growth. For example, basew 200 and a projected 30 give a width
                                // of 260 and a left margin 30 less than before.
                                newWidth = newWidth * 2 + basew;
                                newHeight = newHeight * 2 + baseh;
                                // Sizes of 150 pixels or less are ignored, so the element never
                                // shrinks below that along either axis.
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
                    // When frozen this returns true, so the touch is still consumed and does not
                    // reach the element below.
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

                        // Touch coordinates are made relative to the parent so they can be
                        // compared with the pivot, which is built from layout margins.
                        int x_cord = (int) event.getRawX() - location[0];
                        int y_cord = (int) event.getRawY() - location[1];
                        int newDegree = 0;
                        int action = event.getAction();
                        switch (action) {

                            case MotionEvent.ACTION_DOWN:
                                layGroup.invalidate();
                                startDegree = layGroup.getRotation();
                                // The pivot is the element's center in the parent's coordinates,
                                // and the start vector runs from that pivot to the finger with y
                                // pointing up so that atan2 gives ordinary math angles.
                                pivx = layoutParams.leftMargin + getWidth() / 2;
                                pivy = layoutParams.topMargin + getHeight() / 2;
                                basex = x_cord - pivx;
                                basey = pivy - y_cord;

                                break;
                            case MotionEvent.ACTION_MOVE:
                                // The new rotation is the start angle minus the current angle;
                                // View rotation turns clockwise, while these angles grow
                                // counterclockwise with y pointing up.
                                newDegree = (int) (Math.toDegrees(Math.atan2(basey, basex))
                                        - Math.toDegrees(Math.atan2(pivy - y_cord, x_cord - pivx)));

                                if (newDegree < 0) {
                                    newDegree = 360 + newDegree;
                                }

                                // The result is kept below 360 because startDegree plus a wrapped
                                // delta can go past a full turn.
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
                        layBg = (RelativeLayout) getParent();
                        layBg.performClick();
                        layBg.removeView(layGroup);
                    }
                    // The active element is cleared even when frozen, so a press on delete always
                    // leaves no element selected.
                    discardActiveElements(false);
                }
            });
            changeDirection.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextoElement text = getActiveElementText();
                    // Vertical mode puts a newline after each character but the last; the span
                    // string keeps the horizontal text so switching back can restore it with its
                    // styling. For example, "ABC" becomes "A\nB\nC".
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
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.text_options);
                    final TextoElement text = getActiveElementText();
                    final TextView previewText = (TextView) dialog.findViewById(R.id.txtPreviewText);
                    final EditText currentText = (EditText) dialog.findViewById(R.id.editTextA);
                    final CheckBox checkBoxItalics = (CheckBox) dialog.findViewById(R.id.checkBoxItalics);
                    final CheckBox checkBoxUnder = (CheckBox) dialog.findViewById(R.id.checkBoxUnderline);
                    final CheckBox checkBoxBold = (CheckBox) dialog.findViewById(R.id.checkBoxBold);
                    final ImageButton btnAlignLeft = (ImageButton) dialog.findViewById(R.id.btnAlignLeft);
                    final ImageButton btnAlignCenter = (ImageButton) dialog.findViewById(R.id.btnAlignCenter);
                    final ImageButton btnAlignRight = (ImageButton) dialog.findViewById(R.id.btnAlignRight);
                    btnAlignCenter.clearColorFilter();
                    btnAlignLeft.clearColorFilter();
                    btnAlignRight.clearColorFilter();

                    btnAlignCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btnAlignCenter.setColorFilter(Color.GREEN);
                            btnAlignLeft.clearColorFilter();
                            btnAlignRight.clearColorFilter();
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
                    // The field is cleared before the hint is set, so the hint shows if the
                    // element's span string is empty.
                    currentText.setText("");
                    currentText.setHint(R.string.type_here);
                    checkBoxBold.setChecked(text.isBold());
                    checkBoxItalics.setChecked(text.isItalics());
                    checkBoxUnder.setChecked(text.isUnderline());
                    currentText.setText(text.getSpanString());
                    previewText.setText(text.getSpanString());
                    previewText.setTypeface(text.getTypeface());
                    //Alineacion del texto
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

                    ListView listFonts = (ListView) dialog.findViewById(R.id.listview_txt);
                    List<FontCustom> listaFont = ListGenerator.generateListaFonts();

                    listFonts.setAdapter(new GridAdapter(getApplicationContext(), listaFont));
                    listFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                            FontCustom fuente = (FontCustom) adapterView.getItemAtPosition(position);
                            // The chosen font is only previewed here; it is copied to the element
                            // when the dialog is accepted.
                            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), fuente.getFullName());
                            previewText.setTypeface(myTypeface);
                            hideKeyboard(FilterFrameNewActivity.this);
                        }
                    });
                    Button btnClose = (Button) dialog.findViewById(R.id.btnCloseDialog);
                    btnClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    Button btnAccept = (Button) dialog.findViewById(R.id.btnAcceptDialog);
                    btnAccept.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String newText = currentText.getText().toString();
                            // An empty input keeps the current text, so accepting an empty field
                            // only changes the style.
                            if (!newText.isEmpty()) {
                                text.getStroketTV().setText(newText);
                            }
                            text.setTypeface(previewText.getTypeface());
                            text.setBold(checkBoxBold.isChecked());
                            text.setItalics(checkBoxItalics.isChecked());
                            text.setUnderline(checkBoxUnder.isChecked());
                            // The span is built from the shown text; for a vertical element that
                            // text already holds the inserted newlines, so the underline covers
                            // them too.
                            SpannableString spanTemp = new SpannableString(text.getStroketTV().getText());
                            text.getStroketTV().setTypeface(text.getTypeface());
                            if (text.isUnderline()) {
                                spanTemp.setSpan(new UnderlineSpan(), 0, spanTemp.length(), 0);
                            }
                            // Without bold or italics the typeface is set with no style, which
                            // removes any earlier bold or italic look.
                            if (text.isBold()) {
                                if (text.isItalics()) {
                                    text.getStroketTV().setTypeface(text.getTypeface(), Typeface.BOLD_ITALIC);
                                } else text.getStroketTV().setTypeface(text.getTypeface(), Typeface.BOLD);
                            } else {
                                if (text.isItalics()) {
                                    text.getStroketTV().setTypeface(text.getTypeface(), Typeface.ITALIC);
                                }
                            }
                            text.setSpanString(spanTemp);
                            if (editTextPro.getVisibility() == View.VISIBLE) {
                                editTextPro.setText(spanTemp);
                            }
                            if (text.isVertical()) {
                                String textVert = "";
                                for (int i = 0; i < spanTemp.length(); i++) {
                                    if (i != spanTemp.length() - 1) {
                                        textVert += spanTemp.charAt(i) + "\n";
                                    } else textVert += spanTemp.charAt(i);
                                }
                                text.getStroketTV().setText(textVert);
                            }else text.getStroketTV().setText(newText);


                            // gravityVal is shared by every dialog and is only set by the
                            // alignment buttons, so accepting without pressing one keeps the value
                            // from the last dialog; an unset value of 0 matches no case and leaves
                            // the view's gravity unchanged but is still stored.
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
