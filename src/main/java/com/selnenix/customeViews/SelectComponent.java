/*
 * A select field built on a LinearLayout that hands its visibility and click handling to its
 * parent FrameLayout. As children are added it finds the content container and the dropdown view.
 * One of the init methods then puts a click listener on the parent, and each tap builds and shows
 * a selection dialog tied to the container's text view. Every choice passes through
 * internalChangeListener, which stores the selection and forwards it to the external
 * itemChangeListener. The view needs a FrameLayout parent before any init, setOnClickListener or
 * visibility call, because each of these casts getParent().
 */
package com.selnenix.customeViews;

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

public class SelectComponent extends LinearLayout {
    public BaseSelectDialog dialog;
    public Object selectedObject;
    public OnItemChangeListener itemChangeListener;
    public SelectContainerContent containerContent;
    public View dropdownView;
    /**
     * Every selection path in this class ends here. It records the choice, so getSelectedObject
     * and isVisibleAndNoSelect reflect it, and then forwards the choice to the external listener
     * when one has been set.
     */
    public final OnItemChangeListener internalChangeListener = new OnItemChangeListener() {
        @Override
        public void onChange(Object o, int pos) {
            selectedObject = o;
            if (itemChangeListener != null) {
                itemChangeListener.onChange(o, pos);
            }
        }
    };

    public SelectComponent(Context context) {
        super(context);
    }

    public SelectComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Acts on the parent, so the whole wrapper is shown or hidden and not just this layout.
     */
    private void setParentVisibility(int visibility) {
        ((View) this.getParent()).setVisibility(visibility);
    }

    public OnItemChangeListener getOnChangeListener() {
        return internalChangeListener;
    }

    public Object getSelectedObject() {
        return this.selectedObject;
    }

    public TextView getTitleView() {
        return containerContent.getContentTextView();
    }

    /**
     * Reports the parent's visibility to match setVisibility, so isVisibleAndNoSelect checks
     * whether the wrapper is on screen.
     */
    @Override
    public int getVisibility() {
        return ((View) this.getParent()).getVisibility();
    }

    /**
     * Each tap builds a new dialog, searchable or plain as requested. If the list holds exactly
     * one item, that item is selected at once: the title is set and the listeners fire with
     * position 1. An empty list preselects nothing.
     */
    public void initWithData(final List<Adapterable> items, final boolean searchable) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchable) {
                    dialog = new SelectSearchableDropDown(getContext(), items, containerContent.getContentTextView());
                } else {
                    dialog = new SelectDropDown(getContext(), items, containerContent.getContentTextView());
                }
                dialog.setOnItemChangeListener(internalChangeListener);
                dialog.show();
            }
        });
        if (items.size() == 1) {
            this.setSelectedObject(items.get(0));
        }
    }

    /**
     * No external listener is passed here, so choices reach whatever was given earlier to
     * setOnItemChangeListener.
     */
    public void initWithDestCountries(final List<DestinationCountry> destinations) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new DestCountryDropDown(getContext(), destinations, containerContent.getContentTextView());
                dialog.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object o, int pos) {
                        DestinationCountry dest = (DestinationCountry) o;
                        // Looks up the full Country by the destination's id, because the drawable
                        // name comes from the country's short name.
                        Country cur = Global.allCountries.get(dest.getId());
                        // Locale.ROOT keeps the lowercasing the same on every device locale, so
                        // for example "DE" becomes "de" and names the drawable resource.
                        String photoName = cur.getShortName().toLowerCase(Locale.ROOT);
                        // getIdentifier returns 0 when no drawable has that name.
                        int resId = getContext().getResources().getIdentifier(photoName, "drawable", getContext().getPackageName());
                        containerContent.setImageVisibility(View.VISIBLE);
                        containerContent.setImage(resId);
                        if (internalChangeListener != null) {
                            internalChangeListener.onChange(o, pos);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * The listener is stored as the external listener, so it is reached through
     * internalChangeListener after the flag image is updated.
     */
    public void initWithSendCountries(final List<Country> countries, final OnItemChangeListener listener) {
        this.setOnItemChangeListener(listener);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new SendCountryDropDown(getContext(), countries, containerContent.getContentTextView());
                dialog.show();
                dialog.setOnItemChangeListener(new OnItemChangeListener() {

                    @Override
                    public void onChange(Object o, int pos) {
                        Country c = (Country) o;
                        String photoName = c.getShortName().toLowerCase(Locale.ROOT);
                        int resId = getContext().getResources().getIdentifier(photoName, "drawable", getContext().getPackageName());
                        containerContent.setImage(resId);
                        containerContent.setImageVisibility(View.VISIBLE);
                        if (internalChangeListener != null) {
                            internalChangeListener.onChange(o, pos);
                        }

                    }
                });
            }
        });
    }

    /**
     * True only when the wrapper is visible and nothing is selected. reset() clears the selection,
     * so this becomes true again while the wrapper is visible.
     */
    public boolean isVisibleAndNoSelect() {
        return (SelectComponent.this.getVisibility() == View.VISIBLE)
                && (SelectComponent.this.getSelectedObject() == null);
    }

    /**
     * Runs once for each direct child as the layout inflates. A content container sets both
     * fields, and its dropdown view is looked up inside it. A direct dropdown child replaces
     * dropdownView, so whichever of the two is added later decides that field.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        switch (child.getId()) {
            case R.id.container_of_content:
                containerContent = findViewById(R.id.container_of_content);
                dropdownView = containerContent.findViewById(R.id.dropdown_component);
                break;
            case R.id.dropdown_component:
                dropdownView = findViewById(R.id.dropdown_component);
                break;
        }
    }

    /**
     * Clears the title and the selection without notifying any listener.
     */
    public void reset() {
        containerContent.setSelectContentTitle("");
        selectedObject = null;
    }

    public void resetAndSetVisibility(int visibility) {
        this.reset();
        this.setParentVisibility(visibility);
    }

    /**
     * Sends the listener to the parent, so a tap anywhere on the wrapper opens the dialog. Passing
     * null removes it there.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        ((FrameLayout) this.getParent()).setOnClickListener(l);
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.itemChangeListener = listener;
    }

    /**
     * A null argument is ignored. Otherwise the title is written from getName, and the internal
     * listener stores the item and notifies the external listener with position 1.
     */
    public void setSelectedObject(Adapterable adapt) {
        if (adapt != null) {
            containerContent.setSelectContentTitle(adapt.getName());
            internalChangeListener.onChange(adapt, 1);
        }
    }

    /**
     * dropdownView is set only in onViewAdded, so this call needs the children to have been added
     * first.
     */
    public void setTitleLabel(String label) {
        Global.prepareText(dropdownView, label);
    }

    /**
     * Only the parent's visibility changes; this view's own visibility flag is left as it is.
     */
    @Override
    public void setVisibility(int visibility) {
        this.setParentVisibility(visibility);
    }
}
