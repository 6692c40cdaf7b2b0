/*
 * The inner content of a dropdown: after inflation it finds the flag image and the text inside its
 * dropdown_component child and hides the flag until a country is chosen. It exposes setters that
 * DropDownComponent uses to show the selected name and flag.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenix.loyalty.R;

public class DropdownContainerContent extends RelativeLayout {
    public ImageView countryImage;
    public TextView contentText;


    public DropdownContainerContent(Context context) {
        super(context);
    }

    public DropdownContainerContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropdownContainerContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DropdownContainerContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TextView getContentTextView() {
        return contentText;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups go through dropdown_component, so the layout must nest imgCountry and
        // menuAutocomplete inside it, or the next lines fail on null.
        countryImage = findViewById(R.id.dropdown_component).findViewById(R.id.imgCountry);
        contentText = findViewById(R.id.dropdown_component).findViewById(R.id.menuAutocomplete);
        countryImage.setVisibility(GONE);

        // Forward the click to the enclosing clickable container
        contentText.setOnClickListener(v -> {
            ((View)contentText.getParent().getParent().getParent().getParent().getParent().getParent().getParent()).performClick();
        });
    }

    public void setSelectContentTitle(String contentTitle) {
        contentText.setText(contentTitle);
    }

    public void setImage(int resId) {
        countryImage.setImageResource(resId);
    }

    public void setImageVisibility(int visibility) {
        countryImage.setVisibility(visibility);
    }
}
