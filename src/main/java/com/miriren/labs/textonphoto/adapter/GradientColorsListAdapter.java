/*
 * BaseAdapter showing each CustomShader as a swatch: a left-to-right gradient from its colour A to
 * its colour B, set as the background of an ImageButton. getView inflates square_color_content
 * only when no recycled row is offered and caches the button in a ViewHolderItem on the view tag.
 */
package com.miriren.labs.textonphoto.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.miriren.labs.textonphoto.R;
import com.miriren.labs.textonphoto.domain.CustomShader;

import java.util.List;

public class GradientColorsListAdapter extends BaseAdapter {

    private List<CustomShader> listaColores;
    private Context mContext;


    /**
     * The colour list is kept by reference; the count and the items are read from it live.
     */
    public GradientColorsListAdapter(List<CustomShader> listaColores, Context mContext) {
        this.listaColores = listaColores;
        this.mContext = mContext;
    }

    public int getCount() {
        return listaColores.size();
    }

    public Object getItem(int position) {
        return listaColores.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem ViewHolderItem;

        if( convertView == null ) {
            // Create a new view into the list.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate( R.layout.square_color_content, parent, false );

            ViewHolderItem = new ViewHolderItem();
            ViewHolderItem.imagenColor = convertView.findViewById( R.id.imgTheColorA );
            convertView.setTag( ViewHolderItem );

        } else {
            ViewHolderItem = (ViewHolderItem) convertView.getTag();
        }

        // Fill the row data.
        CustomShader shader = (CustomShader) getItem(position);

        // A new GradientDrawable is built on each bind and replaces the button's background, so
        // recycled rows always show the current item; there is no null check, so list items must
        // be non-null.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {shader.getColorA(),shader.getColorB()});

        //Add image to image view
        ViewHolderItem.imagenColor.setBackground(gradient);

        return convertView;
    }

    static class ViewHolderItem {
        ImageButton imagenColor;
    }
}
