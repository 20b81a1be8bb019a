/*
 * Shows each colour int of a list as the someshape drawable tinted with that colour, inside a row
 * inflated from color_content. A ViewHolderItem is stored in each new row's tag, so recycled rows
 * get their ImageView without another findViewById.
 */
package com.miriren.labs.textonphoto.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miriren.labs.textonphoto.R;

import java.util.List;

/**
 * Items are boxed colour ints; getItem returns the Integer at that position.
 */
public class SquareColorsListAdapter extends BaseAdapter {

    private List<Integer> listaColores;
    private Context mContext;


    public SquareColorsListAdapter(List<Integer> listaColores, Context mContext) {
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

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            // Inflated against the parent so the root gets its layout params, but not attached,
            // because the adapter view adds the row itself.
            convertView = inflater.inflate( R.layout.color_content, parent, false );

            ViewHolderItem = new ViewHolderItem();
            ViewHolderItem.imagenColor = convertView.findViewById( R.id.imgTheColor );
            // The recycled branch below depends on this tag holding the holder.
            convertView.setTag( ViewHolderItem );

        } else {
            ViewHolderItem = (ViewHolderItem) convertView.getTag();
        }

        // Fill the row data.
        Integer color = (Integer) getItem(position);
        // A drawable is loaded and tinted on each call, so every row gets the colour of its own
        // position.
        Drawable drawable=mContext.getResources().getDrawable(R.drawable.someshape);
        // SRC_ATOP paints the colour only where the shape has pixels and keeps its transparent
        // parts: 0xFFFF0000 turns the whole shape red.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        //Add image to image view
        ViewHolderItem.imagenColor.setImageDrawable(drawable);

        return convertView;
    }

    /**
     * Caches the row's image view between recycles.
     */
    static class ViewHolderItem {
        ImageView imagenColor;
    }



}
