/*
 * BaseAdapter for a list of frame previews, each row an image plus a selection marker. getView
 * inflates adapter_frame only when no recycled row is offered and keeps both image views in a
 * ViewHolderItem on the view tag. It then binds the item's frame preview resource and selected
 * flag.
 */
package com.miriren.labs.textonphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miriren.labs.textonphoto.R;
import com.miriren.labs.textonphoto.domain.EffectContainer;

import java.util.List;

public class EffectsListFrame extends BaseAdapter {

    private List<EffectContainer> listaFrames;
    private Context mContext;


    /**
     * The list is stored by reference, not copied; getCount and getItem read it live.
     */
    public EffectsListFrame(List<EffectContainer> listaEffectos, Context mContext) {
        this.listaFrames = listaEffectos;
        this.mContext = mContext;
    }

    public int getCount() {
        return listaFrames.size();
    }

    public Object getItem(int position) {
        return listaFrames.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EffectsListFrame.ViewHolderItem ViewHolderItem;

        if( convertView == null ) {
            // Create a new view into the list.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate( R.layout.adapter_frame, parent, false );
            // Create a ViewHolder object and bind the corresponding UI widgets to the fields of the object.
            ViewHolderItem = new EffectsListFrame.ViewHolderItem();
            ViewHolderItem.imagenEffecto = convertView.findViewById( R.id.imgFrame );
            ViewHolderItem.selectedElement = convertView.findViewById( R.id.imgSelectedFrame );
            convertView.setTag( ViewHolderItem );

        } else {
            ViewHolderItem = (EffectsListFrame.ViewHolderItem) convertView.getTag();
        }

        // Fill the row data.
        EffectContainer EffectContainer = (EffectContainer) getItem(position);
        // A null item skips binding; a non-null one must carry a frame preview, since it is passed
        // to setImageResource without a null check.
        if(EffectContainer!=null) {


             //Add image to image view

            ViewHolderItem.imagenEffecto.setImageResource(EffectContainer.getFramePreview());


            // Both branches set the marker, so recycled rows drop a previous item's selection;
            // INVISIBLE keeps its space.
            if(EffectContainer.isSelected()) {
                ViewHolderItem.selectedElement.setVisibility(View.VISIBLE);

            } else {
                ViewHolderItem.selectedElement.setVisibility(View.INVISIBLE);

            }

        }
        return convertView;
    }


    static class ViewHolderItem {
        ImageView imagenEffecto;
        ImageView selectedElement;

    }




}
