/*
 * Holds one introduction page: an image, a background and a description, all fixed by the
 * constructor with no setters.
 */
package com.selnenix.entity;

import android.graphics.drawable.Drawable;

public class IntroductionItem {

    /**
     * final stops reassignment of these references after construction, but does not freeze the
     * Drawable objects themselves.
     */
    public final Drawable imageDrawable;
    public final Drawable backGroundDrawable;
    public final String description;


    /**
     * Arguments are stored as given, including nulls.
     */
    public IntroductionItem(Drawable imageDrawable, Drawable backGroundDrawable, String description) {
        this.imageDrawable = imageDrawable;
        this.backGroundDrawable = backGroundDrawable;
        this.description = description;
    }

    public Drawable getBackGroundDrawable() {
        return backGroundDrawable;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }
}
