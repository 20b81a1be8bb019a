/*
 * BaseAdapter showing one image per EffectContainer from a list held by reference. getView
 * inflates adapter_textures only when no recycled row is offered, caching its ImageView in a
 * ViewHolderItem stored as the view tag. On later calls it reads the holder back from the tag
 * before binding the item's image.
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

public class AdapterTextureNew extends BaseAdapter {

    private List<EffectContainer> listaFrames;
    private Context mContext;

    public AdapterTextureNew(List<EffectContainer> listaFrames, Context mContext) {
        this.listaFrames = listaFrames;
        this.mContext = mContext;
    }

    public int getCount() {
        return listaFrames.size();
    }

    public Object getItem(int position) {
        return listaFrames.get(position);
    }

    /**
     * Ids are just positions, so they change if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem ViewHolderItem;

        if (convertView == null) {
            // Create a new view into the list.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_textures, parent, false);
            // Create a ViewHolder object and bind the corresponding UI widgets to the fields of the object.
            ViewHolderItem = new ViewHolderItem();
            ViewHolderItem.imgTexture = convertView.findViewById(R.id.imgTexture);
            // The tag links the row view to its holder so recycled views skip the findViewById
            // lookup.
            convertView.setTag(ViewHolderItem);

        } else {
            ViewHolderItem = (ViewHolderItem) convertView.getTag();
        }

        // Fill the row data.
        EffectContainer effectContainer = (EffectContainer) getItem(position);
        // A frame preview resource takes priority over a preview bitmap; when both are null the
        // image is left as it was, so a recycled row keeps its previous picture.
        if (effectContainer != null) {

            // Add image to image view
            if(effectContainer.getFramePreview()!=null) {
                ViewHolderItem.imgTexture.setImageResource(effectContainer.getFramePreview());
            }
            else if(effectContainer.getPreview()!=null) {
                ViewHolderItem.imgTexture.setImageBitmap(effectContainer.getPreview());
            }

        }
        return convertView;
    }

    static class ViewHolderItem {
        ImageView imgTexture;
    }


}
