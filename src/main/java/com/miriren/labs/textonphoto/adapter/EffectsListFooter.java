/*
 * BaseAdapter for footer items made of an icon and a label. It inflates adapter_footer only when
 * no recycled row is offered and caches both views in a ViewHolderItem on the view tag. Selection
 * is shown only by colour: the label text and an icon tint turn green when the item is selected
 * and white otherwise.
 */
package com.miriren.labs.textonphoto.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.labs.textonphoto.R;
import com.miriren.labs.textonphoto.domain.EffectContainer;

import java.util.List;

public class EffectsListFooter extends BaseAdapter {

    private List<EffectContainer> listaEffectos;
    private Context mContext;


    public EffectsListFooter(List<EffectContainer> listaEffectos, Context mContext) {
        this.listaEffectos = listaEffectos;
        this.mContext = mContext;
    }

    public int getCount() {
        return listaEffectos.size();
    }

    public Object getItem(int position) {
        return listaEffectos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem ViewHolderItem;

        if( convertView == null ) {
            // Create a new view into the list.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate( R.layout.adapter_footer, parent, false );
            // Create a ViewHolder object and bind the corresponding UI widgets to the fields of the object.
            ViewHolderItem = new EffectsListFooter.ViewHolderItem();
            ViewHolderItem.imagenEffecto = convertView.findViewById( R.id.imgEffect );
            ViewHolderItem.nombreEffecto = convertView.findViewById( R.id.txtEffect );

            // The tag holder lets recycled rows skip findViewById.
            convertView.setTag( ViewHolderItem );

        } else {
            ViewHolderItem = (EffectsListFooter.ViewHolderItem) convertView.getTag();
        }

        // Fill the row data.
        EffectContainer EffectContainer = (EffectContainer) getItem(position);
        // The thumbnail is decoded with no null check, so every footer item must carry a thumbnail
        // resource, and it is decoded again on each bind.
        if(EffectContainer!=null) {


            //Add text to subscriptTE
            ViewHolderItem.nombreEffecto.setText(EffectContainer.getLabel());
            //Add image to image view

            ViewHolderItem.imagenEffecto.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), EffectContainer.getThumbnail()));


            // Both branches set the text colour and the tint, so recycled rows never keep a
            // previous item's selection colour.
            if(EffectContainer.isSelected()) {
                ViewHolderItem.nombreEffecto.setTextColor(Color.parseColor("#5cd622"));
                // setColorFilter with a plain colour uses SRC_ATOP, painting every non-transparent
                // icon pixel in that colour.
                ViewHolderItem.imagenEffecto.setColorFilter(Color.parseColor("#5cd622"));


            } else {
                ViewHolderItem.nombreEffecto.setTextColor(Color.WHITE);
                ViewHolderItem.imagenEffecto.setColorFilter(Color.WHITE);
            }

        }
        return convertView;
    }

    static class ViewHolderItem {
        ImageView imagenEffecto;
        TextView nombreEffecto;

    }




}
