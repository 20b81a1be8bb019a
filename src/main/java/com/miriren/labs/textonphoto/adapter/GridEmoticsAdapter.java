/*
 * Feeds a grid of EmoticElement shapes as ImageViews, each one showing the element's drawable id.
 * A cell's background depends on the element's selected flag, which is read each time getView
 * runs. A change made with setSelected therefore only shows once the grid asks for the views
 * again, for example after notifyDataSetChanged.
 */
package com.miriren.labs.textonphoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miriren.labs.textonphoto.domain.EmoticElement;

import java.util.List;

/**
 * Shapes grid: each cell shows the shape's drawable, on a green background when it is selected.
 */
public class GridEmoticsAdapter extends BaseAdapter {

    private Context mContext;
    private List<EmoticElement> listaShapes;


    public GridEmoticsAdapter(Context mContext, List<EmoticElement> listaShapes) {
        this.mContext = mContext;
        this.listaShapes = listaShapes;
    }

    public int getCount() {
        return listaShapes.size();
    }

    public Object getItem(int position) {
        return listaShapes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imagenShape;

        if( convertView == null ) {
            // Cells are built in code: a square-ish image with some padding.
            float density = mContext.getResources().getDisplayMetrics().density;
            imagenShape = new ImageView(mContext);
            // The grid gives cells AbsListView layout params: full column width and a 64dp height,
            // which is 192 px at density 3.0.
            imagenShape.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * density)));
            imagenShape.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int pad = (int) (8 * density);
            imagenShape.setPadding(pad, pad, pad, pad);
        } else {
            imagenShape = (ImageView) convertView;
        }

        EmoticElement shape = (EmoticElement) getItem(position);
        // The image is set on every call, because a recycled cell still shows the previous shape.
        imagenShape.setImageResource(shape.getDrawableId());

        if(shape.isSelected()) {
            // The alpha byte 0x80 makes the green highlight about half transparent over whatever
            // lies behind the grid.
            imagenShape.setBackgroundColor(Color.parseColor("#805cd622"));
        } else {
            // Clearing is needed, or a recycled cell that was selected would stay green for an
            // unselected shape.
            imagenShape.setBackgroundColor(Color.TRANSPARENT);
        }

        return imagenShape;
    }
}
