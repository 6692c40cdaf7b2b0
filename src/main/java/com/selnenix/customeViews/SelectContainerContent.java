/*
 * A RelativeLayout holding an image and an AutoCompleteTextView that cannot be edited.
 * SelectComponent and its dialogs use the text view to show the chosen item. onFinishInflate
 * connects the child views, and the setters depend on those fields, so they work only after
 * inflation. Focus or a tap on the text view is passed to the ancestor seven levels up as a click,
 * which is where the selection click listener sits.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenix.loyalty.R;

public class SelectContainerContent extends RelativeLayout {
    public AutoCompleteTextView contentTextView;
    public ImageView contentImage;

    public SelectContainerContent(Context context) {
        super(context);
    }

    public SelectContainerContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectContainerContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectContainerContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentImage = this.findViewById(R.id.o_image);
        View contentTextViewParent = this.findViewById(R.id.dropdown_component);
        contentTextView = contentTextViewParent.findViewById(R.id.menuAutocomplete);
        // TYPE_NULL keeps the soft keyboard away and blocks typing, so the field only shows the
        // selection.
        contentTextView.setInputType(InputType.TYPE_NULL);

        /*This is a workaround to notify select component that it has been clicked*/
        contentTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            // Acts only when focus is gained. The fixed chain of seven getParent calls ties this
            // to the exact layout nesting, so changing that nesting changes which view receives
            // the click.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((View) contentTextView.getParent().getParent().getParent().getParent().getParent().getParent().getParent()).performClick();
                }
            }
        });

        // Also forwards plain clicks, because a tap on a field that already has focus does not
        // fire the focus listener.
        contentTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((View) contentTextView.getParent().getParent().getParent().getParent().getParent().getParent().getParent()).performClick();
            }
        });
    }

    public void setImage(int resId) {
        contentImage.setImageResource(resId);
    }

    public void setImageVisibility(int visibility) {
        contentImage.setVisibility(visibility);
    }

    public void setSelectContentTitle(String title) {
        contentTextView.setText(title);
    }
}
