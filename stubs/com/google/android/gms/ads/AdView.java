// Stand-in for the Google Mobile Ads SDK: no ads, no network. An empty view that takes no room
// unless its layout gives it an exact size.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    // No ad is fetched or shown.
    public void loadAd(AdRequest request) {
    }
}
