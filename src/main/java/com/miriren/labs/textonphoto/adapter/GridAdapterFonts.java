package com.miriren.labs.textonphoto.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miriren.labs.textonphoto.domain.FontCustom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Font list: each row is the font's name drawn in that font.
 */
public class GridAdapterFonts extends BaseAdapter {

    private Context mContext;
    private List<FontCustom> listaFonts;
    // Loading a typeface reads the asset, so each one is loaded once.
    private Map<String, Typeface> typefaces = new HashMap<>();


    public GridAdapterFonts(Context mContext, List<FontCustom> listaFonts) {
        this.mContext = mContext;
        this.listaFonts = listaFonts;
    }

    public int getCount() {
        return listaFonts.size();
    }

    public Object getItem(int position) {
        return listaFonts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nombreFont;

        if( convertView == null ) {
            // 10dp of padding turned into pixels; at density 2.0 this is 20 px on each side.
            int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            nombreFont = new TextView(mContext);
            nombreFont.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            nombreFont.setGravity(Gravity.CENTER_VERTICAL);
            nombreFont.setSingleLine(true);
            nombreFont.setPadding(pad, pad, pad, pad);
        } else {
            // A recycled view is reused as it is, so it must be a TextView like the ones built
            // above, or the cast fails.
            nombreFont = (TextView) convertView;
        }

        FontCustom font = (FontCustom) getItem(position);
        // Text and typeface are set on every call, because a recycled view still holds the
        // previous row's values.
        nombreFont.setText(font.getName());
        nombreFont.setTypeface(getTypeface(font));

        return nombreFont;
    }

    private Typeface getTypeface(FontCustom font) {
        // The key is the asset path: a FontCustom named "Abc" with type 2 is looked up as
        // "fonts/Abc.otf".
        Typeface type = typefaces.get(font.getFullName());
        if (type == null) {
            try {
                type = Typeface.createFromAsset(mContext.getAssets(), font.getFullName());
            } catch (RuntimeException e) {
                // A missing font file shows the name in the default font.
                type = Typeface.DEFAULT;
            }
            // A failed load is cached too, as Typeface.DEFAULT, so a missing file is not tried
            // again on later rows.
            typefaces.put(font.getFullName(), type);
        }
        return type;
    }
}
