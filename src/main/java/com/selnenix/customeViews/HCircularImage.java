/*
 * Circular image view that turns circular cropping back on each time a bitmap is set, so
 * setDisableCircularTransformation(true) lasts only until the next setImageBitmap call.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class HCircularImage extends CircleImageView {


    public HCircularImage(Context context) {
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        setDisableCircularTransformation(false);
    }

    public HCircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HCircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
