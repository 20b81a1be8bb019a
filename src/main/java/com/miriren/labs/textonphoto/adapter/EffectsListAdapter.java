/*
 * BaseAdapter for a list of effects, each row showing a thumbnail, a label and a selection marker.
 * getView inflates effect_element_filter only when no recycled row is offered and caches its three
 * views in a ViewHolderItem kept as the view tag. Each bind sets text, image and selection styling
 * from the EffectContainer at that position. Selection state lives in the items; the adapter only
 * reads it.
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

public class EffectsListAdapter extends BaseAdapter {

    private List<EffectContainer> listaEffectos;
    private Context mContext;


    public EffectsListAdapter(List<EffectContainer> listaEffectos, Context mContext) {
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
            convertView = inflater.inflate( R.layout.effect_element_filter, parent, false );
            // Create a ViewHolder object and bind the corresponding UI widgets to the fields of the object.
            ViewHolderItem = new ViewHolderItem();
            ViewHolderItem.imagenEffecto = convertView.findViewById( R.id.imgEffect );
            ViewHolderItem.nombreEffecto = convertView.findViewById( R.id.txtEffect );
            ViewHolderItem.selectedElement = convertView.findViewById( R.id.imgSelectedFilter );
            // Caching the views in the tag lets recycled rows skip findViewById.
            convertView.setTag( ViewHolderItem );

        } else {
            ViewHolderItem = (ViewHolderItem) convertView.getTag();
        }

        // Fill the row data.
        EffectContainer EffectContainer = (EffectContainer) getItem(position);
        // A null item skips binding, leaving the recycled row showing whatever it held before.
        if(EffectContainer!=null) {

            //Make Visible
            ViewHolderItem.imagenEffecto.setVisibility(View.VISIBLE);
            ViewHolderItem.nombreEffecto.setVisibility(View.VISIBLE);
            //Add text to subscriptTE
            ViewHolderItem.nombreEffecto.setText(EffectContainer.getLabel());
            //Add image to image view

            if(EffectContainer.getThumbnail()!=null) {
                // A thumbnail resource id wins over a preview bitmap, and it is decoded from
                // resources on every bind rather than cached.
                ViewHolderItem.imagenEffecto.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), EffectContainer.getThumbnail()));
            } else if(EffectContainer.getPreview()!=null) {
                ViewHolderItem.imagenEffecto.setImageBitmap(EffectContainer.getPreview());
            }

            // Both branches set marker visibility, background and text colour, so a recycled row
            // never carries another item's selection look; selected rows get the green styling.
            if(EffectContainer.isSelected()) {
                ViewHolderItem.selectedElement.setVisibility(View.VISIBLE);
                ViewHolderItem.imagenEffecto.setBackgroundResource(R.drawable.mydotagreen);
                ViewHolderItem.nombreEffecto.setTextColor(Color.parseColor("#5cd622"));

            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same size
                // whether selected or not.
                ViewHolderItem.selectedElement.setVisibility(View.INVISIBLE);
                ViewHolderItem.imagenEffecto.setBackgroundResource(R.drawable.mydota);
                ViewHolderItem.nombreEffecto.setTextColor(Color.WHITE);
            }

        }
        return convertView;
    }

    static class ViewHolderItem {
        ImageView imagenEffecto;
        TextView nombreEffecto;
        ImageView selectedElement;
    }



}
