/*
 * BaseAdapter for crop-ratio choices, each row a label shown in one of two text views plus a
 * selection marker and an options icon. getView inflates crop_element_adapter only when no
 * recycled row is offered and keeps its four views in a ViewHolderItem set as the view tag.
 * Binding reads the label, the selected flag and the show-options flag from each EffectContainer
 * and only toggles visibility.
 */
package com.miriren.labs.textonphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.labs.textonphoto.R;
import com.miriren.labs.textonphoto.domain.EffectContainer;

import java.util.List;

public class EffectsListAdapterCrop extends BaseAdapter {

    private List<EffectContainer> listaEffectos;
    private Context mContext;


    public EffectsListAdapterCrop(List<EffectContainer> listaEffectos, Context mContext) {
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
        EffectsListAdapterCrop.ViewHolderItem ViewHolderItem;

        if( convertView == null ) {
            // Create a new view into the list.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate( R.layout.crop_element_adapter, parent, false );
            // Create a ViewHolder object and bind the corresponding UI widgets to the fields of the object.
            ViewHolderItem = new EffectsListAdapterCrop.ViewHolderItem();
            ViewHolderItem.txtCropR = convertView.findViewById( R.id.txtCropRatio );
            ViewHolderItem.txtCropRTop = convertView.findViewById( R.id.txtCropRatioTop );
            ViewHolderItem.selectedElement = convertView.findViewById( R.id.imgSelectedElement );
            ViewHolderItem.seekbarShow = convertView.findViewById( R.id.imgSeekbarShow );
            convertView.setTag( ViewHolderItem );

        } else {
            ViewHolderItem = (EffectsListAdapterCrop.ViewHolderItem) convertView.getTag();
        }

        // Fill the row data.
        EffectContainer EffectContainer = (EffectContainer) getItem(position);
        // A null item skips binding and leaves the recycled row as it was.
        if(EffectContainer!=null) {

            //Add text to subscriptTE
            ViewHolderItem.txtCropR.setText(EffectContainer.getLabel());
            // The same label goes into both text views; selection decides which one shows, the top
            // one when selected and the plain one otherwise.
            ViewHolderItem.txtCropRTop.setText(EffectContainer.getLabel());
            // Hidden first on every bind so a recycled row that showed the icon does not keep it;
            // the check below shows it again only when the item asks for options.
            ViewHolderItem.seekbarShow.setVisibility(View.INVISIBLE);


            // INVISIBLE keeps each hidden view's space, so the row layout does not shift when
            // selection changes.
            if(EffectContainer.isSelected()) {
                ViewHolderItem.selectedElement.setVisibility(View.VISIBLE);
                ViewHolderItem.txtCropRTop.setVisibility(View.VISIBLE);
                ViewHolderItem.txtCropR.setVisibility(View.INVISIBLE);
            } else {
                ViewHolderItem.selectedElement.setVisibility(View.INVISIBLE);
                ViewHolderItem.txtCropRTop.setVisibility(View.INVISIBLE);
                ViewHolderItem.txtCropR.setVisibility(View.VISIBLE);

            }

            if(EffectContainer.isShowOptions()) {
                ViewHolderItem.seekbarShow.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }

    static class ViewHolderItem {
        TextView txtCropR;
        ImageView selectedElement;
        TextView txtCropRTop;
        ImageView seekbarShow;

    }




}
