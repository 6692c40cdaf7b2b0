/*
 * A dropdown field that shows the chosen item's name and, for countries, its flag, and opens a
 * selection dialog when tapped. onViewAdded captures the content container and component views as
 * children attach. The init methods then install a click handler that builds a fresh dialog on
 * each tap and routes the choice through changeListener, which stores selectedObject and forwards
 * it to the caller's itemChangeListener. Visibility and click handling are delegated to the parent
 * view, which must be a FrameLayout. The country variants also resolve a flag drawable from the
 * country's short name before forwarding.
 */
package com.selnenix.customeViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selnenix.Util.Adapterable;
import com.selnenix.Util.Global;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.dialogs.DestCountryDropDown;
import com.selnenix.dialogs.SelectDropDown;
import com.selnenix.dialogs.SelectSearchableDropDown;
import com.selnenix.dialogs.SendCountryDropDown;
import com.selnenix.dialogs.basedialogs.BaseSelectDialog;
import com.selnenix.entity.Country;
import com.selnenix.entity.DestinationCountry;
import com.selnenix.loyalty.R;

import java.util.List;
import java.util.Locale;

public class DropDownComponent extends LinearLayout {

    public Object selectedObject;
    public OnItemChangeListener itemChangeListener;
    public BaseSelectDialog selectDialog;
    public DropdownContainerContent containerContent;
    public View componentView;
    public boolean disabled = false;
    /**
     * Single entry point for every selection: the dialogs, the country handlers and
     * setSelectedObject all go through it, so selectedObject and the external listener stay in
     * step.
     */
    public final OnItemChangeListener changeListener = (item, position) -> {
        selectedObject = item;
        if (itemChangeListener != null) itemChangeListener.onChange(item, position);
    };

    public DropDownComponent(Context context) {
        super(context);
    }

    public OnItemChangeListener getOnChangeListener() {
        return changeListener;
    }

    public DropDownComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DropDownComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Runs as each child attaches during inflation and only recognises direct children with
        // these two ids; containerContent stays null unless a container_of_content child is added,
        // and the methods that use it need that child to exist.
        switch (child.getId()) {
            case R.id.container_of_content:
                containerContent = findViewById(R.id.container_of_content);
                componentView = containerContent.findViewById(R.id.dropdown_component);
                break;
            case R.id.dropdown_component:
                componentView = findViewById(R.id.dropdown_component);
                break;
            default:
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Shows or hides the parent wrapper instead of this layout, so getVisibility and
        // isVisibleAndNoSelect read the same parent state.
        setParentVisibility(visibility);
    }

    private void setParentVisibility(int visibility) {
        ((View)getParent()).setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return ((View)getParent()).getVisibility();
    }

    public TextView getTitleView() {
        return containerContent.getContentTextView();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        ((FrameLayout) getParent()).setOnClickListener(l);
    }

    public void initWithData(List<Adapterable> data, boolean searchable) {
        // disabled is checked only at this point, so calling setDisabled(true) afterwards leaves
        // an already installed handler in place.
        if (!disabled)
            setOnClickListener(v -> {
                if (searchable) {
                    selectDialog = new SelectSearchableDropDown(getContext(), data, containerContent.getContentTextView());
                } else {
                    selectDialog = new SelectDropDown(getContext(), data, containerContent.getContentTextView());
                }
                // The dialog reports through changeListener; a new dialog is built on every tap
                // from the list captured here.
                selectDialog.setOnItemChangeListener(changeListener);
                selectDialog.show();

            });
        // A single-entry list is selected at once, which fires changeListener immediately, so an
        // itemChangeListener set afterwards misses that call; an empty list leaves the selection
        // null.
        if (data.size() == 1)
            setSelectedObject(data.get(0));
    }

    public void initWithDestCountries(List<DestinationCountry> data) {
        if (!disabled)
            setOnClickListener(v -> {
                selectDialog = new DestCountryDropDown(getContext(), data, containerContent.getContentTextView());
                selectDialog.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object item, int position) {
                        // The destination's id is the key into Global.allCountries, which gives
                        // the full Country and its short name.
                        DestinationCountry code = (DestinationCountry) item;

                        Country dest = Global.allCountries.get(code.getId());

                        // Example: a short name of AB looks up the drawable named ab;
                        // getIdentifier returns 0 when no such drawable exists.
                        @SuppressLint("DiscouragedApi") int id = getContext().getResources()
                                .getIdentifier(dest.getShortName().toLowerCase(Locale.ROOT),
                                        "drawable", getContext().getPackageName());
                        containerContent.setImageVisibility(VISIBLE);
                        containerContent.setImage(id);
                        if (changeListener != null) changeListener.onChange(item, position);
                    }
                });
                // Set before show so the dialog opens with the DialogAnimation style.
                selectDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                selectDialog.show();

            });
    }

    public void initWithSendCountries(List<Country> data, OnItemChangeListener onItemSelected) {
        if (!disabled) {
            // The caller's callback becomes itemChangeListener only when the field is enabled; a
            // disabled field keeps whatever listener it had before.
            setOnItemChangeListener(onItemSelected);

            setOnClickListener(v -> {
                selectDialog = new SendCountryDropDown(getContext(), data, containerContent.getContentTextView());
                selectDialog.show();
                selectDialog.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object item, int position) {
                        Country country = (Country) item;
                        @SuppressLint("DiscouragedApi") int id = getContext().getResources()
                                .getIdentifier(country.getShortName().toLowerCase(Locale.ROOT),
                                        "drawable", getContext().getPackageName());
                        containerContent.setImage(id);
                        containerContent.setImageVisibility(VISIBLE);
                        if (changeListener != null) changeListener.onChange(item, position);
                    }
                });
            });
        }
    }

    public void setTitleLabel(String label) {
        Global.prepareTextHeader(componentView, label);
    }

    public void setOnItemChangeListener(OnItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public void setComponentBackground(int resId) {
        // Ids of zero or less are ignored, leaving the current background in place.
        if (resId > 0) componentView.setBackground(getContext().getDrawable(resId));
    }

    /**
     * Null clears the selection as reset does. The position is always reported as 1, whatever the
     * item's index in the list.
     */
    public void setSelectedObject(Adapterable object) {
        if (object != null) {
            containerContent.setSelectContentTitle(object.getName());
            changeListener.onChange(object, 1);
        } else reset();
    }

    public void reset() {
        // Clears the text and the selection without calling any listener, and leaves a visible
        // flag image as it is.
        containerContent.setSelectContentTitle("");
        selectedObject = null;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public Object getSelectedObject() {
        return selectedObject;
    }

    public boolean isVisibleAndNoSelect() {
        return getVisibility() == VISIBLE && getSelectedObject() == null;
    }

    public void resetAndSetVisibility(int visibility) {
        reset();
        setParentVisibility(visibility);
    }
}
